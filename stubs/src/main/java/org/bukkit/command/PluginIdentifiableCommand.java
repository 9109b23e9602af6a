// Stand-in for the Bukkit API: org.bukkit.command.PluginIdentifiableCommand.
package org.bukkit.command;

public interface PluginIdentifiableCommand {
}

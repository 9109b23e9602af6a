// Stand-in for the Bukkit API: org.bukkit.command.CommandMap (only the members the plug-in and the host call).
package org.bukkit.command;

import org.jetbrains.annotations.NotNull;

public interface CommandMap {
    boolean register(@NotNull String fallbackPrefix, @NotNull Command command);
}

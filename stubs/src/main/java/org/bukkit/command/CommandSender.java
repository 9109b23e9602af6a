// Stand-in for the Bukkit API: org.bukkit.command.CommandSender (only the members the plug-in calls).
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permissible;
import org.jetbrains.annotations.NotNull;

public interface CommandSender extends Permissible {
    void sendMessage(@NotNull String message);

    @NotNull Server getServer();

    @NotNull String getName();
}

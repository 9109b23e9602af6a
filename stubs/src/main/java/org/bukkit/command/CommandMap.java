// Stand-in for the Bukkit API: org.bukkit.command.CommandMap (only the members the plug-in and the host call).
package org.bukkit.command;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CommandMap {
    boolean register(@NotNull String fallbackPrefix, @NotNull Command command);

    boolean dispatch(@NotNull CommandSender sender, @NotNull String cmdLine) throws CommandException;

    @Nullable Command getCommand(@NotNull String name);

    @Nullable List<String> tabComplete(@NotNull CommandSender sender, @NotNull String cmdLine) throws IllegalArgumentException;
}

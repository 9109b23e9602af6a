// Stand-in for the Bukkit API: org.bukkit.plugin.PluginManager (only the members the plug-in and the host call).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PluginManager {
    @Nullable Plugin getPlugin(@NotNull String name);

    @NotNull Plugin[] getPlugins();

    void callEvent(@NotNull Event event) throws IllegalStateException;

    void registerEvents(@NotNull Listener listener, @NotNull Plugin plugin);

    void disablePlugin(@NotNull Plugin plugin);
}

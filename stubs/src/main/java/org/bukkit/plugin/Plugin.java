// Stand-in for the Bukkit API: org.bukkit.plugin.Plugin (only the members the plug-in, bStats and the host call).
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.jetbrains.annotations.NotNull;

public interface Plugin {
    @NotNull File getDataFolder();

    @NotNull PluginDescriptionFile getDescription();

    @NotNull Server getServer();

    boolean isEnabled();

    void onDisable();

    void onEnable();

    @NotNull Logger getLogger();

    @NotNull String getName();
}

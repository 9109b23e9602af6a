// Stand-in for the Bukkit API: org.bukkit.plugin.Plugin (only the members the plug-in, bStats and the host call).
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Plugin {
    @NotNull File getDataFolder();

    @NotNull PluginDescriptionFile getDescription();

    @NotNull FileConfiguration getConfig();

    @Nullable InputStream getResource(@NotNull String filename);

    void saveResource(@NotNull String resourcePath, boolean replace);

    @NotNull Server getServer();

    boolean isEnabled();

    void onDisable();

    void onLoad();

    void onEnable();

    @NotNull Logger getLogger();

    @NotNull String getName();
}

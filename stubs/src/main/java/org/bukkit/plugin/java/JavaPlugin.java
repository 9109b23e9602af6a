// Stand-in for the Bukkit API: org.bukkit.plugin.java.JavaPlugin (a plug-in's main class; the host calls init, then setEnabled).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLogger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class JavaPlugin implements Plugin {
    private boolean isEnabled = false;
    private Server server;
    private File file;
    private PluginDescriptionFile description;
    private File dataFolder;
    private ClassLoader classLoader;
    private Logger logger;

    /**
     * Bukkit's constructor requires a plug-in class loader and throws otherwise; here it does
     * nothing, so init must be called before any getter is used.
     */
    public JavaPlugin() {
    }

    /** Called by the host right after the no-arg constructor (the real server does it through its class loader). */
    public final void init(@NotNull Server server, @NotNull PluginDescriptionFile description, @NotNull File dataFolder, @Nullable File file, @NotNull ClassLoader classLoader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.file = file;
        this.classLoader = classLoader;
        this.logger = new PluginLogger(this);
    }

    @Override
    public final @NotNull File getDataFolder() { return dataFolder; }

    @Override
    public final @NotNull PluginDescriptionFile getDescription() { return description; }

    @Override
    public final @NotNull Server getServer() { return server; }

    @Override
    public final boolean isEnabled() { return isEnabled; }

    public void saveResource(@NotNull String resourcePath, boolean replace) {
        if (resourcePath.isEmpty()) throw new IllegalArgumentException("ResourcePath cannot be null or empty");
        resourcePath = resourcePath.replace('\\', '/');
        InputStream in = getResource(resourcePath);
        if (in == null) throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + file);
        File outFile = new File(dataFolder, resourcePath);
        File outDir = outFile.getParentFile();
        if (!outDir.exists()) outDir.mkdirs();
        try (in) {
            if (!outFile.exists() || replace) {
                Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                logger.log(Level.WARNING, "Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
            }
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, ex);
        }
    }

    public @Nullable InputStream getResource(@NotNull String filename) {
        try {
            URL url = classLoader.getResource(filename);
            if (url == null) return null;
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException ex) {
            return null;
        }
    }

    public @Nullable PluginCommand getCommand(@NotNull String name) {
        String alias = name.toLowerCase(Locale.ENGLISH);
        PluginCommand command = getServer().getPluginCommand(alias);
        if (command == null || command.getPlugin() != this) {
            command = getServer().getPluginCommand(description.getName().toLowerCase(Locale.ENGLISH) + ":" + alias);
        }
        return command != null && command.getPlugin() == this ? command : null;
    }

    /** Enables or disables the plug-in, calling onEnable or onDisable when the state changes. */
    protected final void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (isEnabled) onEnable(); else onDisable();
        }
    }

    public void onLoad() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public @NotNull Logger getLogger() { return logger; }

    @Override
    public final @NotNull String getName() { return description.getName(); }

    @Override
    public String toString() { return description.getFullName(); }
}

// Stand-in for the Bukkit API: org.bukkit.configuration.ConfigurationOptions.
package org.bukkit.configuration;

import org.jetbrains.annotations.NotNull;

public class ConfigurationOptions {
    private char pathSeparator = '.';
    private boolean copyDefaults = false;
    private final Configuration configuration;

    protected ConfigurationOptions(@NotNull Configuration configuration) {
        this.configuration = configuration;
    }

    public @NotNull Configuration configuration() { return configuration; }

    public char pathSeparator() { return pathSeparator; }

    public @NotNull ConfigurationOptions pathSeparator(char value) { this.pathSeparator = value; return this; }

    public boolean copyDefaults() { return copyDefaults; }

    public @NotNull ConfigurationOptions copyDefaults(boolean value) { this.copyDefaults = value; return this; }
}

// Stand-in for the Bukkit API: org.bukkit.configuration.ConfigurationOptions.
package org.bukkit.configuration;

import org.jetbrains.annotations.NotNull;

public class ConfigurationOptions {
    /**
     * There is no setter as in Bukkit, so the separator is always '.'.
     */
    private char pathSeparator = '.';
    private boolean copyDefaults = false;

    protected ConfigurationOptions(@NotNull Configuration configuration) {
    }

    public char pathSeparator() { return pathSeparator; }

    public boolean copyDefaults() { return copyDefaults; }

    public @NotNull ConfigurationOptions copyDefaults(boolean value) { this.copyDefaults = value; return this; }
}

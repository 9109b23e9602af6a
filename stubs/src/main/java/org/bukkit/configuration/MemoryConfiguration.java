// Stand-in for the Bukkit API: org.bukkit.configuration.MemoryConfiguration (a root section in memory, with defaults).
package org.bukkit.configuration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemoryConfiguration extends MemorySection implements Configuration {
    protected Configuration defaults;
    protected MemoryConfigurationOptions options;

    public MemoryConfiguration() {
    }

    public void addDefault(@NotNull String path, @Nullable Object value) {
        if (defaults == null) defaults = new MemoryConfiguration();
        defaults.set(path, value);
    }

    @Override
    public @Nullable Configuration getDefaults() { return defaults; }

    @Override
    public @Nullable ConfigurationSection getParent() { return null; }

    @Override
    public @NotNull MemoryConfigurationOptions options() {
        if (options == null) options = new MemoryConfigurationOptions(this);
        return options;
    }
}

// Stand-in for the Bukkit API: org.bukkit.configuration.MemoryConfiguration (a root section in memory, with defaults).
package org.bukkit.configuration;

import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemoryConfiguration extends MemorySection implements Configuration {
    protected Configuration defaults;
    protected MemoryConfigurationOptions options;

    public MemoryConfiguration() {
    }

    public MemoryConfiguration(@Nullable Configuration defaults) {
        this.defaults = defaults;
    }

    @Override
    public void addDefault(@NotNull String path, @Nullable Object value) {
        if (defaults == null) defaults = new MemoryConfiguration();
        defaults.set(path, value);
    }

    @Override
    public void addDefaults(@NotNull Map<String, Object> defaults) {
        defaults.forEach(this::addDefault);
    }

    @Override
    public void setDefaults(@NotNull Configuration defaults) {
        this.defaults = defaults;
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

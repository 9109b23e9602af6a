// Stand-in for the Bukkit API: org.bukkit.configuration.MemoryConfigurationOptions.
package org.bukkit.configuration;

import org.jetbrains.annotations.NotNull;

public class MemoryConfigurationOptions extends ConfigurationOptions {
    protected MemoryConfigurationOptions(@NotNull MemoryConfiguration configuration) {
        super(configuration);
    }

    @Override
    public @NotNull MemoryConfigurationOptions copyDefaults(boolean value) { super.copyDefaults(value); return this; }
}

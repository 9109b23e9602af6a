// Stand-in for the Bukkit API: org.bukkit.configuration.Configuration (a root section with defaults and options).
package org.bukkit.configuration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Configuration extends ConfigurationSection {
    @Nullable Configuration getDefaults();

    @NotNull ConfigurationOptions options();
}

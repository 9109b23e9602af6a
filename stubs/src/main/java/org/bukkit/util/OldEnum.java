// Stand-in for the Bukkit API: org.bukkit.util.OldEnum (enum-like registry values: Sound, Biome).
package org.bukkit.util;

import org.jetbrains.annotations.NotNull;

public interface OldEnum<T extends OldEnum<T>> extends Comparable<T> {
    @Override int compareTo(@NotNull T other);

    @NotNull String name();

    int ordinal();
}

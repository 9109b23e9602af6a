// Stand-in for the Bukkit API: org.bukkit.Registry (only the members the plug-in calls).
package org.bukkit;

import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import standin.StandinRegistry;

public interface Registry<T extends Keyed> extends Iterable<T> {
    Registry<PotionEffectType> EFFECT = new StandinRegistry<>(() -> java.util.Arrays.asList(PotionEffectType.values()));

    @Nullable T get(@NotNull NamespacedKey key);
}

// Stand-in for the Bukkit API: org.bukkit.Particle (an enum in 1.21.4; a usual set of constants).
package org.bukkit;

import java.util.Locale;
import org.jetbrains.annotations.NotNull;

public enum Particle implements Keyed {
    ANGRY_VILLAGER, BUBBLE, CLOUD, COMPOSTER, CRIT, DAMAGE_INDICATOR, DRAGON_BREATH, DRIPPING_WATER, DUST,
    ENCHANT, ENCHANTED_HIT, END_ROD, EXPLOSION, EXPLOSION_EMITTER, FIREWORK, FLAME, GLOW, HAPPY_VILLAGER, HEART,
    INSTANT_EFFECT, LARGE_SMOKE, LAVA, NOTE, PORTAL, SMOKE, SNOWFLAKE, SOUL, SOUL_FIRE_FLAME, SPLASH, TOTEM_OF_UNDYING,
    WAX_ON, WITCH;

    @Override
    public @NotNull NamespacedKey getKey() { return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT)); }
}

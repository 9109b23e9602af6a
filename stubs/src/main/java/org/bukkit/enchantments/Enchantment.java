// Stand-in for the Bukkit API: org.bukkit.enchantments.Enchantment (only the members the plug-in calls, plus lookups).
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import standin.StandinEnchantment;

public abstract class Enchantment implements Keyed {
    /**
     * getByKey and getByName search only these entries. Bukkit asks the server's enchantment
     * registry instead, and that registry can hold enchantments that are not listed here.
     */
    private static final Map<NamespacedKey, Enchantment> BY_KEY = new LinkedHashMap<>();

    /**
     * Each constant is built right here and needs no running server. Bukkit fetches its constants
     * from the server's registry, so a server must exist before the class loads.
     */
    public static final Enchantment PROTECTION = register("protection", "PROTECTION_ENVIRONMENTAL", 4);
    public static final Enchantment FIRE_PROTECTION = register("fire_protection", "PROTECTION_FIRE", 4);
    public static final Enchantment FEATHER_FALLING = register("feather_falling", "PROTECTION_FALL", 4);
    public static final Enchantment BLAST_PROTECTION = register("blast_protection", "PROTECTION_EXPLOSIONS", 4);
    public static final Enchantment PROJECTILE_PROTECTION = register("projectile_protection", "PROTECTION_PROJECTILE", 4);
    public static final Enchantment RESPIRATION = register("respiration", "OXYGEN", 3);
    public static final Enchantment AQUA_AFFINITY = register("aqua_affinity", "WATER_WORKER", 1);
    public static final Enchantment THORNS = register("thorns", "THORNS", 3);
    public static final Enchantment DEPTH_STRIDER = register("depth_strider", "DEPTH_STRIDER", 3);
    public static final Enchantment FROST_WALKER = register("frost_walker", "FROST_WALKER", 2);
    public static final Enchantment BINDING_CURSE = register("binding_curse", "BINDING_CURSE", 1);
    public static final Enchantment SOUL_SPEED = register("soul_speed", "SOUL_SPEED", 3);
    public static final Enchantment SWIFT_SNEAK = register("swift_sneak", "SWIFT_SNEAK", 3);
    public static final Enchantment SHARPNESS = register("sharpness", "DAMAGE_ALL", 5);
    public static final Enchantment SMITE = register("smite", "DAMAGE_UNDEAD", 5);
    public static final Enchantment BANE_OF_ARTHROPODS = register("bane_of_arthropods", "DAMAGE_ARTHROPODS", 5);
    public static final Enchantment KNOCKBACK = register("knockback", "KNOCKBACK", 2);
    public static final Enchantment FIRE_ASPECT = register("fire_aspect", "FIRE_ASPECT", 2);
    public static final Enchantment LOOTING = register("looting", "LOOT_BONUS_MOBS", 3);
    public static final Enchantment SWEEPING_EDGE = register("sweeping_edge", "SWEEPING_EDGE", 3);
    public static final Enchantment EFFICIENCY = register("efficiency", "DIG_SPEED", 5);
    public static final Enchantment SILK_TOUCH = register("silk_touch", "SILK_TOUCH", 1);
    public static final Enchantment UNBREAKING = register("unbreaking", "DURABILITY", 3);
    public static final Enchantment FORTUNE = register("fortune", "LOOT_BONUS_BLOCKS", 3);
    public static final Enchantment POWER = register("power", "ARROW_DAMAGE", 5);
    public static final Enchantment PUNCH = register("punch", "ARROW_KNOCKBACK", 2);
    public static final Enchantment FLAME = register("flame", "ARROW_FIRE", 1);
    public static final Enchantment INFINITY = register("infinity", "ARROW_INFINITE", 1);
    public static final Enchantment LUCK_OF_THE_SEA = register("luck_of_the_sea", "LUCK", 3);
    public static final Enchantment LURE = register("lure", "LURE", 3);
    public static final Enchantment LOYALTY = register("loyalty", "LOYALTY", 3);
    public static final Enchantment IMPALING = register("impaling", "IMPALING", 5);
    public static final Enchantment RIPTIDE = register("riptide", "RIPTIDE", 3);
    public static final Enchantment CHANNELING = register("channeling", "CHANNELING", 1);
    public static final Enchantment MULTISHOT = register("multishot", "MULTISHOT", 1);
    public static final Enchantment QUICK_CHARGE = register("quick_charge", "QUICK_CHARGE", 3);
    public static final Enchantment PIERCING = register("piercing", "PIERCING", 4);
    public static final Enchantment DENSITY = register("density", "DENSITY", 5);
    public static final Enchantment BREACH = register("breach", "BREACH", 4);
    public static final Enchantment WIND_BURST = register("wind_burst", "WIND_BURST", 3);
    public static final Enchantment MENDING = register("mending", "MENDING", 1);
    public static final Enchantment VANISHING_CURSE = register("vanishing_curse", "VANISHING_CURSE", 1);

    private static Enchantment register(String key, String legacyName, int maxLevel) {
        Enchantment e = new StandinEnchantment(NamespacedKey.minecraft(key), legacyName, maxLevel);
        BY_KEY.put(e.getKey(), e);
        return e;
    }

    protected Enchantment() {
    }

    /** The legacy upper-case name (e.g. DAMAGE_ALL for sharpness), as Bukkit's getName(). */
    @Deprecated
    public abstract @NotNull String getName();

    public abstract int getMaxLevel();

    public abstract int getStartLevel();

    public static @Nullable Enchantment getByKey(@Nullable NamespacedKey key) {
        return key == null ? null : BY_KEY.get(key);
    }

    /** By key name (SHARPNESS / sharpness / minecraft:sharpness) or by legacy name (DAMAGE_ALL); null when unknown. */
    @Deprecated
    public static @Nullable Enchantment getByName(@Nullable String name) {
        if (name == null) return null;
        NamespacedKey key = NamespacedKey.fromString(name.toLowerCase(Locale.ROOT));
        Enchantment byKey = getByKey(key);
        if (byKey != null) return byKey;
        for (Enchantment e : BY_KEY.values()) if (e.getName().equals(name)) return e;
        return null;
    }
}

// Stand-in for the Bukkit API: org.bukkit.potion.PotionEffectType (only the members the plug-in calls, plus lookups).
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.jetbrains.annotations.NotNull;
import standin.StandinPotionEffectType;

public abstract class PotionEffectType implements Keyed {
    private static final Map<NamespacedKey, PotionEffectType> BY_KEY = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = register("speed", "SPEED");
    public static final PotionEffectType SLOWNESS = register("slowness", "SLOW");
    public static final PotionEffectType HASTE = register("haste", "FAST_DIGGING");
    public static final PotionEffectType MINING_FATIGUE = register("mining_fatigue", "SLOW_DIGGING");
    public static final PotionEffectType STRENGTH = register("strength", "INCREASE_DAMAGE");
    public static final PotionEffectType INSTANT_HEALTH = register("instant_health", "HEAL");
    public static final PotionEffectType INSTANT_DAMAGE = register("instant_damage", "HARM");
    public static final PotionEffectType JUMP_BOOST = register("jump_boost", "JUMP");
    public static final PotionEffectType NAUSEA = register("nausea", "CONFUSION");
    public static final PotionEffectType REGENERATION = register("regeneration", "REGENERATION");
    public static final PotionEffectType RESISTANCE = register("resistance", "DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = register("fire_resistance", "FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = register("water_breathing", "WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = register("invisibility", "INVISIBILITY");
    public static final PotionEffectType BLINDNESS = register("blindness", "BLINDNESS");
    public static final PotionEffectType NIGHT_VISION = register("night_vision", "NIGHT_VISION");
    public static final PotionEffectType HUNGER = register("hunger", "HUNGER");
    public static final PotionEffectType WEAKNESS = register("weakness", "WEAKNESS");
    public static final PotionEffectType POISON = register("poison", "POISON");
    public static final PotionEffectType WITHER = register("wither", "WITHER");
    public static final PotionEffectType HEALTH_BOOST = register("health_boost", "HEALTH_BOOST");
    public static final PotionEffectType ABSORPTION = register("absorption", "ABSORPTION");
    public static final PotionEffectType SATURATION = register("saturation", "SATURATION");
    public static final PotionEffectType GLOWING = register("glowing", "GLOWING");
    public static final PotionEffectType LEVITATION = register("levitation", "LEVITATION");
    public static final PotionEffectType LUCK = register("luck", "LUCK");
    public static final PotionEffectType UNLUCK = register("unluck", "UNLUCK");
    public static final PotionEffectType SLOW_FALLING = register("slow_falling", "SLOW_FALLING");
    public static final PotionEffectType CONDUIT_POWER = register("conduit_power", "CONDUIT_POWER");
    public static final PotionEffectType DOLPHINS_GRACE = register("dolphins_grace", "DOLPHINS_GRACE");
    public static final PotionEffectType BAD_OMEN = register("bad_omen", "BAD_OMEN");
    public static final PotionEffectType HERO_OF_THE_VILLAGE = register("hero_of_the_village", "HERO_OF_THE_VILLAGE");
    public static final PotionEffectType DARKNESS = register("darkness", "DARKNESS");
    public static final PotionEffectType TRIAL_OMEN = register("trial_omen", "TRIAL_OMEN");
    public static final PotionEffectType RAID_OMEN = register("raid_omen", "RAID_OMEN");
    public static final PotionEffectType WIND_CHARGED = register("wind_charged", "WIND_CHARGED");
    public static final PotionEffectType WEAVING = register("weaving", "WEAVING");
    public static final PotionEffectType OOZING = register("oozing", "OOZING");
    public static final PotionEffectType INFESTED = register("infested", "INFESTED");

    private static PotionEffectType register(String key, String legacyName) {
        PotionEffectType type = new StandinPotionEffectType(NamespacedKey.minecraft(key), legacyName);
        BY_KEY.put(type.getKey(), type);
        return type;
    }

    protected PotionEffectType() {
    }

    /** The legacy upper-case name (e.g. SLOW for slowness), as Bukkit's getName(). */
    @Deprecated
    public abstract @NotNull String getName();

    @Deprecated
    public static @NotNull PotionEffectType @NotNull [] values() {
        // Bukkit takes each constant and values() from the server's effect registry; this stub has
        // no registry, so the array holds just the 39 types built by register, in declaration
        // order.
        return BY_KEY.values().toArray(new PotionEffectType[0]);
    }
}

// Stand-in for the Bukkit API: org.bukkit.potion.PotionEffect (only the members the plug-in calls, plus constructors).
package org.bukkit.potion;

import java.util.Objects;
import org.jetbrains.annotations.NotNull;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean particles;
    private final boolean icon;

    public PotionEffect(@NotNull PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
        if (type == null) throw new IllegalArgumentException("effect type cannot be null");
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.particles = particles;
        this.icon = icon;
    }

    public PotionEffect(@NotNull PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this(type, duration, amplifier, ambient, particles, particles);
    }

    public PotionEffect(@NotNull PotionEffectType type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true);
    }

    public @NotNull PotionEffectType getType() { return type; }

    /** Duration in ticks. */
    public int getDuration() { return duration; }

    /** Zero-based level. */
    public int getAmplifier() { return amplifier; }

    @Override
    public boolean equals(Object o) {
        return o instanceof PotionEffect e && type.equals(e.type) && duration == e.duration && amplifier == e.amplifier
                && ambient == e.ambient && particles == e.particles && icon == e.icon;
    }

    @Override
    public int hashCode() { return Objects.hash(type, duration, amplifier, ambient, particles, icon); }

    @Override
    public String toString() {
        return type.getName() + (ambient ? ":(" : ":") + duration + "t-x" + amplifier + (ambient ? ")" : "");
    }
}

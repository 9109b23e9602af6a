// Stand-in server: a potion effect type (key and legacy name).
package standin;

import org.bukkit.NamespacedKey;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.NotNull;

public final class StandinPotionEffectType extends PotionEffectType {
    private final NamespacedKey key;
    private final String name;

    public StandinPotionEffectType(NamespacedKey key, String legacyName) {
        this.key = key;
        this.name = legacyName;
    }

    @Override public @NotNull NamespacedKey getKey() { return key; }

    @Override public @NotNull String getName() { return name; }

    @Override public String toString() { return "PotionEffectType[" + key + ", " + name + "]"; }
}

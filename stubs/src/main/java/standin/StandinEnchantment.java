// Stand-in server: an enchantment (key, legacy name, maximum level).
package standin;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.jetbrains.annotations.NotNull;

public final class StandinEnchantment extends Enchantment {
    private final NamespacedKey key;
    private final String name;
    private final int maxLevel;

    public StandinEnchantment(NamespacedKey key, String legacyName, int maxLevel) {
        this.key = key;
        this.name = legacyName;
        this.maxLevel = maxLevel;
    }

    @Override public @NotNull NamespacedKey getKey() { return key; }

    @Override public @NotNull String getName() { return name; }

    @Override public int getMaxLevel() { return maxLevel; }

    @Override public int getStartLevel() { return 1; }

    @Override public String toString() { return "Enchantment[" + key + ", " + name + "]"; }
}

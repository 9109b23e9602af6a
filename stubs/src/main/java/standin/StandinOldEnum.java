// Stand-in server: base of the enum-like registry values (Sound, Biome): key, name, ordinal.
package standin;

import java.util.Locale;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.util.OldEnum;
import org.jetbrains.annotations.NotNull;

public abstract class StandinOldEnum<T extends OldEnum<T>> implements OldEnum<T>, Keyed {
    private final NamespacedKey key;
    private final String name;
    private final int ordinal;

    protected StandinOldEnum(NamespacedKey key, int ordinal) {
        this.key = key;
        this.ordinal = ordinal;
        // As CraftBukkit: minecraft values are named by their upper-cased key, '.' becoming '_'.
        this.name = NamespacedKey.MINECRAFT.equals(key.getNamespace())
                ? key.getKey().toUpperCase(Locale.ROOT).replace('.', '_') : key.toString();
    }

    @Override public @NotNull NamespacedKey getKey() { return key; }

    @Override public @NotNull String name() { return name; }

    @Override public int ordinal() { return ordinal; }

    @Override public int compareTo(@NotNull T other) { return Integer.compare(ordinal, other.ordinal()); }

    @Override public String toString() { return name; }
}

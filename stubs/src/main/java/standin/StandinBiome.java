// Stand-in server: the Biome values (kept in declaration order).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Biome;

public final class StandinBiome extends StandinOldEnum<Biome> implements Biome {
    private static final List<Biome> ALL = new ArrayList<>();

    private StandinBiome(NamespacedKey key, int ordinal) {
        super(key, ordinal);
    }

    public static Biome of(String key) {
        Biome biome = new StandinBiome(NamespacedKey.minecraft(key), ALL.size());
        ALL.add(biome);
        return biome;
    }

    public static List<Biome> all() {
        Biome.PLAINS.name(); // makes sure the constants exist
        return Collections.unmodifiableList(ALL);
    }

    /** As Bukkit 1.21.4 Biome.valueOf: the name as a key, case-insensitive ("desert", "DESERT", "minecraft:desert"). */
    public static Biome byName(String name) {
        if (name == null) throw new IllegalArgumentException("name cannot be null");
        NamespacedKey key = NamespacedKey.fromString(name.toLowerCase(Locale.ROOT));
        for (Biome b : all()) if (b.getKey().equals(key)) return b;
        // Unknown names give null here, whereas Bukkit's Biome.valueOf throws
        // IllegalArgumentException.
        return null;
    }
}

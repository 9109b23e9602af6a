// Stand-in server: the Sound values (kept in declaration order).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;

public final class StandinSound extends StandinOldEnum<Sound> implements Sound {
    private static final List<Sound> ALL = new ArrayList<>();

    private StandinSound(NamespacedKey key, int ordinal) {
        super(key, ordinal);
    }

    public static Sound of(String key) {
        Sound sound = new StandinSound(NamespacedKey.minecraft(key), ALL.size());
        ALL.add(sound);
        return sound;
    }

    public static List<Sound> all() {
        Sound.AMBIENT_CAVE.name(); // makes sure the constants exist
        return Collections.unmodifiableList(ALL);
    }

    /** A constant's name (exact case, e.g. ENTITY_PLAYER_LEVELUP) or a key (entity.player.levelup); null when unknown. */
    public static Sound byName(String name) {
        if (name == null) throw new IllegalArgumentException("name cannot be null");
        for (Sound s : all()) if (s.name().equals(name)) return s;
        NamespacedKey key = NamespacedKey.fromString(name.toLowerCase(Locale.ROOT));
        for (Sound s : all()) if (s.getKey().equals(key)) return s;
        return null;
    }
}

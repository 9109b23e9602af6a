// Stand-in server: a persistent data container (values kept in their primitive form, by key).
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

/**
 * Keeps each value by key, in insertion order, in the primitive form its PersistentDataType gives,
 * and converts it back on get. equals compares only these stored primitives, and copy and copyFrom
 * hand the same primitive objects to the other container.
 */
public class StandinPersistentDataContainer implements PersistentDataContainer, PersistentDataAdapterContext {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    @Override
    public <P, C> void set(@NotNull NamespacedKey key, @NotNull PersistentDataType<P, C> type, @NotNull C value) {
        if (key == null || type == null || value == null) throw new IllegalArgumentException("key, type and value cannot be null");
        values.put(key, type.toPrimitive(value, this));
    }

    @Override
    public <P, C> boolean has(@NotNull NamespacedKey key, @NotNull PersistentDataType<P, C> type) {
        Object v = values.get(key);
        return v != null && type.getPrimitiveType().isInstance(v);
    }

    @Override
    public <P, C> C get(@NotNull NamespacedKey key, @NotNull PersistentDataType<P, C> type) {
        Object v = values.get(key);
        if (v == null) return null;
        if (!type.getPrimitiveType().isInstance(v))
            throw new IllegalArgumentException("The found tag instance (" + v.getClass().getSimpleName()
                    + ") cannot store " + type.getPrimitiveType().getSimpleName());
        return type.fromPrimitive(type.getPrimitiveType().cast(v), this);
    }

    /** A copy (values are primitives: strings, numbers, arrays are shared). */
    public StandinPersistentDataContainer copy() {
        StandinPersistentDataContainer c = new StandinPersistentDataContainer();
        c.values.putAll(values);
        return c;
    }

    /** Replaces this container's values with those of another. */
    public void copyFrom(StandinPersistentDataContainer other) {
        values.clear();
        values.putAll(other.values);
    }

    @Override public boolean equals(Object o) { return o instanceof StandinPersistentDataContainer c && values.equals(c.values); }

    @Override public int hashCode() { return values.hashCode(); }

    @Override public String toString() { return values.toString(); }
}

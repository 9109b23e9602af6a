// Stand-in server: a registry of keyed values, read from a supplier on each look-up.
package standin;

import java.util.Iterator;
import java.util.function.Supplier;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.jetbrains.annotations.NotNull;

public final class StandinRegistry<T extends Keyed> implements Registry<T> {
    private final Supplier<? extends Iterable<T>> values;

    public StandinRegistry(Supplier<? extends Iterable<T>> values) {
        this.values = values;
    }

    @Override
    public T get(@NotNull NamespacedKey key) {
        for (T t : values.get()) if (t.getKey().equals(key)) return t;
        return null;
    }

    @Override
    public @NotNull Iterator<T> iterator() { return values.get().iterator(); }
}

// Stand-in for the Bukkit API: org.bukkit.NamespacedKey (only the members the plug-in calls).
package org.bukkit;

import java.util.regex.Pattern;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NamespacedKey {
    public static final String MINECRAFT = "minecraft";
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9._-]+");
    private static final Pattern KEY = Pattern.compile("[a-z0-9/._-]+");

    private final String namespace;
    private final String key;

    public NamespacedKey(@NotNull String namespace, @NotNull String key) {
        if (namespace == null || !NAMESPACE.matcher(namespace).matches())
            throw new IllegalArgumentException("Invalid namespace. Must be [a-z0-9._-]: " + namespace);
        if (key == null || !KEY.matcher(key).matches())
            throw new IllegalArgumentException("Invalid key. Must be [a-z0-9/._-]: " + key);
        this.namespace = namespace;
        this.key = key;
        if (toString().length() > 255) throw new IllegalArgumentException("NamespacedKey must be less than 256 characters");
    }

    public static @NotNull NamespacedKey minecraft(@NotNull String key) {
        return new NamespacedKey(MINECRAFT, key);
    }

    /** "ns:key" or "key" (minecraft namespace); null when not a valid key. */
    public static @Nullable NamespacedKey fromString(@NotNull String string) {
        if (string == null || string.isEmpty()) throw new IllegalArgumentException("Input string must not be empty or null");
        String[] parts = string.split(":", 3);
        if (parts.length > 2) return null;
        String ns = parts.length == 2 ? parts[0] : MINECRAFT;
        String k = parts.length == 2 ? parts[1] : parts[0];
        if (ns.isEmpty()) ns = MINECRAFT;
        if (!NAMESPACE.matcher(ns).matches() || !KEY.matcher(k).matches()) return null;
        return new NamespacedKey(ns, k);
    }

    public @NotNull String getNamespace() { return namespace; }

    public @NotNull String getKey() { return key; }


    @Override public boolean equals(Object o) {
        return o instanceof NamespacedKey k && namespace.equals(k.namespace) && key.equals(k.key);
    }

    /**
     * Bukkit hashes with 47 instead (starting from 5), so the same key gives a different hash code
     * here; nothing should depend on the exact number.
     */
    @Override public int hashCode() { return 31 * namespace.hashCode() + key.hashCode(); }

    @Override public String toString() { return namespace + ":" + key; }
}

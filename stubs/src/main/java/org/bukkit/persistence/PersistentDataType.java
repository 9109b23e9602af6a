// Stand-in for the Bukkit API: org.bukkit.persistence.PersistentDataType (only the constants the plug-in uses).
package org.bukkit.persistence;

import org.jetbrains.annotations.NotNull;

public interface PersistentDataType<P, C> {
    PersistentDataType<String, String> STRING = new PrimitivePersistentDataType<>(String.class);

    /**
     * Unlike Bukkit, the interface has no getComplexType, so a type here declares only its
     * primitive class.
     */
    @NotNull Class<P> getPrimitiveType();

    @NotNull P toPrimitive(@NotNull C complex, @NotNull PersistentDataAdapterContext context);

    @NotNull C fromPrimitive(@NotNull P primitive, @NotNull PersistentDataAdapterContext context);

    class PrimitivePersistentDataType<P> implements PersistentDataType<P, P> {
        private final Class<P> primitiveType;

        PrimitivePersistentDataType(@NotNull Class<P> primitiveType) {
            this.primitiveType = primitiveType;
        }

        @Override public @NotNull Class<P> getPrimitiveType() { return primitiveType; }

        @Override public @NotNull P toPrimitive(@NotNull P complex, @NotNull PersistentDataAdapterContext context) { return complex; }

        @Override public @NotNull P fromPrimitive(@NotNull P primitive, @NotNull PersistentDataAdapterContext context) { return primitive; }
    }
}

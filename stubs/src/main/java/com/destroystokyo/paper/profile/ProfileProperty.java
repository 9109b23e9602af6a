// Stand-in for the Paper API: com.destroystokyo.paper.profile.ProfileProperty.
package com.destroystokyo.paper.profile;

import java.util.Objects;
import org.jetbrains.annotations.Nullable;

public final class ProfileProperty {
    private final String name;
    private final String value;
    /**
     * Kept only for equals and hashCode here; Paper's class also exposes it through getSignature
     * and isSigned.
     */
    private final @Nullable String signature;

    public ProfileProperty(String name, String value) {
        this(name, value, null);
    }

    public ProfileProperty(String name, String value, @Nullable String signature) {
        this.name = Objects.requireNonNull(name, "ProfileProperty name can not be null");
        this.value = Objects.requireNonNull(value, "ProfileProperty value can not be null");
        this.signature = signature;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProfileProperty p && name.equals(p.name) && value.equals(p.value) && Objects.equals(signature, p.signature);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value, signature);
    }
}

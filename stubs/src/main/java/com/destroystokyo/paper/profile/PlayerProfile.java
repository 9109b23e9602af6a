// Stand-in for the Paper API: com.destroystokyo.paper.profile.PlayerProfile (only the members the plug-in calls).
package com.destroystokyo.paper.profile;

import java.util.Set;
import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public interface PlayerProfile extends org.bukkit.profile.PlayerProfile {
    @Nullable UUID getId();

    Set<ProfileProperty> getProperties();

    boolean hasProperty(@Nullable String property);

    void setProperty(ProfileProperty property);

    boolean removeProperty(@Nullable String property);
}

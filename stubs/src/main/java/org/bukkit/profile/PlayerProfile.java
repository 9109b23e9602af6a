// Stand-in for the Bukkit API: org.bukkit.profile.PlayerProfile (only the members the plug-in calls).
package org.bukkit.profile;

import java.util.UUID;
import org.jetbrains.annotations.Nullable;

public interface PlayerProfile extends Cloneable {
    @Nullable UUID getUniqueId();

    @Nullable String getName();

    PlayerTextures getTextures();

    void setTextures(@Nullable PlayerTextures textures);

    PlayerProfile clone();
}

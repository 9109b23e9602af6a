// Stand-in for the Bukkit API: org.bukkit.inventory.meta.SkullMeta (Spigot's and Paper's members the plug-in calls).
package org.bukkit.inventory.meta;

import org.bukkit.OfflinePlayer;
import org.bukkit.profile.PlayerProfile;
import org.jetbrains.annotations.Nullable;

public interface SkullMeta extends ItemMeta {
    @Nullable OfflinePlayer getOwningPlayer();

    boolean setOwningPlayer(@Nullable OfflinePlayer owner);

    @Nullable PlayerProfile getOwnerProfile();

    void setOwnerProfile(@Nullable PlayerProfile profile);

    /** Paper. */
    void setPlayerProfile(@Nullable com.destroystokyo.paper.profile.PlayerProfile profile);

    @Override
    SkullMeta clone();
}

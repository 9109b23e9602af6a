// Stand-in for the Bukkit API: org.bukkit.inventory.meta.PotionMeta (only the members the plug-in calls).
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionType;
import org.jetbrains.annotations.Nullable;

public interface PotionMeta extends ItemMeta {
    @Nullable PotionType getBasePotionType();

    void setBasePotionType(@Nullable PotionType type);

    @Override
    PotionMeta clone();
}

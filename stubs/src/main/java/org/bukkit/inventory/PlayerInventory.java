// Stand-in for the Bukkit API: org.bukkit.inventory.PlayerInventory (only the members the plug-in calls).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.jetbrains.annotations.Nullable;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();

    @Override
    @Nullable HumanEntity getHolder();
}

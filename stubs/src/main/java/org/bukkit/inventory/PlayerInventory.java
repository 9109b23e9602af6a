// Stand-in for the Bukkit API: org.bukkit.inventory.PlayerInventory (only the members the plug-in calls).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.jetbrains.annotations.Nullable;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();

    void setItemInMainHand(@Nullable ItemStack item);

    ItemStack getItemInOffHand();

    int getHeldItemSlot();

    void setHeldItemSlot(int slot);

    @Override
    @Nullable HumanEntity getHolder();
}

// Stand-in for the Bukkit API: org.bukkit.inventory.InventoryView (an interface since 1.21; members the plug-in, events and host use).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.jetbrains.annotations.Nullable;

public interface InventoryView {
    int OUTSIDE = -999;

    Inventory getTopInventory();

    Inventory getBottomInventory();

    HumanEntity getPlayer();

    InventoryType getType();

    void setItem(int slot, @Nullable ItemStack item);

    @Nullable ItemStack getItem(int slot);

    @Nullable Inventory getInventory(int rawSlot);

    int convertSlot(int rawSlot);

    InventoryType.SlotType getSlotType(int slot);

    String getTitle();
}

// Stand-in for the Bukkit API: org.bukkit.entity.HumanEntity (only the members the plug-in calls).
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.Nullable;

public interface HumanEntity extends LivingEntity, AnimalTamer, InventoryHolder {
    @Override
    String getName();

    PlayerInventory getInventory();

    @Nullable InventoryView openInventory(Inventory inventory);

    void closeInventory();

    ItemStack getItemOnCursor();
}

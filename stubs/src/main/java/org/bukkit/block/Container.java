// Stand-in for the Bukkit API: org.bukkit.block.Container (a block state holding an inventory).
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

public interface Container extends TileState, InventoryHolder {
    @NotNull Inventory getInventory();
}

// Stand-in for the Bukkit API: org.bukkit.inventory.Inventory (only the members the plug-in and the host call).
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.jetbrains.annotations.Nullable;

public interface Inventory {
    int getSize();

    @Nullable ItemStack getItem(int index);

    void setItem(int index, @Nullable ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items) throws IllegalArgumentException;

    HashMap<Integer, ItemStack> removeItem(ItemStack... items) throws IllegalArgumentException;

    @Nullable ItemStack[] getContents();

    void clear();

    List<HumanEntity> getViewers();

    InventoryType getType();

    @Nullable InventoryHolder getHolder();
}

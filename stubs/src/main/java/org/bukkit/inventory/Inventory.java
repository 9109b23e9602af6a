// Stand-in for the Bukkit API: org.bukkit.inventory.Inventory (only the members the plug-in and the host call).
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import org.bukkit.Material;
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

    void setContents(@Nullable ItemStack[] items) throws IllegalArgumentException;

    @Nullable ItemStack[] getStorageContents();

    boolean contains(Material material) throws IllegalArgumentException;

    boolean contains(@Nullable ItemStack item);

    int first(Material material) throws IllegalArgumentException;

    int first(ItemStack item);

    int firstEmpty();

    void clear(int index);

    void clear();

    List<HumanEntity> getViewers();

    InventoryType getType();

    @Nullable InventoryHolder getHolder();
}

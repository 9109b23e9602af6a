// Stand-in for the Bukkit API: org.bukkit.inventory.BrewerInventory (slots 0-2 bottles, 3 ingredient, 4 fuel).
package org.bukkit.inventory;

import org.jetbrains.annotations.Nullable;

public interface BrewerInventory extends Inventory {
    @Nullable ItemStack getIngredient();

    void setIngredient(@Nullable ItemStack ingredient);

    @Nullable ItemStack getFuel();

    void setFuel(@Nullable ItemStack fuel);
}

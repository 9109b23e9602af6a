// Stand-in for the Bukkit API: org.bukkit.inventory.MerchantInventory (only the members the plug-in calls).
package org.bukkit.inventory;

import org.jetbrains.annotations.Nullable;

public interface MerchantInventory extends Inventory {
    int getSelectedRecipeIndex();

    @Nullable MerchantRecipe getSelectedRecipe();

    Merchant getMerchant();
}

// Stand-in for the Bukkit API: org.bukkit.inventory.Merchant (only the members the plug-in calls).
package org.bukkit.inventory;

public interface Merchant {
    MerchantRecipe getRecipe(int i) throws IndexOutOfBoundsException;

    int getRecipeCount();
}

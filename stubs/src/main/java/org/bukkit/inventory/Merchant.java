// Stand-in for the Bukkit API: org.bukkit.inventory.Merchant (only the members the plug-in calls).
package org.bukkit.inventory;

import java.util.List;
import org.bukkit.entity.HumanEntity;
import org.jetbrains.annotations.Nullable;

public interface Merchant {
    List<MerchantRecipe> getRecipes();

    void setRecipes(List<MerchantRecipe> recipes);

    MerchantRecipe getRecipe(int i) throws IndexOutOfBoundsException;

    int getRecipeCount();

    @Nullable HumanEntity getTrader();
}

// Stand-in server: a merchant (a villager's trades) that a test builds and opens through StandinMerchantInventory.
package standin;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Merchant;
import org.bukkit.inventory.MerchantRecipe;
import org.jetbrains.annotations.Nullable;

public class StandinMerchant implements Merchant {
    private final List<MerchantRecipe> recipes = new ArrayList<>();
    private @Nullable HumanEntity trader;

    public StandinMerchant(List<MerchantRecipe> recipes) {
        this.recipes.addAll(recipes);
    }

    @Override public MerchantRecipe getRecipe(int i) { return recipes.get(i); }

    @Override public int getRecipeCount() { return recipes.size(); }

    public void setTrader(@Nullable HumanEntity trader) { this.trader = trader; }
}

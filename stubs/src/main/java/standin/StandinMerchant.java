// Stand-in server: a merchant (a villager's trades) that a test builds and opens through StandinMerchantInventory.
package standin;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.inventory.Merchant;
import org.bukkit.inventory.MerchantRecipe;

public class StandinMerchant implements Merchant {
    private final List<MerchantRecipe> recipes = new ArrayList<>();

    public StandinMerchant(List<MerchantRecipe> recipes) {
        this.recipes.addAll(recipes);
    }

    @Override public MerchantRecipe getRecipe(int i) { return recipes.get(i); }

    @Override public int getRecipeCount() { return recipes.size(); }
}

// Stand-in server: a trading window (slots 0 and 1 the payment, 2 the result of the selected trade when paid).
package standin;

import java.util.List;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Merchant;
import org.bukkit.inventory.MerchantInventory;
import org.bukkit.inventory.MerchantRecipe;
import org.jetbrains.annotations.Nullable;

public class StandinMerchantInventory extends StandinInventory implements MerchantInventory {
    private final Merchant merchant;
    private int selectedRecipeIndex;
    private boolean updating;

    public StandinMerchantInventory(Merchant merchant) {
        super(null, 3, InventoryType.MERCHANT.getDefaultTitle(), InventoryType.MERCHANT);
        this.merchant = merchant;
    }

    @Override public int getSelectedRecipeIndex() { return selectedRecipeIndex; }

    /** The selected trade, while the payment slots pay for it (null otherwise, as on a server). */
    @Override public @Nullable MerchantRecipe getSelectedRecipe() {
        if (selectedRecipeIndex < 0 || selectedRecipeIndex >= merchant.getRecipeCount()) return null;
        MerchantRecipe recipe = merchant.getRecipe(selectedRecipeIndex);
        return tradesPaid(recipe) > 0 ? recipe : null;
    }

    @Override public Merchant getMerchant() { return merchant; }

    /** How many times the payment slots pay for the recipe (0 when they do not, or it is used up). */
    public int tradesPaid(MerchantRecipe recipe) {
        if (recipe.getUses() >= recipe.getMaxUses()) return 0;
        List<ItemStack> cost = recipe.getIngredients();
        int times = Integer.MAX_VALUE;
        for (int i = 0; i < cost.size(); i++) {
            ItemStack need = cost.get(i);
            if (need == null || need.getType().isAir()) continue;
            ItemStack paid = getItem(i);
            if (paid == null || paid.getType() != need.getType()) return 0;
            times = Math.min(times, paid.getAmount() / need.getAmount());
        }
        return times == Integer.MAX_VALUE ? 0 : Math.min(times, recipe.getMaxUses() - recipe.getUses());
    }

    /** Takes the payment for n trades and counts the uses (the result slot is refreshed). */
    public void pay(MerchantRecipe recipe, int n) {
        List<ItemStack> cost = recipe.getIngredients();
        for (int i = 0; i < cost.size(); i++) {
            ItemStack need = cost.get(i);
            ItemStack paid = getItem(i);
            if (need == null || need.getType().isAir() || paid == null) continue;
            paid.setAmount(paid.getAmount() - need.getAmount() * n);
            if (paid.getAmount() <= 0) super.setItem(i, null);
        }
        recipe.setUses(recipe.getUses() + n);
        changed();
    }

    @Override
    protected void changed() {
        if (updating) return;
        updating = true;
        MerchantRecipe recipe = getSelectedRecipe();
        setItem(2, recipe != null ? recipe.getResult() : null);
        updating = false;
    }
}

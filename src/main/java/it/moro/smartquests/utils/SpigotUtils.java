/*
 * Implements the same operations with Spigot-only APIs. createHead puts the skin on a
 * PlayerTextures object as a URL rather than writing a raw property. isShearable first tries a
 * reflective isSheared call and falls back when that fails. handleTrade does not predict the
 * amount. It counts the result material the player holds, cursor included, and one tick later
 * reports only the increase, so the reported amount matches what actually arrived.
 */
package it.moro.smartquests.utils;

import it.moro.smartquests.SmartQuests;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantInventory;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

public class SpigotUtils implements HeadHandler {

    @Override
    public ItemStack createHead(String skullTarget) {
        ItemStack itemStack = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) itemStack.getItemMeta();
        if (skullTarget.length() > 40) {
            // The empty name and random UUID keep the profile from pointing at a real player.
            PlayerProfile profile = Bukkit.createPlayerProfile(UUID.randomUUID(), "");
            PlayerTextures textures = profile.getTextures();
            try {
                // The texture id is appended to the skin host to form the URL. If building it
                // throws, the profile is not applied to the meta.
                textures.setSkin(new URL("http://textures.minecraft.net/texture/" + skullTarget));
                profile.setTextures(textures);
                meta.setOwnerProfile(profile);
            } catch (MalformedURLException e) {
                e.fillInStackTrace();
            }
        } else {
            meta.setOwningPlayer(Bukkit.getOfflinePlayer(skullTarget));
        }
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    @Override
    public boolean isShearable(Sheep sheep) {
        // Sheep that are not adults are never reported as shearable.
        if (!sheep.isAdult()) return false;
        try {
            // The isSheared method is looked up on the runtime class. If it is missing,
            // inaccessible or fails when invoked, the catch falls back to readyToBeSheared.
            Method m = sheep.getClass().getMethod("isSheared");
            return !(Boolean) m.invoke(sheep);
        } catch (Exception e) {
            return sheep.readyToBeSheared();
        }
    }

    @Override
    public void handleTrade(InventoryClickEvent event, Player player) {
        if (!(event.getInventory() instanceof MerchantInventory merchantInv)) return;

        MerchantRecipe recipe = merchantInv.getSelectedRecipe();
        // When no recipe is reported as selected, the recipe is fetched by its selected index from
        // the merchant. Any failure there ends the method with nothing recorded.
        if (recipe == null) {
            try {
                int index = merchantInv.getSelectedRecipeIndex();
                recipe = merchantInv.getMerchant().getRecipe(index);
            } catch (Exception ignored) {
                return;
            }
        }

        final Material type = recipe.getResult().getType();
        // This snapshot is taken before the click has been applied, so the later difference counts
        // only items gained from this trade.
        final int amountBefore = getAmount(player, type);

        // Tarda il rilevamento di un tick per dare al server il tempo di consegnare l'item
        Bukkit.getScheduler().runTaskLater(SmartQuests.getInstance(), () -> {
            int amountAfter = getAmount(player, type);
            // For example, 4 bread before and 10 after reports 6. If the trade did not happen, the
            // difference is zero or negative and nothing is reported.
            int diff = amountAfter - amountBefore;
            if (diff > 0) {
                SmartQuests.getInstance().getEvents().processData(player.getUniqueId(), "trade", type.toString(), diff);
            }
        }, 1L);
    }

    /**
     * Sums every inventory stack of the material and adds the cursor stack, because a plain click
     * on the result slot puts the item on the cursor instead of into the inventory.
     */
    private int getAmount(Player player, Material material) {
        int count = 0;
        for (ItemStack is : player.getInventory().getContents()) {
            if (is != null && is.getType() == material) count += is.getAmount();
        }
        ItemStack cursorItem = player.getItemOnCursor();
        if (cursorItem.getType() == material) count += cursorItem.getAmount();
        return count;
    }
}

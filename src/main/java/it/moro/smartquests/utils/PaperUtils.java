/*
 * Implements the head, shearing and trade operations through Paper's profile and entity APIs.
 * createHead either builds a profile with a random id whose "textures" property holds
 * Base64-encoded skin JSON, or looks up an offline player by name. handleTrade works out the
 * traded amount up front from the selected recipe and the merchant's two input slots. It then
 * passes that amount to the plugin's event processor as a "trade" of the result material.
 */
package it.moro.smartquests.utils;

import com.destroystokyo.paper.profile.PlayerProfile;
import com.destroystokyo.paper.profile.ProfileProperty;

import it.moro.smartquests.SmartQuests;

import java.util.Base64;
import java.util.List;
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

public class PaperUtils implements HeadHandler {

    @Override
    public ItemStack createHead(String skullTarget) {
        ItemStack itemStack = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) itemStack.getItemMeta();
        // Targets longer than 40 characters are used as a texture id inside the skin URL; shorter
        // targets are used as a player name.
        if (skullTarget.length() > 40) {
            // A random UUID gives each textured head its own profile, not tied to any real player.
            PlayerProfile profile = Bukkit.createProfile(UUID.randomUUID());
            String json = "{\"textures\":{\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/" + skullTarget + "\"}}}";
            String base64 = Base64.getEncoder().encodeToString(json.getBytes());
            profile.setProperty(new ProfileProperty("textures", base64));
            meta.setPlayerProfile(profile);
        } else {
            meta.setOwningPlayer(Bukkit.getOfflinePlayer(skullTarget));
        }
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    @Override
    public boolean isShearable(Sheep sheep) {
        return sheep.readyToBeSheared();
    }

    @Override
    public void handleTrade(InventoryClickEvent event, Player player) {
        // Clicks in any inventory other than a merchant's are ignored.
        if (!(event.getInventory() instanceof MerchantInventory merchantInv)) return;

        MerchantRecipe recipe = merchantInv.getSelectedRecipe();
        if (recipe == null) return;

        ItemStack res = recipe.getResult();
        ItemStack in1 = merchantInv.getItem(0);
        ItemStack in2 = merchantInv.getItem(1);

        List<ItemStack> reqs = recipe.getIngredients();
        ItemStack r1 = reqs.get(0);
        // A recipe with a single ingredient leaves r2 null, which the shift-click branch treats as
        // no limit from the second slot.
        ItemStack r2 = (reqs.size() > 1) ? reqs.get(1) : null;

        int total;
        if (event.isShiftClick()) {
            // A shift-click repeats the trade as often as the inputs allow. For example, 20 items
            // in slot 0 against a cost of 6 give t1 = 3. With no second ingredient t2 is
            // MAX_VALUE, so the minimum is 3, and a result amount of 2 makes total 6.
            int t1 = (in1 != null && r1 != null) ? in1.getAmount() / r1.getAmount() : 0;
            int t2 = (r2 != null && r2.getType() != Material.AIR) ? ((in2 != null) ? in2.getAmount() / r2.getAmount() : 0) : Integer.MAX_VALUE;
            total = Math.min(t1, t2) * res.getAmount();
        } else {
            total = res.getAmount();
        }

        // total is zero when the shift-click inputs cannot cover one trade, and then nothing is
        // reported.
        if (total > 0) {
            SmartQuests.getInstance().getEvents().processData(player.getUniqueId(), "trade", res.getType().toString(), total);
        }
    }
}

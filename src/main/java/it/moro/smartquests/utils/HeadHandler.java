/*
 * Groups three platform-dependent operations (head creation, sheep shear checks, trade counting)
 * that PaperUtils and SpigotUtils each implement.
 */
package it.moro.smartquests.utils;

import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public interface HeadHandler {
    ItemStack createHead(String skullTarget);
    boolean isShearable(Sheep sheep);
    void handleTrade(InventoryClickEvent event, Player player);
}

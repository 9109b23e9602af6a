/*
 * Sends inventory events to the menu that GuiManager has recorded for the player. Clicks inside
 * that menu go to its handlers, clicks in the player's own inventory or outside the window are
 * cancelled, and closing the menu removes the record.
 */
package it.moro.smartquests.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class GuiListener implements Listener {
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Clicks from entities that are not players are ignored, because menus are tracked per
        // Player.
        if (!(event.getWhoClicked() instanceof Player player)) return;

        Gui gui = GuiManager.getGui(player);
        if (gui == null) return;

        // Se il click è nell'inventario della GUI
        if (event.getInventory().equals(gui.getInventory())) {
            // Gestisci il click solo se è nell'area della GUI
            if (event.getClickedInventory() != null && !event.getClickedInventory().equals(player.getInventory())) {
                // Reached only when the clicked inventory is not the player's own, so the slot
                // number refers to a menu slot.
                gui.handleClick(event);
            } else {
                // Blocca comunque interazioni con l'inventario del player
                event.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (!(event.getPlayer() instanceof Player player)) return;

        Gui gui = GuiManager.getGui(player);
        // Matching the inventory keeps the record when some other inventory the player had open is
        // closed.
        if (gui != null && event.getInventory().equals(gui.getInventory())) {
            GuiManager.closeGui(player);
        }
    }
}

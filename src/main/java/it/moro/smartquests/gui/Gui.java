/*
 * Wraps a Bukkit inventory as a clickable menu in which each slot can carry a GuiItem that handles
 * clicks on it. The bottom row of nine slots is kept out of paging, and pages fill the remaining
 * slots from a list of items. Static items stay in place while pages change, and showPage skips
 * over their slots. updateWith moves another menu's contents into this same inventory, so the
 * player's open view changes without being reopened.
 */
package it.moro.smartquests.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Gui {
    @Getter
    private final Inventory inventory;
    @Getter
    private final String guiId;
    /**
     * Every slot that has a click handler, whether it is static or paged; handleClick looks slots
     * up here.
     */
    private final Map<Integer, GuiItem> actions = new HashMap<>();
    /**
     * Slots that showPage neither clears nor fills.
     */
    private final Map<Integer, GuiItem> staticItems = new HashMap<>();

    private final int size;
    @Getter
    private int currentPage = 0;
    private List<GuiItem> paginatedItems = new ArrayList<>();
    @Getter
    private int availableSlots;

    public Gui(String title, int size) {
        this(title, size, null);
    }

    public Gui(String title, int size, String guiId) {
        this.size = size;
        this.guiId = guiId;
        this.inventory = Bukkit.createInventory(null, size, title);
        // A 54-slot menu gives 45 paged slots, because the last row of nine is left out.
        this.availableSlots = size - 9;
    }

    public void setItem(int slot, GuiItem guiItem) {
        inventory.setItem(slot, guiItem.getItem());
        actions.put(slot, guiItem);
    }

    public void setStaticItem(int slot, GuiItem guiItem) {
        inventory.setItem(slot, guiItem.getItem());
        actions.put(slot, guiItem);
        staticItems.put(slot, guiItem);
    }

    public void addItem(GuiItem guiItem) {
        paginatedItems.add(guiItem);
    }

    public void setPaginatedItems(List<GuiItem> items) {
        this.paginatedItems = new ArrayList<>(items);
        showPage(0);
    }

    public void showPage(int page) {
        // The page is clamped to the valid range: asking for page 5 when there are 3 pages shows
        // page 2, and a negative page shows page 0.
        currentPage = Math.max(0, Math.min(page, getTotalPages() - 1));

        // Pulisci solo gli slot variabili
        for (int i = 0; i < availableSlots; i++) {
            if (!staticItems.containsKey(i)) {
                inventory.setItem(i, null);
                actions.remove(i);
            }
        }

        // With 45 slots and 100 items, page 2 covers indices 90 to 99 (end = min(135, 100)).
        int start = currentPage * availableSlots;
        int end = Math.min(start + availableSlots, paginatedItems.size());

        int slot = 0;
        for (int i = start; i < end; i++) {
            // Salta gli slot riservati
            while (slot < availableSlots && staticItems.containsKey(slot)) {
                slot++;
            }
            if (slot < availableSlots) {
                setItem(slot++, paginatedItems.get(i));
            }
        }
    }

    public void next() {
        if (hasNextPage()) showPage(currentPage + 1);
    }

    public void previous() {
        if (hasPreviousPage()) showPage(currentPage - 1);
    }

    public void clear() {
        inventory.clear();
        actions.clear();
        staticItems.clear();
        paginatedItems.clear();
    }

    public void handleClick(InventoryClickEvent e) {
        // The click is always cancelled so items can't be taken out, even when the slot has no
        // handler.
        e.setCancelled(true);
        GuiItem item = actions.get(e.getSlot());
        if (item != null) {
            item.handle(e);
        }
    }

    public void updateWith(Gui newGui) {
        if (newGui == null) return;

        // The current page is saved before the items change, and showPage clamps it if the new
        // list has fewer pages.
        int savedPage = this.currentPage;
        this.paginatedItems = new ArrayList<>(newGui.paginatedItems);

        // Controls of the old menu that the new one lacks are taken away with their actions.
        for (Integer slot : staticItems.keySet()) {
            inventory.setItem(slot, null);
            actions.remove(slot);
        }
        staticItems.clear();
        staticItems.putAll(newGui.staticItems);

        for (Map.Entry<Integer, GuiItem> entry : staticItems.entrySet()) {
            // setItem registers the copied static items as actions too, and the put into
            // staticItems above keeps page clearing from touching them.
            setItem(entry.getKey(), entry.getValue());
        }

        showPage(savedPage);
    }

    private ItemStack createButton(Material mat, String name) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            item.setItemMeta(meta);
        }
        return item;
    }

    public boolean isSameType(Gui other) {
        if (other == null) return false;
        // Menus match only when both have a non-null id and the ids are equal, so menus without an
        // id are never treated as the same type.
        if (guiId != null && other.guiId != null) {
            return guiId.equals(other.guiId);
        }
        return false;
    }

    public boolean needsPagination() {
        return paginatedItems.size() > availableSlots;
    }

    public int getTotalPages() {
        // An empty list still counts as one page, which keeps page 0 valid in showPage's clamp.
        if (paginatedItems.isEmpty()) return 1;
        return (int) Math.ceil((double) paginatedItems.size() / availableSlots);
    }

    public boolean hasNextPage() {
        return currentPage < getTotalPages() - 1;
    }

    public boolean hasPreviousPage() {
        return currentPage > 0;
    }
}

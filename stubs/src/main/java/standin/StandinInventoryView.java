// Stand-in server: an open window (top inventory over the player's own), with the server's raw slot numbering.
package standin;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

/**
 * Raw slots: the top inventory's slots first, then the player's main inventory (9-35) and hotbar (0-8).
 * The player's own view (type CRAFTING) is numbered as on a server: 0 result, 1-4 grid, 5-8 armour,
 * 9-35 main, 36-44 hotbar, 45 off hand.
 */
public class StandinInventoryView implements InventoryView {
    private final Inventory top;
    private final Inventory bottom;
    private final HumanEntity player;
    private final InventoryType type;
    private final String title;

    public StandinInventoryView(Inventory top, Inventory bottom, HumanEntity player, InventoryType type, String title) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
        this.type = type;
        this.title = title;
    }

    /** The view of an inventory opened by a player: its type, and its title (a StandinInventory's, else the type's). */
    public static StandinInventoryView of(Inventory top, HumanEntity player) {
        String title = top instanceof StandinInventory s ? s.getTitle() : top.getType().getDefaultTitle();
        return new StandinInventoryView(top, player.getInventory(), player, top.getType(), title);
    }

    @Override public Inventory getTopInventory() { return top; }

    @Override public Inventory getBottomInventory() { return bottom; }

    @Override public HumanEntity getPlayer() { return player; }

    @Override public InventoryType getType() { return type; }

    @Override public String getTitle() { return title; }

    /**
     * This counts only 36 player slots outside the player's own view. Bukkit adds the bottom
     * inventory's whole size.
     */
    public int countSlots() { return top.getSize() + (type == InventoryType.CRAFTING ? 41 : 36); }

    @Override public @Nullable Inventory getInventory(int rawSlot) {
        // Any out-of-range slot gives null here. Bukkit's InventoryView gives null only for
        // OUTSIDE and -1, and throws IllegalArgumentException otherwise.
        if (rawSlot == OUTSIDE || rawSlot < 0 || rawSlot >= countSlots()) return null;
        return rawSlot < top.getSize() ? top : bottom;
    }

    @Override public int convertSlot(int rawSlot) {
        int topSize = top.getSize();
        if (rawSlot < topSize) return rawSlot;
        if (type == InventoryType.CRAFTING) {
            if (rawSlot < 9) return 39 - (rawSlot - 5);   // armour: 5 helmet .. 8 boots
            if (rawSlot < 36) return rawSlot;             // main
            if (rawSlot < 45) return rawSlot - 36;        // hotbar
            return 40;                                    // off hand
        }
        int slot = rawSlot - topSize;
        return slot < 27 ? slot + 9 : slot - 27;
    }

    @Override public SlotType getSlotType(int slot) {
        if (slot < 0) return SlotType.OUTSIDE;
        if (slot < top.getSize()) {
            return switch (type) {
                case WORKBENCH, CRAFTING -> slot == 0 ? SlotType.RESULT : SlotType.CRAFTING;
                case FURNACE, BLAST_FURNACE, SMOKER -> slot == 2 ? SlotType.RESULT : slot == 1 ? SlotType.FUEL : SlotType.CRAFTING;
                case MERCHANT, ANVIL, SMITHING, CARTOGRAPHY, GRINDSTONE -> slot == 2 ? SlotType.RESULT : SlotType.CRAFTING;
                case ENCHANTING, BEACON -> SlotType.CRAFTING;
                default -> SlotType.CONTAINER;
            };
        }
        if (type == InventoryType.CRAFTING) return slot < 9 ? SlotType.ARMOR : slot > 35 ? SlotType.QUICKBAR : SlotType.CONTAINER;
        return slot >= top.getSize() + 27 ? SlotType.QUICKBAR : SlotType.CONTAINER;
    }

    @Override public @Nullable ItemStack getItem(int slot) {
        Inventory inv = getInventory(slot);
        return inv == null ? null : inv.getItem(convertSlot(slot));
    }

    @Override public void setItem(int slot, @Nullable ItemStack item) {
        Inventory inv = getInventory(slot);
        if (inv != null) inv.setItem(convertSlot(slot), item);
    }

    /** The title, then the top inventory's filled slots (see StandinInventory.describe), for the launcher's "inv". */
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        lines.add(title);
        if (top instanceof StandinInventory s) lines.addAll(s.describe());
        return lines;
    }
}

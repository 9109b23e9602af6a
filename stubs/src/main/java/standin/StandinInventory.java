// Stand-in server: inventories (slots holding item stacks, with Bukkit's add/remove rules).
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class StandinInventory implements Inventory {
    private final @Nullable InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;
    private final InventoryType type;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public StandinInventory(@Nullable InventoryHolder holder, int size, String title, InventoryType type) {
        if (type == InventoryType.CHEST && (size < 9 || size > 54 || size % 9 != 0)) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9, between 9 and 54 slots.");
        }
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
        this.type = type;
    }

    /** An inventory of the type's default size and title (a furnace, a hopper...). */
    public StandinInventory(@Nullable InventoryHolder holder, InventoryType type) {
        this(holder, type.getDefaultSize(), type.getDefaultTitle(), type);
    }

    public String getTitle() {
        return title;
    }

    /** Slots that addItem, removeItem, contains and first look at (all but armour and off hand for a player). */
    protected int storageSize() {
        return items.length;
    }

    private static boolean isEmpty(@Nullable ItemStack item) {
        return item == null || item.getType().isAir() || item.getAmount() <= 0;
    }

    @Override public int getSize() { return items.length; }

    /** The stack in the slot itself (changing it changes the inventory, as a server's mirror), null when empty. */
    @Override public @Nullable ItemStack getItem(int index) {
        return isEmpty(items[index]) ? null : items[index];
    }

    /** Stores a copy, as a server does. */
    @Override public void setItem(int index, @Nullable ItemStack item) {
        items[index] = isEmpty(item) ? null : item.clone();
        changed();
    }

    /** Called after a change through setItem, addItem or removeItem (a merchant recomputes its result). */
    protected void changed() {
    }

    @Override public HashMap<Integer, ItemStack> addItem(ItemStack... toAdd) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < toAdd.length; i++) {
            if (toAdd[i] == null) throw new IllegalArgumentException("Item cannot be null");
            ItemStack item = toAdd[i].clone();
            while (item.getAmount() > 0) {
                int partial = firstPartial(item);
                if (partial >= 0) {
                    ItemStack there = items[partial];
                    int moved = Math.min(item.getAmount(), there.getMaxStackSize() - there.getAmount());
                    there.setAmount(there.getAmount() + moved);
                    item.setAmount(item.getAmount() - moved);
                    continue;
                }
                int free = firstEmpty();
                if (free < 0) {
                    leftover.put(i, item);
                    break;
                }
                ItemStack placed = item.clone();
                placed.setAmount(Math.min(item.getAmount(), item.getMaxStackSize()));
                items[free] = placed;
                item.setAmount(item.getAmount() - placed.getAmount());
            }
        }
        changed();
        return leftover;
    }

    @Override public HashMap<Integer, ItemStack> removeItem(ItemStack... toRemove) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < toRemove.length; i++) {
            if (toRemove[i] == null) throw new IllegalArgumentException("Item cannot be null");
            ItemStack item = toRemove[i].clone();
            int toDelete = item.getAmount();
            while (toDelete > 0) {
                int slot = firstSimilar(item);
                if (slot < 0) {
                    item.setAmount(toDelete);
                    leftover.put(i, item);
                    break;
                }
                ItemStack there = items[slot];
                if (there.getAmount() <= toDelete) {
                    toDelete -= there.getAmount();
                    items[slot] = null;
                } else {
                    there.setAmount(there.getAmount() - toDelete);
                    toDelete = 0;
                }
            }
        }
        changed();
        return leftover;
    }

    @Override public @Nullable ItemStack[] getContents() {
        ItemStack[] copy = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) copy[i] = getItem(i);
        return copy;
    }

    private int firstSimilar(ItemStack item) {
        for (int i = 0; i < storageSize(); i++) if (getItem(i) != null && items[i].isSimilar(item)) return i;
        return -1;
    }

    private int firstPartial(ItemStack item) {
        for (int i = 0; i < storageSize(); i++) {
            ItemStack there = getItem(i);
            if (there != null && there.getAmount() < there.getMaxStackSize() && there.isSimilar(item)) return i;
        }
        return -1;
    }

    public int firstEmpty() {
        for (int i = 0; i < storageSize(); i++) if (getItem(i) == null) return i;
        return -1;
    }

    @Override public void clear() { for (int i = 0; i < items.length; i++) setItem(i, null); }

    /** The players looking at this inventory (kept up to date by StandinPlayer.openInventory/closeInventory). */
    @Override public List<HumanEntity> getViewers() { return viewers; }

    @Override public InventoryType getType() { return type; }

    @Override public @Nullable InventoryHolder getHolder() { return holder; }

    /** The filled slots as lines "slot: MATERIAL xN 'name' [lore | lore]", for the launcher and tests. */
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = getItem(i);
            if (item == null) continue;
            StringBuilder line = new StringBuilder(i + ": " + item.getType() + " x" + item.getAmount());
            var meta = item.getItemMeta();
            if (meta != null && meta.hasDisplayName()) line.append(" '").append(meta.getDisplayName()).append("'");
            if (meta != null && meta.hasLore()) line.append(" ").append(meta.getLore());
            lines.add(line.toString());
        }
        return lines;
    }

    @Override
    public String toString() {
        return "Inventory{" + type + " '" + title + "' " + describe() + "}";
    }
}

// Stand-in server: players (state a test or the launcher sets; what they are sent is kept and printed).
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.jetbrains.annotations.Nullable;

/**
 * A player whose messages, title lines and sounds are only recorded and printed. Its permission
 * checks, chat, teleport and window clicks imitate a server's, and inventory actions move stacks
 * between the cursor, the open view and its own inventory. Only left and shift-left clicks are
 * modelled.
 */
public class StandinPlayer extends StandinLivingEntity implements Player {
    /** Every message sent to the player, titles as "title: ..." and "subtitle: ...". */
    public final List<String> messages = new ArrayList<>();
    /** Every sound played to the player. */
    public final List<Sound> sounds = new ArrayList<>();

    private final String name;
    private boolean op;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final StandinPlayerInventory inventory = new StandinPlayerInventory(this);
    private final StandinInventoryView ownView;
    private @Nullable StandinInventoryView openView;
    private boolean closing;
    private ItemStack cursor = new ItemStack(Material.AIR);
    private boolean flying;
    private int level;
    private final Map<NamespacedKey, StandinAdvancementProgress> advancements = new HashMap<>();

    /** A player (offline-mode id from the name) at the main world's spawn, 0 64 0. */
    public StandinPlayer(String name, boolean op) {
        super(StandinOfflinePlayer.offlineUUID(name), EntityType.PLAYER, new Location(StandinServer.get().getMainWorld(), 0, 64, 0));
        this.name = name;
        this.op = op;
        StandinCraftingInventory grid = new StandinCraftingInventory(this, InventoryType.CRAFTING);
        this.ownView = new StandinInventoryView(grid, inventory, this, InventoryType.CRAFTING, grid.getTitle());
    }

    @Override public String getName() { return name; }

    // ---- messages, titles, sounds

    @Override public void sendMessage(String message) {
        messages.add(message);
        StandinServer.get().say(name, message);
    }

    @Override public void sendTitle(@Nullable String title, @Nullable String subtitle, int fadeIn, int stay, int fadeOut) {
        if (title != null && !title.isEmpty()) sendMessage("title: " + title);
        if (subtitle != null && !subtitle.isEmpty()) sendMessage("subtitle: " + subtitle);
    }

    @Override public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
        StandinServer.get().say(name, "sound: " + sound.getKey());
    }

    // ---- permissions and op (Bukkit's rule: an explicit setting wins, otherwise ops have it)

    @Override public boolean hasPermission(String perm) {
        // Only explicit settings and op count here; a server also applies a registered
        // permission's default (such as true for everyone) and parent-child permissions.
        Boolean set = permissions.get(perm.toLowerCase(Locale.ROOT));
        return set != null ? set : isOp();
    }

    public void addPermission(String perm) { setPermission(perm, true); }

    /** Grants (true) or denies (false, even to an op) a permission. */
    public void setPermission(String perm, boolean value) { permissions.put(perm.toLowerCase(Locale.ROOT), value); }

    @Override public boolean isOp() { return op; }

    // ---- commands and chat

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    /** What a player types: "/..." runs a command; anything else fires AsyncPlayerChatEvent and, unless cancelled, reaches every recipient. */
    public boolean chat(String text) {
        if (text.startsWith("/")) return performCommand(text.substring(1));
        Set<org.bukkit.entity.Player> recipients = new LinkedHashSet<>(Bukkit.getOnlinePlayers());
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, this, text, recipients);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        // Formats with the plain name where a server passes the display name, and the event fires
        // on the calling thread.
        String line = String.format(event.getFormat(), name, event.getMessage());
        for (org.bukkit.entity.Player p : event.getRecipients()) p.sendMessage(line);
        return true;
    }

    // ---- state

    @Override public boolean isOnline() { return Bukkit.getServer() != null && Bukkit.getPlayer(getUniqueId()) == this; }

    /** Moves the player; a change of world fires PlayerChangedWorldEvent. */
    @Override public boolean teleport(Location to) {
        World from = getWorld();
        // No PlayerTeleportEvent is fired, so the move cannot be cancelled, unlike on a server.
        super.teleport(to);
        if (from != null && to.getWorld() != null && !from.equals(to.getWorld())) {
            Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
        }
        return true;
    }

    @Override public boolean isFlying() { return flying; }

    public void setFlying(boolean value) { flying = value; }

    @Override public int getLevel() { return level; }

    public void setLevel(int level) { this.level = level; }

    @Override public void giveExpLevels(int amount) { level = Math.max(0, level + amount); }

    /** The player's progress (criteria awarded with awardCriteria) on the advancement. */
    @Override public AdvancementProgress getAdvancementProgress(Advancement advancement) {
        return advancements.computeIfAbsent(advancement.getKey(), k -> new StandinAdvancementProgress(advancement));
    }

    // ---- inventories

    @Override public StandinPlayerInventory getInventory() { return inventory; }

    /** The open window, or the player's own inventory view (type CRAFTING) when none is open. */
    public InventoryView getOpenInventory() { return openView != null ? openView : ownView; }

    /** Closes the open window, fires InventoryOpenEvent and, unless cancelled, opens the inventory. */
    @Override public @Nullable InventoryView openInventory(Inventory inv) {
        if (openView != null) closeInventory();
        StandinInventoryView view = StandinInventoryView.of(inv, this);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        openView = view;
        inv.getViewers().add(this);
        return view;
    }

    /** Fires InventoryCloseEvent; items left in a crafting grid or trade slots and on the cursor go back to the inventory. */
    @Override public void closeInventory() {
        if (openView == null || closing) return;
        StandinInventoryView view = openView;
        closing = true;
        try {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        } finally {
            closing = false;
        }
        if (openView == view) openView = null;
        Inventory top = view.getTopInventory();
        top.getViewers().remove(this);
        if (top instanceof StandinMerchantInventory) {
            giveBack(top, 0, 2);
        } else if (top instanceof StandinCraftingInventory) {
            giveBack(top, 1, top.getSize());
        }
        // Anything addItem cannot fit is lost here, while a server drops it near the player.
        if (!cursor.getType().isAir()) inventory.addItem(cursor);
        cursor = new ItemStack(Material.AIR);
    }

    private void giveBack(Inventory top, int from, int to) {
        for (int i = from; i < to; i++) {
            ItemStack item = top.getItem(i);
            if (item == null) continue;
            top.setItem(i, null);
            inventory.addItem(item);
        }
    }

    /** The stack on the cursor (air when empty, never null). */
    @Override public ItemStack getItemOnCursor() { return cursor; }

    /**
     * A left click (shift-click with shift) on a raw slot of the open view: fires InventoryClickEvent
     * (CraftItemEvent on a crafting result); unless cancelled, moves the items as a server would:
     * pick up to the cursor, put down, swap, shift-move to the other inventory, take a craft or a trade.
     */
    public InventoryClickEvent click(int rawSlot, boolean shift) {
        InventoryView view = getOpenInventory();
        SlotType slotType = view.getSlotType(rawSlot);
        ItemStack current = rawSlot == InventoryView.OUTSIDE ? null : view.getItem(rawSlot);
        boolean cursorEmpty = cursor.getType().isAir();
        InventoryAction action;
        if (rawSlot == InventoryView.OUTSIDE) action = cursorEmpty ? InventoryAction.NOTHING : InventoryAction.DROP_ALL_CURSOR;
        else if (shift) action = current == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
        else if (current == null) action = cursorEmpty || slotType == SlotType.RESULT ? InventoryAction.NOTHING : InventoryAction.PLACE_ALL;
        else if (cursorEmpty) action = InventoryAction.PICKUP_ALL;
        else if (slotType == SlotType.RESULT) {
            action = current.isSimilar(cursor) && cursor.getAmount() + current.getAmount() <= cursor.getMaxStackSize()
                    ? InventoryAction.PICKUP_ALL : InventoryAction.NOTHING;
        } else if (current.isSimilar(cursor)) {
            action = current.getAmount() + cursor.getAmount() <= current.getMaxStackSize() ? InventoryAction.PLACE_ALL : InventoryAction.PLACE_SOME;
        } else action = InventoryAction.SWAP_WITH_CURSOR;

        ClickType click = shift ? ClickType.SHIFT_LEFT : ClickType.LEFT;
        InventoryClickEvent event;
        if (slotType == SlotType.RESULT && current != null && view.getTopInventory() instanceof CraftingInventory) {
            ItemStack result = current.clone();
            // The event's recipe is a lambda that only returns the result, not the server's
            // matched shaped or shapeless recipe.
            event = new CraftItemEvent(() -> result.clone(), view, slotType, rawSlot, click, action);
        } else {
            event = new InventoryClickEvent(view, slotType, rawSlot, click, action);
        }
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) apply(view, rawSlot, slotType, action, current);
        return event;
    }

    private void apply(InventoryView view, int rawSlot, SlotType slotType, InventoryAction action, @Nullable ItemStack current) {
        switch (action) {
            case PICKUP_ALL -> {
                if (slotType == SlotType.RESULT && takeResult(view, false)) return;
                if (cursor.getType().isAir()) cursor = current;
                else cursor.setAmount(cursor.getAmount() + current.getAmount());
                view.setItem(rawSlot, null);
            }
            case PLACE_ALL -> {
                if (current == null) view.setItem(rawSlot, cursor);
                else {
                    current.setAmount(current.getAmount() + cursor.getAmount());
                    view.setItem(rawSlot, current);
                }
                cursor = new ItemStack(Material.AIR);
            }
            case PLACE_SOME -> {
                int moved = current.getMaxStackSize() - current.getAmount();
                current.setAmount(current.getAmount() + moved);
                cursor.setAmount(cursor.getAmount() - moved);
                view.setItem(rawSlot, current);
            }
            case SWAP_WITH_CURSOR -> {
                view.setItem(rawSlot, cursor);
                cursor = current;
            }
            case MOVE_TO_OTHER_INVENTORY -> {
                if (slotType == SlotType.RESULT && takeResult(view, true)) return;
                Inventory from = view.getInventory(rawSlot);
                Inventory to = from == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
                // Nothing moves here, where a server would shift the stack between storage and
                // hotbar or into an armor slot.
                if (view.getType() == InventoryType.CRAFTING && to == view.getTopInventory()) return;
                Map<Integer, ItemStack> left = to.addItem(current);
                view.setItem(rawSlot, left.isEmpty() ? null : left.get(0));
            }
            // The stack just vanishes; a server drops it into the world as an item.
            case DROP_ALL_CURSOR -> cursor = new ItemStack(Material.AIR);
            default -> {
            }
        }
    }

    /** Takes a craft or a trade from a result slot (once, or as many times as the grid or payment allows with shift). */
    private boolean takeResult(InventoryView view, boolean shift) {
        Inventory top = view.getTopInventory();
        int times;
        ItemStack result;
        if (top instanceof StandinMerchantInventory merchant) {
            MerchantRecipe recipe = merchant.getSelectedRecipe();
            if (recipe == null) return true;
            times = shift ? merchant.tradesPaid(recipe) : 1;
            result = recipe.getResult().clone();
            merchant.pay(recipe, times);
        } else if (top instanceof StandinCraftingInventory grid && grid.getResult() != null) {
            result = grid.getResult().clone();
            times = Integer.MAX_VALUE;
            for (ItemStack item : grid.getMatrix()) if (item != null) times = Math.min(times, item.getAmount());
            if (times == Integer.MAX_VALUE) return true;
            if (!shift) times = 1;
            boolean emptied = false;
            for (int i = 1; i < grid.getSize(); i++) {
                ItemStack item = grid.getItem(i);
                if (item == null) continue;
                // Each slot loses one item per craft; a server would also leave remainders such as
                // empty buckets and check the recipe again.
                item.setAmount(item.getAmount() - times);
                grid.setItem(i, item);
                emptied |= item.getAmount() <= 0;
            }
            if (emptied) grid.setResult(null);
        } else {
            return false;
        }
        result.setAmount(result.getAmount() * times);
        if (shift) inventory.addItem(result);
        else if (cursor.getType().isAir()) cursor = result;
        else cursor.setAmount(cursor.getAmount() + result.getAmount());
        return true;
    }

    @Override public String toString() { return "StandinPlayer{" + name + "}"; }
}

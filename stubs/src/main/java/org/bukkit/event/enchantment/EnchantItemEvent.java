// Stand-in for the Bukkit API: org.bukkit.event.enchantment.EnchantItemEvent.
package org.bukkit.event.enchantment;

import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.inventory.InventoryEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class EnchantItemEvent extends InventoryEvent implements Cancellable {
    private final ItemStack item;
    private boolean cancelled;
    private final Player enchanter;

    public EnchantItemEvent(@NotNull Player enchanter, @NotNull InventoryView view, @NotNull Block table, @NotNull ItemStack item, int level, @NotNull Map<Enchantment, Integer> enchants, @NotNull Enchantment enchantmentHint, int levelHint, int i) {
        super(view);
        this.enchanter = enchanter;
        this.item = item;
        this.cancelled = false;
    }

    @NotNull
    public Player getEnchanter() {
        return enchanter;
    }

    /** The item to be enchanted. */
    @NotNull
    public ItemStack getItem() {
        return item;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}

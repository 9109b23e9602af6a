// Stand-in for the Bukkit API: org.bukkit.event.player.PlayerItemConsumeEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class PlayerItemConsumeEvent extends PlayerEvent implements Cancellable {
    private boolean cancel = false;
    private final ItemStack item;

    /**
     * The hand is ignored here, whereas Bukkit keeps it and returns it from getHand.
     */
    public PlayerItemConsumeEvent(@NotNull Player player, @NotNull ItemStack item, @NotNull EquipmentSlot hand) {
        super(player);
        this.item = item;
    }

    @Deprecated
    public PlayerItemConsumeEvent(@NotNull Player player, @NotNull ItemStack item) {
        this(player, item, EquipmentSlot.HAND);
    }

    /** A copy of the consumed item, as in the real API. */
    @NotNull
    public ItemStack getItem() {
        return item.clone();
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }
}

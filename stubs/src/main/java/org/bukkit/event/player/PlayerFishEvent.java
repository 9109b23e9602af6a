// Stand-in for the Bukkit API: org.bukkit.event.player.PlayerFishEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.EquipmentSlot;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerFishEvent extends PlayerEvent implements Cancellable {
    private final Entity entity;
    private final State state;
    private boolean cancel = false;

    public PlayerFishEvent(@NotNull Player player, @Nullable Entity entity, @NotNull FishHook hookEntity, @Nullable EquipmentSlot hand, @NotNull State state) {
        super(player);
        this.entity = entity;
        this.state = state;
    }

    public PlayerFishEvent(@NotNull Player player, @Nullable Entity entity, @NotNull FishHook hookEntity, @NotNull State state) {
        this(player, entity, hookEntity, null, state);
    }

    /** The caught entity (an Item for CAUGHT_FISH), or null. */
    @Nullable
    public Entity getCaught() {
        return entity;
    }

    @NotNull
    public State getState() {
        return state;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    public enum State {
        FISHING, CAUGHT_FISH, CAUGHT_ENTITY, IN_GROUND, FAILED_ATTEMPT, REEL_IN, BITE
    }
}

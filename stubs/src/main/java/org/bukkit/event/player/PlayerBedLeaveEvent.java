// Stand-in for the Bukkit API: org.bukkit.event.player.PlayerBedLeaveEvent.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.jetbrains.annotations.NotNull;

public class PlayerBedLeaveEvent extends PlayerEvent implements Cancellable {
    private boolean cancel = false;

    public PlayerBedLeaveEvent(@NotNull Player who, @NotNull Block bed, boolean setBedSpawn) {
        super(who);
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }
}

// Stand-in for the Bukkit API: org.bukkit.event.player.PlayerChangedWorldEvent.
package org.bukkit.event.player;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class PlayerChangedWorldEvent extends PlayerEvent {
    public PlayerChangedWorldEvent(@NotNull Player player, @NotNull World from) {
        super(player);
    }
}

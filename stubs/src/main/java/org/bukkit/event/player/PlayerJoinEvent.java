// Stand-in for the Bukkit API: org.bukkit.event.player.PlayerJoinEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerJoinEvent extends PlayerEvent {
    /**
     * Unlike Bukkit, nothing here can change the join message.
     */
    private String joinMessage;

    public PlayerJoinEvent(@NotNull Player playerJoined, @Nullable String joinMessage) {
        super(playerJoined);
        this.joinMessage = joinMessage;
    }

    @Nullable
    public String getJoinMessage() {
        return joinMessage;
    }
}

// Stand-in for the Bukkit API: org.bukkit.event.player.PlayerQuitEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerQuitEvent extends PlayerEvent {
    /**
     * Unlike Bukkit, nothing here can change the quit message.
     */
    private String quitMessage;

    public PlayerQuitEvent(@NotNull Player who, @Nullable String quitMessage) {
        super(who);
        this.quitMessage = quitMessage;
    }

    @Nullable
    public String getQuitMessage() {
        return quitMessage;
    }
}

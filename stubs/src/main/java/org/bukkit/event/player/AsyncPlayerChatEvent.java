// Stand-in for the Bukkit API: org.bukkit.event.player.AsyncPlayerChatEvent.
package org.bukkit.event.player;

import java.util.Set;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.jetbrains.annotations.NotNull;

public class AsyncPlayerChatEvent extends PlayerEvent implements Cancellable {
    private boolean cancel = false;
    private String message;
    private final String format = "<%1$s> %2$s";
    private final Set<Player> recipients;

    public AsyncPlayerChatEvent(boolean async, @NotNull Player who, @NotNull String message, @NotNull Set<Player> players) {
        super(who, async);
        this.message = message;
        this.recipients = players;
    }

    @NotNull
    public String getMessage() {
        return message;
    }

    /** The format with %1$s for the player's display name and %2$s for the message, as in the real API. */
    @NotNull
    public String getFormat() {
        return format;
    }

    @NotNull
    public Set<Player> getRecipients() {
        return recipients;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}

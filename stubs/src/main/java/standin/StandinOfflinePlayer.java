// Stand-in server: a player known by id and name who may be offline (Bukkit.getOfflinePlayer).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

/**
 * Offline player by id; name and op come from the online player with that id, if any. While
 * offline, isOp is always false here, whereas a server reads its op list.
 */
public class StandinOfflinePlayer implements OfflinePlayer {
    private final UUID id;
    private final @Nullable String name;
    private boolean op;

    public StandinOfflinePlayer(UUID id, @Nullable String name) {
        this.id = id;
        this.name = name;
    }

    /** An offline-mode player: the id derived from the name as the server does. */
    public static StandinOfflinePlayer forName(String name) {
        return new StandinOfflinePlayer(offlineUUID(name), name);
    }

    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override public @Nullable String getName() {
        Player p = getPlayer();
        return p != null ? p.getName() : name;
    }

    @Override public UUID getUniqueId() { return id; }

    @Override public boolean isOnline() { return getPlayer() != null; }

    public @Nullable Player getPlayer() { return Bukkit.getServer() == null ? null : Bukkit.getPlayer(id); }

    @Override public boolean isOp() {
        Player p = getPlayer();
        return p != null ? p.isOp() : op;
    }

    @Override public boolean equals(Object o) { return o instanceof OfflinePlayer p && id.equals(p.getUniqueId()); }

    @Override public int hashCode() { return id.hashCode(); }

    @Override public String toString() { return "OfflinePlayer{" + name + ", " + id + "}"; }
}

// Stand-in for GriefPrevention's DataStore: the claims and each player's data.
package me.ryanhamshire.GriefPrevention;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public abstract class DataStore {
    protected final List<Claim> claims = new ArrayList<>();
    private final Map<UUID, PlayerData> playerData = new HashMap<>();

    public synchronized PlayerData getPlayerData(UUID playerID) {
        return playerData.computeIfAbsent(playerID, id -> new PlayerData(this, id));
    }

    /**
     * Creates a top-level claim (or a subdivision of parent) between the two corners. On overlap
     * with another top-level claim of the same world it fails.
     */
    public synchronized CreateClaimResult createClaim(World world, int x1, int x2, int y1, int y2, int z1, int z2,
                                                      UUID ownerID, Claim parent, Long id, Player creatingPlayer) {
        Location lesser = new Location(world, Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2));
        Location greater = new Location(world, Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2));
        Claim claim = new Claim(lesser, greater, ownerID);
        // Unlike GriefPrevention's, this result never records whether the claim was made or which
        // claim it is, on either outcome.
        CreateClaimResult result = new CreateClaimResult();
        if (parent == null) {
            for (Claim other : claims) {
                if (other.overlaps(claim)) {
                    return result;
                }
            }
            claims.add(claim);
        } else {
            parent.children.add(claim);
        }
        return result;
    }

    synchronized List<Claim> claimsOf(UUID ownerID) {
        List<Claim> result = new ArrayList<>();
        for (Claim claim : claims) if (ownerID.equals(claim.ownerID)) result.add(claim);
        return result;
    }
}

// Stand-in for GriefPrevention's PlayerData (only the members the plug-in calls).
package me.ryanhamshire.GriefPrevention;

import java.util.UUID;
import java.util.Vector;

public class PlayerData {
    private final DataStore dataStore;
    public UUID playerID;

    PlayerData(DataStore dataStore, UUID playerID) {
        this.dataStore = dataStore;
        this.playerID = playerID;
    }

    /** The player's top-level claims. */
    public Vector<Claim> getClaims() {
        return new Vector<>(dataStore.claimsOf(playerID));
    }
}

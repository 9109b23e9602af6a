// Stand-in for MythicMobs' ActiveMob (a live entity that is a mythic mob of some type).
package io.lumine.mythic.core.mobs;

import java.util.UUID;

public class ActiveMob {
    private final UUID uuid;
    private final String mobType;

    public ActiveMob(UUID uuid, String mobType) {
        this.uuid = uuid;
        this.mobType = mobType;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    /** The mob's internal type name, as configured in MythicMobs. */
    public String getMobType() {
        return mobType;
    }

    @Override
    public String toString() {
        return "ActiveMob{" + mobType + ", " + uuid + "}";
    }
}

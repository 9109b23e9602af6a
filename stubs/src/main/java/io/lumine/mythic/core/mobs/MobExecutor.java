// Stand-in for MythicMobs' mob manager (the active mythic mobs, by entity UUID).
package io.lumine.mythic.core.mobs;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.entity.Entity;

public class MobExecutor {
    private final Map<UUID, ActiveMob> activeMobs = new LinkedHashMap<>();

    /** Stand-in: marks an entity as an active mythic mob of the given type (e.g. "SkeletalKnight"). */
    public ActiveMob registerActiveMob(Entity entity, String mobType) {
        ActiveMob mob = new ActiveMob(entity.getUniqueId(), mobType);
        activeMobs.put(mob.getUniqueId(), mob);
        return mob;
    }

    public boolean isMythicMob(Entity entity) {
        return entity != null && activeMobs.containsKey(entity.getUniqueId());
    }

    public ActiveMob getMythicMobInstance(Entity entity) {
        return entity == null ? null : activeMobs.get(entity.getUniqueId());
    }
}

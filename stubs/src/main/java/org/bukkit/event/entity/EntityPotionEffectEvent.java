// Stand-in for the Bukkit API: org.bukkit.event.entity.EntityPotionEffectEvent (with Cause and Action).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.potion.PotionEffect;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EntityPotionEffectEvent extends EntityEvent implements Cancellable {
    private boolean cancel = false;
    private final PotionEffect newEffect;

    public EntityPotionEffectEvent(@NotNull LivingEntity livingEntity, @Nullable PotionEffect oldEffect, @Nullable PotionEffect newEffect, @NotNull Cause cause, @NotNull Action action, boolean override) {
        super(livingEntity);
        this.newEffect = newEffect;
    }

    @NotNull
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    /** The effect being applied, or null when one is removed or cleared. */
    @Nullable
    public PotionEffect getNewEffect() {
        return newEffect;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    public enum Action {
        ADDED, CHANGED, CLEARED, REMOVED
    }

    public enum Cause {
        AREA_EFFECT_CLOUD, ARROW, ATTACK, AXOLOTL, BEACON, COMMAND, CONDUIT, CONVERSION, DEATH, DOLPHIN,
        EXPIRATION, FOOD, ILLUSION, MILK, PATROL_CAPTAIN, PLUGIN, POTION_DRINK, POTION_SPLASH, SPIDER_SPAWN,
        TOTEM, TURTLE_HELMET, UNKNOWN, VILLAGER_TRADE, WARDEN, WITHER_ROSE
    }
}

// Stand-in for the Bukkit API: org.bukkit.event.entity.EntityTameEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.jetbrains.annotations.NotNull;

public class EntityTameEvent extends EntityEvent implements Cancellable {
    private boolean cancelled;
    private final AnimalTamer owner;

    public EntityTameEvent(@NotNull LivingEntity entity, @NotNull AnimalTamer owner) {
        super(entity);
        this.owner = owner;
    }

    @NotNull
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    @NotNull
    public AnimalTamer getOwner() {
        return owner;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}

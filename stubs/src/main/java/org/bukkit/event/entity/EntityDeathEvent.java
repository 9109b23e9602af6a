// Stand-in for the Bukkit API: org.bukkit.event.entity.EntityDeathEvent (Spigot 1.21.4: with a DamageSource).
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.damage.DamageSource;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class EntityDeathEvent extends EntityEvent {
    public EntityDeathEvent(@NotNull LivingEntity entity, @NotNull DamageSource damageSource, @NotNull List<ItemStack> drops) {
        this(entity, damageSource, drops, 0);
    }

    public EntityDeathEvent(@NotNull LivingEntity what, @NotNull DamageSource damageSource, @NotNull List<ItemStack> drops, int droppedExp) {
        super(what);
    }

    @NotNull
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }
}

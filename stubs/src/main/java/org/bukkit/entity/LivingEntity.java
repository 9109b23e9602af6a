// Stand-in for the Bukkit API: org.bukkit.entity.LivingEntity (only the members the plug-in calls).
package org.bukkit.entity;

import java.util.Collection;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.jetbrains.annotations.Nullable;

public interface LivingEntity extends Entity {
    @Nullable Player getKiller();

    Collection<PotionEffect> getActivePotionEffects();

    boolean isGliding();

    @Nullable Block getTargetBlockExact(int maxDistance);
}

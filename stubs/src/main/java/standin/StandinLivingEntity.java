// Stand-in server: living entities (killer, potion effects, gliding, the block looked at), as a test sets them.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.jetbrains.annotations.Nullable;

public class StandinLivingEntity extends StandinEntity implements LivingEntity {
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private @Nullable Player killer;
    private boolean gliding;
    private @Nullable Block targetBlock;

    public StandinLivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    protected StandinLivingEntity(UUID uuid, EntityType type, Location location) {
        super(uuid, type, location);
    }

    @Override public @Nullable Player getKiller() { return killer; }

    /** The player who killed this entity (read by EntityDeathEvent listeners). */
    public void setKiller(@Nullable Player killer) { this.killer = killer; }

    @Override public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }

    /** As a server: fires EntityPotionEffectEvent (cause PLUGIN) and applies the effect unless it is cancelled. */
    public boolean addPotionEffect(PotionEffect effect) {
        PotionEffect old = effects.get(effect.getType());
        EntityPotionEffectEvent event = new EntityPotionEffectEvent(this, old, effect, EntityPotionEffectEvent.Cause.PLUGIN,
                old == null ? EntityPotionEffectEvent.Action.ADDED : EntityPotionEffectEvent.Action.CHANGED, true);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override public boolean isGliding() { return gliding; }

    /** The block a test set with setTargetBlock, if it is within maxDistance of the eyes (1.62 above the feet). */
    @Override public @Nullable Block getTargetBlockExact(int maxDistance) {
        if (targetBlock == null) return null;
        // A server ray-traces along the facing direction and stops at the first solid block; this
        // only measures the distance to the set block's centre.
        Location eye = getLocation().add(0, 1.62, 0);
        double dx = targetBlock.getX() + 0.5 - eye.getX(), dy = targetBlock.getY() + 0.5 - eye.getY(), dz = targetBlock.getZ() + 0.5 - eye.getZ();
        return Math.sqrt(dx * dx + dy * dy + dz * dz) <= maxDistance ? targetBlock : null;
    }

    public void setTargetBlock(@Nullable Block block) { this.targetBlock = block; }
}

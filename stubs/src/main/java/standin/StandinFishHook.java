// Stand-in server: a fishing bobber (for PlayerFishEvent).
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;

public class StandinFishHook extends StandinEntity implements FishHook {
    public StandinFishHook(Location location) {
        super(EntityType.FISHING_BOBBER, location);
    }
}

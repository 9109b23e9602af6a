// Stand-in server: a boat (any of its entity types).
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Boat;
import org.bukkit.entity.EntityType;

public class StandinBoat extends StandinEntity implements Boat {
    public StandinBoat(EntityType type, Location location) {
        super(type, location);
    }
}

// Stand-in server: a pig (an animal that can carry a player).
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Pig;
import org.bukkit.entity.EntityType;

public class StandinPig extends StandinAnimal implements Pig {
    public StandinPig(Location location) {
        super(EntityType.PIG, location);
    }
}

// Stand-in server: a horse (an animal that can carry a player).
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Horse;
import org.bukkit.entity.EntityType;

public class StandinHorse extends StandinAnimal implements Horse {
    public StandinHorse(Location location) {
        super(EntityType.HORSE, location);
    }
}

// Stand-in server: a camel (an animal that can carry a player).
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Camel;
import org.bukkit.entity.EntityType;

public class StandinCamel extends StandinAnimal implements Camel {
    public StandinCamel(Location location) {
        super(EntityType.CAMEL, location);
    }
}

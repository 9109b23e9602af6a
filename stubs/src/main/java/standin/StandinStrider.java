// Stand-in server: a strider (an animal that can carry a player).
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Strider;
import org.bukkit.entity.EntityType;

public class StandinStrider extends StandinAnimal implements Strider {
    public StandinStrider(Location location) {
        super(EntityType.STRIDER, location);
    }
}

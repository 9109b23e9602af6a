// Stand-in server: a minecart (any of its entity types).
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Minecart;
import org.bukkit.entity.EntityType;

public class StandinMinecart extends StandinEntity implements Minecart {
    public StandinMinecart(EntityType type, Location location) {
        super(type, location);
    }
}

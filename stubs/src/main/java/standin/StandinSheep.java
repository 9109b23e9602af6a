// Stand-in server: a sheep (sheared or not, adult or lamb).
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Sheep;

public class StandinSheep extends StandinAnimal implements Sheep {
    private boolean sheared;

    public StandinSheep(Location location) {
        super(EntityType.SHEEP, location);
    }

    public void setSheared(boolean flag) { sheared = flag; }

    /** As Paper: an adult with its wool. */
    @Override public boolean readyToBeSheared() { return !sheared && isAdult(); }
}

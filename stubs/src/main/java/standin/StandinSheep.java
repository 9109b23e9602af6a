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

    @Override public boolean isSheared() { return sheared; }

    /** As Paper: an adult with its wool (Spigot has no such method). */
    @Override public boolean readyToBeSheared() {
        if (StandinServer.get().isSpigot()) throw new NoSuchMethodError("org.bukkit.entity.Sheep.readyToBeSheared()");
        return !sheared && isAdult();
    }
}

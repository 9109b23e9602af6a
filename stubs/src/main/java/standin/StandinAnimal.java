// Stand-in server: animals (adult or baby), the base of the sheep, pig, horse, strider and camel.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;

public class StandinAnimal extends StandinLivingEntity implements Animals {
    private boolean adult = true;

    public StandinAnimal(EntityType type, Location location) {
        super(type, location);
    }

    @Override public boolean isAdult() { return adult; }

    public void setBaby() { adult = false; }
}

// Stand-in server: a dropped item entity (holds a copy of its stack, as a server does).
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandinItem extends StandinEntity implements Item {
    private ItemStack stack;

    public StandinItem(Location location, ItemStack stack) {
        super(EntityType.ITEM, location);
        this.stack = stack.clone();
    }

    @Override public ItemStack getItemStack() { return stack.clone(); }
}

// Stand-in for the Bukkit API: org.bukkit.event.inventory.BrewEvent.
package org.bukkit.event.inventory;

import java.util.List;
import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class BrewEvent extends BlockEvent implements Cancellable {
    private final List<ItemStack> results;
    private boolean cancel = false;

    public BrewEvent(@NotNull Block brewer, @NotNull BrewerInventory contents, @NotNull List<ItemStack> results, int fuelLevel) {
        super(brewer);
        this.results = results;
    }

    /** The resulting items in the brewing stand (modifiable). */
    @NotNull
    public List<ItemStack> getResults() {
        return results;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }
}

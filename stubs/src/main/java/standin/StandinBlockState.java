// Stand-in server: block states (snapshots of a block; containers carry the block's inventory and persistent data).
package standin;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.BrewingStand;
import org.bukkit.block.Container;
import org.bukkit.block.Crafter;
import org.bukkit.block.Furnace;
import org.bukkit.inventory.BrewerInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.persistence.PersistentDataContainer;
import org.jetbrains.annotations.NotNull;

public class StandinBlockState implements BlockState {
    protected final StandinBlock block;
    private final Material type;

    StandinBlockState(StandinBlock block) {
        this.block = block;
        this.type = block.getType();
    }

    /** The state of the right kind for the block's type: Furnace, BrewingStand, Crafter, Container, or plain. */
    static StandinBlockState of(StandinBlock block) {
        return switch (block.getType()) {
            case FURNACE, BLAST_FURNACE, SMOKER -> new FurnaceState(block);
            case BREWING_STAND -> new BrewingStandState(block);
            case CRAFTER -> new CrafterState(block);
            default -> block.getContainerInventory() != null ? new ContainerState(block) : new StandinBlockState(block);
        };
    }

    @Override public @NotNull Block getBlock() { return block; }

    @Override public boolean update() { return update(false); }

    /** Writes the snapshot back; when the block's type changed meanwhile, only with force (which sets the type back). */
    public boolean update(boolean force) {
        // Unlike Bukkit, whose update() also writes the captured block data back, this snapshot
        // keeps no block data, so the block's age is left as it is now.
        if (block.getType() != type) {
            if (!force) return false;
            block.setType(type);
        }
        apply();
        return true;
    }

    /** Copies what this snapshot holds onto the block. */
    protected void apply() {
    }

    @Override public String toString() { return getClass().getSimpleName() + "{" + type + " at " + block.getX() + "," + block.getY() + "," + block.getZ() + "}"; }

    /** A chest, barrel, hopper...: the block's inventory and a copy of its persistent data. */
    public static class ContainerState extends StandinBlockState implements Container {
        private final StandinPersistentDataContainer data;

        ContainerState(StandinBlock block) {
            super(block);
            this.data = block.getPersistentDataContainer().copy();
        }

        /** The block's own inventory (live, as the holder of an open container). */
        @Override public @NotNull Inventory getInventory() { return block.getContainerInventory(); }

        /** This snapshot's data: changes reach the block on update(). */
        @Override public @NotNull PersistentDataContainer getPersistentDataContainer() { return data; }

        @Override protected void apply() { block.getPersistentDataContainer().copyFrom(data); }
    }

    public static final class FurnaceState extends ContainerState implements Furnace {
        FurnaceState(StandinBlock block) { super(block); }
    }

    public static final class BrewingStandState extends ContainerState implements BrewingStand {
        BrewingStandState(StandinBlock block) { super(block); }

        @Override public @NotNull BrewerInventory getInventory() { return (BrewerInventory) super.getInventory(); }
    }

    public static final class CrafterState extends ContainerState implements Crafter {
        CrafterState(StandinBlock block) { super(block); }
    }
}

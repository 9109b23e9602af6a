// Stand-in server: blocks (type, data, biome, and for containers an inventory and persistent data; tests set them).
package standin;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StandinBlock implements Block {
    private final StandinWorld world;
    private final int x, y, z;
    private StandinBlockData data;
    private Biome biome;
    private StandinPersistentDataContainer persistentData = new StandinPersistentDataContainer();
    private @Nullable Inventory inventory;

    public StandinBlock(StandinWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.data = StandinBlockData.create(Material.AIR);
        this.biome = world.getDefaultBiome();
    }

    @Override public @NotNull Material getType() { return data.getMaterial(); }

    /** Sets the type with its default data (age 0 for crops); a new type also gets a fresh inventory and persistent data. */
    @Override
    public void setType(@NotNull Material type) {
        if (type == null || !type.isBlock()) throw new IllegalArgumentException("Material " + type + " is not a block");
        boolean changed = type != getType();
        data = StandinBlockData.create(type);
        if (changed) {
            persistentData = new StandinPersistentDataContainer();
            InventoryType invType = containerType(type);
            inventory = invType == null ? null
                    : invType == InventoryType.BREWING ? new BrewingInventory(this) : new BlockInventory(this, invType);
        }
    }

    @Override public @NotNull BlockData getBlockData() { return data.clone(); }

    /** For an Ageable block (crop...): sets its age. */
    public void setAge(int age) {
        if (!(data instanceof StandinBlockData.AgeableData ageable)) throw new IllegalStateException(getType() + " has no age");
        ageable.setAge(age);
    }

    @Override public @NotNull BlockState getState() { return StandinBlockState.of(this); }

    @Override public @NotNull Biome getBiome() { return biome; }

    public void setBiome(@NotNull Biome biome) { this.biome = Objects.requireNonNull(biome); }

    @Override public @NotNull StandinBlock getRelative(int modX, int modY, int modZ) { return world.getBlockAt(x + modX, y + modY, z + modZ); }

    @Override public @NotNull StandinWorld getWorld() { return world; }

    @Override public int getX() { return x; }

    @Override public int getY() { return y; }

    @Override public int getZ() { return z; }

    /** The inventory of a container block (chest, barrel, furnace, brewing stand, crafter...), null otherwise. */
    public @Nullable Inventory getContainerInventory() { return inventory; }

    /** The block entity's persistent data as stored in the world (what a state's update() writes). */
    public @NotNull StandinPersistentDataContainer getPersistentDataContainer() { return persistentData; }

    /** The inventory type of the container blocks, null for the others. */
    static @Nullable InventoryType containerType(Material type) {
        return switch (type) {
            case CHEST, TRAPPED_CHEST -> InventoryType.CHEST;
            case BARREL -> InventoryType.BARREL;
            case SHULKER_BOX -> InventoryType.SHULKER_BOX;
            case HOPPER -> InventoryType.HOPPER;
            case DISPENSER -> InventoryType.DISPENSER;
            case DROPPER -> InventoryType.DROPPER;
            case FURNACE -> InventoryType.FURNACE;
            case BLAST_FURNACE -> InventoryType.BLAST_FURNACE;
            case SMOKER -> InventoryType.SMOKER;
            case BREWING_STAND -> InventoryType.BREWING;
            case CRAFTER -> InventoryType.CRAFTER;
            default -> null;
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandinBlock b && b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override public int hashCode() { return Objects.hash(world.getName(), x, y, z); }

    @Override public String toString() { return "StandinBlock{" + world.getName() + " " + x + "," + y + "," + z + " " + data + "}"; }

    /** A container block's inventory: as on a server, its holder is a fresh snapshot of the block's state. */
    static final class BlockInventory extends StandinInventory {
        private final StandinBlock block;

        BlockInventory(StandinBlock block, InventoryType type) {
            super(null, type);
            this.block = block;
        }

        @Override
        public @Nullable InventoryHolder getHolder() {
            return holderOf(block, this);
        }
    }

    /** A brewing stand's inventory (a BrewerInventory), its holder a fresh snapshot of the block's state. */
    static final class BrewingInventory extends StandinBrewerInventory {
        private final StandinBlock block;

        BrewingInventory(StandinBlock block) {
            super(null);
            this.block = block;
        }

        @Override
        public @Nullable InventoryHolder getHolder() {
            return holderOf(block, this);
        }
    }

    private static @Nullable InventoryHolder holderOf(StandinBlock block, Inventory inventory) {
        return block.inventory == inventory && block.getState() instanceof InventoryHolder holder ? holder : null;
    }
}

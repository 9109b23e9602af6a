// Stand-in server: block data (plain, or Ageable for crops and other ageing plants).
package standin;

import java.util.EnumMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;
import org.jetbrains.annotations.NotNull;

public class StandinBlockData implements BlockData {
    /** Maximum ages of the blocks whose data is Ageable, as in Minecraft 1.21.4. */
    static final Map<Material, Integer> MAX_AGE = new EnumMap<>(Material.class);

    static {
        // Blocks such as CHORUS_FLOWER or FROSTED_ICE, which are Ageable on a real server, are
        // left out here and get plain data.
        for (Material m : new Material[]{Material.WHEAT, Material.CARROTS, Material.POTATOES, Material.MELON_STEM,
                Material.PUMPKIN_STEM}) MAX_AGE.put(m, 7);
        for (Material m : new Material[]{Material.BEETROOTS, Material.NETHER_WART, Material.SWEET_BERRY_BUSH}) MAX_AGE.put(m, 3);
        MAX_AGE.put(Material.COCOA, 2);
        MAX_AGE.put(Material.PITCHER_CROP, 4);
        MAX_AGE.put(Material.TORCHFLOWER_CROP, 1);
        MAX_AGE.put(Material.BAMBOO, 1);
        MAX_AGE.put(Material.SUGAR_CANE, 15);
        MAX_AGE.put(Material.CACTUS, 15);
        MAX_AGE.put(Material.FIRE, 15);
        MAX_AGE.put(Material.KELP, 25);
    }

    private final Material material;

    protected StandinBlockData(Material material) {
        this.material = material;
    }

    /** The data a block of this type starts with: Ageable (age 0) for crops, plain otherwise. */
    public static StandinBlockData create(Material material) {
        Integer max = MAX_AGE.get(material);
        // Other properties a server's block data carries, such as facing or waterlogged, are
        // absent, and every block not in MAX_AGE gets plain data.
        return max == null ? new StandinBlockData(material) : new AgeableData(material, max);
    }

    public @NotNull Material getMaterial() { return material; }

    @Override
    public @NotNull StandinBlockData clone() {
        try {
            return (StandinBlockData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override public boolean equals(Object o) { return o instanceof StandinBlockData d && d.getClass() == getClass() && d.material == material; }

    @Override public int hashCode() { return material.hashCode(); }

    @Override public String toString() { return getMaterial().getKey().toString(); }

    /** Block data with an age (crops, stems, cane, cactus, bamboo...). */
    public static final class AgeableData extends StandinBlockData implements Ageable {
        private final int maximumAge;
        private int age;

        AgeableData(Material material, int maximumAge) {
            super(material);
            this.maximumAge = maximumAge;
        }

        @Override public int getAge() { return age; }

        public void setAge(int age) {
            if (age < 0 || age > maximumAge) throw new IllegalArgumentException("age " + age + " is not in [0, " + maximumAge + "]");
            this.age = age;
        }

        @Override public int getMaximumAge() { return maximumAge; }

        @Override public boolean equals(Object o) { return super.equals(o) && ((AgeableData) o).age == age; }

        @Override public int hashCode() { return 31 * super.hashCode() + age; }

        @Override public String toString() { return super.toString() + "[age=" + age + "]"; }
    }
}

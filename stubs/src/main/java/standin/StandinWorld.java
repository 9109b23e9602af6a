// Stand-in server: worlds (blocks by coordinates, created on demand as AIR; time; entities; spawned particles).
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.Entity;
import org.jetbrains.annotations.NotNull;

public class StandinWorld implements World {
    /** A spawnParticle call, kept for tests. */
    public record ParticleSpawn(Particle particle, Location location, int count,
                                double offsetX, double offsetY, double offsetZ, double extra) {
    }

    private record Pos(int x, int y, int z) {
    }

    private final String name;
    private final Environment environment;
    private final Map<Pos, StandinBlock> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    /** Every particle spawned in this world, in order. */
    public final List<ParticleSpawn> particles = new ArrayList<>();
    private long time;
    private Biome defaultBiome;

    public StandinWorld(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
        this.defaultBiome = switch (environment) {
            case NETHER -> Biome.NETHER_WASTES;
            case THE_END -> Biome.THE_END;
            default -> Biome.PLAINS;
        };
    }

    @Override public @NotNull String getName() { return name; }

    @Override public @NotNull Environment getEnvironment() { return environment; }

    @Override public long getTime() { return time; }

    /** Sets the time of day in ticks (kept in 0..23999, as the relative time a server reports). */
    public void setTime(long time) { this.time = Math.floorMod(time, 24000L); }

    public @NotNull StandinBlock getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(new Pos(x, y, z), p -> new StandinBlock(this, x, y, z));
    }

    @Override
    public @NotNull StandinBlock getBlockAt(@NotNull Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** The biome of blocks not created yet (PLAINS; NETHER_WASTES / THE_END in those environments). */
    public @NotNull Biome getDefaultBiome() { return defaultBiome; }

    /** Where players start: (0.5, 64, 0.5). */
    public @NotNull Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }

    @Override
    public void spawnParticle(@NotNull Particle particle, @NotNull Location location, int count,
                              double offsetX, double offsetY, double offsetZ, double extra) {
        // Only records the call in this stub; no particle reaches any player, unlike a Bukkit
        // server.
        particles.add(new ParticleSpawn(particle, location.clone(), count, offsetX, offsetY, offsetZ, extra));
    }

    public void addEntity(@NotNull Entity entity) { if (!entities.contains(entity)) entities.add(entity); }

    public void removeEntity(@NotNull Entity entity) { entities.remove(entity); }

    @Override public String toString() { return "StandinWorld{name=" + name + "}"; }
}

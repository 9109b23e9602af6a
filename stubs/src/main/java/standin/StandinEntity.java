// Stand-in server: entities (id, type, place, name, removal) and the factory giving each type its class.
package standin;

import java.util.Locale;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.jetbrains.annotations.Nullable;

public class StandinEntity implements Entity {
    private final UUID uuid;
    private final EntityType type;
    private Location location;
    private @Nullable String customName;
    private @Nullable Entity vehicle;
    private boolean inWorldList;

    public StandinEntity(EntityType type, Location location) {
        this(UUID.randomUUID(), type, location);
    }

    protected StandinEntity(UUID uuid, EntityType type, Location location) {
        this.uuid = uuid;
        this.type = type;
        this.location = location.clone();
    }

    /** A new entity of the type, of the class a server gives it (Sheep, Item, Boat, Minecart, Horse, Pig...), added to its world. */
    public static StandinEntity create(EntityType type, Location location) {
        StandinEntity entity = newOfType(type, location);
        if (location.getWorld() instanceof StandinWorld world) {
            world.addEntity(entity);
            entity.inWorldList = true;
        }
        return entity;
    }

    private static StandinEntity newOfType(EntityType type, Location location) {
        String n = type.name();
        if (n.endsWith("_BOAT") || n.endsWith("_RAFT")) return new StandinBoat(type, location);
        if (n.equals("MINECART") || n.endsWith("_MINECART")) return new StandinMinecart(type, location);
        return switch (type) {
            case SHEEP -> new StandinSheep(location);
            case PIG -> new StandinPig(location);
            case HORSE -> new StandinHorse(location);
            case STRIDER -> new StandinStrider(location);
            case CAMEL -> new StandinCamel(location);
            case ITEM -> new StandinItem(location, new org.bukkit.inventory.ItemStack(org.bukkit.Material.STONE));
            case FISHING_BOBBER -> new StandinFishHook(location);
            case PLAYER -> throw new IllegalArgumentException("Players join through StandinServer.join");
            default -> type.isAlive() ? new StandinLivingEntity(type, location) : new StandinEntity(type, location);
        };
    }

    @Override public Location getLocation() { return location.clone(); }

    @Override public World getWorld() { return location.getWorld(); }

    /** Moves the entity (to the other world's entity list when the world changes). */
    @Override public boolean teleport(Location to) {
        // This always succeeds and keeps the vehicle. Bukkit returns false for an entity that
        // carries passengers or is removed, and dismounts a riding entity first.
        World from = location.getWorld();
        location = to.clone();
        if (inWorldList && from != to.getWorld()) {
            if (from instanceof StandinWorld w) w.removeEntity(this);
            if (to.getWorld() instanceof StandinWorld w) w.addEntity(this);
        }
        return true;
    }

    @Override public UUID getUniqueId() { return uuid; }

    @Override public EntityType getType() { return type; }

    @Override public @Nullable Entity getVehicle() { return vehicle; }

    /** Puts this entity in (or, with null, out of) a vehicle, as a player mounting a boat or a horse. */
    public void setVehicle(@Nullable Entity vehicle) { this.vehicle = vehicle; }

    @Override public boolean isInsideVehicle() { return vehicle != null; }

    /** Takes the entity out of its world. */
    @Override public void remove() {
        if (inWorldList && location.getWorld() instanceof StandinWorld w) w.removeEntity(this);
        inWorldList = false;
    }

    @Override public @Nullable String getCustomName() { return customName; }

    @Override public void setCustomName(@Nullable String name) { customName = name; }

    /** The custom name, else the type's name ("Zombified Piglin"). */
    @Override public String getName() {
        if (customName != null) return customName;
        StringBuilder b = new StringBuilder();
        for (String word : type.name().toLowerCase(Locale.ROOT).split("_")) {
            if (!b.isEmpty()) b.append(' ');
            b.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return b.toString();
    }

    /** Entities other than players ignore messages, as on a server. */
    @Override public void sendMessage(String message) {
    }

    @Override public Server getServer() { return Bukkit.getServer(); }

    /**
     * Only isOp counts here. A server also grants permissions registered with a default of true or
     * not-op.
     */
    @Override public boolean hasPermission(String name) { return isOp(); }

    @Override public boolean isOp() { return false; }

    @Override public String toString() { return getClass().getSimpleName() + "{" + type + ", " + uuid + "}"; }
}

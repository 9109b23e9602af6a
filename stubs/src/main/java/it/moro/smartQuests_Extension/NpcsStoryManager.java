// Stand-in for SmartQuests_Extension's NpcsStoryManager: NPCs saved in npcs.yml and spawned as entities.
package it.moro.smartQuests_Extension;

import java.util.ArrayList;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import standin.StandinEntity;

public class NpcsStoryManager {
    private final SmartQuests_Extension plugin;

    public NpcsStoryManager(SmartQuests_Extension plugin) {
        this.plugin = plugin;
    }

    private static String path(String idname) {
        return "npcs." + idname;
    }

    /** Saves (or overwrites) an NPC: its name (the id at first), entity type and location. */
    public void saveNpc(String idname, Location loc, EntityType type) {
        String p = path(idname);
        if (!plugin.getNpcsConfig().contains(p + ".name")) plugin.getNpcsConfig().set(p + ".name", idname);
        plugin.getNpcsConfig().set(p + ".type", type.name());
        writeLocation(idname, loc);
        plugin.saveNpcsConfig();
    }

    /** The NPC's section in npcs.yml, or null when no NPC has that id. */
    public ConfigurationSection findNpcById(String idname) {
        return plugin.getNpcsConfig().getConfigurationSection(path(idname));
    }

    public void reloadConfig() {
        plugin.reloadNpcsConfig();
    }

    /** Spawns the NPC's entity (replacing one already spawned for that id), named after the NPC. */
    public Entity spawnNpc(Location loc, EntityType type, String idname) {
        Entity old = plugin.spawnedNpcs.remove(idname);
        if (old != null) old.remove();
        Entity entity = StandinEntity.create(type, loc);
        entity.setCustomName(plugin.getNpcsConfig().getString(path(idname) + ".name", idname));
        plugin.spawnedNpcs.put(idname, entity);
        return entity;
    }

    /** Spawns every saved NPC whose world is loaded. */
    void spawnAll() {
        for (String idname : GetListNpcs()) {
            Location loc = getNpcLocation(idname);
            String type = plugin.getNpcsConfig().getString(path(idname) + ".type", "VILLAGER");
            if (loc != null) spawnNpc(loc, EntityType.valueOf(type), idname);
        }
    }

    public void removeNpc(String idname) {
        Entity entity = plugin.spawnedNpcs.remove(idname);
        if (entity != null) entity.remove();
        if (findNpcById(idname) == null) return;
        plugin.getNpcsConfig().set(path(idname), null);
        plugin.saveNpcsConfig();
    }

    public void renameNpc(String idname, String name) {
        if (findNpcById(idname) == null) return;
        String display = name.replace("&", "§");
        plugin.getNpcsConfig().set(path(idname) + ".name", display);
        plugin.saveNpcsConfig();
        Entity entity = plugin.spawnedNpcs.get(idname);
        if (entity != null) entity.setCustomName(display);
    }

    public void moveNpcToPlayer(String idname, Player player) {
        if (findNpcById(idname) == null) {
            player.sendMessage("§cNPC " + idname + " not found!");
            return;
        }
        Location loc = player.getLocation().clone();
        writeLocation(idname, loc);
        plugin.saveNpcsConfig();
        Entity entity = plugin.spawnedNpcs.get(idname);
        if (entity != null) entity.teleport(loc);
        else spawnNpc(loc, EntityType.valueOf(plugin.getNpcsConfig().getString(path(idname) + ".type", "VILLAGER")), idname);
        player.sendMessage("§aNPC " + idname + " moved to your position.");
    }

    public void teleportPlayerToNpc(String idname, Player player) {
        Location loc = getNpcLocation(idname);
        if (loc == null) {
            player.sendMessage("§cNPC " + idname + " not found!");
            return;
        }
        player.teleport(loc);
    }

    /** Sets the player's story step for that NPC (npcs.&lt;id&gt;.story.&lt;uuid&gt;). */
    public void resetquestPlayer(String idname, Player player, int number) {
        if (player == null || findNpcById(idname) == null) return;
        plugin.getNpcsConfig().set(path(idname) + ".story." + player.getUniqueId(), number);
        plugin.saveNpcsConfig();
    }

    /** The ids of the saved NPCs. */
    public ArrayList<String> GetListNpcs() {
        ConfigurationSection section = plugin.getNpcsConfig().getConfigurationSection("npcs");
        return section == null ? new ArrayList<>() : new ArrayList<>(section.getKeys(false));
    }

    /** The NPC's saved location, or null when the NPC or its world is missing. */
    public Location getNpcLocation(String idname) {
        ConfigurationSection npc = findNpcById(idname);
        if (npc == null) return null;
        World world = Bukkit.getWorld(npc.getString("world", ""));
        if (world == null) return null;
        return new Location(world, npc.getDouble("x"), npc.getDouble("y"), npc.getDouble("z"),
                (float) npc.getDouble("yaw"), (float) npc.getDouble("pitch"));
    }

    private void writeLocation(String idname, Location loc) {
        String p = path(idname);
        plugin.getNpcsConfig().set(p + ".world", loc.getWorld().getName());
        plugin.getNpcsConfig().set(p + ".x", loc.getX());
        plugin.getNpcsConfig().set(p + ".y", loc.getY());
        plugin.getNpcsConfig().set(p + ".z", loc.getZ());
        plugin.getNpcsConfig().set(p + ".yaw", (double) loc.getYaw());
        plugin.getNpcsConfig().set(p + ".pitch", (double) loc.getPitch());
    }
}

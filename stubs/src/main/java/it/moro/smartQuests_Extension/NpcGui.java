// Stand-in for SmartQuests_Extension's NpcGui: the NPC list and the NPC screens, as plain inventories.
package it.moro.smartQuests_Extension;

import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class NpcGui {
    private final SmartQuests_Extension plugin;

    public NpcGui(SmartQuests_Extension plugin) {
        this.plugin = plugin;
    }

    /** Sends the player the saved NPCs, one line each: id, name, type and position. */
    public void listNpcs(Player player) {
        NpcsStoryManager manager = new NpcsStoryManager(plugin);
        List<String> ids = manager.GetListNpcs();
        player.sendMessage("§2NPCs (" + ids.size() + "):");
        for (String id : ids) {
            ConfigurationSection npc = manager.findNpcById(id);
            player.sendMessage("§f- " + id + " §7" + npc.getString("name", id) + "§7, " + npc.getString("type", "")
                    + ", " + npc.getString("world", "") + " " + (int) Math.floor(npc.getDouble("x")) + " "
                    + (int) Math.floor(npc.getDouble("y")) + " " + (int) Math.floor(npc.getDouble("z")));
        }
    }

    /** The NPC's editor: its name, type, position and the players' story steps. */
    public void editNpcs(String idname, Player player) {
        ConfigurationSection npc = new NpcsStoryManager(plugin).findNpcById(idname);
        if (npc == null) {
            player.sendMessage("§cNPC " + idname + " not found!");
            return;
        }
        Inventory inv = Bukkit.createInventory(null, 54, "Edit NPC " + idname);
        inv.setItem(10, GuiMenuExtension.item(Material.NAME_TAG, "§fName: " + npc.getString("name", idname), List.of()));
        inv.setItem(12, GuiMenuExtension.item(Material.PAPER, "§fType: " + npc.getString("type", ""), List.of()));
        inv.setItem(14, GuiMenuExtension.item(Material.COMPASS, "§fPosition", List.of("§7" + npc.getString("world", ""),
                "§7" + npc.getDouble("x") + " " + npc.getDouble("y") + " " + npc.getDouble("z"))));
        ConfigurationSection story = npc.getConfigurationSection("story");
        inv.setItem(16, GuiMenuExtension.item(Material.LECTERN, "§fStory",
                List.of("§7players: " + (story == null ? 0 : story.getKeys(false).size()))));
        player.openInventory(inv);
    }

    /** The NPC's look: name and entity type; option, when given, names the screen's section. */
    public void customizeNpc(Player player, String idname, String option) {
        ConfigurationSection npc = new NpcsStoryManager(plugin).findNpcById(idname);
        if (npc == null) {
            player.sendMessage("§cNPC " + idname + " not found!");
            return;
        }
        String title = "Customize NPC " + idname + (option == null ? "" : " " + option);
        Inventory inv = Bukkit.createInventory(null, 54, title);
        inv.setItem(11, GuiMenuExtension.item(Material.NAME_TAG, "§fName: " + npc.getString("name", idname), List.of()));
        inv.setItem(15, GuiMenuExtension.item(Material.PAPER, "§fType: " + npc.getString("type", ""), List.of()));
        player.openInventory(inv);
    }
}

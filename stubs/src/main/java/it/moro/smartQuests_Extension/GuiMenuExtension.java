// Stand-in for SmartQuests_Extension's GuiMenuExtension: the quest editor's screens, as plain inventories.
package it.moro.smartQuests_Extension;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class GuiMenuExtension {
    private final SmartQuests_Extension plugin;

    public GuiMenuExtension(SmartQuests_Extension plugin) {
        this.plugin = plugin;
    }

    /** The quest's missions 1-10, one item each. */
    public void QuestMissionListAddon(UUID uuid, String keyQuest) {
        openMissions(uuid, keyQuest, "Missions " + keyQuest, 1, 10);
    }

    /** The quest's missions 11-20, the extension's extra mission slots. */
    public void QuestMissionListAddonmax(UUID uuid, String keyQuest) {
        openMissions(uuid, keyQuest, "Missions 11-20 " + keyQuest, 11, 20);
    }

    public void loreGui(UUID uuid, String keyQuest) {
        openList(uuid, "Lore " + keyQuest, lines(quests(), "quests." + keyQuest + ".display.lore"), Material.PAPER);
    }

    /** The quests that unlock this one (unlockmission). */
    public void listQuest(UUID uuid, String keyQuest) {
        openList(uuid, "Unlock " + keyQuest, lines(quests(), "quests." + keyQuest + ".unlockmission"), Material.STRUCTURE_VOID);
    }

    public void rewardsGui(UUID uuid, String keyQuest) {
        openList(uuid, "Rewards " + keyQuest, lines(quests(), "quests." + keyQuest + ".rewards.message"), Material.OAK_SIGN);
    }

    public void commandsGui(UUID uuid, String keyQuest) {
        openList(uuid, "Commands " + keyQuest, lines(quests(), "quests." + keyQuest + ".rewards.commands"), Material.COMMAND_BLOCK);
    }

    /** The server's worlds, each shown enabled or disabled (disable-worlds) for the quest. */
    public void setWorld(UUID uuid, String keyQuest) {
        Player player = Bukkit.getPlayer(uuid);
        if (player == null) return;
        List<String> disabled = quests().getStringList("quests." + keyQuest + ".disable-worlds");
        Inventory inv = Bukkit.createInventory(null, 54, "Worlds " + keyQuest);
        int slot = 0;
        for (World world : Bukkit.getWorlds()) {
            if (slot >= 54) break;
            boolean off = disabled.contains(world.getName());
            inv.setItem(slot++, item(off ? Material.RED_WOOL : Material.LIME_WOOL, "§f" + world.getName(),
                    List.of(off ? "§cdisabled" : "§aenabled")));
        }
        player.openInventory(inv);
    }

    private void openMissions(UUID uuid, String keyQuest, String title, int from, int to) {
        Player player = Bukkit.getPlayer(uuid);
        if (player == null) return;
        Inventory inv = Bukkit.createInventory(null, 54, title);
        ConfigurationSection missions = quests().getConfigurationSection("quests." + keyQuest + ".mission");
        for (int n = from; n <= to; n++) {
            ConfigurationSection m = missions == null ? null : missions.getConfigurationSection(String.valueOf(n));
            if (m == null) continue;
            inv.setItem(n - from, item(Material.PAPER, "§eMission " + n, List.of(
                    "§fType: " + m.getString("type", ""), "§fObject: " + m.getString("object", ""),
                    "§fAmount: " + m.getInt("amount"))));
        }
        player.openInventory(inv);
    }

    private void openList(UUID uuid, String title, List<String> lines, Material material) {
        Player player = Bukkit.getPlayer(uuid);
        if (player == null) return;
        Inventory inv = Bukkit.createInventory(null, 54, title);
        for (int i = 0; i < lines.size() && i < 54; i++) {
            inv.setItem(i, item(material, "§f" + lines.get(i).replace("&", "§"), List.of("§7#" + (i + 1))));
        }
        player.openInventory(inv);
    }

    /** A list at path, or its single text unless it is "none". */
    private static List<String> lines(YamlConfiguration quests, String path) {
        if (quests.isList(path)) return quests.getStringList(path);
        List<String> one = new ArrayList<>();
        String text = quests.getString(path);
        if (text != null && !text.isEmpty() && !text.equalsIgnoreCase("none")) one.add(text);
        return one;
    }

    /** SmartQuests' quests.yml (empty when the plug-in or the file is missing). */
    private YamlConfiguration quests() {
        Plugin smartQuests = Bukkit.getPluginManager().getPlugin("SmartQuests");
        File folder = smartQuests != null ? smartQuests.getDataFolder() : new File(plugin.getDataFolder().getParentFile(), "SmartQuests");
        return YamlConfiguration.loadConfiguration(new File(folder, "quests.yml"));
    }

    static ItemStack item(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }
}

// Stand-in for SmartQuests_Extension's GuiMenuExtension: the quest editor's screens, as plain inventories; a click asks by chat.
package it.moro.smartQuests_Extension;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class GuiMenuExtension implements Listener {
    private final SmartQuests_Extension plugin;

    public GuiMenuExtension(SmartQuests_Extension plugin) {
        this.plugin = plugin;
    }

    /** The holder of this plug-in's screens: what a click on each slot does. */
    private record Screen(Map<Integer, Runnable> clicks) implements InventoryHolder {
    }

    /** Every click in this plug-in's screens is cancelled; a click on a slot with an action runs it. */
    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof Screen screen)) return;
        event.setCancelled(true);
        Runnable click = screen.clicks().get(event.getRawSlot());
        if (click != null) click.run();
    }

    /** The quest's missions 1-10 (gui 5); the last slot opens 11-20. */
    public void QuestMissionListAddon(UUID uuid, String keyQuest) {
        openMissions(uuid, keyQuest, "Missions " + keyQuest, 1, 5);
    }

    /** The quest's missions 11-20 (gui 6), the extension's extra mission slots. */
    public void QuestMissionListAddonmax(UUID uuid, String keyQuest) {
        openMissions(uuid, keyQuest, "Missions 11-20 " + keyQuest, 11, 6);
    }

    public void loreGui(UUID uuid, String keyQuest) {
        openList(uuid, keyQuest, "Lore " + keyQuest, lines(quests(), "quests." + keyQuest + ".display.lore"), Material.PAPER, "lore", 7);
    }

    /** The quests that unlock this one (unlockmission). */
    public void listQuest(UUID uuid, String keyQuest) {
        openList(uuid, keyQuest, "Unlock " + keyQuest, lines(quests(), "quests." + keyQuest + ".unlockmission"), Material.STRUCTURE_VOID, null, 0);
    }

    public void rewardsGui(UUID uuid, String keyQuest) {
        openList(uuid, keyQuest, "Rewards " + keyQuest, lines(quests(), "quests." + keyQuest + ".rewards.message"), Material.OAK_SIGN, "message", 8);
    }

    public void commandsGui(UUID uuid, String keyQuest) {
        openList(uuid, keyQuest, "Commands " + keyQuest, lines(quests(), "quests." + keyQuest + ".rewards.commands"), Material.COMMAND_BLOCK, "commands", 9);
    }

    /** The server's worlds, each shown enabled or disabled (disable-worlds) for the quest. */
    public void setWorld(UUID uuid, String keyQuest) {
        Player player = Bukkit.getPlayer(uuid);
        if (player == null) return;
        List<String> disabled = quests().getStringList("quests." + keyQuest + ".disable-worlds");
        Inventory inv = Bukkit.createInventory(new Screen(Map.of()), 54, "Worlds " + keyQuest);
        int slot = 0;
        for (World world : Bukkit.getWorlds()) {
            if (slot >= 54) break;
            boolean off = disabled.contains(world.getName());
            inv.setItem(slot++, item(off ? Material.RED_WOOL : Material.LIME_WOOL, "§f" + world.getName(),
                    List.of(off ? "§cdisabled" : "§aenabled")));
        }
        player.openInventory(inv);
    }

    /** Ten missions from the first, three slots each (type, object, amount), each asking for its value by chat. */
    private void openMissions(UUID uuid, String keyQuest, String title, int from, int gui) {
        Player player = Bukkit.getPlayer(uuid);
        if (player == null) return;
        Map<Integer, Runnable> clicks = new HashMap<>();
        Inventory inv = Bukkit.createInventory(new Screen(clicks), 54, title);
        YamlConfiguration quests = quests();
        int slot = 0;
        for (int n = from; n < from + 10; n++) {
            String mission = String.valueOf(n);
            for (String field : List.of("type", "object", "amount")) {
                inv.setItem(slot, item(Material.PAPER, "§eMission " + n + " " + field + ": "
                        + quests.getString("quests." + keyQuest + ".mission." + n + "." + field, ""), List.of()));
                clicks.put(slot++, () -> ask(player, keyQuest, field, mission, gui));
            }
        }
        if (gui == 5) {
            inv.setItem(53, item(Material.ARROW, "§eMissions 11-20", List.of()));
            clicks.put(53, () -> QuestMissionListAddonmax(uuid, keyQuest));
        }
        player.openInventory(inv);
    }

    /** The lines, one slot each; with a type, a click on a line asks for it (type-INDEX, 0-based) and the last slot asks for lines to add. */
    private void openList(UUID uuid, String keyQuest, String title, List<String> lines, Material material, String type, int gui) {
        Player player = Bukkit.getPlayer(uuid);
        if (player == null) return;
        Map<Integer, Runnable> clicks = new HashMap<>();
        Inventory inv = Bukkit.createInventory(new Screen(clicks), 54, title);
        for (int i = 0; i < lines.size() && i < 53; i++) {
            inv.setItem(i, item(material, "§f" + lines.get(i).replace("&", "§"), List.of("§7#" + (i + 1))));
            String index = type + "-" + i;
            if (type != null) clicks.put(i, () -> ask(player, keyQuest, index, "", gui));
        }
        if (type != null) {
            inv.setItem(53, item(Material.WRITABLE_BOOK, "§aAdd lines", List.of("§7separate lines with ;")));
            clicks.put(53, () -> ask(player, keyQuest, type, "", gui));
        }
        player.openInventory(inv);
    }

    /**
     * Asks by chat through SmartQuests' own chat listener: the request (a SmartQuests.Datachat) goes into
     * GuiMenu.inputChat, reached through the plug-in's class loader, and the screen closes so the player can type.
     */
    @SuppressWarnings("unchecked")
    private static void ask(Player player, String keyQuest, String type, String mission, int gui) {
        try {
            ClassLoader loader = Bukkit.getPluginManager().getPlugin("SmartQuests").getClass().getClassLoader();
            Object request = loader.loadClass("it.moro.smartquests.SmartQuests$Datachat")
                    .getConstructor(String.class, String.class, String.class, int.class).newInstance(keyQuest, type, mission, gui);
            ((Map<Player, Object>) loader.loadClass("it.moro.smartquests.GuiMenu").getField("inputChat").get(null)).put(player, request);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        player.closeInventory();
        player.sendMessage("§eWrite it in chat (exit to cancel).");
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

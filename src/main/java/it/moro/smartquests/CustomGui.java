/*
 * Builds and opens chest menus described in customGui.yml, and creates, deletes and lists those
 * menu definitions. Each menu entry is a string "slot, type, value" whose type is quest, item or
 * button. openCustomGui reloads the files and then hands off to the sorted or the unsorted
 * builder, chosen by the top-level automatic-sorting flag; both render quest slots through
 * GuiMenu.guiSelectItem. In editor mode, clicks record a pending chat edit in GuiMenu.inputChat
 * and close the menu instead of acting. The loaded YAML files sit in static fields shared with the
 * static getInt, and getString and getInt log and return "" or 0 when a key is missing.
 */
package it.moro.smartquests;

import it.moro.smartquests.gui.Gui;
import it.moro.smartquests.gui.GuiItem;
import it.moro.smartquests.gui.GuiManager;
import it.moro.smartquests.gui.ItemBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class CustomGui {
    /**
     * Static, so every instance shares one plugin and one set of loaded files, and constructing a
     * new CustomGui replaces them for all instances.
     */
    private static SmartQuests plugin;
    /**
     * Holds the menu built by the most recent open call; each open replaces it, and it is handed
     * to guiSelectItem while it is still being filled.
     */
    public Gui customGui;
    private static YamlConfiguration dataGui;
    private static YamlConfiguration dataQ;
    private static YamlConfiguration dataM;
    /**
     * Kept so that every reload and save in this class targets the same customGui.yml.
     */
    private final File fileGui;
    public CustomGui(SmartQuests plugin) {
        CustomGui.plugin = plugin;

        // customGui.yml and quests.yml are read again on every open, create and delete, so edits
        // saved by the chat editor, the editor and rename are seen.
        fileGui = new File(plugin.getDataFolder(), "customGui.yml");
        dataGui = YamlConfiguration.loadConfiguration(fileGui);

        final File fileQuests = new File(plugin.getDataFolder(), "quests.yml");
        dataQ = YamlConfiguration.loadConfiguration(fileQuests);

        // dataM is loaded only here; no method of this class reloads it.
        final File fileMessage = new File(plugin.getDataFolder(), "message.yml");
        dataM = YamlConfiguration.loadConfiguration(fileMessage);
    }

    /*
    open the custom gui chosen
     */
    public void openCustomGui(UUID playerUUID, String guiName, boolean editor){
        dataGui = YamlConfiguration.loadConfiguration(fileGui);
        dataQ = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "quests.yml"));
        if (dataGui.contains("automatic-sorting")){
            if(dataGui.getBoolean("automatic-sorting")){
                openCustomSorted(playerUUID,guiName,editor);
            } else{
                openCustomNotSorted(playerUUID,guiName,editor);
            }
        } else {
            openCustomNotSorted(playerUUID,guiName,editor);
        }
    }

    /**
     * Places each configured entry at its own slot. Returns without opening anything if the menu
     * key is absent or the player is offline. It also stops at the first quest slot for which
     * guiSelectItem returns null, so no menu is shown in that case.
     */
    public void openCustomNotSorted(UUID playerUUID, String guiName, boolean editor){
        if (!dataGui.contains("guis."+guiName)){
            return;
        }
        Player player = Bukkit.getPlayer(playerUUID);
        if (player == null){
            return;
        }
        // A missing rows key gives 0 through getInt, and thus a menu of size 0.
        int rows = getInt("guis."+guiName+".rows", dataGui);
        String title = getString("guis."+guiName+".title", dataGui);
        customGui = new Gui(title, rows*9);

        String[] items = dataGui.getStringList("guis."+guiName+".slots").toArray(new String[0]);
        List<String> slotusageList = new ArrayList<>();
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(getString("customgui.edit", dataM));
        for (String item : items) {
            // Spaces are stripped before splitting, so "10, item, STONE" becomes [10, item,
            // STONE]; slot[0] is 1-based, hence the -1 when placing. Every entry needs at least
            // two parts, and quest, item and button entries need three, since those indices are
            // read unconditionally.
            String[] slot = (item.replaceAll(" ","")).split(",");
            // Records every configured slot number, even ones that end up empty, so the editor
            // pass below does not cover them with an add button.
            slotusageList.add(slot[0]);
            if (slot[1].equalsIgnoreCase("quest")) {
                // stringQList returns an empty list when the key is missing, so a quest with no
                // disable-worlds shows in every world; world names compare without regard to case.
                List<String> worlds = stringQList("quests."+slot[2]+".disable-worlds");
                boolean worldContain = false;
                if (worlds != null){
                    for (String world : worlds){
                        if (world.equalsIgnoreCase(Objects.requireNonNull(player.getWorld().getName()))){
                            worldContain = true;
                        }
                    }
                }
                if (!worldContain) {
                    // A quest named in the layout but absent from quests.yml only logs, and its
                    // slot stays empty.
                    if (!dataQ.contains("quests." + slot[2])) {
                        plugin.getLogger().info("Error in customGui.yml: quest "+slot[2]+" not found");
                    } else {
                        GuiItem itemFile = plugin.getGuiMenu().guiSelectItem(playerUUID, slot[2], guiName, editor, slot[0], customGui);
                        if (itemFile == null) {
                            return;
                        }
                        customGui.setItem(Integer.parseInt(slot[0]) - 1, itemFile);
                    }
                }
            } else if (slot[1].equalsIgnoreCase("item")){
                Material material;
                try {
                    material = Material.valueOf(slot[2]);
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().info("Error in customGui.yml: material for: "+slot[2]+" not found");
                    continue;
                }
                // Decorative item: outside editor mode a click is only cancelled. In editor mode
                // the click stores a guiedit Datachat for this slot, prompts in chat and closes
                // the menu, so the player's next chat input edits this slot.
                customGui.setItem(Integer.parseInt(slot[0])-1, ItemBuilder.from(material).name("§f").asGuiItem(event -> {
                    if (editor) {
                        GuiMenu.inputChat.put(player, new SmartQuests.Datachat(guiName, "guiedit", slot[0], 4));
                        Player guiplayer = (Player) event.getWhoClicked();
                        sendMsg(guiplayer, getString("customgui.chat", dataM));
                        GuiManager.closeGui(guiplayer);
                    }
                    event.setCancelled(true);
                }));
            } else if (slot[1].equalsIgnoreCase("button")){
                // Only exit is recognised; any other button value places nothing.
                if (slot[2].equalsIgnoreCase("exit")){
                    GuiMenu menu = plugin.getGuiMenu();
                    if (editor){
                        // In editor mode the exit button also carries the edit lore and, when
                        // clicked, starts a chat edit for its own slot as well as closing the
                        // menu.
                        customGui.setItem(Integer.parseInt(slot[0])-1, ItemBuilder.from(menu.head(menu.texture[2])).name(getString("editgui.exit", dataM)).lore(lore).asGuiItem(event -> {
                            Player guiplayer = (Player) event.getWhoClicked();
                            GuiMenu.inputChat.put(player, new SmartQuests.Datachat(guiName, "guiedit", slot[0], 4));
                            sendMsg(guiplayer, getString("customgui.chat", dataM));
                            GuiManager.closeGui(guiplayer);
                            event.setCancelled(true);
                        }));
                    } else {
                        customGui.setItem(Integer.parseInt(slot[0])-1, ItemBuilder.from(menu.head(menu.texture[2])).name(getString("editgui.exit", dataM)).asGuiItem(event -> {
                                Player guiplayer = (Player) event.getWhoClicked();
                                GuiManager.closeGui(guiplayer);
                                event.setCancelled(true);
                            })
                        );
                    }
                }
            } else {
                // Any other type places an AIR item whose click is cancelled, and the slot still
                // counts as used in slotusageList.
                customGui.setItem(Integer.parseInt(slot[0])-1, ItemBuilder.from(Material.AIR).asGuiItem(event -> event.setCancelled(true)));
            }
        }
        if (editor){
            // Slots are checked from 1 to rows*9 as strings, matching the string form stored in
            // slotusageList. For example, with 3 rows and entries only for 1 and 27, slots 2 to 26
            // each get an add button.
            for (int slotNum = 1; rows*9 >= slotNum; slotNum++){
                if (!slotusageList.contains(String.valueOf(slotNum))){
                    GuiMenu menu = plugin.getGuiMenu();
                    // Copied to an effectively final local so the click lambda captures this slot
                    // number.
                    int finalSlotNum = slotNum;
                    customGui.setItem(slotNum-1, ItemBuilder.from(menu.head(menu.texture[3])).name(getString("customgui.add-text", dataM)).lore(lore).asGuiItem(event -> {
                        GuiMenu.inputChat.put(player, new SmartQuests.Datachat(guiName, "guiedit", String.valueOf(finalSlotNum), 4));
                        Player guiplayer = (Player) event.getWhoClicked();
                        GuiManager.closeGui(guiplayer);
                        sendMsg(guiplayer, getString("customgui.chat", dataM));
                        event.setCancelled(true);
                    }));
                }
            }
        }
        GuiManager.openGui(Bukkit.getPlayer(playerUUID), customGui);
    }

    /**
     * Works like openCustomNotSorted, but quest slots are refilled in order: quests the player has
     * active, then ones not active, then completed ones. Non-quest entries stay where they are
     * configured.
     */
    public void openCustomSorted(UUID playerUUID, String guiName, boolean editor){
        if (!dataGui.contains("guis."+guiName)){
            return;
        }
        Player player = Bukkit.getPlayer(playerUUID);
        if (player == null){
            return;
        }
        int rows = getInt("guis."+guiName+".rows", dataGui);
        String title = getString("guis."+guiName+".title", dataGui);
        customGui = new Gui(title, rows*9);

        String[] items = dataGui.getStringList("guis."+guiName+".slots").toArray(new String[0]);
        List<String> slotusageList = new ArrayList<>();
        List<String> quests = new ArrayList<>();
        List<String> numeri = new ArrayList<>();
        List<String> attive = new ArrayList<>();
        List<String> nonAttive = new ArrayList<>();
        List<String> completate = new ArrayList<>();
        // First pass only classifies quests; a quest missing from quests.yml or disabled in the
        // player's world is left out, as the second pass places nothing for it.
        for (String item : items) {
            String[] slot = (item.replaceAll(" ", "")).split(",");
            if (slot[1].equalsIgnoreCase("quest")) {
                if (!dataQ.contains("quests." + slot[2]) || dataQ.getStringList("quests." + slot[2] + ".disable-worlds").stream()
                        .anyMatch(world -> world.equalsIgnoreCase(player.getWorld().getName()))) continue;
                // numeri keeps the configured slot numbers of the kept quests in file order, so it
                // lines up by index with the sorted quests list.
                numeri.add(slot[0]);
                GuiMenu guimenu = plugin.getGuiMenu();
                String questName = slot[2];
                // Completion is checked first, so a quest that is both complete and active counts
                // as completed.
                if (guimenu.isQuestComplete(playerUUID, questName)) {
                    completate.add(questName);
                } else if (!guimenu.isQuestActive(playerUUID, questName)) {
                    nonAttive.add(questName);
                } else if (guimenu.isQuestActive(playerUUID, questName)) {
                    attive.add(questName);
                }
            }
        }
        // Example: slots 1, 2, 3 holding A (completed), B (active) and C (not active) give quests
        // = [B, C, A], so slot 1 shows B, slot 2 shows C and slot 3 shows A.
        quests.addAll(attive);
        quests.addAll(nonAttive);
        quests.addAll(completate);
        int questIndex = 0;

        for (String item : items) {
            String[] slot = (item.replaceAll(" ","")).split(",");
            slotusageList.add(slot[0]);
            if (slot[1].equalsIgnoreCase("quest")) {
                List<String> worlds = stringQList("quests."+slot[2]+".disable-worlds");
                boolean worldContain = false;
                if (worlds != null){
                    for (String world : worlds){
                        if (world.equalsIgnoreCase(Objects.requireNonNull(player.getWorld().getName()))){
                            worldContain = true;
                            break;
                        }
                    }
                }
                if (!worldContain) {
                    if (!dataQ.contains("quests." + slot[2])) {
                        plugin.getLogger().info("Error in customGui.yml: quest "+slot[2]+" not found");
                    } else {
                        // questIndex counts only quest slots that received an item, so the n-th
                        // placed quest slot takes the n-th quest of the sorted list. Once the list
                        // runs out, the slot's own quest and number are used.
                        String questToUse = (questIndex < quests.size() ) ? quests.get(questIndex) : slot[2];
                        String slotToUse = (questIndex < numeri.size()) ? numeri.get(questIndex) : slot[0];
                        GuiMenu guimenu = plugin.getGuiMenu();
                        GuiItem itemFile = guimenu.guiSelectItem(playerUUID, questToUse, guiName, editor, slotToUse, customGui);
                        // Here a null item just leaves this slot empty, and the menu is still
                        // opened.
                        if (itemFile != null){
                            customGui.setItem(Integer.parseInt(slot[0])-1, itemFile);
                            questIndex++;
                        }
                    }
                }
            } else if (slot[1].equalsIgnoreCase("item")){
                Material material;
                try {
                    material = Material.valueOf(slot[2]);
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().info("Error in customGui.yml: material for: "+slot[2]+" not found");
                    continue;
                }

                // In editor mode this click records the edit and closes the menu but sends no chat
                // prompt, which differs from the unsorted builder.
                customGui.setItem(Integer.parseInt(slot[0])-1, ItemBuilder.from(material).name("§f").asGuiItem(event -> {
                    if (editor) {
                        GuiMenu.inputChat.put(player, new SmartQuests.Datachat(guiName, "guiedit", slot[0], 4));
                        Player guiplayer = (Player) event.getWhoClicked();
                        GuiManager.closeGui(guiplayer);
                    }
                    event.setCancelled(true);
                }));
            } else if (slot[1].equalsIgnoreCase("button")){
                if (slot[2].equalsIgnoreCase("exit")){
                    GuiMenu menu = plugin.getGuiMenu();

                    // One exit button serves both modes and carries no edit lore. An editor click
                    // records a chat edit for this slot and then closes the menu, just as a normal
                    // click does.
                    customGui.setItem(Integer.parseInt(slot[0])-1, ItemBuilder.from(menu.head(menu.texture[2])).name(getString("editgui.exit", dataM)).asGuiItem(event -> {
                        Player guiplayer = (Player) event.getWhoClicked();
                        if (editor){
                            GuiMenu.inputChat.put(player, new SmartQuests.Datachat(guiName, "guiedit", slot[0], 4));
                        }
                        GuiManager.closeGui(guiplayer);
                        event.setCancelled(true);
                        }));
                }
            } else {
                customGui.setItem(Integer.parseInt(slot[0])-1, ItemBuilder.from(Material.AIR).asGuiItem(event -> event.setCancelled(true)));
            }
        }
        if (editor){
            for (int slotNum = 1; rows*9 >= slotNum; slotNum++){
                if (!slotusageList.contains(String.valueOf(slotNum))){
                    GuiMenu menu = plugin.getGuiMenu();
                    int finalSlotNum = slotNum;
                    // These add buttons carry no lore, unlike the ones in the unsorted builder.
                    customGui.setItem(slotNum-1, ItemBuilder.from(menu.head(menu.texture[3])).name(getString("customgui.add-text", dataM)).asGuiItem(event -> {
                        GuiMenu.inputChat.put(player, new SmartQuests.Datachat(guiName, "guiedit", String.valueOf(finalSlotNum), 4));
                        Player guiplayer = (Player) event.getWhoClicked();
                        GuiManager.closeGui(guiplayer);
                        sendMsg(guiplayer, getString("customgui.chat", dataM));
                        event.setCancelled(true);
                    }));
                }
            }
        }
        GuiManager.openGui(Bukkit.getPlayer(playerUUID), customGui);
    }


    /**
     * Writes a new menu definition and saves customGui.yml. With no inventory and a positive size
     * it writes a default layout; otherwise it copies the layout of inv. An existing name is never
     * overwritten: the player gets the already-exists message instead. Nothing happens if the
     * player is offline.
     */
    public void createCustomGui(UUID playerUUID, String guiName, int size, Inventory inv){
        Player player = Bukkit.getPlayer(playerUUID);
        dataGui = YamlConfiguration.loadConfiguration(fileGui);
        if (player != null) {
            String quest;
            if (inv == null && size > 0) {
                if (!dataGui.contains("guis."+guiName)) {
                    // With no quests, quest is null and the menu holds only the exit button.
                    quest = plugin.getGuiMenu().getAllQuestNames().stream().findFirst().orElse(null);
                    try {
                        if (!fileGui.exists()) {
                            fileGui.createNewFile();
                        }
                        dataGui.set("guis."+guiName+".rows", (size));
                        dataGui.set("guis."+guiName+".title", ("&2"+guiName));
                        // The exit button goes in the last slot, so size 3 gives "27, button,
                        // exit"; the first quest, if there is one, takes slot 1.
                        int slot = size * 9;
                        List<String> slots = new ArrayList<>();
                        if (quest != null && !quest.equalsIgnoreCase("")) {
                            slots.add("1, quest, " + quest);
                        }
                        slots.add(slot + ", button, exit");
                        dataGui.set("guis."+guiName+".slots", slots);
                        dataGui.save(fileGui);
                        sendMsg(player, getString("customgui.create", dataM).replace("%gui%", guiName));
                    } catch (IOException e) {
                        sendMsg(player, getString("customgui.error-creation", dataM).replace("%gui%", guiName));
                    }
                } else {
                    sendMsg(player, getString("customgui.already-exists", dataM).replace("%gui%", guiName));
                }
            } else {
                // Reached when inv is given or size is 0 or less; with inv null, only an empty
                // slots list is written, with no rows or title.
                if (!dataGui.contains("guis."+guiName)){
                    try {
                        if (!fileGui.exists()) {
                            fileGui.createNewFile();
                        }
                        List<String> slots = new ArrayList<>();
                        if(inv != null){
                            dataGui.set("guis."+guiName+".rows", (inv.getSize() / 9));
                            dataGui.set("guis."+guiName+".title", ("&6"+guiName));
                            // Inventory indices are 0-based while entries are 1-based, hence
                            // slotIndex+1. An item named after a quest key becomes a quest entry,
                            // and one named exit (any case) becomes the exit button. Any other
                            // named item is dropped, and an unnamed item becomes an item entry
                            // with its material name.
                            for (int slotIndex = 0; slotIndex < inv.getSize(); slotIndex++){
                                if (inv.getItem(slotIndex) != null && Objects.requireNonNull(inv.getItem(slotIndex)).getType() != Material.AIR){
                                    if (Objects.requireNonNull(inv.getItem(slotIndex)).getItemMeta().hasDisplayName()){
                                        if (dataQ.contains("quests."+ Objects.requireNonNull(inv.getItem(slotIndex)).getItemMeta().getDisplayName())){
                                            slots.add((slotIndex+1)+", quest, "+Objects.requireNonNull(inv.getItem(slotIndex)).getItemMeta().getDisplayName());
                                        } else if (Objects.requireNonNull(inv.getItem(slotIndex)).getItemMeta().getDisplayName().equalsIgnoreCase("exit")){
                                            slots.add((slotIndex+1)+", button, exit");
                                        }
                                    } else {
                                        slots.add((slotIndex+1)+", item, "+Objects.requireNonNull(inv.getItem(slotIndex)).getType());
                                    }
                                }
                            }
                        }
                        dataGui.set("guis."+guiName+".slots", slots);
                        dataGui.save(fileGui);
                        sendMsg(player, getString("customgui.create", dataM).replace("%gui%", guiName));
                    } catch (IOException e) {
                        sendMsg(player, getString("customgui.error-creation", dataM).replace("%gui%", guiName));
                    }
                } else {
                    sendMsg(player, getString("customgui.already-exists", dataM).replace("%gui%", guiName));
                }
            }
        }
    }

    /**
     * Reloads the file, removes the whole guis.<name> section by setting it to null, and saves. An
     * offline player means nothing is deleted.
     */
    public void deleteCustomGui(UUID playerUUID, String guiName){
        Player player = Bukkit.getPlayer(playerUUID);
        dataGui = YamlConfiguration.loadConfiguration(fileGui);
        if (player != null) {
            if (dataGui.contains("guis."+guiName)) {
                dataGui.set("guis."+guiName, null);
                try {
                    dataGui.save(fileGui);
                    sendMsg(player, getString("customgui.delete", dataM).replace("%gui%", guiName));
                } catch (IOException e) {
                    sendMsg(player, getString("customgui.error-deletion", dataM).replace("%gui%", guiName));
                }
            } else{
                sendMsg(player, getString("customgui.not-exists", dataM).replace("%gui%", guiName));
            }
        }
    }

    /**
     * Reads the last loaded dataGui without reloading, so it reflects the state after the
     * constructor or the latest open, create or delete call.
     */
    public void listCustomGui(UUID playerUUID){
        Player player = Bukkit.getPlayer(playerUUID);
        if (player != null){
            ConfigurationSection section = dataGui.getConfigurationSection("guis");
            List<String> guis = section == null ? new ArrayList<>() : new ArrayList<>(section.getKeys(false));

            if (guis.isEmpty()) {
                sendMsg(player, getString("customgui.no-gui", dataM));
            } else {
                sendMsg(player, getString("customgui.header", dataM));
                for (String gui : guis) {
                    sendMsg(player, getString("customgui.list-gui", dataM).replace("%gui%", gui));
                }
                sendMsg(player, getString("customgui.footer", dataM));
            }
        }
    }

    /**
     * Returns the top-level menu names from the same cached data, or an empty list when there is
     * no guis section.
     */
    public List<String> listGuiTab(){
        ConfigurationSection section = dataGui.getConfigurationSection("guis");
        if (section == null){
            return Collections.emptyList();
        }
        return new ArrayList<>(section.getKeys(false));
    }

    /**
     * Empty strings are dropped, so a message whose key is missing (getString returns "") is not
     * sent at all. A literal backslash-n in the text becomes a line break.
     */
    public void sendMsg(Player player, String msg) {
        if (msg.equalsIgnoreCase("") || player == null) {
            return;
        }
        msg = msg.replace("\\n", "\n");
        player.sendMessage(msg);
    }

    /**
     * Translates & to § so colour codes written in the YAML take effect. The file name in the log
     * is picked by reference comparison with the static fields, so a file object held from before
     * a reload is reported as configuration.
     */
    public String getString(String value, YamlConfiguration file){
        if (file.contains(value)) {
            return Objects.requireNonNull(file.getString(value)).replace("&", "§");
        }
        String name;
        if (file == dataM){
            name = "message.yml";
        } else if (file == dataQ){
            name = "quests.yml";
        } else if (file == dataGui){
            name = "customGui.yml";
        } else {
            name = "configuration";
        }
        plugin.getLogger().info("Error: The key '" + value + "' was not found in the " +name+ " file.");
        return "";
    }

    /**
     * Static counterpart of getString for integers: it logs and returns 0 for a missing key.
     */
    public static int getInt(String value, YamlConfiguration file){
        if (file.contains(value)) {
            return file.getInt(value);
        } else {
            String name;
            if (file == dataM) {
                name = "message.yml";
            } else if (file == dataQ) {
                name = "quests.yml";
            } else if (file == dataGui) {
                name = "customGui.yml";
            } else {
                name = "configuration";
            }
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the " + name + " file.");
            return 0;
        }
    }

    /**
     * Reads a list from quests.yml with & turned into §; a missing key logs and gives an empty
     * list, not null.
     */
    public List<String> stringQList(String value){
        if (dataQ.contains(value)) {
            List<String> rawList = dataQ.getStringList(value);
            List<String> formattedList = new ArrayList<>();
            for (String str : rawList) {
                formattedList.add(str.replace("&", "§"));
            }
            return formattedList;
        } else {
            plugin.getLogger().info("Error: The key '" + value + "' was not found in the configuration file.");
            return new ArrayList<>();
        }
    }
}

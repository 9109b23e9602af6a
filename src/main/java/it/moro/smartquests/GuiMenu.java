/*
 * Builds and opens the plugin's inventory menus with the gui package: the quest list by category,
 * the status list of running quests, the category picker, the admin editors for quests and their
 * missions, and single quest items for custom menus. The open methods re-read the quest and config
 * files (most of them also the message file) from plugin.getEvents() into the shared static
 * fields. The player-facing ones load the player's quest map into dataMap, calling joinLeft first
 * when it is absent. Click handlers change a player's DataList inside Events.dataPlayer, save
 * quests.yml or config.yml, or put a Datachat into inputChat and close the menu so the next value
 * arrives by chat; most then rebuild the menu they came from. Query methods such as
 * getQuestStatusMap and getQuestDisplayInfo compute the same state without opening anything, and
 * getString, getInt, getBool, stringQList and longQ read the files and log missing keys.
 */
package it.moro.smartquests;

import it.moro.smartQuests_Extension.GuiMenuExtension;
import it.moro.smartQuests_Extension.SmartQuests_Extension;
import it.moro.smartquests.gui.Gui;
import it.moro.smartquests.gui.GuiItem;
import it.moro.smartquests.gui.GuiManager;
import it.moro.smartquests.gui.ItemBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The configuration fields are static, while dataMap and totActive are instance state rewritten by
 * every build. For that reason the click handlers fetch the clicking player's map from
 * Events.dataPlayer again instead of relying on whatever dataMap the last built menu left behind.
 */
public class GuiMenu {
    /**
     * Static so that the static getInt and getBool can log through it. The constructor sets it, so
     * a GuiMenu must exist before those helpers are used.
     */
    private static SmartQuests plugin;
    /**
     * Message texts here, quest definitions and the main config in the next two fields. They are
     * replaced each time a menu opens, and the read helpers compare a passed file with these three
     * by reference to name it in the missing-key log.
     */
    private static YamlConfiguration dataM;
    private static YamlConfiguration dataQ;
    private static YamlConfiguration dataC;
    /**
     * Quest key to DataList for the player whose menu was built last. It is the map object stored
     * in Events.dataPlayer, so put calls on it change the player's stored quest state directly.
     */
    public Map<String, DataList> dataMap;
    /**
     * Pending chat input per player. Editor handlers store a Datachat naming the quest or menu,
     * the field to change, an optional mission number or slot, and a trailing number: 1 in the top
     * edit menu, 2 in the quest editor, 3 in the mission editor and 4 for custom-menu slots. They
     * then close the menu and send the prompt.
     */
    public static Map<Player, SmartQuests.Datachat> inputChat = new HashMap<>();
    /**
     * Number of active, unfinished, non-community quests listed by the latest openGui, openStatus
     * or guiSelectItem build. The status menu's click handler reads it to tell whether the clicked
     * quest was the only one listed.
     */
    int totActive = 0;
    /**
     * Mission editor layout, where index a holds mission a+1. The first five missions use columns
     * 1 to 3 of rows 0 to 4 and the next five use columns 5 to 7 of the same rows. Each slotObject
     * entry is therefore its slotType entry plus 1, and each slotAmount entry is its slotType
     * entry plus 2.
     */
    int[] slotType = { 1, 10, 19, 28, 37, 5, 14, 23, 32, 41 };
    int[] slotObject = { 2, 11, 20, 29, 38, 6, 15, 24, 33, 42 };
    int[] slotAmount = { 3, 12, 21, 30, 39, 7, 16, 25, 34, 43 };
    /**
     * Slot of the add button when mission a+1 is the last one. slotRemove[a] equals slotAdd[a-1],
     * so the remove button takes the slot the add button had with one mission fewer. Example with
     * three missions: remove at 18, add at 27. A value of -1 means no button: no add at ten
     * missions and no remove at one.
     */
    int[] slotAdd = { 9, 18, 27, 36, 8, 17, 26, 35, 44, -1 };
    int[] slotRemove = { -1, 9, 18, 27, 36, 8, 17, 26, 35, 44 };
    /**
     * The first thirty slots of the category menu, used in order. When filtering is on, the n-th
     * category that is present takes slotCategory[n].
     */
    int[] slotCategory = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25,
            26, 27, 28, 29 };
    /**
     * Filler slots of the 45-slot quest editor. The slots left out include the ones where
     * openEditQuest places its buttons.
     */
    int[] fillEditGui = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 17, 18, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 37, 38, 39, 41,
            42, 43 };
    /**
     * Category icons, aligned by index with typeMission: materialList[i] is the icon of category
     * typeMission[i]. Index 0 (all) is not used by any button, since openCategory starts its
     * buttons at index 1.
     */
    public Material[] materialList = { Material.COMPASS, Material.IRON_SWORD, Material.IRON_PICKAXE,
                    Material.GLASS, Material.ENCHANTING_TABLE, Material.FISHING_ROD,
                    Material.GOLDEN_SHOVEL, Material.APPLE, Material.OBSIDIAN,
                    Material.LEAD, Material.WHEAT, Material.SHEARS, Material.CRAFTING_TABLE,
                    Material.OAK_DOOR,
                    Material.CHEST, Material.PAPER, Material.EXPERIENCE_BOTTLE, Material.MAP,
                    Material.IRON_HOE, Material.POTION, Material.EMERALD, Material.WHITE_BED,
                    Material.ZOMBIE_HEAD, Material.CLOCK, Material.LEATHER_BOOTS, Material.BUNDLE, Material.SPYGLASS, Material.DIRT_PATH, Material.FURNACE, Material.CRAFTER, Material.BREWING_STAND };
    /**
     * Category names by index. Index 0 is all, which shows every quest, and 1 to 30 are mission
     * types. openGui receives the index and passes typeMission[categoryGui] to categoryType, while
     * the category.text message list is read at the index minus one.
     */
    public String[] typeMission = { "all", "kill", "break", "place", "enchant", "fishing", "claim", "consume", "world", "tame", "breed", "shear", "craft", "click", "interact", "money", "exp", "region", "farm", "effect", "trade", "sleep", "mythicmob", "playtime", "move", "inventory", "achievement", "biome", "smelt", "crafter", "brew"};
    

    /**
     * Values passed to head() by index: 0 and 1 for the back and next arrows, 2 for exit and
     * remove-mission, 3 for new quest, 4 and 5 for the hide-completed toggle. Entries 6 to 14
     * serve the max-active button for limits 1 to 9 and 15 serves any other limit, then 16 delete,
     * 17 add mission and 18 disabled worlds.
     */
    public String[] texture = { 
        "e35e42fc7060c223acc965f7c5996f272644af40a4723a372f5903f8e9f188e7",
        "aee0f82fb33f6cfa5169b9f5eafe4dc1c73618c9783b131adada411d8f605505",
        "beb588b21a6f98ad1ff4e085c552dcb050efc9cab427f46048f18fc803475f7", 
        "9aca891a7015cbba06e61c600861069fa7870dcf9b35b4fe15850f4b25b3ce0", 
        "dcabcf9cced21895e5012da7ea8617236612f33872b0a0761133343e7f5cb010", 
        "255ea7003e6095131a6a20c855e210254f29d56760f4078c8a726b8e696d21fb", 
        "d2a6f0e84daefc8b21aa99415b16ed5fdaa6d8dc0c3cd591f49ca832b575",
        "96fab991d083993cb83e4bcf44a0b6cefac647d4189ee9cb823e9cc1571e38", 
        "cd319b9343f17a35636bcbc26b819625a9333de3736111f2e932827c8e749", 
        "d198d56216156114265973c258f57fc79d246bb65e3c77bbe8312ee35db6", 
        "7fb91bb97749d6a6eed4449d23aea284dc4de6c3818eea5c7e149ddda6f7c9", 
        "9c613f80a554918c7ab2cd4a278752f151412a44a73d7a286d61d45be4eaae1", 
        "9e198fd831cb61f3927f21cf8a7463af5ea3c7e43bd3e8ec7d2948631cce879", 
        "84ad12c2f21a1972f3d2f381ed05a6cc088489fcfdf68a713b387482fe91e2", 
        "9f7aa0d97983cd67dfb67b7d9d9c641bc9aa34d96632f372d26fee19f71f8b7", 
        "b9e2353ef1a82b258f9b9d2d28db9b71966da0d224a536be9a6498198b11907", 
        "4ed6799149788b9e9016811d3a3d0ed1f552530d67f986945032d6e439fa899d", 
        "b056bc1244fcff99344f12aba42ac23fee6ef6e3351d27d273c1572531f",
        "6d821092ce5e7557451c723a0341e90b93e0564e2b01481de81eea271f04c5b6" };


    /**
     * Stores the plugin in the static field and takes the three configurations from the events
     * handler. Every open method reads them again, so these copies only serve calls made before
     * any menu opens.
     */
    public GuiMenu(SmartQuests plugin) {
        GuiMenu.plugin = plugin;
        dataM = plugin.getEvents().getMessageConfiguration();
        dataQ = plugin.getEvents().getQuestConfiguration();
        dataC = plugin.getEvents().getConfigConfiguration();
    }

    /**
     * Builds the paginated quest list for one category (an index into typeMission, 0 for all) and
     * opens it. The player must be online, because the head, the world check and the final open
     * all look the player up by UUID.
     */
    public void openGui(UUID playerUUID, int categoryGui) {
        dataM = plugin.getEvents().getMessageConfiguration();
        dataQ = plugin.getEvents().getQuestConfiguration();
        dataC = plugin.getEvents().getConfigConfiguration();
        dataMap = Events.dataPlayer.get(playerUUID.toString());

        String guiName = getString("gui.name", dataM, true);
        // Rows of the menu. slots is rows times nine, and the bottom row runs from slots-9 to
        // slots-1. A missing key logs and gives 0 rows.
        int size = getInt("gui.size-rows", dataC);
        Logger log = new Logger(plugin);

        // A player with no loaded data, for example after a reload unloaded it, is loaded through
        // joinLeft and the map is read again before the passes begin.
        if (dataMap == null) {
            plugin.getEvents().joinLeft(playerUUID, true);
            dataMap = Events.dataPlayer.get(playerUUID.toString());
        }

        // Number of progress slots that each click handler writes back: 20 with the extension
        // plugin enabled, otherwise 10. This matches the number of missions the lore placeholders
        // cover.
        int missionSlots = plugin.isPluginEnabled("SmartQuests_Extension") ? 20 : 10;

        // countmission counts listed non-community quests once, on pass 0. totCount counts the
        // completed ones of this category on pass 3. Together they fill the player head as
        // totCount/countmission.
        int countmission = 0;
        int totCount = 0;
        this.totActive = 0;

        int slots = size * 9;
        Gui gui = new Gui(guiName, slots, "main_quest_gui_" + categoryGui);

        List<String> completedMissions = Events.getStrings(playerUUID);
        List<GuiItem> questItems = new ArrayList<>();

        // Limits the invalid-display-item warning to one log line per build, however many bad
        // quests or passes run into it.
        boolean noRepeat = false;

        // CICLO: ITERA CONTANDO E CATEGORIZZANDO TUTTE LE MISSIONI
        for (int cicle = 0; cicle < 4; cicle++) {
            // The four passes set the list order. Pass 0 adds active unfinished quests, pass 1
            // inactive unlocked ones, pass 2 locked ones and pass 3 completed ones. Every pass
            // re-runs all filters and dependency checks, because a quest's group is only decided
            // inside the branches further down.
            for (Map.Entry<String, DataList> entry : this.dataMap.entrySet()) {
                if (entry.getKey() == null)
                    continue;
                // Quests whose gui-view-default is not true are kept out of the list. A missing
                // key also counts as not true, since getBool logs it and returns false.
                if (!getBool("quests." + entry.getKey() + ".gui-view-default", dataQ))
                    continue;

                // disable-worlds is compared case-insensitively with the player's current world
                // name; an offline player matches no world. A missing key gives an empty list from
                // stringQList, so nothing is skipped.
                List<String> worlds = stringQList("quests." + entry.getKey() + ".disable-worlds");
                boolean worldContain = false;
                if (worlds != null) {
                    for (String world : worlds) {
                        Player player = Bukkit.getPlayer(playerUUID);
                        if (player != null && world.equalsIgnoreCase(Objects.requireNonNull(player.getWorld().getName())))
                            worldContain = true;
                    }
                }
                if (worldContain)
                    continue;

                if (!getBool("quests." + entry.getKey() + ".enable", dataQ))
                    continue;

                // Community quests take completion and activity from the shared state in the
                // events handler instead of the player's DataList, and they stay out of the
                // player's counters.
                boolean comunity = getBool("quests." + entry.getKey() + ".community-quest", dataQ);
                DataList value = entry.getValue();
                boolean complete;
                boolean active;

                if (!comunity) {
                    complete = value.isComplete();
                    active = value.isActive();
                } else {
                    complete = plugin.getEvents().isComunityComplete(entry.getKey());
                    active = plugin.getEvents().isComunityActive(entry.getKey());
                }

                // A quest without a mission section is skipped before counting, so it never
                // appears in any group or total.
                ConfigurationSection missionSection = dataQ.getConfigurationSection("quests." + entry.getKey() + ".mission");
                if (missionSection == null)
                    continue;

                // Mission keys must be the numbers 1 to 20. Key n is stored at index n-1 of the
                // four arrays, so key "3" fills index 2. A non-numeric key makes parseInt throw,
                // and a key above 20 exceeds the arrays; either one stops the build.
                Set<String> missionKeys = missionSection.getKeys(false);
                String[] varList = new String[20];
                String[] keyList = new String[20];
                String[] typeList = new String[20];
                String[] objectList = new String[20];

                for (String key : missionKeys) {
                    // A missing amount logs and gives 0. A missing type or object logs and becomes
                    // an empty string, which matches no type check.
                    int var = getInt("quests." + entry.getKey() + ".mission." + key + ".amount", dataQ);
                    String type = getString("quests." + entry.getKey() + ".mission." + key + ".type", dataQ, true);
                    String object = getString("quests." + entry.getKey() + ".mission." + key + ".object", dataQ, true);
                    varList[Integer.parseInt(key) - 1] = String.valueOf(var);
                    keyList[Integer.parseInt(key) - 1] = key;
                    typeList[Integer.parseInt(key) - 1] = type.toLowerCase();
                    objectList[Integer.parseInt(key) - 1] = object.toLowerCase();
                }

                // The name is upper-cased before matchMaterial. A name it rejects falls back to
                // BARRIER, so the quest is still listed and can be clicked.
                String mat = getString("quests." + entry.getKey() + ".display.item", dataQ, true).toUpperCase();
                Material material;
                if (Material.matchMaterial(mat) != null) {
                    material = Material.matchMaterial(mat);
                } else {
                    if (!noRepeat) {
                        plugin.getLogger().info("\u001B[31mItem: '" + mat + "' of the mission: '" + entry.getKey() + "' it's not valid!\u001B[0m");
                        noRepeat = true;
                    }
                    material = Material.BARRIER;
                }

                // Arrays.asList over the fixed 20-slot array keeps the null gaps. contains skips
                // them and finds a type whatever mission number it sits at.
                List<String> listMap = Arrays.asList(typeList);

                // dependency checks...
                if (listMap.contains("claim") && !plugin.setupGriefPrevention()) {
                    // A quest that needs a plug-in which is not available is switched off in
                    // quests.yml, saved and re-read, and the editor is opened for the player
                    // (openEditQuest returns at once without smartquests.edit). The quest is then
                    // skipped. Because dataQ now holds enable false, the quest fails the enable
                    // check on later passes and in later builds.
                    String mission = "quests." + entry.getKey() + ".enable";
                    dataQ.set(mission, false);
                    plugin.getEvents().saveDataQ(dataQ);
                    dataQ = plugin.getEvents().getQuestConfiguration();
                    openEditQuest(playerUUID, entry.getKey());
                    continue;
                }
                if (listMap.contains("money") && !plugin.setupEconomy()) {
                    String mission = "quests." + entry.getKey() + ".enable";
                    dataQ.set(mission, false);
                    plugin.getEvents().saveDataQ(dataQ);
                    dataQ = plugin.getEvents().getQuestConfiguration();
                    openEditQuest(playerUUID, entry.getKey());
                    continue;
                }
                // The mythicmob and region checks ask the plugin instance whether a plug-in of
                // that name is enabled. The claim and money checks go through the plugin's own
                // setup methods.
                if (listMap.contains("mythicmob") && !SmartQuests.getInstance().isPluginEnabled("MythicMobs")) {
                    String mission = "quests." + entry.getKey() + ".enable";
                    dataQ.set(mission, false);
                    plugin.getEvents().saveDataQ(dataQ);
                    dataQ = plugin.getEvents().getQuestConfiguration();
                    openEditQuest(playerUUID, entry.getKey());
                    continue;
                }
                if (listMap.contains("region") && !SmartQuests.getInstance().isPluginEnabled("WorldGuard")) {
                    String mission = "quests." + entry.getKey() + ".enable";
                    dataQ.set(mission, false);
                    plugin.getEvents().saveDataQ(dataQ);
                    dataQ = plugin.getEvents().getQuestConfiguration();
                    openEditQuest(playerUUID, entry.getKey());
                    continue;
                }

                // count total quests (only on first cicle iteration)
                if (cicle == 0 && !comunity) {
                    // Counting only on pass 0 counts each quest once. It comes after the
                    // dependency checks, so switched-off quests are not in the total, but before
                    // the lock and category tests, so the total spans every category.
                    countmission++;
                }

                if (material == null)
                    return;

                // A plain stack of the quest's display material, used as the base of the active
                // and inactive items.
                ItemStack hideAttribute = new ItemStack(material);

                boolean unlockMission = false;
                List<String> listLore = new ArrayList<>();

                // Any value other than NONE means a list of quest keys that must all be in the
                // player's completed list from Events.getStrings. The check stops at the first key
                // that is missing, and an empty list leaves unlockMission false, so the quest is
                // treated as locked. The lock lore lists each prerequisite's title with § colour
                // codes removed by the regex.
                if (!getString("quests." + entry.getKey() + ".unlockmission", dataQ, true).equalsIgnoreCase("NONE")) {
                    List<String> missionComplete = dataQ.getStringList("quests." + entry.getKey() + ".unlockmission");
                    listLore.add(getString("message.lore-unlock", dataM, true));
                    for (String singMission : missionComplete) {
                        listLore.add(getString("message.lore-unlock-list", dataM, true) +
                                        getString("quests." + singMission + ".display.title", dataQ, true)
                                                        .replaceAll("§[0-9a-fk-or]", ""));
                    }
                    for (String singMission : missionComplete) {
                        if (completedMissions.contains(singMission)) {
                            unlockMission = true;
                        } else {
                            unlockMission = false;
                            break;
                        }
                    }
                } else {
                    unlockMission = true;
                }

                // The quest's category key, which categoryType compares with the selected category
                // name.
                String categoryMission = getString("quests." + entry.getKey() + ".category", dataQ, true);

                // categoryType decides membership. Index 0 shows every quest; otherwise the
                // category key must equal the category name, or be "type" with a mission of that
                // type.
                if (categoryType(typeList, typeMission[categoryGui], categoryMission)) {
                    if (unlockMission) {
                        if (active) {
                            // Completed quests are added on pass 3 so they sort last. With
                            // gui.hide-complete-mission set no item is added, but the quest still
                            // counts in totCount.
                            if (complete && cicle == 3) {
                                if (!comunity) {
                                    totCount++;
                                }

                                if (!getBool("gui.hide-complete-mission", dataC)) {
                                    Material itemComp;
                                    // gui.item.complete replaces the icon of every completed
                                    // quest. NONE, or a name that Material.valueOf rejects, keeps
                                    // the quest's own icon. Clicking a completed item does
                                    // nothing.
                                    if (getString("gui.item.complete", dataC, true).equalsIgnoreCase("NONE")) {
                                        itemComp = material;
                                    } else {
                                        try {
                                            itemComp = Material.valueOf(getString("gui.item.complete", dataC, true).toUpperCase());
                                        } catch (IllegalArgumentException e) {
                                            itemComp = material;
                                        }
                                    }
                                    GuiItem itemFile = ItemBuilder.from(itemComp)
                                        .name(getString("quests." + entry.getKey() + ".display.title", dataQ, true))
                                        .lore(getString("message.lore-complete", dataM, true).replace("%symbol%", getString("symbols.complete", dataC, true)))
                                        .asGuiItem(event -> event.setCancelled(true));
                                    
                                    questItems.add(itemFile);
                                }
                            } else if (!complete && cicle == 0) {
                                // Active unfinished quests come first, from pass 0. They glow when
                                // quest-glow-active is set and show their progress through
                                // loreList.
                                GuiItem itemFile = ItemBuilder.from(hideAttribute)
                                    .name(getString("quests." + entry.getKey() + ".display.title", dataQ, true))
                                    .lore(loreList(entry.getKey(), varList, keyList, value, typeList, objectList, comunity))
                                    .glow(getBool("quest-glow-active", dataC))
                                    .asGuiItem(event -> {
                                        event.setCancelled(true);
                                        // A click deactivates the quest. The DataList captured at
                                        // build time is changed in place and then stored again
                                        // under its quest key.
                                        Player guiplayer = (Player) event.getWhoClicked();

                                        if (!comunity) {
                                            log.writelog("Gui: Deactivate -> Player: " + guiplayer.getName() + " -> quest: " + entry.getKey());
                                            // The clicking player's map is fetched again because
                                            // dataMap is shared and may hold another player's
                                            // quests by now. The captured value is then put under
                                            // the quest key of that current map.
                                            this.dataMap = Events.dataPlayer.get(guiplayer.getUniqueId().toString());

                                            // Writes each of the 10 or 20 progress slots back with
                                            // its current value, so deactivating keeps the
                                            // progress; only the active flag changes.
                                            for (int i = 0; i < missionSlots; i++) {
                                                value.setVar(i, value.getVar(i));
                                            }
                                            value.setComplete(value.isComplete());
                                            // Active is set to default-all-active, so when every
                                            // quest is active by default the click leaves the
                                            // quest running.
                                            value.setActive(getBool("default-all-active", dataC));
                                            this.dataMap.put(entry.getKey(), value);
                                        } else {
                                            // A community quest is switched off for everyone, and
                                            // only by a player with smartquests.community.disable.
                                            // Anyone else just sees the menu reopen.
                                            if (guiplayer.hasPermission("smartquests.community.disable")) {
                                                plugin.getEvents().disableComunityQuest(entry.getKey());
                                            }
                                        }
                                        // Every click rebuilds the same category, so the item
                                        // moves to its new group and the counters refresh.
                                        openGui(guiplayer.getUniqueId(), categoryGui);
                                });
                                
                                questItems.add(itemFile);
                                if (!comunity) {
                                    totActive++;
                                }
                            }
                        } else if (cicle == 1) {
                            // Unlocked quests that are not active go in pass 1, after the running
                            // ones. They show progress lore but do not glow.
                            GuiItem itemFile = ItemBuilder.from(hideAttribute)
                                .name(getString("quests." + entry.getKey() + ".display.title", dataQ, true))
                                .lore(loreList(entry.getKey(), varList, keyList, value, typeList, objectList, comunity))
                                .asGuiItem(event -> {
                                    event.setCancelled(true);
                                    Player guiplayer = (Player) event.getWhoClicked();

                                    if (!comunity) {
                                        // With default-all-active off, activation is limited by
                                        // gui.max-mission-active, counted at click time: with a
                                        // limit of 3 and three running, a fourth is refused with
                                        // message.max-active. With it on, the else branch
                                        // activates the quest without checking any limit.
                                        if (!getBool("default-all-active", dataC)) {
                                            // The limit counts the clicking player's own active
                                            // quests across all categories.
                                            if (countActive(guiplayer) >= getInt("gui.max-mission-active", dataC)) {
                                                sendMsg(guiplayer, getString("message.max-active", dataM, true).replace("%max%", getString("gui.max-mission-active", dataC, true)));
                                            } else {
                                                log.writelog("Gui: Active -> Player: " + guiplayer.getName() + " -> quest: " + entry.getKey());
                                                this.dataMap = Events.dataPlayer.get(guiplayer.getUniqueId().toString());

                                                for (int i = 0; i < missionSlots; i++) {
                                                    value.setVar(i, value.getVar(i));
                                                }
                                                value.setComplete(value.isComplete());
                                                value.setActive(true);
                                                this.dataMap.put(entry.getKey(), value);
                                            }
                                        } else {
                                            log.writelog("Gui: Active -> Player: " + guiplayer.getName() + " -> quest: " + entry.getKey());
                                            this.dataMap = Events.dataPlayer.get(guiplayer.getUniqueId().toString());

                                            for (int i = 0; i < missionSlots; i++) {
                                                value.setVar(i, value.getVar(i));
                                            }
                                            value.setComplete(value.isComplete());
                                            value.setActive(true);
                                            this.dataMap.put(entry.getKey(), value);
                                        }
                                    } else {
                                        // Activating a community quest needs
                                        // smartquests.community.active and starts it for all
                                        // players at once.
                                        if (guiplayer.hasPermission("smartquests.community.active")) {
                                            plugin.getEvents().activeComunityQuest(entry.getKey());
                                        }
                                    }
                                    openGui(guiplayer.getUniqueId(), categoryGui);
                            });
                            
                            questItems.add(itemFile);
                        }
                    } else if (cicle == 2 && !getBool("gui.hide-lock-mission", dataC)) {
                        // Locked quests go in pass 2 unless gui.hide-lock-mission is set.
                        // gui.item.lock swaps the icon the same way gui.item.complete does, the
                        // lore lists the prerequisites gathered above, and clicks do nothing.
                        Material itemLock;
                        if (getString("gui.item.lock", dataC, true).equalsIgnoreCase("NONE")) {
                            itemLock = material;
                        } else {
                            try {
                                itemLock = Material.valueOf(getString("gui.item.lock", dataC, true).toUpperCase());
                            } catch (IllegalArgumentException e) {
                                itemLock = material;
                            }
                        }
                        GuiItem itemFile = ItemBuilder.from(itemLock)
                            .name(getString("quests." + entry.getKey() + ".display.title", dataQ, true))
                            .lore(listLore)
                            .asGuiItem(event -> event.setCancelled(true));
                        
                        questItems.add(itemFile);
                    }
                }
            }
        }

        // AGGIUNGI LE MISSIONI ALLE GUIPAGINATED
        gui.setPaginatedItems(questItems);

        // ELEMENTI STATICI
        if (getBool("gui.fill.enable", dataC)) {
            // With gui.fill.enable the last row is built: bar is slots-10, so i from 1 to 9 gives
            // slots-9 to slots-1 (45 to 53 for six rows). Each slot first gets the filler, which
            // gui.fill.item must name as an exact Material constant. The head (i 5), arrows (i 3
            // and 7) and category button (i 9) then overwrite it.
            int bar = slots - 10;
            for (int i = 1; i <= 9; i++) {
                int slotIndex = bar + i;

                // Riempimento barra
                gui.setStaticItem(slotIndex, ItemBuilder.from(Material.valueOf(getString("gui.fill.item", dataC, true)))
                    .name("§f")
                    .asGuiItem(event -> event.setCancelled(true)));

                // Player head
                if (getBool("gui.player-head-enable", dataC) && i == 5) {
                    // The head lore shows totCount/countmission. When quests are not all active by
                    // default, it adds the player's active count from countActive over all
                    // categories, against the limit.
                    List<String> lore = new ArrayList<>();
                    lore.add(ColorUtil.colorize(getString("gui.player-head.complete", dataM, false).replace("%complete%", totCount + "/" + countmission)));
                    if (!getBool("default-all-active", dataC))
                        lore.add(ColorUtil.colorize(getString("gui.player-head.active", dataM, false).replace("%active%", countActive(Objects.requireNonNull(Bukkit.getPlayer(playerUUID))) + "/" + getString("gui.max-mission-active", dataC, true))));

                    gui.setStaticItem(slotIndex, ItemBuilder.from(head(Objects.requireNonNull(Bukkit.getPlayer(playerUUID)).getName()))
                        .name(ColorUtil.colorize(getString("gui.player-head.text", dataM, false).replace("%player%", Objects.requireNonNull(Bukkit.getPlayer(playerUUID)).getName())))
                        .lore(lore)
                        .asGuiItem(event -> event.setCancelled(true)));
                }

                // Bottone categoria
                if (!getBool("gui.hide-categoty", dataC) && i == 9) {
                    // category.text holds the category names in typeMission order without all, so
                    // category n reads entry n-1. Example: categoryGui 2 (break) reads entry 1.
                    // Category 0 shows the plain button name with no lore.
                    String[] nameCategory = dataM.getStringList("category.text").toArray(new String[0]);
                    String lore = "";
                    String name;
                    if (categoryGui == 0) {
                        name = getString("category.button", dataM, true);
                    } else {
                        name = getString("category.select", dataM, true);
                        lore = nameCategory[categoryGui - 1].replaceAll("&", "§");
                    }
                    // Both branches open the category picker. They differ only in whether the
                    // selected category's name is shown as lore.
                    if (lore.equalsIgnoreCase("")) {
                        gui.setStaticItem(slotIndex, ItemBuilder.from(Material.COMPASS)
                            .name(name)
                            .asGuiItem(event -> {
                                event.setCancelled(true);
                                Player guiplayer = (Player) event.getWhoClicked();
                                openCategory(guiplayer.getUniqueId());
                            }));
                    } else {
                        gui.setStaticItem(slotIndex, ItemBuilder.from(Material.COMPASS)
                            .name(name)
                            .lore(lore)
                            .asGuiItem(event -> {
                                event.setCancelled(true);
                                Player guiplayer = (Player) event.getWhoClicked();
                                openCategory(guiplayer.getUniqueId());
                            }));
                    }
                }

                // Navigation arrows se necessario
                if (gui.needsPagination()) {
                    // The arrows appear only when gui.needsPagination() is true. They page the Gui
                    // that GuiManager returns for the clicking player, without rebuilding the
                    // menu.
                    if (i == 3) {
                        gui.setStaticItem(slotIndex, ItemBuilder.from(head(texture[0]))
                            .name(getString("gui.back", dataM, true))
                            .asGuiItem(event -> {
                                event.setCancelled(true);
                                GuiManager.getGui((Player) event.getWhoClicked()).previous();
                            }));
                    }
                    if (i == 7) {
                        gui.setStaticItem(slotIndex, ItemBuilder.from(head(texture[1]))
                            .name(getString("gui.next", dataM, true))
                            .asGuiItem(event -> {
                                event.setCancelled(true);
                                GuiManager.getGui((Player) event.getWhoClicked()).next();
                            }));
                    }
                }
            }
        }

        // The exit button takes the first slot of the last row after the bar is built, replacing
        // the filler there. It is placed even when the fill bar is off.
        gui.setStaticItem(slots - 9, ItemBuilder.from(head(texture[2]))
            .name(getString("editgui.exit", dataM, true))
            .asGuiItem(event -> {
                Player guiplayer = (Player) event.getWhoClicked();
                event.setCancelled(true);
                GuiManager.closeGui(guiplayer);
            }));

        GuiManager.openGui(Bukkit.getPlayer(playerUUID), gui);
    }

    /**
     * Lists only the player's running, unfinished, non-community quests from every category in one
     * paginated menu. If there are none, it sends status.no-mission-active instead of opening
     * anything.
     */
    public void openStatus(Player player) {
        dataM = plugin.getEvents().getMessageConfiguration();
        dataQ = plugin.getEvents().getQuestConfiguration();
        dataC = plugin.getEvents().getConfigConfiguration();
        // RECUPERA I DATI CONFIGURATI
        String guiName = getString("status.gui-name", dataM, true);
        // The size comes from gui-status.size-rows, while the fill, head and arrow settings are
        // the main menu's gui.* keys.
        int size = getInt("gui-status.size-rows", dataC);
        int slots = size * 9;
        Gui guiStatus = new Gui(guiName, slots, "status");
        dataMap = Events.dataPlayer.get(player.getUniqueId().toString());
        Logger log = new Logger(plugin);

        // VERIFICA SE I DATI DEL PLAYER ESISTONO
        if (dataMap == null) {
            plugin.getEvents().joinLeft(player.getUniqueId(), true);
            dataMap = Events.dataPlayer.get(player.getUniqueId().toString());
        }

        int missionSlots = plugin.isPluginEnabled("SmartQuests_Extension") ? 20 : 10;

        int countmission = 0;
        int totCount = 0;
        this.totActive = 0;

        List<String> completedMissions = Events.getStrings(player.getUniqueId());
        List<GuiItem> questItems = new ArrayList<>();

        boolean noRepeat = false;

        // CICLO: RACCOGLI TUTTE LE MISSIONI ATTIVE
        for (int cicle = 0; cicle < 4; cicle++) {
            // Of the four passes, only pass 0 adds items or counts anything, so each quest appears
            // once. The other passes only repeat the filters and dependency checks.
            for (Map.Entry<String, DataList> entry : this.dataMap.entrySet()) {
                if (entry.getKey() == null) continue;
                
                // condizioni di esclusione
                if (!getBool("quests." + entry.getKey() + ".gui-view-default", dataQ)) continue;

                List<String> worlds = stringQList("quests." + entry.getKey() + ".disable-worlds");
                boolean worldContain = false;
                if (worlds != null) {
                    for (String world : worlds) {
                        if (world.equalsIgnoreCase(Objects.requireNonNull(player.getWorld().getName()))) {
                            worldContain = true;
                        }
                    }
                }
                if (worldContain) continue;
                if (!getBool("quests." + entry.getKey() + ".enable", dataQ)) continue;

                // Unlike openGui, completion and activity come from the player's DataList even for
                // community quests, which the conditions below then leave out.
                DataList value = entry.getValue();
                boolean complete = value.isComplete();
                boolean active = value.isActive();

                ConfigurationSection missionSection = dataQ.getConfigurationSection("quests." + entry.getKey() + ".mission");
                if (missionSection == null) continue;

                Set<String> missionKeys = missionSection.getKeys(false);
                String[] varList = new String[20];
                String[] keyList = new String[20];
                String[] typeList = new String[20];
                String[] objectList = new String[20];

                for (String key : missionKeys) {
                    int var = getInt("quests." + entry.getKey() + ".mission." + key + ".amount", dataQ);
                    String type = getString("quests." + entry.getKey() + ".mission." + key + ".type", dataQ, true);
                    String object = getString("quests." + entry.getKey() + ".mission." + key + ".object", dataQ, true);
                    varList[Integer.parseInt(key) - 1] = String.valueOf(var);
                    keyList[Integer.parseInt(key) - 1] = key;
                    typeList[Integer.parseInt(key) - 1] = type.toLowerCase();
                    objectList[Integer.parseInt(key) - 1] = object.toLowerCase();
                }

                String mat = getString("quests." + entry.getKey() + ".display.item", dataQ, true).toUpperCase();
                Material material;
                if (Material.matchMaterial(mat) != null) {
                    material = Material.matchMaterial(mat);
                } else {
                    if (!noRepeat) {
                        plugin.getLogger().info("\u001B[31mItem: '" + mat + "' of the mission: '" + entry.getKey() + "' it's not valid!\u001B[0m");
                        noRepeat = true;
                    }
                    material = Material.BARRIER;
                }

                List<String> listMap = Arrays.asList(typeList);
                boolean comunity = getBool("quests." + entry.getKey() + ".community-quest", dataQ);

                // dependency checks
                if (listMap.contains("claim") && !plugin.setupGriefPrevention()) {
                    String mission = "quests." + entry.getKey() + ".enable";
                    dataQ.set(mission, false);
                    plugin.getEvents().saveDataQ(dataQ);
                    dataQ = plugin.getEvents().getQuestConfiguration();
                    openEditQuest(player.getUniqueId(), entry.getKey());
                    continue;
                }
                if (listMap.contains("money") && !plugin.setupEconomy()) {
                    String mission = "quests." + entry.getKey() + ".enable";
                    dataQ.set(mission, false);
                    plugin.getEvents().saveDataQ(dataQ);
                    dataQ = plugin.getEvents().getQuestConfiguration();
                    openEditQuest(player.getUniqueId(), entry.getKey());
                    continue;
                }
                if (listMap.contains("mythicmob") && !SmartQuests.getInstance().isPluginEnabled("MythicMobs")) {
                    String mission = "quests." + entry.getKey() + ".enable";
                    dataQ.set(mission, false);
                    plugin.getEvents().saveDataQ(dataQ);
                    dataQ = plugin.getEvents().getQuestConfiguration();
                    openEditQuest(player.getUniqueId(), entry.getKey());
                    continue;
                }
                if (listMap.contains("region") && !SmartQuests.getInstance().isPluginEnabled("WorldGuard")) {
                    String mission = "quests." + entry.getKey() + ".enable";
                    dataQ.set(mission, false);
                    plugin.getEvents().saveDataQ(dataQ);
                    dataQ = plugin.getEvents().getQuestConfiguration();
                    openEditQuest(player.getUniqueId(), entry.getKey());
                    continue;
                }

                if (cicle == 0 && !comunity) {
                    countmission++;
                }

                if (material == null) return;

                ItemStack hideAttribute = new ItemStack(material);

                boolean unlockMission = false;
                // Same unlock rule as the main list, but without building any lore, since locked
                // quests are never shown here.
                if (!getString("quests." + entry.getKey() + ".unlockmission", dataQ, true).equalsIgnoreCase("NONE")) {
                    List<String> missionComplete = dataQ.getStringList("quests." + entry.getKey() + ".unlockmission");
                    for (String singMission : missionComplete) {
                        if (completedMissions.contains(singMission)) {
                            unlockMission = true;
                        } else {
                            unlockMission = false;
                            break;
                        }
                    }
                } else {
                    unlockMission = true;
                }

                String categoryMission = getString("quests." + entry.getKey() + ".category", dataQ, true);

                // Completed quests are counted for the player head, as in the list.
                if (cicle == 0 && !comunity && unlockMission && active && complete) totCount++;

                // categoryType with "all" always passes, so the status menu ignores categories. It
                // keeps only quests that are unlocked, active and unfinished.
                if (categoryType(typeList, "all", categoryMission) && unlockMission && active && !complete) {
                    if (cicle == 0 && !comunity) {
                        // totActive is raised before the item is built. It serves both the head's
                        // active line and the empty-menu check below.
                        totActive++;

                        GuiItem itemFile = ItemBuilder.from(hideAttribute)
                            .name(getString("quests." + entry.getKey() + ".display.title", dataQ, true))
                            .lore(loreList(entry.getKey(), varList, keyList, value, typeList, objectList, comunity))
                            .glow(getBool("quest-glow-active", dataC))
                            .asGuiItem(event -> {
                                // The click deactivates as the main list does: active follows
                                // default-all-active and progress is kept.
                                Player guiplayer = (Player) event.getWhoClicked();
                                log.writelog("Gui: Deactivate -> Player: " + guiplayer.getName() + " -> quest: " + entry.getKey());
                                this.dataMap = Events.dataPlayer.get(guiplayer.getUniqueId().toString());

                                for (int i = 0; i < missionSlots; i++) {
                                    value.setVar(i, value.getVar(i));
                                }
                                value.setComplete(value.isComplete());
                                value.setActive(getBool("default-all-active", dataC));
                                this.dataMap.put(entry.getKey(), value);

                                event.setCancelled(true);
                                // totActive is read at click time as left by the latest build. A
                                // value of 1 means the clicked quest was the only one listed, so
                                // the menu closes with the no-mission message instead of reopening
                                // empty.
                                if (this.totActive == 1) {
                                    GuiManager.closeGui(player);
                                    player.sendMessage(getString("status.no-mission-active", dataM, true));
                                } else {
                                    openStatus(guiplayer);
                                }
                        });
                        
                        questItems.add(itemFile);
                    }
                }
            }
        }

        // This check runs after the passes because totActive is only known then. In that case no
        // menu is built or opened.
        if (this.totActive == 0) {
            player.sendMessage(getString("status.no-mission-active", dataM, true));
            return;
        }

        // AGGIUNGI LE MISSIONI ALLE GUIPAGINATED
        guiStatus.setPaginatedItems(questItems);

        // ELEMENTI STATICI
        if (getBool("gui.fill.enable", dataC)) {
            int bar = slots - 10;
            for (int i = 1; i <= 9; i++) {
                int slotIndex = bar + i;

                // Riempimento barra
                guiStatus.setStaticItem(slotIndex, ItemBuilder.from(Material.valueOf(getString("gui.fill.item", dataC, true)))
                    .name("§f")
                    .asGuiItem(event -> event.setCancelled(true)));

                // Player head
                if (getBool("gui.player-head-enable", dataC) && i == 5) {
                    List<String> lore = new ArrayList<>();
                    lore.add(ColorUtil.colorize(getString("gui.player-head.complete", dataM, false).replace("%complete%", totCount + "/" + countmission)));
                    // The active line uses totActive, the quests listed in this menu, instead of
                    // the countActive call that openGui uses.
                    if (!getBool("default-all-active", dataC))
                        lore.add(ColorUtil.colorize(getString("gui.player-head.active", dataM, false).replace("%active%", totActive + "/" + getString("gui.max-mission-active", dataC, true))));

                    guiStatus.setStaticItem(slotIndex, ItemBuilder.from(head(Objects.requireNonNull(Bukkit.getPlayer(player.getUniqueId())).getName()))
                        .name(ColorUtil.colorize(getString("gui.player-head.text", dataM, false).replace("%player%", Objects.requireNonNull(Bukkit.getPlayer(player.getUniqueId())).getName())))
                        .lore(lore)
                        .asGuiItem(event -> event.setCancelled(true)));
                }

                // Navigation arrows se necessario
                if (guiStatus.needsPagination()) {
                    if (i == 3) {
                        guiStatus.setStaticItem(slotIndex, ItemBuilder.from(head(texture[0]))
                            .name(getString("gui.back", dataM, true))
                            .asGuiItem(event -> {
                                event.setCancelled(true);
                                GuiManager.getGui((Player) event.getWhoClicked()).previous();
                            }));
                    }
                    if (i == 7) {
                        guiStatus.setStaticItem(slotIndex, ItemBuilder.from(head(texture[1]))
                            .name(getString("gui.next", dataM, true))
                            .asGuiItem(event -> {
                                event.setCancelled(true);
                                GuiManager.getGui((Player) event.getWhoClicked()).next();
                            }));
                    }
                }
            }
        }

        guiStatus.setStaticItem(slots - 9, ItemBuilder.from(head(texture[2]))
            .name(getString("editgui.exit", dataM, true))
            .asGuiItem(event -> {
                Player guiplayer = (Player) event.getWhoClicked();
                event.setCancelled(true);
                GuiManager.closeGui(guiplayer);
            }));

        GuiManager.openGui(player, guiStatus);
    }

    /**
     * Returns the stored progress of mission number n of a quest, counted from 1 and read from
     * getVar(n-1): mission 3 reads getVar(2). n must be 1 to 10, or 1 to 20 with the extension
     * enabled. Any other number, an unknown quest or player data that cannot be loaded gives 0,
     * the same as zero progress.
     */
    public int getPlayerMissionProgressSimple(UUID playerUUID, String questName, int missionNumber) {
        Map<String, DataList> playerData = Events.dataPlayer.get(playerUUID.toString());

        if (playerData == null) {
            plugin.getEvents().joinLeft(playerUUID, true);
            playerData = Events.dataPlayer.get(playerUUID.toString());
        }

        if (playerData != null && playerData.containsKey(questName)) {
            DataList questData = playerData.get(questName);

            int missionSlots = 10;
            if (plugin.isPluginEnabled("SmartQuests_Extension")) {
                missionSlots = 20;
            }

            if (questData != null && missionNumber >= 1 && missionNumber <= missionSlots) {
                return questData.getVar(missionNumber - 1);
            }
        }

        return 0;
    }

    /**
     * True only for a quest that is active and not complete in the player's loaded data. Unlike
     * the other lookups it does not load missing data, so an unloaded player gives false, and
     * community state is not consulted.
     */
    public boolean isPlayerQuestActive(UUID playerUUID, String questName) {
        Map<String, DataList> playerData = Events.dataPlayer.get(playerUUID.toString());

        if (playerData != null && playerData.containsKey(questName)) {
            DataList questData = playerData.get(questName);
            if (questData != null) {
                return questData.isActive() && !questData.isComplete();
            }
        }

        return false;
    }

    /**
     * Counts the player's own active, not completed quests: enabled, not community and not disabled
     * in the player's world, in every category and in custom menus alike.
     */
    int countActive(Player player) {
        int count = 0;
        // A menu that switches off a quest of a missing plug-in saves quests.yml, and the reload
        // that follows unloads the online players' data, so it is loaded again as in openGui.
        if (Events.dataPlayer.get(player.getUniqueId().toString()) == null) {
            plugin.getEvents().joinLeft(player.getUniqueId(), true);
        }
        // The map is read from Events.dataPlayer on every call, so the count reflects the state at
        // click time. The quest flags come from whatever dataQ the latest open method loaded.
        for (Map.Entry<String, DataList> entry : Events.dataPlayer.get(player.getUniqueId().toString()).entrySet()) {
            String key = "quests." + entry.getKey();
            // A quest without a disable-worlds key gets an empty list from getStringList, so
            // noneMatch is true and it counts. A missing enable key logs and reads false, so such
            // a quest does not count.
            if (entry.getKey() != null && entry.getValue().isActive() && !entry.getValue().isComplete()
                    && getBool(key + ".enable", dataQ)
                    && !getBool(key + ".community-quest", dataQ)
                    && dataQ.getStringList(key + ".disable-worlds").stream().noneMatch(world -> world.equalsIgnoreCase(player.getWorld().getName()))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds the fixed 54-slot category picker. Every slot is filled, each category gets a button
     * that opens openGui for its index, and an exit button is added. Depending on
     * default-gui-category, the last row also gets either a button to the all-quests list or the
     * player head.
     */
    public void openCategory(UUID playerUUID) {
        dataM = plugin.getEvents().getMessageConfiguration();
        dataQ = plugin.getEvents().getQuestConfiguration();
        dataC = plugin.getEvents().getConfigConfiguration();

        int slot = 54;
        String guiName = getString("category.name", dataM, true);
        Gui categoryGui = new Gui(guiName, slot, "category_gui");
        String[] nameCategory = dataM.getStringList("category.text").toArray(new String[0]);

        int totCount = 0;
        int countMission = 0;
        int totalActive = 0;

        dataMap = Events.dataPlayer.get(playerUUID.toString());
        if (dataMap == null) {
            plugin.getEvents().joinLeft(playerUUID, true);
            dataMap = Events.dataPlayer.get(playerUUID.toString());
        }

        // Riempimento
        for (int a = 0; a < slot; a++) {
            // Every slot gets the filler first; buttons placed later overwrite it.
            categoryGui.setStaticItem(a, ItemBuilder.from(Material.valueOf(getString("gui.fill.item", dataC, true)))
                .name("§f")
                .asGuiItem(event -> event.setCancelled(true)));
        }

        // Maps a running counter to each quest's 20-slot type array. Only its values are read
        // later, to gather the distinct mission types for filtering.
        HashMap<Object, Object> typeListmap = new HashMap<>();
        int count = 0;

        // CICLO: CATEGORIZZA SENZA RIEMPIRE INVENTARIO
        for (Map.Entry<String, DataList> entry : this.dataMap.entrySet()) {
            // This pass only gathers types and counts. It takes every enabled quest with a mission
            // section, community ones included, without the view, world, lock or category filters
            // that openGui applies.
            if (entry.getKey() == null) continue;
            if (!getBool("quests." + entry.getKey() + ".enable", dataQ)) continue;

            ConfigurationSection missionSection = dataQ.getConfigurationSection("quests." + entry.getKey() + ".mission");
            if (missionSection == null) continue;

            Set<String> missionKeys = missionSection.getKeys(false);
            String[] typeList = new String[20];

            for (String key : missionKeys) {
                // Only non-empty types are stored. A missing type key logs and stays a null gap,
                // which the distinct-type scan skips.
                if (!getString("quests." + entry.getKey() + ".mission." + key + ".type", dataQ, true).isEmpty()) {
                    String type = getString("quests." + entry.getKey() + ".mission." + key + ".type", dataQ, true);
                    typeList[Integer.parseInt(key) - 1] = type.toLowerCase();
                }
            }
            typeListmap.put(count, typeList);
            count++;

            // Counts for the head cover every quest that gets this far: countMission counts them
            // all, totCount the active completed ones and totalActive the active unfinished ones.
            if (getBool("quests." + entry.getKey() + ".enable", dataQ)) {
                countMission++;
                DataList value = entry.getValue();
                boolean complete = value.isComplete();
                boolean active = value.isActive();
                if (active) {
                    if (complete) {
                        totCount++;
                    } else {
                        totalActive++;
                    }
                }
            }
        }

        // Creazione categorie
        if (!getBool("gui.filter-category", dataC)) {
            // Without filtering, all thirty buttons are placed. Button b sits at slotCategory[b],
            // shows materialList[b+1] and category.text entry b, and opens category b+1. So
            // category.text needs at least thirty entries.
            for (int b = 0; b < this.slotCategory.length; b++) {
                int cat = b + 1;
                ItemStack categoryItem = new ItemStack(this.materialList[cat]);
                categoryGui.setStaticItem(this.slotCategory[b], ItemBuilder.from(categoryItem)
                    .name(nameCategory[b].replaceAll("&", "§"))
                    .asGuiItem(event -> {
                        Player catguiplayer = (Player) event.getWhoClicked();
                        event.setCancelled(true);
                        openGui(catguiplayer.getUniqueId(), cat);
                    }));
            }
        } else {
            // With filtering, only categories whose type occurs in some enabled quest get a
            // button, packed from slot 0 in typeMission order. Example: quests with only kill and
            // fishing missions give kill (index 1) at slot 0 and fishing (index 5) at slot 1,
            // named by category.text entries 0 and 4.
            List<String> allValues = new ArrayList<>();
            for (Map.Entry<Object, Object> entrytype : typeListmap.entrySet()) {
                String[] current = (String[]) entrytype.getValue();
                for (String s : current) {
                    if (s != null && !allValues.contains(s)) {
                        allValues.add(s.toLowerCase());
                    }
                }
            }

            // counter is the next free slot index; it only advances when a button is placed.
            int counter = 0;
            for (int i = 1; i < this.typeMission.length; i++) {
                if (allValues.contains(this.typeMission[i])) {
                    int cat = i;
                    ItemStack categoryItem = new ItemStack(this.materialList[cat]);
                    categoryGui.setStaticItem(this.slotCategory[counter], ItemBuilder.from(categoryItem)
                        .name(nameCategory[i - 1].replaceAll("&", "§"))
                        .asGuiItem(event -> {
                            Player catguiplayer = (Player) event.getWhoClicked();
                            event.setCancelled(true);
                            openGui(catguiplayer.getUniqueId(), cat);
                        }));
                    counter++;
                }
            }
        }

        // Pulsanti standard
        categoryGui.setStaticItem(slot - 9, ItemBuilder.from(head(texture[2]))
            .name(getString("editgui.exit", dataM, true))
            .asGuiItem(event -> {
                event.setCancelled(true);
                Player catguiplayer = (Player) event.getWhoClicked();
                GuiManager.closeGui(catguiplayer);
            }));

        // default-gui-category is read with getBoolean directly, so a missing key means false
        // without a log. When false, a compass at slot 53 opens the all-quests list (category 0).
        // When true, and if gui.player-head-enable is set, the head goes to slot 49 with the
        // counts gathered above.
        if (!dataC.getBoolean("default-gui-category")) {
            categoryGui.setStaticItem(slot - 1, ItemBuilder.from(Material.COMPASS)
                .name(getString("category.button", dataM, true))
                .asGuiItem(event -> {
                    event.setCancelled(true);
                    Player catguiplayer = (Player) event.getWhoClicked();
                    openGui(catguiplayer.getUniqueId(), 0);
                }));
        } else if (getBool("gui.player-head-enable", dataC)) {
            List<String> lore = new ArrayList<>();
            lore.add(getString("gui.player-head.complete", dataM, true).replace("%complete%", totCount + "/" + countMission));
            lore.add(getString("gui.player-head.active", dataM, true).replace("%active%", totalActive + "/" + getString("gui.max-mission-active", dataC, true)));

            categoryGui.setStaticItem(slot - 5, ItemBuilder.from(head(Objects.requireNonNull(Bukkit.getPlayer(playerUUID)).getName()))
                .name(getString("gui.player-head.text", dataM, true).replace("%player%", Objects.requireNonNull(Bukkit.getPlayer(playerUUID)).getName()))
                .lore(lore)
                .asGuiItem(event -> event.setCancelled(true)));
        }

        GuiManager.openGui(Bukkit.getPlayer(playerUUID), categoryGui);
    }

    /**
     * Decides whether a quest belongs to a category. A null or "all" category takes every quest.
     * Otherwise the quest's category key decides: if it equals the category name, ignoring case,
     * the quest matches. If it is "type", the quest matches when any mission type equals the
     * category, and a category named "none" takes all such quests. Any other key, or null, matches
     * nothing. Example: key "type" with kill and break missions matches break but not fishing.
     */
    public static boolean categoryType(String[] list, String type, String missionKey) {
        if (type == null || type.equalsIgnoreCase("all")) {
            return true;
        } else if (missionKey == null) {
            return false;
        } else if (missionKey.equalsIgnoreCase(type)) {
            return true;
        } else if (missionKey.equalsIgnoreCase("none") && type.equalsIgnoreCase("all")) {
            return true;
        } else if (missionKey.equalsIgnoreCase("type")) {
            if (type.equalsIgnoreCase("none")) {
                return true;
            } else if (list != null) {
                for (String item : list) {
                    if (item != null && item.equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds a quest's item lore from its display.lore template. On each line, %progressN% and
     * %pN% become progress/amount for every mission present; the line is then colourised, and an
     * active line is appended at the end. The arrays come from the callers, indexed by mission
     * number minus one.
     */
    public List<String> loreList(String key, String[] varlist, String[] keylist, DataList value, String[] typelist, String[] objectList, boolean comunity) {
        List<String> loreList = new ArrayList<>();
        List<String> loreTemplate = stringQList("quests." + key + ".display.lore");
        String loreCheck = getString("quests." + key + ".display.lore", dataQ, true);

        // A lore value of none, or no lore lines at all, gives an empty lore without the active
        // line.
        if (loreCheck.equalsIgnoreCase("none")) {
            return loreList;
        }

        if (loreTemplate == null || loreTemplate.isEmpty()) {
            return loreList;
        }

        for (String content : loreTemplate) {
            // Only missions up to 10, or up to 20 with the extension, are substituted; a
            // placeholder for a higher mission stays as written.
            int lastMissionSlot = plugin.isPluginEnabled("SmartQuests_Extension") ? 19 : 9;
            boolean ripetibile = getInt("quests." + key + ".repeatable", dataQ) > 0;

            // Each placeholder ends with %, so %p1% cannot match inside %p10%. Example: mission 2
            // with progress 5 and amount 10 turns "%p2%" into "5/10".
            for (int i = 0; i <= lastMissionSlot; i++) {
                if (keylist[i] != null && !keylist[i].isEmpty()) {
                    int progresso = value.getVar(i);

                    // Community quests show the shared progress of slot i instead of the player's
                    // own.
                    if (getBool("quests." + key + ".community-quest", dataQ)) {
                        progresso = plugin.getEvents().getProgressComunityQuest(key, i);
                    } else if (typelist[Integer.parseInt(keylist[i]) - 1].equalsIgnoreCase("playtime") && ripetibile) {
                        // For repeatable playtime missions the stored progress is divided by 60
                        // for object m and by 3600 for h, using integer division: 7260 shows as
                        // 121 with m and as 2 with h. Non-repeatable ones show the stored number
                        // unchanged.
                        if (objectList[Integer.parseInt(keylist[i]) - 1].equalsIgnoreCase("m")) {
                            progresso = progresso / 60;
                        } else if (objectList[Integer.parseInt(keylist[i]) - 1].equalsIgnoreCase("h")) {
                            progresso = progresso / 3600;
                        }
                    }

                    content = content.replace("%progress" + keylist[i] + "%", progresso + "/" + varlist[Integer.parseInt(keylist[i]) - 1])
                            .replace("%p" + keylist[i] + "%", progresso + "/" + varlist[Integer.parseInt(keylist[i]) - 1]);
                }
            }
            loreList.add(ColorUtil.colorize(content));
        }

        // A personal quest shows the active line when its own flag is set or when the shared
        // community flag for its key is set. A community quest shows it only by the shared flag.
        if (!comunity) {
            if (value.isActive() || plugin.getEvents().isComunityActive(key)) {
                loreList.add(getString("message.active", dataM, true).replace("%symbol%", getString("symbols.active", dataC, true)));
            }
        } else {
            if (plugin.getEvents().isComunityActive(key)) {
                loreList.add(getString("message.active", dataM, true).replace("%symbol%", getString("symbols.active", dataC, true)));
            }
        }

        return loreList;
    }

    /**
     * Builds a head item through the plugin's head handler. Callers pass either a player name or
     * one of the texture values.
     */
    public ItemStack head(String base64) {
        // Delegate head creation to the dedicated handler
        return plugin.getHeadHandler().createHead(base64);
    }

    /**
     * Admin overview with one item per quest under quests, each opening openEditQuest, plus a
     * bottom row with paging, a new-quest button, the hide-completed toggle, the max-active
     * setting and exit. Unlike the player menus it does not re-read dataM.
     */
    public void openEditGui(UUID playerUUID) {
        dataQ = plugin.getEvents().getQuestConfiguration();
        dataC = plugin.getEvents().getConfigConfiguration();

        int size = 54;
        Gui editGui = new Gui(getString("editgui.guiname", dataM, true), size, "edit_gui");

        ConfigurationSection missionSection = dataQ.getConfigurationSection("quests");
        // slots is the index just before the bottom row, so slots+i for i from 1 to 9 covers 45 to
        // 53, slots+4 is 48 and slots+6 is 50.
        int slots = 44;

        if (missionSection != null) {
            // getValues(false) gives the top-level quest keys. Each key is shown as the item name,
            // and the lambda captures it to open that quest's editor.
            Map<String, Object> missions = missionSection.getValues(false);
            Set<String> keys = missions.keySet();
            List<GuiItem> questEditItems = new ArrayList<>();

            // Crea gli item per ogni missione
            for (String key : keys) {
                // A display item that is not a valid material name is drawn as a barrier, as in
                // the list.
                GuiItem editItem = ItemBuilder.from(Objects.requireNonNullElse(Material.matchMaterial(getString("quests." + key + ".display.item", dataQ, true).toUpperCase()), Material.BARRIER))
                    .name("§f" + key)
                    .asGuiItem(event -> {
                        Player guiplayer = (Player) event.getWhoClicked();
                        openEditQuest(guiplayer.getUniqueId(), key);
                        event.setCancelled(true);
                    });
                
                questEditItems.add(editItem);
            }

            // Aggiungi le missioni alle guipaginated
            editGui.setPaginatedItems(questEditItems);

            // ELEMENTI STATICI
            for (int i = 1; i <= 9; i++) {
                // The filler is set first and then overwritten by the arrows at 47 and 51 and the
                // new-quest button at 49. Slots 48 and 50 are overwritten further down by the
                // toggle and the limit button.
                int slotIndex = slots + i;

                // Riempimento barra
                editGui.setStaticItem(slotIndex, ItemBuilder.from(Material.valueOf(getString("gui.fill.item", dataC, true)))
                    .name("§f")
                    .asGuiItem(event -> event.setCancelled(true)));

                // Navigation arrows se necessario
                if (editGui.needsPagination()) {
                    if (i == 3) {
                        editGui.setStaticItem(slotIndex, ItemBuilder.from(head(texture[0]))
                            .name(getString("gui.back", dataM, true))
                            .asGuiItem(event -> {
                                event.setCancelled(true);
                                GuiManager.getGui((Player) event.getWhoClicked()).previous();
                            }));
                    }
                    if (i == 7) {
                        editGui.setStaticItem(slotIndex, ItemBuilder.from(head(texture[1]))
                            .name(getString("gui.next", dataM, true))
                            .asGuiItem(event -> {
                                event.setCancelled(true);
                                GuiManager.getGui((Player) event.getWhoClicked()).next();
                            }));
                    }
                }

                // Pulsante nuova missione
                if (i == 5) {
                    // Stores a create request with an empty quest key, closes the menu and asks
                    // for the new quest's name in chat.
                    editGui.setStaticItem(slotIndex, ItemBuilder.from(head(texture[3]))
                        .name(getString("editgui.new-mission.text", dataM, true))
                        .asGuiItem(event -> {
                            Player guiplayer = (Player) event.getWhoClicked();
                            inputChat.put(guiplayer, new SmartQuests.Datachat("", "create", "", 1));
                            sendMsg(guiplayer, getString("editgui.new-mission.textchat", dataM, true));
                            sendMsg(guiplayer, getString("message.exit", dataM, true));
                            GuiManager.closeGui(guiplayer);
                            event.setCancelled(true);
                        }));
                }
            }
        }

        // Pulsanti di controllo
        boolean hidden = getBool("gui.hide-complete-mission", dataC);
        // hidden is captured, so the click writes the opposite of the value seen at build time,
        // saves config.yml and rebuilds the menu, whose icon and texts then follow the new value.
        // It is the same gui.hide-complete-mission that the player list reads.
        String tex = hidden ? texture[5] : texture[4];
        String name = hidden ? "editgui.hide-mission.text-show" : "editgui.hide-mission.text-hide";
        String lore = hidden ? "editgui.hide-mission.text-show-lore" : "editgui.hide-mission.text-hide-lore";

        editGui.setStaticItem(slots + 4, ItemBuilder.from(head(tex))
            .name(getString(name, dataM, true))
            .lore(getString(lore, dataM, true))
            .asGuiItem(event -> {
                Player p = (Player) event.getWhoClicked();
                dataC.set("gui.hide-complete-mission", !hidden);
                plugin.getEvents().saveDataC(dataC);
                openEditGui(p.getUniqueId());
                event.setCancelled(true);
            }));

        int maxMission = getInt("gui.max-mission-active", dataC);
        // Limits 1 to 9 pick texture[maxMission+5], so a limit of 3 uses texture[8]. 0, a missing
        // key or anything above 9 uses texture[15]. The lore adds the current number.
        String base64 = (maxMission >= 1 && maxMission <= 9) ? texture[maxMission + 5] : texture[15];
        
        editGui.setStaticItem(slots + 6, ItemBuilder.from(head(base64))
            .name(getString("editgui.totalactive.text", dataM, true))
            .lore(getString("editgui.totalactive.text-lore", dataM, true) + " " + maxMission)
            .asGuiItem(event -> {
                Player guiplayer = (Player) event.getWhoClicked();
                // The new limit is typed in chat, so the request carries no quest key.
                inputChat.put(guiplayer, new SmartQuests.Datachat("", "maxmission", "", 1));
                GuiManager.closeGui(guiplayer);
                sendMsg(guiplayer, getString("editgui.totalactive.message", dataM, true));
                sendMsg(guiplayer, getString("message.exit", dataM, true));
                event.setCancelled(true);
            }));

        // The exit button at 45 is placed last, over the bar's filler at that slot, and is present
        // even when there is no quests section.
        editGui.setStaticItem(45, ItemBuilder.from(head(texture[2]))
            .name(getString("editgui.exit", dataM, true))
            .asGuiItem(event -> {
                Player guiplayer = (Player) event.getWhoClicked();
                GuiManager.closeGui(guiplayer);
                event.setCancelled(true);
            }));

        GuiManager.openGui(Bukkit.getPlayer(playerUUID), editGui);
    }

    /**
     * Editor for one quest in a 45-slot menu. Buttons for display item, title, lore,
     * prerequisites, reward message, commands and disabled worlds lead to chat input or extension
     * menus, and the mission button leads to the mission editor. Toggles for visibility, community
     * mode and enabled state save quests.yml and redraw.
     */
    public void openEditQuest(UUID playerUUID, String keyQuest) {
        // The menus call this when a quest needs a missing plug-in; only a player with
        // smartquests.edit gets the editor.
        Player editor = Bukkit.getPlayer(playerUUID);
        if (editor == null || !editor.hasPermission("smartquests.edit")) return;
        dataQ = plugin.getEvents().getQuestConfiguration();
        dataC = plugin.getEvents().getConfigConfiguration();
        Gui guiEditor = new Gui(getString("editgui.on-edit", dataM, true).replace("%quest%", keyQuest), 45);

        for (int j : this.fillEditGui) {
            guiEditor.setItem(j, ItemBuilder.from(Material.valueOf(getString("gui.fill.item", dataC, true)))
                .name("§f")
                .asGuiItem(event -> event.setCancelled(true)));
        }

        // A missing disable-worlds key gives an empty list here, so the worlds button has no lore
        // lines.
        List<String> listWorlds = stringQList("quests." + keyQuest + ".disable-worlds");
        List<String> loreW = new ArrayList<>();
        for (String world : listWorlds) {
            loreW.add("§f> " + world);
        }

        // Applica setQuestinput per ogni slot
        setQuestinput(guiEditor, 10, ItemBuilder.from(Material.valueOf(getString("quests." + keyQuest + ".display.item", dataQ, true).toUpperCase())), "item.guiname", keyQuest, "", "item", "item", Collections.singletonList("§f> " + getString("quests." + keyQuest + ".display.item", dataQ, true)));
        // The item and title buttons pass an empty extension method, so they always use chat
        // input. The other five switch to the extension menus when the extension is available. The
        // item button builds its icon with Material.valueOf, so display.item must be an exact
        // material name for this editor to open.
        setQuestinput(guiEditor, 11, ItemBuilder.from(Material.NAME_TAG), "name.guiname", keyQuest, "", "title", "name", Collections.singletonList("§f> " + getString("quests." + keyQuest + ".display.title", dataQ, true)));
        setQuestinput(guiEditor, 12, ItemBuilder.from(Material.LECTERN), "lore.guiname", keyQuest, "loreGui", "lore", "lore", editLore("quests." + keyQuest + ".display.lore"));
        // Each of these lores lists the current value with the "§f> " prefix from editLore.
        setQuestinput(guiEditor, 13, ItemBuilder.from(Material.STRUCTURE_VOID), "unlock.guiname", keyQuest, "listQuest", "unlock", "unlock", editLore("quests." + keyQuest + ".unlockmission"));
        setQuestinput(guiEditor, 15, ItemBuilder.from(Material.OAK_SIGN), "reward.guiname", keyQuest, "rewardsGui", "message", "reward", editLore("quests." + keyQuest + ".rewards.message"));
        setQuestinput(guiEditor, 16, ItemBuilder.from(Material.COMMAND_BLOCK), "command.guiname", keyQuest, "commandsGui", "commands", "command", editLore("quests." + keyQuest + ".rewards.commands"));
        setQuestinput(guiEditor, 19, ItemBuilder.from(head(texture[18])), "disable-worlds.name", keyQuest, "setWorld", "worlds", "disable-worlds", loreW);

        // Missioni Editor
        guiEditor.setItem(14, ItemBuilder.from(Material.STRUCTURE_BLOCK)
            .name(getString("editgui.mission.guiname", dataM, true))
            .asGuiItem(event -> {
                Player guiplayer = (Player) event.getWhoClicked();
                Logger log = new Logger(plugin);
                log.writelog("Quests Edit -> Action -> Open Mission Editor");
                
                // The extension's mission editor replaces the built-in one only when the extension
                // is enabled and its plugin instance is found. Otherwise QuestMissionList is used,
                // which handles up to ten missions.
                if (plugin.isPluginEnabled("SmartQuests_Extension")) {
                    SmartQuests_Extension ExtensionPlugin = (SmartQuests_Extension) Bukkit.getPluginManager().getPlugin("SmartQuests_Extension");
                    if (ExtensionPlugin != null) {
                        new GuiMenuExtension(ExtensionPlugin).QuestMissionListAddon(guiplayer.getUniqueId(), keyQuest);
                    } else {
                        QuestMissionList(guiplayer.getUniqueId(), keyQuest);
                    }
                } else {
                    QuestMissionList(guiplayer.getUniqueId(), keyQuest);
                }
                event.setCancelled(true);
            }));

        // Status attivazione default
        boolean isActive = getBool("quests." + keyQuest + ".gui-view-default", dataQ);
        // isActive is captured at build time; the click stores its opposite, saves and rebuilds
        // the editor, so a second click switches it back.
        Material wool = isActive ? Material.LIME_WOOL : Material.RED_WOOL;
        String loreKey = isActive ? "editgui.toggle.gui-view-default.enable" : "editgui.toggle.gui-view-default.disable";
        String logMessage = isActive ? "Quests Edit -> Action -> Deactivate gui-view-default" : "Quests Edit -> Action -> Active gui-view-default";

        guiEditor.setItem(20, ItemBuilder.from(wool)
            .name(getString("editgui.gui-view-default.name", dataM, true))
            .lore(getString(loreKey, dataM, true))
            .asGuiItem(event -> {
                event.setCancelled(true);
                Player guiplayer = (Player) event.getWhoClicked();
                String mission = "quests." + keyQuest + ".gui-view-default";
                dataQ.set(mission, !isActive);
                plugin.getEvents().saveDataQ(dataQ);
                openEditQuest(guiplayer.getUniqueId(), keyQuest);
                Logger log = new Logger(plugin);
                log.writelog(logMessage);
            }));

        // Repeatable
        List<String> loreList = new ArrayList<>();
        // repeatable is shown as a number of seconds, and 0 or a missing key shows
        // editgui.repeatable.disable. Parts that are zero are left out: 3725 shows as "3725s = 1h
        // 2m 5s" and 3600 as "3600s = 1h ".
        long time = longQ("quests." + keyQuest + ".repeatable");
        if (time > 0) {
            long minutes = (time % 3600) / 60;
            long hours = time / 3600;
            long seconds = time % 60;
            String formatted = "";
            if (seconds > 0) {
                formatted = seconds + "s";
            }
            if (minutes > 0) {
                formatted = minutes + "m " + formatted;
            }
            if (hours > 0) {
                formatted = hours + "h " + formatted;
            }
            loreList.add("§f> " + time + "s = " + formatted);
        } else {
            loreList.add("§f> " + getString("editgui.repeatable.disable", dataM, true));
        }

        // Places the community toggle at slot 24 before the remaining buttons.
        changeCommunity(guiEditor, keyQuest);

        guiEditor.setItem(25, ItemBuilder.from(Material.CLOCK)
            .name(getString("editgui.repeatable.guiname", dataM, true))
            .lore(loreList)
            .asGuiItem(event -> {
                Player guiplayer = (Player) event.getWhoClicked();
                // The repeat time is entered in chat for this quest.
                inputChat.put(guiplayer, new SmartQuests.Datachat(keyQuest, "repeatable", "", 2));
                GuiManager.closeGui(guiplayer);
                sendMsg(guiplayer, getString("editgui.repeatable.text", dataM, true));
                sendMsg(guiplayer, getString("message.exit", dataM, true));
                Logger log = new Logger(plugin);
                log.writelog("Quests Edit -> Action -> Change Repeatable");
                event.setCancelled(true);
            }));

        // Exit button
        guiEditor.setItem(36, ItemBuilder.from(head(texture[2]))
            .name(getString("editgui.exit", dataM, true))
            .asGuiItem(event -> {
                Player guiplayer = (Player) event.getWhoClicked();
                openEditGui(guiplayer.getUniqueId());
                Logger log = new Logger(plugin);
                log.writelog("Quests Edit -> Action -> Exit Edit Quest");
                event.setCancelled(true);
            }));

        // Status missione (abilita/disabilita)
        boolean isEnabled = getBool("quests." + keyQuest + ".enable", dataQ);
        // Disabling here is the same change the dependency checks make on their own when a plug-in
        // is missing. If the plug-in is still absent after re-enabling, the next list build
        // switches the quest off again.
        Material concrete = isEnabled ? Material.LIME_CONCRETE : Material.RED_CONCRETE;
        String nameKeyed = isEnabled ? "editgui.toggle.enable.text" : "editgui.toggle.disable.text";
        String loreKeyed = isEnabled ? "editgui.toggle.enable.lore" : "editgui.toggle.disable.lore";
        String logMessageed = isEnabled ? "Quests Edit -> Action -> Deactivate Quest" : "Quests Edit -> Action -> Active Quest";

        guiEditor.setItem(40, ItemBuilder.from(concrete)
            .name(getString(nameKeyed, dataM, true))
            .lore(getString(loreKeyed, dataM, true))
            .asGuiItem(event -> {
                event.setCancelled(true);
                Player guiplayer = (Player) event.getWhoClicked();
                String mission = "quests." + keyQuest + ".enable";
                dataQ.set(mission, !isEnabled);
                plugin.getEvents().saveDataQ(dataQ);
                openEditQuest(guiplayer.getUniqueId(), keyQuest);
                Logger log = new Logger(plugin);
                log.writelog(logMessageed);
            }));

        // Delete button
        guiEditor.setItem(44, ItemBuilder.from(head(texture[16]))
            .name(getString("editgui.delete.text", dataM, true))
            .asGuiItem(event -> {
                Player guiplayer = (Player) event.getWhoClicked();
                // Deleting needs a confirmation typed in chat. The button only records the request
                // and sends editgui.delete.confirm, without the exit hint the other prompts add.
                inputChat.put(guiplayer, new SmartQuests.Datachat(keyQuest, "delete", "", 2));
                GuiManager.closeGui(guiplayer);
                sendMsg(guiplayer, getString("editgui.delete.confirm", dataM, true));
                Logger log = new Logger(plugin);
                log.writelog("Quests Edit -> Action -> Delete Quest");
                event.setCancelled(true);
            }));

        GuiManager.openGui(Bukkit.getPlayer(playerUUID), guiEditor);
    }

    /**
     * Places the community-quest toggle at slot 24 of the given editor. A click flips the stored
     * value, saves and re-reads quests.yml, and calls this method again to replace only this item
     * with one that captures the new value, so the rest of the editor is not rebuilt.
     */
    private void changeCommunity(Gui gui, String quest) {
        boolean enabled = getBool("quests." + quest + ".community-quest", dataQ);
        String lore = enabled ? "§f> §aTrue" : "§f> §cFalse";
        gui.setItem(24, ItemBuilder.from(Material.KNOWLEDGE_BOOK)
            .name(getString("editgui.community.toggle", dataM, true))
            .lore(lore)
            .asGuiItem(event -> {
                event.setCancelled(true);
                dataQ.set("quests." + quest + ".community-quest", !enabled);
                plugin.getEvents().saveDataQ(dataQ);
                dataQ = plugin.getEvents().getQuestConfiguration();
                changeCommunity(gui, quest);
        }));
    }

    /**
     * Places an editor button named from editgui.<name> with the current value as lore. A click
     * opens the extension menu named by extensionMethod when the extension is enabled and found.
     * Otherwise it stores a chat request for inputchat at level 2, closes the menu and prompts
     * with editgui.<message>.text. In both cases the action is logged under message.
     */
    private void setQuestinput(Gui guiEditor, int slot, ItemBuilder itembuilder, String name, String keyQuest, String extensionMethod, String inputchat, String message, List<String> lorelist) {
        guiEditor.setItem(slot, itembuilder
            .name(getString("editgui." + name, dataM, true))
            .lore(lorelist)
            .asGuiItem(event -> {
                Player guiplayer = (Player) event.getWhoClicked();

                // Controllo se il plugin è abilitato e se richiede il metodo specifico dell'addon
                if (plugin.isPluginEnabled("SmartQuests_Extension") && !extensionMethod.isEmpty()) {
                    SmartQuests_Extension ExtensionPlugin = (SmartQuests_Extension) Bukkit.getPluginManager().getPlugin("SmartQuests_Extension");
                    if (ExtensionPlugin != null) {
                        // Esegui la logica specifica dell'addon
                        if (extensionMethod.equals("loreGui")) {
                            new GuiMenuExtension(ExtensionPlugin).loreGui(guiplayer.getUniqueId(), keyQuest);
                        }
                        if (extensionMethod.equals("listQuest")) {
                            new GuiMenuExtension(ExtensionPlugin).listQuest(guiplayer.getUniqueId(), keyQuest);
                        }
                        if (extensionMethod.equals("rewardsGui")) {
                            new GuiMenuExtension(ExtensionPlugin).rewardsGui(guiplayer.getUniqueId(), keyQuest);
                        }
                        if (extensionMethod.equals("commandsGui")) {
                            new GuiMenuExtension(ExtensionPlugin).commandsGui(guiplayer.getUniqueId(), keyQuest);
                        }
                        if (extensionMethod.equals("setWorld")) {
                            new GuiMenuExtension(ExtensionPlugin).setWorld(guiplayer.getUniqueId(), keyQuest);
                        }
                    } else {
                        // Se l'istanza dell'addon non è disponibile, usa la logica di fallback
                        inputChat.put(guiplayer, new SmartQuests.Datachat(keyQuest, inputchat, "", 2));
                        GuiManager.closeGui(guiplayer);
                        sendMsg(guiplayer, getString("editgui." + message + ".text", dataM, true));
                        sendMsg(guiplayer, getString("message.exit", dataM, true));
                    }
                } else {
                    // Se il plugin non è abilitato o non è richiesto un metodo dell'addon, usa la logica di fallback
                    inputChat.put(guiplayer, new SmartQuests.Datachat(keyQuest, inputchat, "", 2));
                    GuiManager.closeGui(guiplayer);
                    sendMsg(guiplayer, getString("editgui." + message + ".text", dataM, true));
                    sendMsg(guiplayer, getString("message.exit", dataM, true));
                }
                
                // Registro l'azione
                Logger log = new Logger(plugin);
                log.writelog("Quests Edit -> Action -> Change " + message);
                event.setCancelled(true);
            }));
    }

    /**
     * Built-in editor for up to ten missions. Each mission gets three buttons (type, object,
     * amount) that ask for a new value in chat, and the last mission also gets buttons to remove
     * it or add the next number. Without a mission section only the exit button is shown.
     */
    public void QuestMissionList(UUID playerUUID, String keyQuest) {
        dataQ = plugin.getEvents().getQuestConfiguration();
        dataC = plugin.getEvents().getConfigConfiguration();
        ConfigurationSection missionSection = dataQ.getConfigurationSection("quests." + keyQuest + ".mission");
        Gui guiMission = new Gui(getString("editgui.on-edit", dataM, true).replace("%quest%", keyQuest), 54);

        if (missionSection != null) {
            Set<String> missionKeys = missionSection.getKeys(false);
            int keymax = 0;

            // Riempimento
            for (int i = 0; i <= 53; i++) {
                guiMission.setItem(i, ItemBuilder.from(Material.valueOf(getString("gui.fill.item", dataC, true)))
                    .name("")
                    .asGuiItem(event -> event.setCancelled(true)));
            }

            for (String key : missionKeys) {
                // keymax counts mission keys numbered 10 or less, and the buttons then read
                // missions 1 to keymax, so the numbers are taken to run from 1 without gaps.
                // Missions 1, 2 and 4 give keymax 3 and show missions 1 to 3.
                int number = Integer.parseInt(key);
                if (number <= 10) {
                    keymax++;
                }
            }

            for (int a = 0; a < keymax; a++) {
                // A copy of a for the lambdas, which need an effectively final value; the mission
                // number is missionIndex+1.
                final int missionIndex = a;

                guiMission.setItem(this.slotType[a], ItemBuilder.from(Material.STRUCTURE_VOID)
                    .name(getString("editgui.mission.type", dataM, true).replace("%n%", String.valueOf(a + 1)))
                    .lore("§f> " + getString("quests." + keyQuest + ".mission." + (a + 1) + ".type", dataQ, true))
                    .asGuiItem(event -> {
                        Player guiplayer = (Player) event.getWhoClicked();
                        inputChat.put(guiplayer, new SmartQuests.Datachat(keyQuest, "type", String.valueOf(missionIndex + 1), 3));
                        GuiManager.closeGui(guiplayer);
                        sendMsg(guiplayer, getString("editgui.type.text", dataM, true));
                        sendMsg(guiplayer, getString("editgui.type.list", dataM, true));
                        sendMsg(guiplayer, getString("message.exit", dataM, true));
                        Logger log = new Logger(plugin);
                        log.writelog("Quests Edit -> Mission Editor -> Action -> Change type");
                        event.setCancelled(true);
                    }));

                guiMission.setItem(this.slotObject[a], ItemBuilder.from(Material.STRUCTURE_BLOCK)
                    .name(getString("editgui.mission.object", dataM, true).replace("%n%", String.valueOf(a + 1)))
                    .lore("§f> " + getString("quests." + keyQuest + ".mission." + (a + 1) + ".object", dataQ, true))
                    .asGuiItem(event -> {
                        Player guiplayer = (Player) event.getWhoClicked();
                        inputChat.put(guiplayer, new SmartQuests.Datachat(keyQuest, "object", String.valueOf(missionIndex + 1), 3));
                        GuiManager.closeGui(guiplayer);
                        // The object prompt depends on the mission's current type, compared
                        // case-sensitively after colourising. Types not listed, and a missing
                        // type, get the default prompt.
                        String tipo = getString("quests." + keyQuest + ".mission." + (missionIndex + 1) + ".type", dataQ, true);
                        switch (tipo) {
                            case "shear":
                                sendMsg(guiplayer, getString("editgui.object.text", dataM, true));
                                break;
                            case "break":
                            case "place":
                            case "enchant":
                            case "fishing":
                            case "consume":
                            case "craft":
                            case "click":
                            case "interact":
                            case "farm":
                            case "trade":
                                sendMsg(guiplayer, getString("editgui.object.textItem", dataM, true));
                                break;
                            case "kill":
                            case "tame":
                            case "breed":
                                sendMsg(guiplayer, getString("editgui.object.textEntity", dataM, true));
                                break;
                            case "effect":
                                sendMsg(guiplayer, getString("editgui.object.textEffect", dataM, true));
                                break;
                            case "playtime":
                                sendMsg(guiplayer, getString("editgui.object.textPlaytime", dataM, true));
                                break;
                            case "claim":
                            case "exp":
                            case "money":
                            case "sleep":
                                sendMsg(guiplayer, getString("editgui.object.textNone", dataM, true));
                                break;
                            default:
                                sendMsg(guiplayer, getString("editgui.object.textDefault", dataM, true));
                        }
                        sendMsg(guiplayer, getString("message.exit", dataM, true));
                        Logger log = new Logger(plugin);
                        log.writelog("Quests Edit -> Mission Editor -> Action -> Change Items/Entities");
                        event.setCancelled(true);
                    }));

                guiMission.setItem(this.slotAmount[a], ItemBuilder.from(Material.CONDUIT)
                    .name(getString("editgui.mission.amount", dataM, true).replace("%n%", String.valueOf(a + 1)))
                    .lore("§f> " + getString("quests." + keyQuest + ".mission." + (a + 1) + ".amount", dataQ, true))
                    .asGuiItem(event -> {
                        Player guiplayer = (Player) event.getWhoClicked();
                        inputChat.put(guiplayer, new SmartQuests.Datachat(keyQuest, "amount", String.valueOf(missionIndex + 1), 3));
                        GuiManager.closeGui(guiplayer);
                        sendMsg(guiplayer, getString("editgui.amount.text", dataM, true));
                        sendMsg(guiplayer, getString("message.exit", dataM, true));
                        Logger log = new Logger(plugin);
                        log.writelog("Quests Edit -> Mission Editor -> Action -> Change Amount");
                        event.setCancelled(true);
                    }));

                // Only the last mission gets the remove and add buttons, so missions are removed
                // from the end and added after it, at the slots slotRemove and slotAdd give for
                // the same index.
                if (a == (keymax - 1)) {
                    final int max = keymax;
                    if (this.slotRemove[a] != -1) {
                        guiMission.setItem(this.slotRemove[a], ItemBuilder.from(head(texture[2]))
                            .name(getString("editgui.mission.removemission", dataM, true).replace("%n%", String.valueOf(keymax)))
                            .asGuiItem(event -> {
                                Player guiplayer = (Player) event.getWhoClicked();
                                // Deletes mission number max, then rebuilds the editor from the
                                // re-read file.
                                AddRemove(false, max, keyQuest);
                                QuestMissionList(guiplayer.getUniqueId(), keyQuest);
                                Logger log = new Logger(plugin);
                                log.writelog("Quests Edit -> Mission Editor -> Action -> Remove Mission");
                                event.setCancelled(true);
                            }));
                    }
                    if (this.slotAdd[a] != -1) {
                        guiMission.setItem(this.slotAdd[a], ItemBuilder.from(head(texture[17]))
                            .name(getString("editgui.mission.addmission", dataM, true).replace("%n%", String.valueOf(keymax + 1)))
                            .asGuiItem(event -> {
                                Player guiplayer = (Player) event.getWhoClicked();
                                // max+1 is the next free number. At ten missions slotAdd gives -1,
                                // so this button is never placed.
                                AddRemove(true, max + 1, keyQuest);
                                QuestMissionList(guiplayer.getUniqueId(), keyQuest);
                                Logger log = new Logger(plugin);
                                log.writelog("Quests Edit -> Mission Editor -> Action -> Add Mission");
                                event.setCancelled(true);
                            }));
                    }
                }
            }
        }

        // Exit goes back to the quest editor, not to the overview.
        guiMission.setItem(49, ItemBuilder.from(head(texture[2]))
            .name(getString("editgui.exit", dataM, true))
            .asGuiItem(event -> {
                Player guiplayer = (Player) event.getWhoClicked();
                openEditQuest(guiplayer.getUniqueId(), keyQuest);
                Logger log = new Logger(plugin);
                log.writelog("Quests Edit -> Mission Editor -> Action -> Exit");
                event.setCancelled(true);
            }));

        GuiManager.openGui(Bukkit.getPlayer(playerUUID), guiMission);
    }

    /**
     * With add set to true, it creates the mission with the given number and the defaults break,
     * STONE and amount 1. With add set to false, it deletes that mission. Both save and then reload
     * the quests file.
     */
    public void AddRemove(boolean add, int number, String keyQuest) {
        String missionPath = "quests." + keyQuest + ".mission";
        if (add) {
            this.dataQ.set(missionPath + "." + number + ".type", "break");
            this.dataQ.set(missionPath + "." + number + ".object", "STONE");
            this.dataQ.set(missionPath + "." + number + ".amount", 1);
            plugin.getEvents().saveDataQ(this.dataQ);
            this.dataQ = plugin.getEvents().getQuestConfiguration();
        } else {
            // Setting the path to null removes the whole mission entry. Higher numbers keep their
            // keys, and the editor only ever removes the last one.
            this.dataQ.set(missionPath + "." + number, null);
            plugin.getEvents().saveDataQ(this.dataQ);
            this.dataQ = plugin.getEvents().getQuestConfiguration();
        }
    }

    /**
     * Turns a quest list value into lore lines prefixed with "§f> ". A value of none, or a missing
     * or empty list, gives no lines. The quest editor uses it for lore, prerequisites, reward
     * messages and commands.
     */
    public List<String> editLore(String path) {
        List<String> loreList = new ArrayList<>();
        String loreCheck = getString(path, dataQ, true);
        List<String> loreTemplate = stringQList(path);

        if (loreCheck.equalsIgnoreCase("none"))
            return loreList;

        if (loreTemplate == null || loreTemplate.isEmpty())
            return loreList;

        for (String content : loreTemplate) {
            loreList.add("§f> " + content);
        }
        return loreList;
    }

    /**
     * Returns one quest's flags from a full getQuestStatusMap build. An unknown quest gives an
     * empty map, so every flag reads false in isQuestStatus.
     */
    public Map<String, Boolean> getQuestStatus(UUID playerUUID, String questKey) {
        Map<String, Map<String, Boolean>> allQuests = getQuestStatusMap(playerUUID);
        return allQuests.getOrDefault(questKey, new HashMap<>());
    }

    /**
     * Looks up one flag by name, such as unlocked, canShowInGui or availableToActivate; an unknown
     * flag or quest gives false.
     */
    public boolean isQuestStatus(UUID playerUUID, String questKey, String statusType) {
        Map<String, Boolean> questStatus = getQuestStatus(playerUUID, questKey);
        return questStatus.getOrDefault(statusType, false);
    }

    /**
     * Comes straight from the player's DataList, so community state is not considered.
     */
    public boolean isQuestComplete(UUID playerUUID, String questKey) {
        return isQuestStatus(playerUUID, questKey, "complete");
    }

    public boolean isQuestActive(UUID playerUUID, String questKey) {
        return isQuestStatus(playerUUID, questKey, "active");
    }

    /**
     * Computes, for every quest in the player's data, the conditions the menus test, as named
     * boolean flags, without opening a menu or changing any file. Each call re-reads quests.yml
     * and rebuilds the whole map.
     */
    public Map<String, Map<String, Boolean>> getQuestStatusMap(UUID playerUUID) {
        Map<String, Map<String, Boolean>> questStatusMap = new HashMap<>();
        dataQ = plugin.getEvents().getQuestConfiguration();
        // Recupera i dati dal giocatore
        dataMap = Events.dataPlayer.get(playerUUID.toString());
        if (dataMap == null) {
            plugin.getEvents().joinLeft(playerUUID, true);
            dataMap = Events.dataPlayer.get(playerUUID.toString());
        }

        List<String> completedMissions = Events.getStrings(playerUUID);

        for (Map.Entry<String, DataList> entry : this.dataMap.entrySet()) {
            if (entry.getKey() == null)
                continue;

            String questKey = entry.getKey();
            DataList value = entry.getValue();
            Map<String, Boolean> statusMap = new HashMap<>();
            statusMap.put("complete", value.isComplete());
            statusMap.put("active", value.isActive());
            statusMap.put("notActive", !value.isActive());
            statusMap.put("enabled", getBool("quests." + questKey + ".enable", dataQ));
            statusMap.put("guiViewDefault", getBool("quests." + questKey + ".gui-view-default", dataQ));

            // Unlike in the menus, unlockMission starts as true here, so an empty prerequisite
            // list counts as unlocked. Any listed quest missing from the completed list makes it
            // false.
            boolean unlockMission = true;
            if (!getString("quests." + questKey + ".unlockmission", dataQ, true).equalsIgnoreCase("NONE")) {
                List<String> missionComplete = dataQ.getStringList("quests." + questKey + ".unlockmission");
                for (String singMission : missionComplete) {
                    if (completedMissions.contains(singMission)) {
                        unlockMission = true;
                    } else {
                        unlockMission = false;
                        break;
                    }
                }
            }
            statusMap.put("unlocked", unlockMission);
            statusMap.put("locked", !unlockMission);

            ConfigurationSection missionSection = dataQ.getConfigurationSection("quests." + questKey + ".mission");
            // dependenciesMet is set only when a mission section exists. Without one, the quest
            // is never shown in a menu, so canShowInGui reads it as false.
            if (missionSection != null) {
                Set<String> missionKeys = missionSection.getKeys(false);
                String[] typeList = new String[20];
                for (String key : missionKeys) {
                    String type = getString("quests." + questKey + ".mission." + key + ".type", dataQ, true);
                    typeList[Integer.parseInt(key) - 1] = type.toLowerCase();
                }

                // The requires flags report the mission types alone, and dependenciesMet adds
                // whether the plug-in is available. Unlike the menus, a failed check here does not
                // disable the quest.
                List<String> listMap = Arrays.asList(typeList);
                statusMap.put("requiresGriefPrevention", listMap.contains("claim"));
                statusMap.put("requiresEconomy", listMap.contains("money"));
                statusMap.put("requiresMythicMobs", listMap.contains("mythicmob"));
                statusMap.put("requiresWorldGuard", listMap.contains("region"));

                boolean dependenciesMet = true;
                if (listMap.contains("claim") && !plugin.setupGriefPrevention())
                    dependenciesMet = false;
                if (listMap.contains("money") && !plugin.setupEconomy())
                    dependenciesMet = false;
                if (listMap.contains("mythicmob") && !SmartQuests.getInstance().isPluginEnabled("MythicMobs"))
                    dependenciesMet = false;
                if (listMap.contains("region") && !SmartQuests.getInstance().isPluginEnabled("WorldGuard"))
                    dependenciesMet = false;
                statusMap.put("dependenciesMet", dependenciesMet);
            }

            // For an offline player no world is compared, so worldDisabled stays false.
            List<String> worlds = stringQList("quests." + questKey + ".disable-worlds");
            boolean worldDisabled = false;
            if (worlds != null) {
                Player player = Bukkit.getPlayer(playerUUID);
                if (player != null) {
                    String currentWorld = player.getWorld().getName();
                    worldDisabled = worlds.stream().anyMatch(world -> world.equalsIgnoreCase(currentWorld));
                }
            }
            statusMap.put("worldDisabled", worldDisabled);
            statusMap.put("worldEnabled", !worldDisabled);

            // Any value above 0 counts as repeatable; a missing key logs and gives 0.
            long repeatableTime = longQ("quests." + questKey + ".repeatable");
            statusMap.put("repeatable", repeatableTime > 0);

            // canShowInGui leaves out the lock and category tests. Those belong to the menus'
            // passes.
            boolean canShowInGui = statusMap.get("enabled") && 
                                statusMap.get("guiViewDefault") && 
                                statusMap.get("worldEnabled") && 
                                statusMap.getOrDefault("dependenciesMet", false);
            statusMap.put("canShowInGui", canShowInGui);

            statusMap.put("completedAndActive", value.isComplete() && value.isActive());
            statusMap.put("incompleteAndActive", !value.isComplete() && value.isActive());
            // Adds the lock and inactive state to canShowInGui, but not the max-active limit that
            // the click handlers enforce.
            statusMap.put("availableToActivate", !value.isActive() && unlockMission && canShowInGui);

            questStatusMap.put(questKey, statusMap);
        }

        return questStatusMap;
    }

    /**
     * Builds the item for one quest, matched by missiongui ignoring case, for a custom menu named
     * guiName at the given slot. The quest's state picks the item the way openGui's passes do, and
     * an AIR item comes back when nothing qualifies. With editor true, the item shows
     * customgui.edit and a click records a guiedit chat request for that menu and slot instead of
     * changing the quest.
     */
    public GuiItem guiSelectItem(UUID playerUUID, String missiongui, String guiName, boolean editor, String slot, Gui customGui) {
        dataM = plugin.getEvents().getMessageConfiguration();
        dataQ = plugin.getEvents().getQuestConfiguration();
        dataC = plugin.getEvents().getConfigConfiguration();
        dataMap = Events.dataPlayer.get(playerUUID.toString());
        Logger log = new Logger(plugin);

        if (dataMap == null) {
            plugin.getEvents().joinLeft(playerUUID, true);
            dataMap = Events.dataPlayer.get(playerUUID.toString());
        }

        this.totActive = 0;

        int missionSlots = plugin.isPluginEnabled("SmartQuests_Extension") ? 20 : 10;

        List<String> completedMissions = Events.getStrings(playerUUID);
        boolean noRepeat = false;

        // CICLO: CERCA LA MISSIONE SPECIFICA E LA PROCESSA
        for (int cicle = 0; cicle < 4; cicle++) {
            // The passes stop at the first item returned. Since only one key matches, the pass
            // order amounts to choosing by the quest's state. gui-view-default, disabled worlds
            // and categories are not checked here.
            for (Map.Entry<String, DataList> entry : this.dataMap.entrySet()) {
                if (entry.getKey() == null) continue;
                if (!missiongui.equalsIgnoreCase(entry.getKey())) continue;
                if (!getBool("quests." + entry.getKey() + ".enable", dataQ)) continue;

                DataList value = entry.getValue();
                boolean complete = value.isComplete();
                boolean active = value.isActive();

                ConfigurationSection missionSection = dataQ.getConfigurationSection("quests." + entry.getKey() + ".mission");
                if (missionSection == null) continue;

                Set<String> missionKeys = missionSection.getKeys(false);
                String[] varList = new String[20];
                String[] keyList = new String[20];
                String[] typeList = new String[20];
                String[] objectList = new String[20];

                for (String key : missionKeys) {
                    int var = getInt("quests." + entry.getKey() + ".mission." + key + ".amount", dataQ);
                    String type = getString("quests." + entry.getKey() + ".mission." + key + ".type", dataQ, true);
                    String object = getString("quests." + entry.getKey() + ".mission." + key + ".object", dataQ, true);
                    varList[Integer.parseInt(key) - 1] = String.valueOf(var);
                    keyList[Integer.parseInt(key) - 1] = key;
                    typeList[Integer.parseInt(key) - 1] = type.toLowerCase();
                    objectList[Integer.parseInt(key) - 1] = object.toLowerCase();
                }

                String mat = getString("quests." + entry.getKey() + ".display.item", dataQ, true).toUpperCase();
                Material material;
                if (Material.matchMaterial(mat) != null) {
                    material = Material.matchMaterial(mat);
                } else {
                    if (!noRepeat) {
                        plugin.getLogger().info("\u001B[31mItem: '" + mat + "' of the mission: '" + entry.getKey() + "' it's not valid!\u001B[0m");
                        noRepeat = true;
                    }
                    material = Material.BARRIER;
                }

                List<String> listMap = Arrays.asList(typeList);
                boolean comunity = getBool("quests." + entry.getKey() + ".community-quest", dataQ);

                // dependency checks...
                if (listMap.contains("claim") && !plugin.setupGriefPrevention()) {
                    String mission = "quests." + entry.getKey() + ".enable";
                    dataQ.set(mission, false);
                    plugin.getEvents().saveDataQ(dataQ);
                    dataQ = plugin.getEvents().getQuestConfiguration();
                    openEditQuest(playerUUID, entry.getKey());
                    continue;
                }
                if (listMap.contains("money") && !plugin.setupEconomy()) {
                    String mission = "quests." + entry.getKey() + ".enable";
                    dataQ.set(mission, false);
                    plugin.getEvents().saveDataQ(dataQ);
                    dataQ = plugin.getEvents().getQuestConfiguration();
                    openEditQuest(playerUUID, entry.getKey());
                    continue;
                }
                if (listMap.contains("mythicmob") && !SmartQuests.getInstance().isPluginEnabled("MythicMobs")) {
                    String mission = "quests." + entry.getKey() + ".enable";
                    dataQ.set(mission, false);
                    plugin.getEvents().saveDataQ(dataQ);
                    dataQ = plugin.getEvents().getQuestConfiguration();
                    openEditQuest(playerUUID, entry.getKey());
                    continue;
                }
                if (listMap.contains("region") && !SmartQuests.getInstance().isPluginEnabled("WorldGuard")) {
                    String mission = "quests." + entry.getKey() + ".enable";
                    dataQ.set(mission, false);
                    plugin.getEvents().saveDataQ(dataQ);
                    dataQ = plugin.getEvents().getQuestConfiguration();
                    openEditQuest(playerUUID, entry.getKey());
                    continue;
                }

                if (material == null) {
                    return ItemBuilder.from(Material.AIR).asGuiItem(event -> event.setCancelled(true));
                }

                ItemStack hideAttribute = new ItemStack(material);

                boolean unlockMission = false;
                List<String> listLore = new ArrayList<>();

                // The lock lore lists the prerequisite keys as written, not their titles as
                // openGui does.
                if (!getString("quests." + entry.getKey() + ".unlockmission", dataQ, true).equalsIgnoreCase("NONE")) {
                    List<String> missionComplete = dataQ.getStringList("quests." + entry.getKey() + ".unlockmission");
                    listLore.add(getString("message.lore-unlock", dataM, true));
                    listLore.addAll(missionComplete);
                    for (String singMission : missionComplete) {
                        if (completedMissions.contains(singMission)) {
                            unlockMission = true;
                        } else {
                            unlockMission = false;
                            break;
                        }
                    }
                } else {
                    unlockMission = true;
                }

                if (unlockMission) {
                    if (active) {
                        // Completed quests return from pass 3. With gui.hide-complete-mission set
                        // nothing is returned and the result is AIR.
                        if (complete && cicle == 3) {
                            if (!getBool("gui.hide-complete-mission", dataC)) {
                                Material itemComp;
                                if (getString("gui.item.complete", dataC, true).equalsIgnoreCase("NONE")) {
                                    itemComp = material;
                                } else {
                                    try {
                                        itemComp = Material.valueOf(getString("gui.item.complete", dataC, false).toUpperCase());
                                    } catch (IllegalArgumentException e) {
                                        itemComp = material;
                                    }
                                }

                                List<String> lore = new ArrayList<>();
                                if (editor) {
                                    lore.add("");
                                    lore.add(getString("customgui.edit", dataM, false));
                                } else {
                                    lore.add(getString("message.lore-complete", dataM, true).replace("%symbol%", getString("symbols.complete", dataC, true)));
                                }

                                return ItemBuilder.from(itemComp)
                                    .name(getString("quests." + entry.getKey() + ".display.title", dataQ, true))
                                    .lore(lore)
                                    .asGuiItem(event -> {
                                        if (editor) {
                                            Player guiplayer = (Player) event.getWhoClicked();
                                            inputChat.put(guiplayer, new SmartQuests.Datachat(guiName, "guiedit", slot, 4));
                                            GuiManager.closeGui(guiplayer);
                                            sendMsg(guiplayer, getString("customgui.chat", dataM, false));
                                        }
                                        event.setCancelled(true);
                                    });
                            }
                        } else if (!complete && cicle == 0) {
                            if (!comunity) {
                                totActive++;
                            }

                            List<String> lore = new ArrayList<>();
                            if (editor) {
                                lore.add("");
                                lore.add(getString("customgui.edit", dataM, false));
                            } else {
                                lore = loreList(entry.getKey(), varList, keyList, value, typeList, objectList, comunity);
                            }

                            return ItemBuilder.from(hideAttribute)
                                .name(getString("quests." + entry.getKey() + ".display.title", dataQ, true))
                                .lore(lore)
                                .glow(getBool("quest-glow-active", dataC))
                                .asGuiItem(event -> {
                                    event.setCancelled(true);
                                    Player guiplayer = (Player) event.getWhoClicked();

                                    if (!comunity) {
                                        if (editor) {
                                            inputChat.put(guiplayer, new SmartQuests.Datachat(guiName, "guiedit", slot, 4));
                                            GuiManager.closeGui(guiplayer);
                                            sendMsg(guiplayer, getString("customgui.chat", dataM, false));
                                        } else {
                                            log.writelog("Gui: Deactivate -> Player: " + guiplayer.getName() + " -> quest: " + entry.getKey());
                                            this.dataMap = Events.dataPlayer.get(guiplayer.getUniqueId().toString());

                                            for (int i = 0; i < missionSlots; i++) {
                                                value.setVar(i, value.getVar(i));
                                            }
                                            value.setComplete(value.isComplete());
                                            // Here deactivation sets active to false outright,
                                            // whereas openGui follows default-all-active, and the
                                            // custom menu is reopened by its name.
                                            value.setActive(false);
                                            this.dataMap.put(entry.getKey(), value);

                                            plugin.getCustomGui().openCustomGui(playerUUID, guiName, false);
                                        }
                                    } else {
                                        if (guiplayer.hasPermission("smartquests.community.active")) {
                                            plugin.getEvents().disableComunityQuest(entry.getKey());
                                            plugin.getCustomGui().openCustomGui(playerUUID, guiName, false);
                                        }
                                    }
                            });
                        }
                    } else if (cicle == 1) {
                        List<String> lore = new ArrayList<>();
                        if (editor) {
                            lore.add("");
                            lore.add(getString("customgui.edit", dataM, false));
                        } else {
                            lore = loreList(entry.getKey(), varList, keyList, value, typeList, objectList, comunity);
                        }

                        return ItemBuilder.from(hideAttribute)
                            .name(getString("quests." + entry.getKey() + ".display.title", dataQ, true))
                            .lore(lore)
                            .asGuiItem(event -> {
                                event.setCancelled(true);
                                Player guiplayer = (Player) event.getWhoClicked();

                                if (!comunity) {
                                    if (editor) {
                                        inputChat.put(guiplayer, new SmartQuests.Datachat(guiName, "guiedit", slot, 4));
                                        GuiManager.closeGui(guiplayer);
                                        sendMsg(guiplayer, getString("customgui.chat", dataM, true));
                                    } else if (!getBool("default-all-active", dataC)) {
                                        if (countActive(guiplayer) >= getInt("gui.max-mission-active", dataC)) {
                                            sendMsg(guiplayer, getString("message.max-active", dataM, true).replace("%max%", getString("gui.max-mission-active", dataC, true)));
                                        } else {
                                            log.writelog("Gui: Active -> Player: " + guiplayer.getName() + " -> quest: " + entry.getKey());
                                            this.dataMap = Events.dataPlayer.get(guiplayer.getUniqueId().toString());

                                            for (int i = 0; i < missionSlots; i++) {
                                                value.setVar(i, value.getVar(i));
                                            }
                                            value.setComplete(value.isComplete());
                                            value.setActive(true);
                                            this.dataMap.put(entry.getKey(), value);

                                            plugin.getCustomGui().openCustomGui(playerUUID, guiName, false);
                                        }
                                    } else {
                                        log.writelog("Gui: Active -> Player: " + guiplayer.getName() + " -> quest: " + entry.getKey());
                                        this.dataMap = Events.dataPlayer.get(guiplayer.getUniqueId().toString());

                                        for (int i = 0; i < missionSlots; i++) {
                                            value.setVar(i, value.getVar(i));
                                        }
                                        value.setComplete(value.isComplete());
                                        value.setActive(true);
                                        this.dataMap.put(entry.getKey(), value);

                                        plugin.getCustomGui().openCustomGui(playerUUID, guiName, false);
                                    }
                                } else {
                                    if (guiplayer.hasPermission("smartquests.community.active")) {
                                        plugin.getEvents().activeComunityQuest(entry.getKey());
                                        plugin.getCustomGui().openCustomGui(playerUUID, guiName, false);
                                    }
                                }
                        });
                    }
                } else if (cicle == 2 && !getBool("gui.hide-lock-mission", dataC)) {
                    // Locked quests return from pass 2 unless gui.hide-lock-mission is set, in
                    // which case the result is AIR.
                    Material itemLock;
                    if (getString("gui.item.lock", dataC, true).equalsIgnoreCase("NONE")) {
                        itemLock = material;
                    } else {
                        try {
                            itemLock = Material.valueOf(getString("gui.item.lock", dataC, true).toUpperCase());
                        } catch (IllegalArgumentException e) {
                            itemLock = material;
                        }
                    }

                    return ItemBuilder.from(itemLock)
                        .name(getString("quests." + entry.getKey() + ".display.title", dataQ, true))
                        .lore(listLore)
                        .asGuiItem(event -> {
                            if (editor) {
                                Player guiplayer = (Player) event.getWhoClicked();
                                inputChat.put(guiplayer, new SmartQuests.Datachat(guiName, "guiedit", slot, 4));
                                sendMsg(guiplayer, getString("customgui.chat", dataM, true));
                                GuiManager.closeGui(guiplayer);
                            }
                            event.setCancelled(true);
                        });
                }
            }
        }

        // Se la missione non è stata trovata o non soddisfa le condizioni, ritorna un item vuoto
        return ItemBuilder.from(Material.AIR).asGuiItem(event -> event.setCancelled(true));
    }

    /**
     * Sends a configured message, turning each literal backslash-n from the config into a line
     * break. An empty message or a null player sends nothing, so a blank config value silences a
     * prompt.
     */
    public void sendMsg(final Player player,final String msg) {
        if (!msg.equalsIgnoreCase("") && player != null) {
            player.sendMessage(msg.replace("\\n","\n"));
        }
    }

    /**
     * Returns a quest's title followed by its lore lines with the progress placeholders filled,
     * for use outside the menus. With color true, title, lore and types go through the colourising
     * readers; with false they are read raw, though the lore lines still get & turned into §.
     * Unlike loreList, the lines are not colourised afterwards and no active line is added.
     */
    public List<String> getQuestDisplayInfo(UUID playerUUID, String questName, boolean color) {
        List<String> displayInfo = new ArrayList<>();
        dataQ = plugin.getEvents().getQuestConfiguration();

        // Verifica se la quest esiste
        if (!dataQ.contains("quests." + questName)) {
            return displayInfo; // Ritorna lista vuota se la quest non esiste
        }

        // Recupera il titolo
        String title;
        if (color) { 
            title = getString("quests." + questName + ".display.title", dataQ, true);
        } else {
            title = dataQ.getString("quests." + questName + ".display.title");
        } 

        if (title != null && !title.isEmpty()) {
            displayInfo.add(title);
        }

        // Recupera la lore template
        List<String> loreTemplate;
        String loreCheck;
        if (color) {
            loreTemplate = stringQList("quests." + questName + ".display.lore");
            loreCheck = getString("quests." + questName + ".display.lore", dataQ, true);
        } else {
            loreTemplate = stringQListNoColor("quests." + questName + ".display.lore");
            loreCheck = dataQ.getString("quests." + questName + ".display.lore");
        } 

        // Without lore the list holds only the title, if there is one. In the raw branch a missing
        // lore key makes loreCheck null, which also ends here.
        if (loreCheck == null || loreCheck.equalsIgnoreCase("none") || loreTemplate == null || loreTemplate.isEmpty()) {
            return displayInfo; // Ritorna solo il titolo se non ci sono lore
        }
        
        // Ottieni i dati del giocatore
        dataMap = Events.dataPlayer.get(playerUUID.toString());
        if (dataMap == null) {
            plugin.getEvents().joinLeft(playerUUID, true);
            dataMap = Events.dataPlayer.get(playerUUID.toString());
        }
        
        // With no data for this quest, the template is returned unfilled, placeholders included.
        if (dataMap == null || !dataMap.containsKey(questName)) {
            // Se non ci sono dati per questa quest, aggiungi solo la lore template
            displayInfo.addAll(loreTemplate);
            return displayInfo;
        }
        
        DataList value = dataMap.get(questName);
        
        // Prepara i dati delle missioni
        ConfigurationSection missionSection = dataQ.getConfigurationSection("quests." + questName + ".mission");
        // A quest without missions returns only the title here, even when it has lore.
        if (missionSection == null) {
            return displayInfo;
        }
        
        Set<String> missionKeys = missionSection.getKeys(false);
        String[] varList = new String[20];
        String[] keyList = new String[20];
        String[] typeList = new String[20];
        String[] objectList = new String[20];
        
        // Same indexing as the menus: mission key n goes to index n-1.
        for (String key : missionKeys) {
            int index = Integer.parseInt(key) - 1;
            int var = getInt("quests." + questName + ".mission." + key + ".amount", dataQ);
            String type; 
            String object;
            if (color) { 
                type = getString("quests." + questName + ".mission." + key + ".type", dataQ, true);
                object = getString("quests." + questName + ".mission." + key + ".object", dataQ, true);
            } else {
                type = dataQ.getString("quests." + questName + ".mission." + key + ".type", "");
                object = dataQ.getString("quests." + questName + ".mission." + key + ".object", "");
            }

            varList[index] = String.valueOf(var);
            keyList[index] = key;
            typeList[index] = type.toLowerCase();
            objectList[index] = object.toLowerCase();
        }
        
        int lastMissionSlot = plugin.isPluginEnabled("SmartQuests_Extension") ? 19 : 9;
        // Read with getInt, while the editor reads the same key with longQ; any value above 0
        // turns on the playtime division.
        boolean ripetibile = getInt("quests." + questName + ".repeatable", dataQ) > 0;
        
        // Processa ogni linea della lore
        for (String content : loreTemplate) {
            for (int i = 0; i <= lastMissionSlot; i++) {
                if (keyList[i] != null && !keyList[i].isEmpty()) {
                    int progresso = value.getVar(i);
                    
                    if (getBool("quests." + questName + ".community-quest", dataQ)) {
                        progresso = plugin.getEvents().getProgressComunityQuest(questName, i);
                    } else if (typeList[i] != null && typeList[i].equalsIgnoreCase("playtime") && ripetibile && objectList[i] != null) {
                        // Guarded against a null type or object, so such a mission just shows the
                        // stored number.
                        if (objectList[i].equalsIgnoreCase("m")) {
                            progresso = progresso / 60;
                        } else if (objectList[i].equalsIgnoreCase("h")) {
                            progresso = progresso / 3600;
                        }
                    }
                    
                    content = content.replace("%progress" + keyList[i] + "%", progresso + "/" + varList[i])
                                     .replace("%p" + keyList[i] + "%", progresso + "/" + varList[i]);
                }
            }
            displayInfo.add(content);
        }
        
        return displayInfo;
    }

    /**
     * Top-level keys under quests in the freshly read quests.yml; empty when that section is
     * absent.
     */
    public List<String> getAllQuestNames() {
        List<String> questNames = new ArrayList<>();
        dataQ = plugin.getEvents().getQuestConfiguration();
        // Recupera tutte le quest dal file quests.yml
        ConfigurationSection questsSection = dataQ.getConfigurationSection("quests");
        if (questsSection != null) {
            Set<String> keys = questsSection.getKeys(false);
            questNames.addAll(keys);
        }

        return questNames;
    }


    // ================================
    //    METODI BASE
    // ================================

    public String getString(String value, YamlConfiguration file, boolean color) {
        // Returns the value with every & turned into §, and with color true also passes it through
        // ColorUtil.colorize. A missing key is logged and gives an empty string. The log names the
        // file by comparing the passed object with the current dataM, dataQ and dataC; callers
        // then test that empty string against NONE or none, and sendMsg skips it.
        if (file.contains(value)) {
            if (color) {
                return ColorUtil.colorize(Objects.requireNonNull(file.getString(value)).replace("&", "§"));
            }
            return Objects.requireNonNull(file.getString(value)).replace("&", "§");
        }

        String name;
        if (file == dataM) {
            name = "message.yml";
        } else if (file == dataQ) {
            name = "quests.yml";
        } else if (file == dataC) {
            name = "config.yml";
        } else {
            name = "configuration";
        }
        plugin.getLogger().info("Error: The key '" + value + "' was not found in the " + name + " file.");

        return "";
    }

    /**
     * A missing key is logged and returns 0.
     */
    public static int getInt(String value, YamlConfiguration file) {
        // contains tells a missing key, which gets logged, from a stored 0. Callers only see the
        // number, so a missing amount or gui.size-rows looks the same as 0.
        if (file.contains(value)) {
            return file.getInt(value);
        }

        String name;
        if (file == dataM) {
            name = "message.yml";
        } else if (file == dataQ) {
            name = "quests.yml";
        } else if (file == dataC) {
            name = "config.yml";
        } else {
            name = "configuration";
        }
        plugin.getLogger().info("Error: The key '" + value + "' was not found in the " + name + " file.");

        return 0;
    }

    /**
     * A missing key is logged and read as false. So an absent enable or gui-view-default hides a
     * quest, and an absent hide-… flag shows the items it would hide.
     */
    public static boolean getBool(String value, YamlConfiguration file) {
        if (file.contains(value)) {
            return file.getBoolean(value);
        }

        String name;
        if (file == dataM) {
            name = "message.yml";
        } else if (file == dataQ) {
            name = "quests.yml";
        } else if (file == dataC) {
            name = "config.yml";
        } else {
            name = "configuration";
        }
        plugin.getLogger().info("Error: The key '" + value + "' was not found in the " + name + " file.");

        return false;
    }

    /**
     * Reads a quest list with & turned into §. A missing key is logged and gives a new empty list,
     * so a missing disable-worlds or lore is simply empty.
     */
    public List<String> stringQList(String value) {
        if (dataQ.contains(value)) {
            List<String> rawList = dataQ.getStringList(value);
            List<String> formattedList = new ArrayList<>();
            for (String str : rawList) {
                formattedList.add(str.replace("&", "§"));
            }
            return formattedList;
        }
        plugin.getLogger().info("Error: The key '" + value + "' was not found in the configuration file.");
        return new ArrayList<>();
    }

    /**
     * Reads the same way as stringQList, including the & to § replacement; getQuestDisplayInfo
     * uses it in its raw branch.
     */
    public List<String> stringQListNoColor(String value) {
        if (dataQ.contains(value)) {
            List<String> rawList = dataQ.getStringList(value);
            List<String> formattedList = new ArrayList<>();
            for (String str : rawList) {
                formattedList.add(str.replace("&", "§"));
            }
            return formattedList;
        }
        plugin.getLogger().info("Error: The key '" + value + "' was not found in the configuration file.");
        return new ArrayList<>();
    }

    /**
     * A missing key is logged and gives 0, which the editor and getQuestStatusMap read as not
     * repeatable.
     */
    public long longQ(String value) {
        if (dataQ.contains(value)) {
            return dataQ.getLong(value);
        }
        plugin.getLogger().info("Error: The key '" + value + "' was not found in the configuration file.");
        return 0;
    }

    /**
     * Logs only while SmartQuests.DEBUG is set.
     */
    public void debugPrint(String msg) {
        if (SmartQuests.DEBUG) {
            plugin.getLogger().info(msg);
        }
    }
}

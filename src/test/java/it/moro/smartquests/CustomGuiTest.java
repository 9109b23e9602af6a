/*
 * Tests custom menus: creating them from a row count or from a chest the player looks at, editing
 * slots by clicking and answering in chat, opening them, and listing, renaming and deleting them.
 * customGui.yml stores slots as "slot, kind, value" strings whose slot number is one above the
 * inventory index. For example, clicking index 1 and answering "item DIAMOND" stores "2, item,
 * DIAMOND". admin() sets the language to EN and the active-mission limit to 1, then joins Ada with
 * join's second argument set to true.
 */
package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

import standin.StandinBlock;
import standin.StandinConsole;
import standin.StandinPlayer;

/** Job 11: the custom menus of /quests gui, their chat editor and the console's open. */
class CustomGuiTest extends ServerTest {

    StandinPlayer admin() throws Exception {
        write("config.yml", Map.of("language", "EN", "gui.max-mission-active", 1));
        start();
        return server.join("Ada", true);
    }

    List<String> slots(String gui) {
        return yaml("customGui.yml").getStringList("guis." + gui + ".slots");
    }

    @Test
    void createEditByChatAndOpen() throws Exception {
        StandinPlayer ada = admin();
        // Creates the quest gather in the quest editor: index 49 makes it and index 40 enables it.
        ada.performCommand("quests edit"); // a quest made in the editor this session
        ada.click(49, false);
        answer(ada, "gather");
        ada.click(40, false); // enabled
        ada.closeInventory();

        ada.performCommand("quests gui create shop 2");
        assertEquals("§aGui 'shop' created successfully!", last(ada.messages));
        assertEquals(2, yaml("customGui.yml").getInt("guis.shop.rows"));
        // A new menu of 2 rows (18 slots) starts with miner in slot 1 and the exit button in its
        // last slot, 18.
        assertEquals(List.of("1, quest, miner", "18, button, exit"), slots("shop"));
        assertEquals("§2shop", menu(ada).get(0));
        assertTrue(menu(ada).contains("1: PLAYER_HEAD x1 '§aAdd' [, §aClick to edit]"), menuText(ada));

        ada.click(1, false);
        answer(ada, "item DIAMOND");
        assertTrue(slots("shop").contains("2, item, DIAMOND"), slots("shop").toString());
        assertTrue(menu(ada).contains("1: DIAMOND x1 '§f'"), menuText(ada));
        ada.click(2, false);
        answer(ada, "quest gather");
        assertTrue(menu(ada).contains("2: STONE x1 'Title' [, §aClick to edit]"), menuText(ada));
        ada.click(17, false);
        // An unknown answer leaves the edit open, so the next answer, "empty", still applies to
        // index 17, which is slot 18.
        answer(ada, "dance");
        assertEquals("§cYou didn't enter anything in chat! Type 'exit' to cancel the edit.", last(ada.messages));
        answer(ada, "empty");
        assertEquals("§aSlot 18 removed!", last(ada.messages));
        ada.click(8, false);
        // A button placed at index 8 is stored as slot 9.
        answer(ada, "button exit");
        assertTrue(menu(ada).contains("8: PLAYER_HEAD x1 '§c§lExit' [, §aClick to edit]"), menuText(ada));
        ada.click(3, false);
        // "exit" cancels the edit of index 3, so nothing is stored for slot 4.
        answer(ada, "exit");
        assertEquals(List.of("1, quest, miner", "2, item, DIAMOND", "3, quest, gather", "9, button, exit"), slots("shop"));

        ada.closeInventory();
        // The quest's title is changed and reloaded, and the opened menu must show the new title.
        write("quests.yml", Map.of("quests.miner.display.title", "&eDigger")); // read as reloaded
        console("quests reload");
        ada.performCommand("quests gui open shop");
        // A menu opened with gui open shows no editing hints.
        assertFalse(menuText(ada).contains("Click to edit"), menuText(ada));
        assertTrue(menu(ada).get(1).startsWith("0: STONE_PICKAXE x1 '§eDigger'"), menuText(ada));
        assertTrue(menu(ada).get(1).endsWith("§fCoal ore: 0/3]"), menuText(ada));
        ada.click(0, false); // activates miner
        assertTrue(menu(ada).get(1).endsWith("§fCoal ore: 0/3, §a▶ §aActive]"), menuText(ada));
        // miner, activated just above, already fills the limit of 1.
        ada.click(2, false); // gather: the limit of 1 is reached
        assertEquals("§cYou have reached the limit of 1 active missions.", last(ada.messages));
    }

    @Test
    void createFromTheChestLookedAt() throws Exception {
        StandinPlayer ada = admin();
        StandinBlock block = server.getMainWorld().getBlockAt(0, 65, 2);
        block.setType(Material.CHEST);
        // The chest block is expected to give a 27-slot inventory, which becomes 3 rows.
        Inventory chest = block.getContainerInventory();
        chest.setItem(0, named(Material.PAPER, "hunter"));
        chest.setItem(4, new ItemStack(Material.DIAMOND));
        chest.setItem(8, named(Material.BARRIER, "exit"));
        // Named items map to a quest or a button by name, and an unnamed item stays an item. The
        // stick named after no quest is dropped, and indices 0, 4 and 8 are stored as slots 1, 5
        // and 9.
        chest.setItem(9, named(Material.STICK, "no such quest"));
        ada.setTargetBlock(block);
        ada.performCommand("quests gui create vault chest");
        assertEquals(3, yaml("customGui.yml").getInt("guis.vault.rows"));
        assertEquals(List.of("1, quest, hunter", "5, item, DIAMOND", "9, button, exit"), slots("vault"));
        assertEquals("§6vault", menu(ada).get(0));
    }

    @Test
    void automaticSortingPutsActiveThenOpenThenCompletedAndTheLimitCountsThem() throws Exception {
        StandinPlayer ada = admin();
        // a quest missing from quests.yml takes no place in the order
        write("customGui.yml", Map.of("automatic-sorting", true, "guis.example.slots",
                List.of("10, quest, ghost", "11, quest, miner", "13, quest, hunter", "15, quest, lumberjack", "27, button, exit")));
        console("quests complete Ada miner");
        console("quests active Ada lumberjack");
        // quests shown in custom menus only
        write("quests.yml", Map.of("quests.lumberjack.gui-view-default", false, "quests.hunter.gui-view-default", false));
        console("quests reload");
        ada.performCommand("quests gui open example");
        List<String> shown = menu(ada);
        // Sorted order fills those positions: active lumberjack (OAK_LOG) at 10, open hunter
        // (IRON_SWORD) at 12, completed miner (STONE_PICKAXE) at 14.
        assertTrue(shown.get(1).startsWith("10: OAK_LOG"), shown.toString());
        assertTrue(shown.get(2).startsWith("12: IRON_SWORD"), shown.toString());
        assertTrue(shown.get(3).startsWith("14: STONE_PICKAXE"), shown.toString());
        // hunter at index 12 is refused because the active lumberjack already fills the limit of
        // 1.
        ada.click(12, false); // hunter: lumberjack fills the limit of 1
        assertEquals("§cYou have reached the limit of 1 active missions.", last(ada.messages));
    }

    @Test
    void listRenameDeleteAndConsoleOpen() throws Exception {
        StandinPlayer ada = admin();
        ada.performCommand("quests gui create shop 1");
        ada.closeInventory();
        ada.performCommand("quests gui rename shop Old");
        assertEquals("§aGUI successfully renamed!", last(ada.messages));
        ada.performCommand("quests gui delete example");
        assertEquals("§aGui 'example' removed successfully!", last(ada.messages));
        // Renaming changes only the stored title. The menu keeps its key, shop.
        assertEquals("Old", yaml("customGui.yml").getString("guis.shop.title"));
        ada.performCommand("quests gui delete example");
        assertEquals("§cThe Gui: 'example' does not exist!", last(ada.messages));
        ada.performCommand("quests gui rename shop Store");
        ada.performCommand("quests gui create bar 1");
        ada.closeInventory();
        assertEquals("Store", yaml("customGui.yml").getString("guis.shop.title"));
        ada.performCommand("quests gui list");
        // The list shows the remaining menus in creation order, followed by a closing rule line.
        assertEquals(List.of("§7- §fshop", "§7- §fbar", "§6===================================="),
                ada.messages.subList(ada.messages.size() - 3, ada.messages.size()));

        StandinPlayer bob = join("Bob");
        console("quests gui open bar Bob");
        // Opening a menu for a player from the console needs that player to hold
        // smartquests.customgui.open.<name>.
        assertEquals("§c[SmartQuests] Bob does not have permission 'smartquests.customgui.open.bar' to open the GUI",
                last(((StandinConsole) server.getConsoleSender()).messages));
        bob.addPermission("smartquests.customgui.open.bar");
        console("quests gui open nowhere Bob");
        // An unknown menu name opens nothing, so Bob still sees his own crafting view.
        assertEquals("Crafting", menu(bob).get(0));
        console("quests gui open bar Bob");
        assertEquals("§2bar", menu(bob).get(0));
    }

    @Test
    void noChestLookedAtIsSaidInEveryLanguage() throws Exception {
        Set<String> said = new HashSet<>();
        for (String language : List.of("EN", "DE", "FR", "ES", "PT")) {
            if (server != null) {
                server.shutdown();
            }
            // Deleting message.yml before each start makes the plugin use the messages for the new
            // language.
            data("message.yml").delete();
            write("config.yml", Map.of("language", language));
            start();
            StandinPlayer ada = server.join("Ada", true);
            ada.performCommand("quests gui create vault chest");
            assertTrue(last(ada.messages).startsWith("§c"), language + ": " + ada.messages);
            said.add(last(ada.messages));
        }
        // Five different red lines show that the no-chest message exists in each language. No
        // vault menu is made in any of them.
        assertEquals(5, said.size(), said.toString());
        assertFalse(yaml("customGui.yml").contains("guis.vault"));
    }

    static ItemStack named(Material type, String name) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }
}

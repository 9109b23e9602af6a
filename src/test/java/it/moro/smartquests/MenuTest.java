/*
 * Drives the quest menus as a player: activation by click under the per-player limit, paging of 45
 * quests per page, category filtering, the category-first menu, permission and reload behaviour,
 * and the status view of active quests. Menus are read as text: menu() gives the title and then
 * one line per filled slot, written as "slot: MATERIAL xN 'name' [lore]". A size of 1 + 45 + 9
 * therefore means the title, 45 quest items and 9 bar items. slot() and line() find an item by
 * part of its text.
 */
package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.inventory.InventoryType;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** /quests, its list, pages, categories and the status view, as a player sees them. */
class MenuTest extends ServerTest {

    /**
     * A player with no plug-in menu open shows the CRAFTING view of their own inventory, so any
     * other type means a menu is open.
     */
    boolean menuOpen(StandinPlayer player) {
        return player.getOpenInventory().getType() != InventoryType.CRAFTING;
    }

    @Test
    void listClicksActivateUpToEachPlayersLimitInAllCategoriesAndDeactivate() throws Exception {
        write("config.yml", Map.of("gui.max-mission-active", 1));
        start();
        StandinPlayer anna = join("Anna", "smartquests.player");
        anna.performCommand("quests");
        assertTrue(menuText(anna).startsWith("  §2§l          Quests"), menuText(anna));
        // A quest's lore holds its description and then each mission's progress, here 0/10 stone
        // and 0/3 coal ore.
        assertTrue(line(anna, "Miner").contains("[§7Break stone and coal, §fStone: 0/10, §fCoal ore: 0/3]"));
        // hunter waits for miner: the lock item, with what it waits for
        assertEquals(slot(anna, "Hunter") + ": STRUCTURE_VOID x1 '§cHunter' [§cMission blocked by:, §f> §7Miner]", line(anna, "Hunter"));

        anna.click(slot(anna, "Lumberjack"), false);
        // After the click the cursor is still empty, so the item was not taken out of the menu.
        // The bar item in slot 49 shows 1 of the limit of 1.
        assertTrue(anna.getItemOnCursor().getType().isAir());
        assertTrue(line(anna, "Lumberjack").contains("Active]"), line(anna, "Lumberjack"));
        assertTrue(line(anna, "49:").contains("§aActive: 1/1"), line(anna, "49:"));
        join("Bob", "smartquests.player").performCommand("quests");   // Bob's list holds none of Anna's
        anna.click(slot(anna, "Miner"), false);
        // With the limit of 1 reached, Miner is refused; clicking the active Lumberjack again
        // turns it off.
        assertEquals("§cYou have reached the limit of 1 active missions.", last(anna.messages));
        assertFalse(line(anna, "Miner").contains("Active]"));
        anna.click(slot(anna, "Lumberjack"), false);
        assertFalse(line(anna, "Lumberjack").contains("Active]"));

        // Slot 45 closes the menu, leaving the player's own CRAFTING view.
        anna.click(45, false);
        assertFalse(menuOpen(anna));

        // the limit counts Anna's quests of every category: lumberjack breaks, hunter kills
        anna.performCommand("quests");
        anna.click(slot(anna, "Lumberjack"), false);
        // Completing miner frees hunter. The compass at 53 and the Kill button at 0 show a list
        // without Lumberjack, yet its activation still fills the limit of 1.
        console("quests complete Anna miner");
        anna.performCommand("quests");
        anna.click(53, false);
        anna.click(0, false);
        anna.click(slot(anna, "Hunter"), false);
        assertEquals("§cYou have reached the limit of 1 active missions.", last(anna.messages));
        assertTrue(line(anna, "49:").contains("§aActive: 1/1"), line(anna, "49:"));   // the count the limit uses
    }

    @Test
    void arrowsTurnPagesAlsoAfterAQuestIsClicked() throws Exception {
        // 50 quests fill page one with 45 and leave 50 - 45 = 5 for page two; slot 51 turns
        // forward and 47 turns back.
        for (int i = 1; i <= 50; i++) {
            quest("q" + i, "break", "STONE", 1);
        }
        writeQuests(Map.of("gui-status.enable", true));
        start();
        StandinPlayer anna = join("Anna", "smartquests.player", "smartquests.status");
        anna.performCommand("quests");
        assertEquals(1 + 45 + 9, menu(anna).size());
        assertTrue(line(anna, "51:").contains("§f§lNext"));
        anna.click(51, false);
        assertEquals(1 + 5 + 9, menu(anna).size());
        anna.click(47, false);
        assertEquals(1 + 45 + 9, menu(anna).size());

        // Activating the first quest reopens the list, and the forward arrow still works on the
        // reopened page.
        anna.click(0, false);
        assertTrue(line(anna, "0:").contains("Active]"));
        anna.click(51, false);
        assertEquals(1 + 5 + 9, menu(anna).size());

        // every quest is active: the status view pages them the same way
        anna.performCommand("quests status");
        assertEquals(1 + 45 + 9, menu(anna).size());
        anna.click(0, false);
        anna.click(51, false);
        assertEquals(1 + 5 + 9, menu(anna).size());
    }

    @Test
    void compassOpensTheCategoriesAndAButtonFiltersTheList() {
        start();
        StandinPlayer anna = join("Anna", "smartquests.player");
        anna.performCommand("quests");
        anna.click(53, false);
        // In the category menu each button is an item named after a mission type, such as Kill at
        // slot 0 and Brewing at slot 29.
        assertTrue(menuText(anna).startsWith("  §2§l        Categories"), menuText(anna));
        assertEquals("0: IRON_SWORD x1 '§fKill'", line(anna, "0:"));
        assertEquals("29: BREWING_STAND x1 '§fBrewing'", line(anna, "29:"));
        anna.click(0, false);
        // only the quest with a kill mission, and the compass names the category
        assertEquals(1 + 1 + 9, menu(anna).size(), menuText(anna));
        assertTrue(line(anna, "0:").contains("Hunter"));
        assertEquals("53: COMPASS x1 '§f§lCategory:' [§fKill]", line(anna, "53:"));
        anna.click(53, false);
        anna.click(53, false);
        assertEquals(1 + 4 + 9, menu(anna).size(), menuText(anna));
    }

    @Test
    void defaultCategoryMenuOffersOnlyTheUsedTypes() throws Exception {
        // default-gui-category opens the categories first, and filter-category keeps only the
        // types the quests use: Kill, Break and Farming.
        write("config.yml", Map.of("default-gui-category", true, "gui.filter-category", true));
        start();
        StandinPlayer anna = join("Anna", "smartquests.player");
        anna.performCommand("quests");
        assertTrue(menuText(anna).startsWith("  §2§l        Categories"), menuText(anna));
        // Glass panes are dropped, and subList(1, 4) skips the title to take the first three
        // buttons; slot 49 names the player.
        List<String> buttons = menu(anna).stream().filter(l -> !l.contains("GLASS_PANE")).toList();
        assertEquals(List.of("0: IRON_SWORD x1 '§fKill'", "1: IRON_PICKAXE x1 '§fBreak'", "2: IRON_HOE x1 '§fFarming'"),
                buttons.subList(1, 4));
        assertTrue(line(anna, "49:").contains("§e§lAnna"), menuText(anna));
        // The Break button lists Lumberjack and Miner, two items.
        anna.click(1, false);
        assertFalse(line(anna, "Lumberjack").isEmpty() || line(anna, "Miner").isEmpty(), menuText(anna));
        assertEquals(1 + 2 + 9, menu(anna).size(), menuText(anna));

        // a renamed category and a quest of a new type, read as reloaded
        List<String> names = new ArrayList<>(yaml("message.yml").getStringList("category.text"));
        names.set(0, "&fHunt");
        write("message.yml", Map.of("category.text", names));
        write("quests.yml", Map.of("quests.fisher.enable", true, "quests.fisher.display.item", "FISHING_ROD",
                "quests.fisher.mission.1", Map.of("type", "fishing", "object", "all", "amount", 2)));
        console("quests reload");
        anna.performCommand("quests");
        assertEquals("0: IRON_SWORD x1 '§fHunt'", line(anna, "0:"));
        assertEquals("2: FISHING_ROD x1 '§fFish'", line(anna, "2:"));
    }

    @Test
    void withoutThePermissionTheListStaysClosedUnlessGivenToAllAfterAReload() throws Exception {
        start();
        StandinPlayer bob = join("Bob");
        bob.performCommand("quests");
        // Without smartquests.player the command is refused and no menu opens, until
        // default-player-permission and a reload let Bob in.
        assertEquals("§cYou do not have permission to use this command!", last(bob.messages));
        assertFalse(menuOpen(bob));
        write("config.yml", Map.of("default-player-permission", true, "gui.max-mission-active", 5));
        write("message.yml", Map.of("gui.name", "&1Board"));
        write("quests.yml", Map.of("quests.miner.display.title", "&eDigger"));
        console("quests reload");
        bob.performCommand("quests");
        // the list reads the files as reloaded
        assertTrue(menuText(bob).startsWith("§1Board"), menuText(bob));
        assertFalse(line(bob, "§eDigger").isEmpty(), menuText(bob));
        assertTrue(line(bob, "49:").contains("§aActive: 0/5"), menuText(bob));

        // the open list, given by the console with every quest off and no bar: nothing stale stays
        write("quests.yml", Map.of("quests.miner.enable", false, "quests.hunter.enable", false,
                "quests.lumberjack.enable", false, "quests.village-harvest.enable", false));
        write("config.yml", Map.of("gui.fill.enable", false));
        console("quests reload");
        console("quests Bob");
        assertEquals(List.of("§1Board", "45: PLAYER_HEAD x1 '§c§lExit'"), menu(bob));
    }

    @Test
    void statusShowsTheActiveQuestsOnly() throws Exception {
        write("config.yml", Map.of("gui-status.enable", true));
        start();
        StandinPlayer anna = join("Anna", "smartquests.player", "smartquests.status");
        anna.performCommand("quests status");
        // With nothing active, the status command sends a message instead of opening a menu.
        assertEquals("§cNo active quests!", last(anna.messages));
        anna.performCommand("quests");
        anna.click(slot(anna, "Lumberjack"), false);
        anna.click(slot(anna, "Miner"), false);
        anna.performCommand("quests status");
        assertTrue(menuText(anna).startsWith("§3§lActive Quests Status"), menuText(anna));
        // The status view lists only the two quests activated from the list. Clicking one there
        // turns it off and the view shrinks. Turning off the last one closes the menu with the
        // no-active message.
        assertEquals(1 + 2 + 9, menu(anna).size(), menuText(anna));
        anna.click(slot(anna, "Lumberjack"), false);
        assertEquals(1 + 1 + 9, menu(anna).size(), menuText(anna));
        anna.click(slot(anna, "Miner"), false);
        assertFalse(menuOpen(anna));
        assertEquals("§cNo active quests!", last(anna.messages));
    }
}

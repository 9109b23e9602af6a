/*
 * Exercises the SmartQuests_Extension plug-in on the ServerTest harness: the NPC management
 * commands, mission slots past ten, the lore and mission editors, and NPC errors in another
 * language. Each test acts as a player through commands, menu clicks and chat answers. It then
 * checks the result in three ways: the YAML files on disk, rows read with query from the SQLite
 * tables, and the text of the open menu or of the player's messages.
 */
package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import it.moro.smartQuests_Extension.SmartQuests_Extension;
import standin.StandinPlayer;

class ExtensionTest extends ServerTest {

    /**
     * Builds a new YamlConfiguration from npcs.yml under the test directory on every call, so each
     * assertion reads what the last command saved rather than an earlier snapshot.
     */
    private YamlConfiguration npcs() {
        return YamlConfiguration.loadConfiguration(new java.io.File(dir.toFile(), "plugins/SmartQuests_Extension/npcs.yml"));
    }

    /**
     * Joins a player who holds the base smartquests.npcs permission plus the permission of each
     * npc sub-command the tests run, so no command in the NPC test is refused.
     */
    private StandinPlayer admin(String name) {
        return join(name, "smartquests.npcs", "smartquests.npcs.create", "smartquests.npcs.delete", "smartquests.npcs.movehere",
                "smartquests.npcs.tp", "smartquests.npcs.rename", "smartquests.npcs.list", "smartquests.npcs.edit",
                "smartquests.npcs.customize", "smartquests.npcs.resetplayer");
    }

    @Test
    void npcCommandsCreateListEditMoveAndDelete() throws Exception {
        start("SmartQuests_Extension");
        StandinPlayer anna = admin("Anna");
        // The type is typed in lower case as "zombie" but is stored in npcs.yml as the upper-case
        // name "ZOMBIE".
        assertTrue(anna.performCommand("quests npc create guard zombie"));
        assertEquals("ZOMBIE", npcs().getString("npcs.guard.type"));
        // a joining player gets a row per NPC, without an SQL error
        StandinPlayer ben = join("Ben");
        // query returns each row as a list of strings, so Ben's single row reads as id "guard" and
        // story "1": a player who joins after the NPC exists starts it at story 1.
        assertEquals(List.of(List.of("guard", "1")), query("SELECT idnpc, story FROM dataquestsNpc WHERE uuid = ?", ben.getUniqueId().toString()));
        // No log line may contain "Error"; the whole log text is the failure message, so any SQL
        // error shows up in the report.
        assertEquals(0, logged("Error"), server.log.toString());

        anna.performCommand("quests npc list");
        // The list prints one line per NPC that begins with "§f- " and the id; the collected
        // messages are shown if no line matches.
        assertTrue(anna.messages.stream().anyMatch(m -> m.startsWith("§f- guard")), anna.messages.toString());
        // The & colour code in "&bBob" becomes the § code on the entity's custom name, which is
        // read back through the extension's own getNpcEntity.
        anna.performCommand("quests npc rename guard &bBob");
        var extension = (SmartQuests_Extension) server.getPluginManager().getPlugin("SmartQuests_Extension");
        assertEquals("§bBob", extension.getNpcEntity("guard").getCustomName());

        // Anna stands at x = 30 when she runs movehere, so the stored x becomes 30. She then moves
        // back to x = 0, so the later tp is seen to bring her to x = 30.
        anna.teleport(new Location(server.getMainWorld(), 30, 70, -5));
        anna.performCommand("quests npc movehere guard");
        assertEquals(30, npcs().getInt("npcs.guard.x"));
        anna.teleport(new Location(server.getMainWorld(), 0, 64, 0));
        anna.performCommand("quests npc tp guard");
        assertEquals(30, anna.getLocation().getBlockX());

        // The edit and customize screens are told apart only by the title that begins menuText.
        anna.performCommand("quests npc edit guard");
        assertTrue(menuText(anna).startsWith("Edit NPC guard"), menuText(anna));
        anna.performCommand("quests npc customize guard");
        assertTrue(menuText(anna).startsWith("Customize NPC guard"), menuText(anna));

        // With a number, resetplayer sets Anna's story for guard to that value (3), stored under
        // npcs.guard.story.<uuid>. Without one it falls back to 1, the same start value Ben's row
        // showed.
        anna.performCommand("quests npc resetplayer guard Anna 3");
        assertEquals(3, npcs().getInt("npcs.guard.story." + anna.getUniqueId()));
        anna.performCommand("quests npc resetplayer guard Anna");
        assertEquals(1, npcs().getInt("npcs.guard.story." + anna.getUniqueId()));

        // Tab completion after "delete " offers the existing NPC ids. After the delete the whole
        // npcs.guard section is gone, not just its fields.
        assertEquals(List.of("guard"), server.tabComplete(anna, "/quests npc delete "));
        anna.performCommand("quests npc delete guard");
        assertNull(npcs().get("npcs.guard"));
    }

    /** Missions 1-10 break one dirt each, mission 11 breaks two stone: slot 11 counts, is stored and read back. */
    @Test
    void missionsElevenToTwentyProgressAndAreStored() throws Exception {
        // Mission 1 is declared here, with lore holding %p11% (mission 11's progress) and a reward
        // message whose arrival marks the quest done.
        quest("long", "break", "DIRT", 1, "display.lore", List.of("&fStone: %p11%"), "rewards.message", List.of("&aLong done"));
        // Only n = 11 gets STONE with amount 2, so each stone break below counts toward slot 11
        // alone.
        for (int n = 2; n <= 11; n++) {
            quests.put("quests.long.mission." + n + ".type", "break");
            quests.put("quests.long.mission." + n + ".object", n <= 10 ? "DIRT" : "STONE");
            quests.put("quests.long.mission." + n + ".amount", n <= 10 ? 1 : 2);
        }
        StandinPlayer anna = play(Map.of(), "SmartQuests_Extension");
        breakBlocks(anna, Material.DIRT, 1);
        breakBlocks(anna, Material.STONE, 1);
        // After one dirt and one stone break, mission 11 stands at 1 of 2, so the reward message
        // must not have arrived yet.
        assertFalse(anna.messages.contains("§aLong done"), anna.messages.toString());
        server.quit(anna);
        String uuid = anna.getUniqueId().toString();
        // Read after Anna quits. The row holds one column per mission slot: p11 = 1 from the
        // single stone, and p12 = 0 because mission 12 does not exist.
        assertEquals(List.of(List.of("1", "0")), query("SELECT p11, p12 FROM dataquestsExtension WHERE uuid = ? AND mission = 'long'", uuid));

        // After the restart, one more stone completes the quest only if the stored 1 was loaded
        // back: 1 + 1 = 2 of 2.
        restart("SmartQuests_Extension");
        anna = join("Anna");
        breakBlocks(anna, Material.STONE, 1);
        assertTrue(anna.messages.contains("§aLong done"), anna.messages.toString());
    }

    @Test
    void editorsHandOverToTheExtensionScreens() throws Exception {
        start("SmartQuests_Extension");
        StandinPlayer ed = join("Ed", "smartquests.edit");
        ed.performCommand("quests edit");
        // Slot 0 picks the miner quest in the editor list, and slot 12 of its screen opens the
        // lore editor.
        ed.click(0, false); // miner
        ed.click(12, false); // lore
        // Each lore line is a PAPER item whose name is the line and whose lore is its position,
        // starting at #1. Slot 53 is the button that appends lines.
        assertEquals(List.of("Lore miner", "0: PAPER x1 '§f§7Break stone and coal' [§7#1]", "1: PAPER x1 '§f§fStone: %p1%' [§7#2]",
                "2: PAPER x1 '§f§fCoal ore: %p2%' [§7#3]", "53: WRITABLE_BOOK x1 '§aAdd lines' [§7separate lines with ;]"), menu(ed));
        // a click on the second line asks for it by chat; the answer replaces line 2 and the screen reopens
        assertTrue(ed.click(1, false).isCancelled());
        // answer sends chat text as Anna's reply to the prompt. The file keeps the & codes, while
        // the reopened menu shows them as § codes.
        answer(ed, "&fStone mined: %p1%");
        assertEquals("&fStone mined: %p1%", yaml("quests.yml").getStringList("quests.miner.display.lore").get(1));
        assertEquals("1: PAPER x1 '§f§fStone mined: %p1%' [§7#2]", menu(ed).get(2));
        ed.click(53, false);
        answer(ed, "&fNew line");
        assertEquals("&fNew line", last(yaml("quests.yml").getStringList("quests.miner.display.lore")));
        List<String> lore = menu(ed);
        assertEquals("3: PAPER x1 '§f§fNew line' [§7#4]", lore.get(4));
        // Answering "exit" to an edit prompt leaves the lore untouched and reopens the same
        // screen, so the menu text equals the copy taken before.
        ed.click(0, false);
        answer(ed, "exit");
        assertEquals(lore, menu(ed));

        ed.performCommand("quests edit");
        ed.click(0, false);
        // Slot 14 of the quest screen opens the mission editor, and its slot 53 turns to the page
        // for missions 11-20.
        ed.click(14, false); // mission editor
        assertEquals("Missions miner", menu(ed).get(0));
        ed.click(53, false);
        ed.click(slot(ed, "Mission 12 amount"), false);
        // The amount 5 is saved under mission 12, and the editor reopens on the same 11-20 page
        // with the new value in the item's text.
        answer(ed, "5");
        assertEquals(5, yaml("quests.yml").getInt("quests.miner.mission.12.amount"));
        assertEquals("Missions 11-20 miner", menu(ed).get(0));
        assertTrue(line(ed, "Mission 12 amount").endsWith("amount: 5'"), menuText(ed));
    }

    @Test
    void npcErrorsAreTranslated() throws Exception {
        // With language DE in config.yml before start, both the unknown entity type and the
        // duplicate id are reported in German.
        write("config.yml", Map.of("language", "DE"));
        start("SmartQuests_Extension");
        StandinPlayer anna = admin("Anna");
        anna.performCommand("quests npc create guard dragonfly");
        assertEquals("§cDiese Entität existiert nicht!", last(anna.messages));
        anna.performCommand("quests npc create guard zombie");
        // A second create with an existing id is refused and leaves the first NPC's type, ZOMBIE,
        // in place.
        anna.performCommand("quests npc create guard villager");
        assertEquals("§cEs gibt bereits einen NPC mit diesem Idname!", last(anna.messages));
        assertEquals("ZOMBIE", npcs().getString("npcs.guard.type"));
        // After start, message.yml also holds the extension's keys, such as extension.loreGuiname.
        YamlConfiguration messages = yaml("message.yml");
        assertTrue(messages.contains("extension.loreGuiname"));
    }
}

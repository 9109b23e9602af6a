/*
 * Tests the quest editor opened by /quests edit. Clicks on inventory indices choose a field,
 * answer supplies the chat reply, and results are checked in quests.yml, config.yml and the
 * redrawn menu. In the quest list, index 49 makes a quest, 48 toggles hiding completed missions
 * and 50 sets the active limit. In a quest's menu, indices 10 to 25 are its fields, 14 opens its
 * missions and 44 deletes it. editor() asserts that the edit command is accepted.
 */
package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** Job 10: the quest editor that /quests edit opens, driven by clicks and chat answers. */
class EditorTest extends ServerTest {

    StandinPlayer editor() throws Exception {
        write("config.yml", Map.of("language", "EN"));
        start();
        StandinPlayer player = join("Ed", "smartquests.edit");
        assertTrue(player.performCommand("quests edit"));
        return player;
    }

    @Test
    void newQuestHideToggleAndMaxActiveAreSaved() throws Exception {
        StandinPlayer ed = editor();
        assertTrue(menu(ed).contains("0: STONE_PICKAXE x1 '§fminer'"), menuText(ed));
        ed.click(49, false);
        answer(ed, "two words");
        // A name with a space cancels creation, so a second click on 49 is needed.
        assertEquals("§cCreation cancelled! Do not include spaces in the name", last(ed.messages));
        ed.click(49, false);
        answer(ed, "gather");
        assertEquals("§aMission §egather §acreated!", last(ed.messages));
        // A new quest starts disabled, with one mission that breaks STONE.
        assertFalse(yaml("quests.yml").getBoolean("quests.gather.enable"));
        assertEquals("STONE", yaml("quests.yml").getString("quests.gather.mission.1.object"));
        assertEquals("§0§lQuest >§0 gather", menu(ed).get(0));
        ed.click(36, false); // back to the list
        assertTrue(menuText(ed).contains("'§fgather'"), menuText(ed));

        ed.click(48, false);
        assertTrue(yaml("config.yml").getBoolean("gui.hide-complete-mission"));
        ed.click(50, false);
        answer(ed, "lots");
        // A non-numeric answer keeps the prompt open, so the following "5" is still taken as the
        // limit.
        assertEquals("§cInvalid number! Enter numbers only!", last(ed.messages));
        answer(ed, "5");
        assertEquals(5, yaml("config.yml").getInt("gui.max-mission-active"));
        assertTrue(menuText(ed).contains("'§fTotal active' [§fmissions: 5]"), menuText(ed));
    }

    @Test
    void questFieldsTakeChatAnswersAndTogglesSaveInPlace() throws Exception {
        StandinPlayer ed = editor();
        ed.click(0, false); // miner
        ed.click(10, false);
        answer(ed, "NOT_A_BLOCK");
        assertEquals("§cPlease enter a valid object/block or entity ID.", last(ed.messages));
        // After the invalid id is rejected, the lowercase id is accepted and stored as DIAMOND.
        answer(ed, "diamond");
        assertTrue(menuText(ed).contains("10: DIAMOND x1 '§f§lIcon' [§f> DIAMOND]"), menuText(ed));
        ed.click(11, false);
        answer(ed, "&bDeep miner");
        ed.click(12, false);
        // Lore is split on ";" into lines, and the space after the separator is dropped. The
        // reward commands below are split the same way.
        answer(ed, "Dig; deeper");
        ed.click(13, false);
        answer(ed, "none");
        ed.click(15, false);
        answer(ed, "Well done");
        ed.click(16, false);
        answer(ed, "say hi;give %player% dirt 1");
        ed.click(19, false);
        answer(ed, "world_the_end");
        ed.click(25, false);
        answer(ed, "soon");
        assertEquals("§cInvalid number! Enter numbers only!", last(ed.messages));
        // A non-numeric answer keeps the prompt open, so 3725 is still taken. It is shown as 1h 2m
        // 5s (3600 + 120 + 5 seconds).
        answer(ed, "3725");
        ed.click(11, false);
        answer(ed, "exit");
        // "exit" cancels the edit, so the name set before stays.
        assertEquals("§cOperation cancelled!", last(ed.messages));
        ed.click(20, false);
        ed.click(24, false);
        // These three toggles are saved at once, with no chat answer: gui-view-default false,
        // community-quest true and enable false.
        ed.click(40, false);
        YamlConfiguration q = yaml("quests.yml");
        assertEquals("DIAMOND", q.getString("quests.miner.display.item"));
        assertEquals("&bDeep miner", q.getString("quests.miner.display.title"));
        assertEquals(List.of("Dig", "deeper"), q.getStringList("quests.miner.display.lore"));
        assertEquals("none", q.getString("quests.miner.unlockmission"));
        assertEquals(List.of("Well done"), q.getStringList("quests.miner.rewards.message"));
        assertEquals(List.of("say hi", "give %player% dirt 1"), q.getStringList("quests.miner.rewards.commands"));
        assertEquals(List.of("world_the_end"), q.getStringList("quests.miner.disable-worlds"));
        assertEquals(3725, q.getInt("quests.miner.repeatable"));
        assertFalse(q.getBoolean("quests.miner.gui-view-default"));
        assertTrue(q.getBoolean("quests.miner.community-quest"));
        assertFalse(q.getBoolean("quests.miner.enable"));
        String shown = menuText(ed);
        assertTrue(shown.contains("11: NAME_TAG x1 '§f§lName' [§f> §bDeep miner]"), shown);
        assertTrue(shown.contains("25: CLOCK x1 '§f§lRepeatable mission' [§f> 3725s = 1h 2m 5s]"), shown);
        assertTrue(shown.contains("40: RED_CONCRETE"), shown);

        ed.click(44, false);
        // Deleting takes the typed word CONFIRM, and the quest then disappears from the file and
        // from the list.
        answer(ed, "CONFIRM");
        assertEquals("§cMission §eminer §cdeleted!", last(ed.messages));
        assertFalse(yaml("quests.yml").contains("quests.miner"));
        assertFalse(menuText(ed).contains("'§fminer'"), menuText(ed));
    }

    @Test
    void missionEditorChecksTypeObjectAndAmount() throws Exception {
        StandinPlayer ed = editor();
        ed.click(1, false); // hunter
        ed.click(14, false);
        assertTrue(menu(ed).contains("1: STRUCTURE_VOID x1 '§fType: 1' [§f> kill]"), menuText(ed));
        ed.click(2, false);
        answer(ed, "DRAGONFLY");
        // A kill mission needs an entity name, so an unknown one keeps the prompt open until
        // SKELETON.
        assertEquals("§cEnter a valid entity! Example: ZOMBIE, WOLF, PIG", last(ed.messages));
        answer(ed, "SKELETON");
        ed.click(9, false); // add mission 2: break STONE 1
        ed.click(10, false);
        answer(ed, "dance");
        assertEquals("§cEnter a type in the list", last(ed.messages));
        // After "dance" is refused, playtime is taken as mission 2's type.
        answer(ed, "playtime");
        ed.click(11, false);
        answer(ed, "D");
        assertEquals("§cEnter a valid value! M for minutes, H for hours", last(ed.messages));
        // A playtime mission's object is the time unit, M or H.
        answer(ed, "M");
        ed.click(12, false);
        answer(ed, "-3");
        // Only 30 ends up stored as the amount.
        answer(ed, "30");
        YamlConfiguration q = yaml("quests.yml");
        assertEquals("SKELETON", q.getString("quests.hunter.mission.1.object"));
        assertEquals("playtime", q.getString("quests.hunter.mission.2.type"));
        assertEquals("M", q.getString("quests.hunter.mission.2.object"));
        assertEquals(30, q.getInt("quests.hunter.mission.2.amount"));
        assertTrue(menu(ed).contains("12: CONDUIT x1 '§fQuantity: 2' [§f> 30]"), menuText(ed));
        ed.click(18, false); // add mission 3
        assertEquals("break", yaml("quests.yml").getString("quests.hunter.mission.3.type"));
        // Index 18 adds a mission when quest hunter has two and removes the third when it has
        // three.
        ed.click(18, false); // remove mission 3
        assertFalse(yaml("quests.yml").contains("quests.hunter.mission.3"));
        ed.click(49, false);
        assertEquals("§0§lQuest >§0 hunter", menu(ed).get(0));
    }

    @Test
    void moveMissionMadeInTheEditorProgresses() throws Exception {
        StandinPlayer ed = editor();
        ed.click(0, false); // miner
        ed.click(14, false);
        // With miner's mission 2 removed, the changes below make mission 1 a walk of 5.
        ed.click(9, false); // remove mission 2
        ed.click(1, false);
        answer(ed, "move");
        ed.click(2, false);
        answer(ed, "walk");
        ed.click(3, false);
        answer(ed, "5");
        ed.closeInventory();
        console("quests active Ed miner");
        seconds(2);
        // Moving 8 blocks along x is more than the 5 needed, so the walk completes and the reward
        // message arrives. The waits give the plugin time to count the move.
        ed.teleport(ed.getLocation().add(8, 0, 0));
        seconds(2);
        assertTrue(ed.messages.contains("§aYou are a miner now!"), String.join("\n", ed.messages));
    }
}

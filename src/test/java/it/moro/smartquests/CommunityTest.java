package it.moro.smartquests;

import static it.moro.smartquests.ProgressTest.assertCompleted;
import static it.moro.smartquests.ProgressTest.completed;
import static it.moro.smartquests.ProgressTest.fire;
import static it.moro.smartquests.ProgressTest.quest;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.Test;

import standin.StandinBlock;
import standin.StandinPlayer;

/** Community quests: one shared progress, completed for everyone, kept in the database (job 20). */
class CommunityTest extends ServerTest {
    final Map<String, Object> quests = new LinkedHashMap<>();

    void breakStone(StandinPlayer player, int times) {
        for (int i = 0; i < times; i++) {
            StandinBlock block = server.getMainWorld().getBlockAt(i, 64, 9);
            block.setType(Material.STONE);
            fire(new BlockBreakEvent(block, player));
        }
    }

    List<List<String>> stored() throws Exception {
        return query("SELECT complete, active, p1 FROM dataquestscomunity WHERE mission = 'harvest'");
    }

    StandinPlayer start(boolean community) throws Exception {
        quest(quests, "harvest", "break", "STONE", 4);
        quests.put("quests.harvest.community-quest", community);
        return ProgressTest.play(this, quests, Map.of());
    }

    @Test
    void sharedProgressCompletesForEveryoneAndIsKept() throws Exception {
        StandinPlayer anna = start(true);
        StandinPlayer bob = join("Bob");
        breakStone(anna, 2);
        breakStone(bob, 1);
        console("quests reload");
        assertEquals(List.of(List.of("0", "1", "3")), stored());
        restart();
        anna = join("Anna");
        bob = join("Bob");
        assertFalse(completed(anna, "harvest"));
        breakStone(bob, 1);
        assertCompleted(anna, "harvest");
        assertCompleted(bob, "harvest");
        server.shutdown();
        assertEquals(List.of(List.of("1", "1", "4")), stored());
        server = null;
    }

    @Test
    void communityCommandsChangeTheSharedState() throws Exception {
        StandinPlayer anna = start(true);
        console("quests community disable harvest");
        breakStone(anna, 2);
        console("quests community active harvest");
        breakStone(anna, 1);
        console("quests reload");
        assertEquals(List.of(List.of("0", "1", "1")), stored());
        console("quests community complete harvest");
        console("quests reload");
        assertEquals("1", stored().get(0).get(0));
        console("quests community reset harvest");
        console("quests reload");
        assertEquals(List.of("0", "0"), List.of(stored().get(0).get(0), stored().get(0).get(2)));
        assertTrue(server.getConsoleSender().messages.containsAll(List.of("§aMission activated for all players!")),
                server.getConsoleSender().messages.toString());
    }

    @Test
    void aQuestSwitchedToCommunityByAReloadIsShared() throws Exception {
        StandinPlayer anna = start(false);
        StandinPlayer bob = join("Bob");
        write("quests.yml", Map.of("quests.harvest.community-quest", true));
        console("quests reload");
        console("quests community active harvest");
        breakStone(anna, 2);
        breakStone(bob, 2);
        assertCompleted(anna, "harvest");
        assertCompleted(bob, "harvest");
    }

    @Test
    void aQuestSwitchedBackByAReloadIsNoLongerShared() throws Exception {
        StandinPlayer anna = start(true);
        StandinPlayer bob = join("Bob");
        write("quests.yml", Map.of("quests.harvest.community-quest", false));
        console("quests reload");
        breakStone(anna, 2);
        breakStone(bob, 2);
        assertFalse(completed(anna, "harvest"));
        breakStone(anna, 2);
        assertCompleted(anna, "harvest");
        assertFalse(completed(bob, "harvest"));
    }
}

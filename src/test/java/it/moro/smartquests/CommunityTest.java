/*
 * Tests community quests, whose progress is one shared count that every player adds to, kept in
 * the dataquestscomunity table. stored() reads the harvest row's complete, active and p1 columns
 * as strings. start(community) defines harvest as breaking 4 STONE, with community-quest set as
 * given, and returns the player that play gives back.
 */
package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

/** Community quests: one shared progress, completed for everyone, kept in the database (job 20). */
class CommunityTest extends ServerTest {

    List<List<String>> stored() throws Exception {
        return query("SELECT complete, active, p1 FROM dataquestscomunity WHERE mission = 'harvest'");
    }

    StandinPlayer start(boolean community) throws Exception {
        quest("harvest", "break", "STONE", 4, "community-quest", community);
        return play(Map.of());
    }

    @Test
    void sharedProgressCompletesForEveryoneAndIsKept() throws Exception {
        StandinPlayer anna = start(true);
        StandinPlayer bob = join("Bob");
        breakBlocks(anna, Material.STONE, 2);
        breakBlocks(bob, Material.STONE, 1);
        console("quests reload");
        // After 2 blocks from Anna and 1 from Bob, the shared count is 3 of 4: not complete,
        // active.
        assertEquals(List.of(List.of("0", "1", "3")), stored());
        restart();
        anna = join("Anna");
        bob = join("Bob");
        // The count of 3 survives the restart, so harvest is still open.
        assertFalse(completed(anna, "harvest"));
        // Bob's single block brings the shared count from 3 to 4, which completes harvest for both
        // players.
        breakBlocks(bob, Material.STONE, 1);
        assertCompleted(anna, "harvest");
        assertCompleted(bob, "harvest");
        server.shutdown();
        // The row is read after the shutdown and shows the completed state with p1 4.
        assertEquals(List.of(List.of("1", "1", "4")), stored());
        server = null;
    }

    @Test
    void aDisabledCommunityQuestStandsStillAndAResetClearsACompletedOne() throws Exception {
        StandinPlayer anna = start(true);
        console("quests community disable harvest");
        // The two blocks broken while harvest is disabled do not count. Only the one broken after
        // it is active again does, so p1 reads 1.
        breakBlocks(anna, Material.STONE, 2);
        console("quests community active harvest");
        breakBlocks(anna, Material.STONE, 1);
        console("quests reload");
        assertEquals(List.of(List.of("0", "1", "1")), stored());
        console("quests community complete harvest");
        console("quests reload");
        assertEquals("1", stored().get(0).get(0));
        console("quests community reset harvest");
        console("quests reload");
        // A reset clears both the complete flag and the shared progress.
        assertEquals(List.of("0", "0"), List.of(stored().get(0).get(0), stored().get(0).get(2)));
    }

    /** harvest becomes a community quest by a reload and is shared; pool stops being one and is not. */
    @Test
    void aReloadSwitchesQuestsIntoAndOutOfTheCommunity() throws Exception {
        // pool starts as a community quest and harvest as a personal one. The reload below swaps
        // both.
        quest("pool", "break", "DIRT", 4, "community-quest", true);
        StandinPlayer anna = start(false);
        StandinPlayer bob = join("Bob");
        write("quests.yml", Map.of("quests.harvest.community-quest", true, "quests.pool.community-quest", false));
        console("quests reload");
        console("quests community active harvest");
        breakBlocks(anna, Material.STONE, 2);
        // Two blocks from each player add to one count, 2 plus 2, which reaches 4 and completes
        // harvest for both.
        breakBlocks(bob, Material.STONE, 2);
        assertCompleted(anna, "harvest");
        assertCompleted(bob, "harvest");
        breakBlocks(anna, Material.DIRT, 2);
        breakBlocks(bob, Material.DIRT, 2);
        // pool is now personal, so each player has 2 of 4 and neither is done.
        assertFalse(completed(anna, "pool"));
        breakBlocks(anna, Material.DIRT, 2);
        // Anna's next 2 blocks give her 4, completing pool for her alone.
        assertCompleted(anna, "pool");
        assertFalse(completed(bob, "pool"));
    }
}

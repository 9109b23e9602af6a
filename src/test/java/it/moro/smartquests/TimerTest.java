/*
 * Drives the plug-in's console timer subcommands on a simulated server and checks both sides of
 * each timer: its row in dataqueststimers, read back by timers(), and the broadcast that the
 * quest's timeout commands produce, counted among Steve's chat lines by timeouts(). Time is moved
 * forward with seconds(), so each test can check just before and just after an expiry. The restart
 * test also writes a row straight into the table to show that a stored expiry is compared with
 * wall-clock milliseconds.
 */
package it.moro.smartquests;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.StandinOfflinePlayer;
import standin.StandinPlayer;

/** Job 17: console timers on a quest; on expiry the quest's timeout commands run as the console. */
class TimerTest extends ServerTest {
    /**
     * Compared for exact equality, so timeouts() counts each firing once.
     */
    static final String TIMEOUT = "[Server] Steve ran out of time";

    /**
     * Single-column rows, so one lumberjack timer reads back as [[lumberjack]] and none as [].
     */
    List<List<String>> timers() throws Exception {
        return query("SELECT quest_id FROM dataqueststimers WHERE uuid = ?", uuid("Steve"));
    }

    static String uuid(String name) {
        // Rows are keyed by the UUID derived from the name, so a query works without Steve online.
        return StandinOfflinePlayer.offlineUUID(name).toString();
    }

    long timeouts(StandinPlayer player) {
        return player.messages.stream().filter(TIMEOUT::equals).count();
    }

    @Test
    void startRunsTheTimeoutCommandsOnExpiryAndARestartReplacesTheTimer() throws Exception {
        start();
        StandinPlayer steve = join("Steve");
        console("quests timer start Steve lumberjack 1");
        assertEquals(List.of(List.of("lumberjack")), timers());
        // starting again replaces the running timer
        console("quests timer start Steve lumberjack 3");
        // The replacement runs for 3 s, so nothing may fire at 2 s; had the 1 s timer survived, it
        // would already have fired.
        seconds(2);
        assertEquals(0, timeouts(steve), String.join("\n", steve.messages));
        seconds(1);
        assertEquals(1, timeouts(steve), String.join("\n", steve.messages));
        assertEquals(List.of(), timers());
        // Five more seconds show that the timer does not fire again.
        seconds(5);
        assertEquals(1, timeouts(steve));
    }

    @Test
    void stopCancelsTheTimerAndDeletesItsRow() throws Exception {
        start();
        StandinPlayer steve = join("Steve");
        console("quests timer start Steve lumberjack 1");
        console("quests timer stop Steve lumberjack");
        assertEquals(List.of(), timers());
        // Two seconds is past the 1 s expiry, so a broadcast here would mean the stopped timer
        // still ran.
        seconds(2);
        assertEquals(0, timeouts(steve));
    }

    @Test
    void aRestartRestoresRunningTimersAndFiresLapsedOnesAtOnce() throws Exception {
        start();
        StandinPlayer steve = join("Steve");
        console("quests timer start Steve lumberjack 60");
        // a second timer whose expiry passed while the server was down
        query("INSERT INTO dataqueststimers (uuid, quest_id, expiry) VALUES (?, ?, ?)", uuid("Steve"), "miner",
                System.currentTimeMillis() - 1000);
        // %player% becomes Steve in the logged line checked below.
        write("quests.yml", Map.of("quests.miner.timeout", List.of("say %player% missed the mine")));
        restart();
        // The lapsed miner timer fires within a second of the restart while Steve is offline, so
        // it is checked in the log rather than in his messages.
        seconds(1);
        assertEquals(1, logged("[Server] Steve missed the mine"), "ran with Steve offline");
        steve = join("Steve");
        assertEquals(List.of(List.of("lumberjack")), timers());
        assertEquals(0, timeouts(steve));
        seconds(60);
        assertEquals(1, timeouts(steve));
        assertEquals(List.of(), timers());
    }

    @Test
    void anUnknownQuestOrATimeThatIsNotANumberGetsItsMessage() throws Exception {
        start();
        console("quests timer start Steve nosuchquest 5");
        // Both rejections are sent to the console sender, and neither leaves a row.
        assertEquals("§cThe mission 'nosuchquest' was not found", last(server.getConsoleSender().messages));
        console("quests timer start Steve lumberjack soon");
        assertEquals("§cYou did not enter a valid time in seconds", last(server.getConsoleSender().messages));
        assertEquals(List.of(), timers());
    }
}

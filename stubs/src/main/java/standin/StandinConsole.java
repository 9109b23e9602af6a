// Stand-in server: the console sender (every permission; what it receives is printed and kept).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.jetbrains.annotations.NotNull;

public class StandinConsole implements ConsoleCommandSender {
    private final StandinServer server;
    /** Every message the console received, in order. */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    public StandinConsole(StandinServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(@NotNull String message) {
        messages.add(message);
        server.say("console", message);
    }

    @Override public @NotNull Server getServer() { return server; }

    @Override public @NotNull String getName() { return "CONSOLE"; }

    /**
     * Unlike a server's console, this is true even for permissions registered with a default of
     * false.
     */
    @Override public boolean hasPermission(@NotNull String name) { return true; }

    @Override public boolean isOp() { return true; }
}

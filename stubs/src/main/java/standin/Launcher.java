// Stand-in for a Minecraft server's start: runs the stand-in server with the given plug-in jar and reads console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.bukkit.plugin.Plugin;

public class Launcher {
    private static final String USAGE = "usage: java -jar standin-server-1.0.jar [--dir DIR] [--spigot] [--with NAME,...] [--update-version V --update-jar FILE] PLUGIN.jar";
    private static final String EOF = "\u0000eof";

    private final StandinServer server;
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
    private final Object lock = new Object();
    private volatile boolean stopped;

    private Launcher(StandinServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        File dir = new File("server");
        boolean spigot = false;
        List<String> with = new ArrayList<>();
        String pluginPath = null;
        String updateVersion = null;
        File updateJar = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--dir" -> dir = new File(args[++i]);
                case "--spigot" -> spigot = true;
                case "--update-version" -> updateVersion = args[++i];
                case "--update-jar" -> updateJar = new File(args[++i]);
                case "--with" -> {
                    for (String n : args[++i].split(",")) if (!n.isBlank()) with.add(n.trim());
                }
                default -> {
                    if (args[i].startsWith("--") || pluginPath != null) {
                        System.err.println(USAGE);
                        System.exit(2);
                    }
                    pluginPath = args[i];
                }
            }
        }
        if (pluginPath == null) {
            System.err.println(USAGE);
            System.exit(2);
        }
        File source = new File(pluginPath);
        if (!source.exists()) {
            System.err.println("No such plug-in: " + source);
            System.exit(2);
        }
        StandinServer.setUpdate(updateVersion, updateJar);
        StandinServer server = new StandinServer(dir, spigot);
        server.getLogger().info("Starting stand-in " + server.getName() + " " + server.getVersion() + " in " + server.getDir());
        File pluginFile = source;
        if (source.isFile()) {
            pluginFile = new File(server.getPluginsFolder(), source.getName());
            if (!pluginFile.getCanonicalFile().equals(source.getCanonicalFile())) {
                Files.copy(source.toPath(), pluginFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Launcher launcher = new Launcher(server);
        synchronized (launcher.lock) {
            for (String name : with) server.install(name);
            Plugin plugin = server.load(pluginFile);
            server.enable(plugin);
            server.getLogger().info("Done! Type a command, or join NAME [op], quit NAME, as NAME TEXT, click NAME SLOT [shift], inv NAME, stop");
        }
        launcher.run();
    }

    private void run() throws InterruptedException {
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) lines.add(line);
            } catch (IOException e) {
                e.printStackTrace(System.out);
            }
            lines.add(EOF);
        }, "console-reader");
        reader.setDaemon(true);
        reader.start();
        Runtime.getRuntime().addShutdownHook(new Thread(this::stop, "shutdown"));

        long next = System.nanoTime();
        while (!stopped) {
            long now = System.nanoTime();
            if (now - next > TimeUnit.SECONDS.toNanos(2)) next = now;
            if (now >= next) {
                synchronized (lock) {
                    if (!stopped) server.tick();
                }
                next += TimeUnit.MILLISECONDS.toNanos(50);
                continue;
            }
            String line = lines.poll(next - now, TimeUnit.NANOSECONDS);
            if (line == null) continue;
            if (line.equals(EOF)) {
                server.getLogger().info("Console closed: stopping");
                line = "stop";
            }
            handle(line.strip());
        }
        System.exit(0);
    }

    private void stop() {
        synchronized (lock) {
            if (stopped) return;
            stopped = true;
            server.getLogger().info("Stopping the server");
            server.shutdown();
        }
    }

    private void handle(String line) {
        if (line.isEmpty()) return;
        synchronized (lock) {
            try {
                String[] parts = line.split(" ", 3);
                switch (parts[0]) {
                    case "stop" -> {
                        stop();
                        return;
                    }
                    case "join" -> {
                        if (parts.length < 2) throw new IllegalArgumentException("join NAME [op]");
                        server.join(parts[1], parts.length > 2 && parts[2].trim().equalsIgnoreCase("op"));
                    }
                    case "quit" -> server.quit(player(parts, 2));
                    case "as" -> {
                        StandinPlayer p = player(parts, 3);
                        if (parts[2].startsWith("/")) server.dispatch(p, parts[2]); else p.chat(parts[2]);
                    }
                    case "click" -> {
                        StandinPlayer p = player(parts, 3);
                        String[] rest = parts[2].trim().split("\\s+");
                        p.click(Integer.parseInt(rest[0]), rest.length > 1 && rest[1].equalsIgnoreCase("shift"));
                    }
                    case "inv" -> printInventory(player(parts, 2));
                    default -> server.dispatch(server.getConsoleSender(), line);
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
                if (!(e instanceof IllegalArgumentException)) e.printStackTrace(System.out);
            }
        }
    }

    private StandinPlayer player(String[] parts, int needed) {
        if (parts.length < needed) throw new IllegalArgumentException("usage: " + parts[0] + " NAME" + (needed > 2 ? " ..." : ""));
        StandinPlayer p = server.getPlayerExact(parts[1]);
        if (p == null) throw new IllegalArgumentException("No player " + parts[1] + " online");
        return p;
    }

    /** Prints the title of the player's open inventory, then each filled slot ("SLOT: MATERIAL xN 'name' [lore]"). */
    private void printInventory(StandinPlayer p) {
        if (p.getOpenInventory() instanceof StandinInventoryView view) {
            view.describe().forEach(System.out::println);
        } else {
            System.out.println(p.getOpenInventory().getTitle());
        }
    }
}

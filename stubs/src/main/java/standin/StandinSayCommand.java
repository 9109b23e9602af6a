// Stand-in server: the vanilla /say command (broadcasts "[Server] text" from the console, "[name] text" from a player).
package standin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

class StandinSayCommand extends Command {
    StandinSayCommand() {
        super("say");
    }

    @Override
    public boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String[] args) {
        // Unlike vanilla, no operator check is made.
        if (args.length == 0) return false;
        String line = "[" + (sender instanceof Player ? sender.getName() : "Server") + "] " + String.join(" ", args);
        for (Player p : Bukkit.getOnlinePlayers()) p.sendMessage(line);
        Bukkit.getLogger().info(line);
        return true;
    }
}

// Stand-in server: the vanilla /give command (give PLAYER ITEM [COUNT]: the items into the player's inventory; ops and the console only).
package standin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

class StandinGiveCommand extends Command {
    StandinGiveCommand() {
        super("give");
    }

    @Override
    public boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String[] args) {
        if (args.length < 2 || !sender.hasPermission("minecraft.command.give")) return false;
        Player player = Bukkit.getPlayerExact(args[0]);
        Material item = Material.matchMaterial(args[1]);
        if (player == null || item == null) {
            sender.sendMessage(player == null ? "§cNo player was found" : "§cUnknown item '" + args[1] + "'");
            return false;
        }
        int count = args.length > 2 ? Integer.parseInt(args[2]) : 1;
        // Anything the inventory cannot hold is lost in this stub, whereas vanilla /give drops it
        // at the player's feet.
        player.getInventory().addItem(new ItemStack(item, count));
        sender.sendMessage("Gave " + count + " [" + item.getKey().getKey() + "] to " + player.getName());
        return true;
    }
}

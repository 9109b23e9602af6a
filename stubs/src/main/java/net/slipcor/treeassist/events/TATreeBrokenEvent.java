// Stand-in for TreeAssist's TATreeBrokenEvent (fired when a player fells a whole tree).
package net.slipcor.treeassist.events;

import net.slipcor.treeassist.discovery.TreeStructure;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class TATreeBrokenEvent extends Event implements Cancellable {
    protected boolean cancelled;
    protected TreeStructure tree;
    protected Player player;

    public TATreeBrokenEvent(TreeStructure tree, Block block, Player player, ItemStack tool) {
        this.tree = tree;
        this.player = player;
    }

    public TreeStructure getTree() {
        return tree;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}

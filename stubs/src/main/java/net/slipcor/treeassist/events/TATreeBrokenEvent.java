// Stand-in for TreeAssist's TATreeBrokenEvent (fired when a player fells a whole tree).
package net.slipcor.treeassist.events;

import net.slipcor.treeassist.discovery.TreeStructure;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public class TATreeBrokenEvent extends Event implements Cancellable {
    private static final HandlerList handlers = new HandlerList();

    protected boolean cancelled;
    protected TreeStructure tree;
    protected Block block;
    protected Player player;
    protected ItemStack tool;

    public TATreeBrokenEvent(TreeStructure tree, Block block, Player player, ItemStack tool) {
        this.tree = tree;
        this.block = block;
        this.player = player;
        this.tool = tool;
    }

    public TreeStructure getTree() {
        return tree;
    }

    public Block getBlock() {
        return block;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getTool() {
        return tool;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}

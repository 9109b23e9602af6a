// Stand-in for the TreeAssist plug-in: breaking a log fells the whole tree and fires TATreeBrokenEvent.
package net.slipcor.treeassist;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.slipcor.treeassist.discovery.TreeStructure;
import net.slipcor.treeassist.events.TATreeBrokenEvent;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class TreeAssist extends JavaPlugin implements Listener {
    public static TreeAssist instance;
    private static final int LEAF_RADIUS = 3, MAX_EXTRAS = 256;

    public TreeAssist() {
    }

    @Override
    public void onEnable() {
        instance = this;
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
        if (instance == this) instance = null;
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        breakTree(event.getPlayer(), event.getBlock());
    }

    /**
     * Stand-in: if the block is a log or stem, discovers its tree, fires TATreeBrokenEvent and,
     * unless cancelled, turns the tree's other trunk blocks to air (the broken block is the server's).
     * Returns the fired event, or null when the block is not part of a tree.
     */
    public TATreeBrokenEvent breakTree(Player player, Block block) {
        TreeStructure tree = findTree(block);
        if (tree == null) return null;
        TATreeBrokenEvent event = new TATreeBrokenEvent(tree, block, player,
                player == null ? null : player.getInventory().getItemInMainHand());
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            for (Block b : tree.getBlocks()) if (!same(b, block)) b.setType(Material.AIR);
        }
        return event;
    }

    /** Stand-in: the tree the block belongs to: the log column of its material, and the leaves around it (none: no tree). */
    public static TreeStructure findTree(Block block) {
        Material wood = block.getType();
        if (!isTrunk(wood)) return null;
        Block bottom = block;
        while (bottom.getRelative(0, -1, 0).getType() == wood) bottom = bottom.getRelative(0, -1, 0);
        List<Block> trunk = new ArrayList<>();
        for (Block b = bottom; b.getType() == wood; b = b.getRelative(0, 1, 0)) trunk.add(b);
        Block top = trunk.get(trunk.size() - 1);

        Set<Block> extras = new LinkedHashSet<>();
        Set<String> seen = new HashSet<>();
        Deque<Block> queue = new ArrayDeque<>(trunk);
        for (Block b : trunk) seen.add(key(b));
        while (!queue.isEmpty() && extras.size() < MAX_EXTRAS) {
            Block b = queue.poll();
            for (int[] d : new int[][]{{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}}) {
                Block n = b.getRelative(d[0], d[1], d[2]);
                if (!seen.add(key(n)) || !isExtra(n.getType())) continue;
                if (Math.abs(n.getX() - bottom.getX()) > LEAF_RADIUS || Math.abs(n.getZ() - bottom.getZ()) > LEAF_RADIUS
                        || n.getY() > top.getY() + LEAF_RADIUS || n.getY() < bottom.getY()) continue;
                extras.add(n);
                queue.add(n);
            }
        }
        return extras.isEmpty() ? null : new TreeStructure(bottom, trunk);
    }

    private static boolean isTrunk(Material m) {
        String name = m.name();
        return (name.endsWith("_LOG") || name.endsWith("_STEM")) && !name.startsWith("STRIPPED_") && !name.equals("MUSHROOM_STEM");
    }

    private static boolean isExtra(Material m) {
        String name = m.name();
        return name.endsWith("_LEAVES") || name.endsWith("_WART_BLOCK") || name.equals("SHROOMLIGHT");
    }

    private static String key(Block b) {
        return b.getWorld().getName() + ":" + b.getX() + ":" + b.getY() + ":" + b.getZ();
    }

    private static boolean same(Block a, Block b) {
        return key(a).equals(key(b));
    }
}

// Stand-in for TreeAssist's TreeStructure: a discovered tree (trunk logs, then leaves and extras).
package net.slipcor.treeassist.discovery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.bukkit.block.Block;

public class TreeStructure {
    public List<Block> trunk;
    protected Set<Block> extras;

    /** Stand-in: a tree from its bottom block, trunk blocks (bottom first) and extra blocks (leaves). */
    public TreeStructure(Block bottom, List<Block> trunk, Collection<Block> extras) {
        this.trunk = new ArrayList<>(trunk);
        this.extras = new LinkedHashSet<>(extras);
    }

    /** All the tree's blocks: the trunk from the bottom up, then the extras. */
    public List<Block> getBlocks() {
        List<Block> blocks = new ArrayList<>(trunk);
        blocks.addAll(extras);
        return blocks;
    }
}

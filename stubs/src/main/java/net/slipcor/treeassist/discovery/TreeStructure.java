// Stand-in for TreeAssist's TreeStructure: a discovered tree (its trunk logs; the leaves around it are not among its blocks).
package net.slipcor.treeassist.discovery;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.block.Block;

public class TreeStructure {
    public List<Block> trunk;

    /** Stand-in: a tree from its bottom block and trunk blocks (bottom first). */
    public TreeStructure(Block bottom, List<Block> trunk) {
        this.trunk = new ArrayList<>(trunk);
    }

    /** The tree's trunk from the bottom up (as TreeAssist: the leaves are its extras, not among its blocks). */
    public List<Block> getBlocks() {
        return new ArrayList<>(trunk);
    }
}

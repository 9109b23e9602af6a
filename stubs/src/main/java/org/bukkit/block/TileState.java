// Stand-in for the Bukkit API: org.bukkit.block.TileState (a block state with a persistent data container).
package org.bukkit.block;

import org.bukkit.persistence.PersistentDataHolder;

public interface TileState extends BlockState, PersistentDataHolder {
}

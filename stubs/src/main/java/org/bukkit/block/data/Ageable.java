// Stand-in for the Bukkit API: org.bukkit.block.data.Ageable (crop ages).
package org.bukkit.block.data;

public interface Ageable extends BlockData {
    int getAge();

    int getMaximumAge();
}

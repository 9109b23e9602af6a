// Stand-in for the Bukkit API: org.bukkit.persistence.PersistentDataHolder.
package org.bukkit.persistence;

import org.jetbrains.annotations.NotNull;

public interface PersistentDataHolder {
    @NotNull PersistentDataContainer getPersistentDataContainer();
}

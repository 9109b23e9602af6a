// Stand-in for the Bukkit API: org.bukkit.entity.Sheep (only the members the plug-in calls; isSheared is Bukkit's, readyToBeSheared is Paper's Shearable).
package org.bukkit.entity;

public interface Sheep extends Animals {
    boolean isSheared();

    boolean readyToBeSheared();
}

// Stand-in for the Bukkit API: org.bukkit.entity.Entity (only the members the plug-in calls).
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Nameable;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.Nullable;

public interface Entity extends CommandSender, Nameable {
    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    UUID getUniqueId();

    EntityType getType();

    @Nullable Entity getVehicle();

    boolean isInsideVehicle();

    void remove();
}

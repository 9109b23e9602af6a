package it.moro.smartquests;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class WorldGuardEvent implements Listener {
    private static SmartQuests plugin;

    public WorldGuardEvent(SmartQuests plugin) {
        WorldGuardEvent.plugin = plugin;
    }

    /**
     * Returns the id of one region containing the player, or an empty string when WorldGuard has
     * no container or manager for the world, the spot is unprotected, or any exception is thrown.
     */
    public String getPlayerRegion(Player player) {
        try {
            // Recuperiamo il container delle regioni di WorldGuard
            RegionContainer container =
                    WorldGuard.getInstance().getPlatform().getRegionContainer();

            if (container == null) return "";

            // Otteniamo il RegionManager per il mondo specifico in cui si trova il player
            RegionManager regionManager = container.get(BukkitAdapter.adapt(player.getWorld()));
            if (regionManager == null) return "";

            // Convertiamo la posizione del player nel formato vettoriale di WorldGuard
            com.sk89q.worldedit.math.BlockVector3 loc = BukkitAdapter.asBlockVector(player.getLocation());

            // Recuperiamo l'insieme delle regioni applicabili a quella determinata coordinata
            ApplicableRegionSet regionSet = regionManager.getApplicableRegions(loc);

            if (regionSet.getRegions().isEmpty()) {
                return ""; // Il player non si trova dentro nessuna protezione
            }

            // Recuperiamo la prima regione in cui si trova
            ProtectedRegion region = regionSet.getRegions().iterator().next();
            return region.getId();

        } catch (Exception e) {
            e.fillInStackTrace();
            return "";
        }
    }
}

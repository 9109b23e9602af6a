// Stand-in for the Vault plug-in (registers an in-memory economy in the services manager).
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;
import standin.StandinEconomy;

public class Vault extends JavaPlugin {
    private final StandinEconomy economy = new StandinEconomy();

    public Vault() {
    }

    @Override
    public void onEnable() {
        // Real Vault registers no economy of its own.
        getServer().getServicesManager().register(Economy.class, economy, this, ServicePriority.Normal);
    }

    /** Stand-in only: the economy this plug-in registers (tests set balances on it). */
    public StandinEconomy getEconomy() {
        return economy;
    }
}

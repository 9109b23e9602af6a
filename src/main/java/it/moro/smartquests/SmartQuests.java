/*
 * Bootstraps the quest plugin: it resolves the display language, creates or loads the data files
 * and config, hooks optional server plugins, and opens the database. It then registers commands
 * and listeners, restores play-time tracking for players already online, and starts the periodic
 * check task. It keeps the singleton instance and the economy and GriefPrevention handles in
 * static fields that other classes read. onEnable must run its steps in order, because the
 * localized log messages, file generation and database-backed services each depend on state set by
 * an earlier step. onDisable saves times, archives logs, stops tasks and closes the database.
 */
package it.moro.smartquests;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import it.moro.smartquests.gui.GuiListener;
import it.moro.smartquests.utils.HeadHandler;
import it.moro.smartquests.utils.PaperUtils;
import it.moro.smartquests.utils.SpigotUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Instant;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import lombok.Getter;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;
import me.ryanhamshire.GriefPrevention.PlayerData;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public class SmartQuests extends JavaPlugin {

    /**
     * Assigned at the start of onEnable, so getInstance returns null before the plugin is enabled.
     */
    private static SmartQuests instance;

    @Getter
    private File fileConfig;
    @Getter
    private File fileQuests;
    @Getter
    private File fileGui;
    /**
     * This is the instance whose tables are created in onEnable, whose data feeds TimedQuests and
     * the play-time maps, and which closeDatabaseConnection closes; getDbManager exposes it.
     */
    private DataBaseManager dbManager;

    public static boolean DEBUG=false;
    @Getter
    private static GriefPrevention griefPrevention;
    /**
     * Shared economy provider, set by setupEconomy. moneyAdd reads it directly, so it stays null
     * until loadPlugin or money has run setupEconomy successfully.
     */
    public static Economy eco;
    /**
     * Upper-case language code, such as "IT", that picks the branch in every localized switch
     * below; any code without a case falls through to English.
     */
    @Getter
    String language;

    @Getter
    private FileConfiguration dataConfig;

    @Getter
    private Events events;
    @Getter
    private WorldGuardEvent worldGuardEvent;
    @Getter
    private GuiMenu guiMenu;
    /**
     * A second DataBaseManager built late in onEnable, separate from dbManager; setupDatabase and
     * Table are never called on it here.
     */
    @Getter
    private DataBaseManager dataBaseManager;
    @Getter
    private FileGenerator fileGenerator;
    @Getter
    private CustomGui customGui;
    @Getter
    private HeadHandler headHandler;
    @Getter
    private TimedQuests timedQuest;


    @Override
    public void onEnable() {

        // Set before loadFiles, which loads and may rewrite this file.
        fileConfig = new File(getDataFolder(), "config.yml");
        instance=this;
        // The default locale gives a first value, for example "it" becomes "IT". It is set before
        // loadFiles so that messages about folder or file creation are already localized, and
        // loadFiles may then replace it with the configured value.
        language = Locale.getDefault().getLanguage().toUpperCase();

        loadFiles();

        // Runs after loadFiles, so it receives the language from the config rather than the raw
        // locale.
        new AutoUpdater(this, language);//autoupdater startup

        // Hooks optional plugins. It needs the language from loadFiles and sets eco, which later
        // money and reward calls rely on.
        loadPlugin();

        Logger log = new Logger(instance);
        log.LogCreate();

        // Inizializza il gestore del database
        dbManager = new DataBaseManager(this);

        // The database must be set up and its tables created and checked before TimedQuests and
        // the time lookups below use dbManager.
        dbManager.setupDatabase();
        dbManager.Table("create",null,null,0,"",0,null);
        dbManager.Table("check",null,null,0,"",0,null);

        timedQuest=new TimedQuests(this,dbManager);

        // The alias is read from config.yml. Both a missing key and the literal string "null" skip
        // registration, so writing null in the YAML turns the alias off.
        String alias = dataConfig.getString("alias");
        // Registra l'alias del comando
        if (alias != null && !alias.equalsIgnoreCase("null")) {
            Commands cmd = new Commands(this,timedQuest);
            // The same Commands object serves as executor and tab completer for the alias.
            registerAlias(alias, cmd, cmd);
        }

        // Registra comandi e listener
        Objects.requireNonNull(this.getCommand("quests")).setExecutor( new Commands(this,timedQuest));
        // Built before the loop because the loop fills this object's maps.
        events = new Events(this);

        // Carica tutti i tempi giocatore
        for (Player player : Bukkit.getOnlinePlayers()) {
            int tempoSalvato = dbManager.selectTime(player.getUniqueId());
            events.tempoTotaleDatabase.put(player.getUniqueId(), tempoSalvato);
            events.accessiSessione.put(player.getUniqueId(), Instant.now());
        }
        // Started only after the maps are seeded, so the first check already sees every online
        // player.
        events.startTaskCheck();

        getServer().getPluginManager().registerEvents(events, this);
        getServer().getPluginManager().registerEvents(new GuiListener(), this);

        // Passing true appears to be the startup counterpart of the onReload(false) call made in
        // onDisable.
        events.onReload(true);

        switch (language) {
            case "IT" -> getLogger().info("\u001B[32mAbilitato!\u001B[0m");
            case "DE" -> getLogger().info("\u001B[32mErmöglicht!\u001B[0m");
            case "FR" -> getLogger().info("\u001B[32mActivé!\u001B[0m");
            case "ES" -> getLogger().info("\u001B[32mActivado!\u001B[0m");
            case "PT" -> getLogger().info("\u001B[32mHabilitado!\u001B[0m");
            default -> getLogger().info("\u001B[32mEnabled!\u001B[0m");
        }

// Bstats
        int pluginId = 26400; // ID del plugin
        Metrics metrics = new Metrics(this, pluginId);
        // The chart reports the active language in lower case, for example "IT" is sent as "it".
        metrics.addCustomChart(new SimplePie("used_language", () -> language.toLowerCase()));

        worldGuardEvent = new WorldGuardEvent(this);


        // Paper and Spigot need different head handling; isPaper picks the implementation by
        // probing for a Paper-only class.
        if(isPaper()){
            headHandler=new PaperUtils();
        }else {
            headHandler=new SpigotUtils();
        }

        guiMenu = new GuiMenu(this);
        dataBaseManager = new DataBaseManager(this);
        customGui = new CustomGui(this);

        // DEBUG is a compile-time flag that is false here, so the timer is only scheduled when it
        // is switched on in code.
        if(DEBUG){
            // The first run is at tick 0, then it repeats every 200 ticks, which is 10 seconds at
            // the normal 20 ticks per second.
            Bukkit.getScheduler().runTaskTimer(this, () -> {
                getLogger().info("\u001B[31m------------------------------------------------------------------------\u001B[0m");
                getLogger().info("");
                getLogger().info("\u001B[31m                  DEBUG IS ACTIVE IN THIS VERSION\u001B[0m");
                getLogger().info("\u001B[31m                      DISABLE BEFORE RELEASE!\u001B[0m");
                getLogger().info("");
                getLogger().info("\u001B[31mIf you're reading this, it means the developers haven't disabled debug messages!\u001B[0m");
                getLogger().info("\u001B[31mLet us know as soon as possible on Discord: https://discord.gg/exampleinvite\u001B[0m");
                getLogger().info("\u001B[31m------------------------------------------------------------------------\u001B[0m");
            }, 0L, 200L);
        }
    }



    @Override
    public void onDisable() {
        // A fresh Events object: the time save below uses the instance from onEnable via
        // getEvents, while onReload(false) and stopTaskCheck are called on this new one.
        Events event = new Events(instance);

        // Salva i tempi di tutti i giocatori
        getEvents().salvaTuttiITempi();
        // Zippa i log
        Logger log = new Logger(instance);
        // Runs after the times are saved and before the database is closed.
        log.saveAndZip();

        // Ferma eventuali task
        event.onReload(false);
        event.stopTaskCheck();

        // Chiudi la connessione al database
        closeDatabaseConnection();

        // Aggiungi messaggio di log per indicare che il plugin è stato disabilitato
        logDisableMessage(language);
    }

    // Metodo per chiudere la connessione al database
    private void closeDatabaseConnection() {
        // The null check covers a shutdown after onEnable failed before dbManager was assigned.
        // Any exception from close is reduced to a warning so the rest of the shutdown is not
        // interrupted.
        if (dbManager != null) {
            try {
                dbManager.close();
                getLogger().info("Connessione al database chiusa correttamente.");
            } catch (Exception e) {
                e.fillInStackTrace();
                getLogger().warning("Errore nella chiusura della connessione al database: " + e.getMessage());
            }
        }
    }

    // Metodo per loggare il messaggio di disabilitazione
    private void logDisableMessage(String language) {
        // Takes the language as a parameter and, like the other switches, falls back to English
        // for unknown codes.
        String message;
        switch (language) {
            case "IT" -> message = "Disabilitato!";
            case "DE" -> message = "Deaktiviert!";
            case "FR" -> message = "Désactivé!";
            case "ES" -> message = "Desactivado!";
            case "PT" -> message = "Desabilitado!";
            default -> message = "Disabled!";
        }
        getLogger().info(message);
    }

    /**
     * A failure to create the data folder is only logged; execution goes on, and the later file
     * writes will then depend on whether the folder exists.
     */
    private void loadFiles() {
        // Carica o crea la cartella di dati del plugin
        if (!getDataFolder().exists()) {
            if (!getDataFolder().mkdir()) {
                switch (language) {
                    case "IT" -> getLogger()
                            .info("\u001B[91mImpossibile creare la cartella dati del plugin! Permessi mancanti?\u001B[0m");
                    case "DE" -> getLogger()
                            .info("\u001B[91mPlugin-Datenordner kann nicht erstellt werden! Fehlende Berechtigungen?\u001B[0m");
                    case "FR" -> getLogger()
                            .info("\u001B[91mImpossible de créer le dossier de données du plugin! Permis manquants?\u001B[0m");
                    case "ES" -> getLogger()
                            .info("\u001B[91mNo se pudo crear la carpeta de datos del complemento! Permisos faltantes?\u001B[0m");
                    case "PT" -> getLogger()
                            .info("\u001B[91mFalha ao criar a pasta de dados do plugin! Permissões em falta?\u001B[0m");
                    default -> getLogger().info("\u001B[91mUnable to create plugin data folder! Missing permits?\u001B[0m");
                }
            }
        }
        // Copies bundled defaults before FileGenerator runs and before config.yml is read.
        ensureFileExists();


        fileGenerator = new FileGenerator(this);
        fileGenerator.GenerateLanguage();

        // If config.yml is still absent at this point, loadConfiguration yields an empty
        // configuration.
        dataConfig = YamlConfiguration.loadConfiguration(fileConfig);
        // The literal string "null" means no language has been chosen yet, so the locale code is
        // written back to disk. Any other value, for example "de", overrides the locale as "DE".
        // The key must exist, because a missing key reaches requireNonNull in the else branch.
        if (Objects.equals(dataConfig.getString("language"), "null")) {
            dataConfig.set("language", language);
            try {
                dataConfig.save(fileConfig);
            } catch (IOException e) {
                // A failed save is not reported further; the in-memory language still applies for
                // this run.
                e.fillInStackTrace();
            }
        }else {
            language = Objects.requireNonNull(dataConfig.getString("language")).toUpperCase();
        }


        // Runs after the language is settled, so any checks inside it see the final code.
        fileGenerator.verifyFile();


    }



    /**
     * Each bundled resource is copied only when the file is absent, with overwrite off, so files
     * the server owner has edited are kept. fileQuests and fileGui are assigned even when the file
     * already exists, which their getters rely on.
     */
    private void ensureFileExists() {
        fileQuests = new File(getDataFolder(), "quests.yml");

        if (!fileQuests.exists()) {
            saveResource("quests.yml", false);
            switch (language) {
                case "IT" -> getLogger().info("\u001B[32mFile quests.yml creato!\u001B[0m");
                case "DE" -> getLogger().info("\u001B[32mquests.yml-Datei erstellt!\u001B[0m");
                case "FR" -> getLogger().info("\u001B[32mFichier quests.yml créé!\u001B[0m");
                case "ES" -> getLogger().info("\u001B[32mArchivo quests.yml creado!\u001B[0m");
                case "PT" -> getLogger().info("\u001B[32mFicheiro quests.yml criado!\u001B[0m");
                default -> getLogger().info("\u001B[32mFile quests.yml created!\u001B[0m");
            }
        }


        fileGui = new File(getDataFolder(), "customGui.yml");

        if (!fileGui.exists()) {
            saveResource("customGui.yml", false);
            switch (language) {
                case "IT" -> getLogger().info("\u001B[32mFile customGui.yml creato!\u001B[0m");
                case "DE" -> getLogger().info("\u001B[32mcustomGui.yml-Datei erstellt!\u001B[0m");
                case "FR" -> getLogger().info("\u001B[32mFichier customGui.yml créé!\u001B[0m");
                case "ES" -> getLogger().info("\u001B[32mArchivo customGui.yml creado!\u001B[0m");
                case "PT" -> getLogger().info("\u001B[32mFicheiro customGui.yml criado!\u001B[0m");
                default -> getLogger().info("\u001B[32mFile customGui.yml created!\u001B[0m");
            }
        }


    }





    /**
     * Requires the plugin to be both loaded and enabled. On success it stores the handle in the
     * static field, so repeated calls simply refresh it.
     */
    public boolean setupGriefPrevention() {
        Plugin griefPreventionPlugin = Bukkit.getServer().getPluginManager().getPlugin("GriefPrevention");
        if (griefPreventionPlugin == null || !griefPreventionPlugin.isEnabled()) {
            return false;
        }
        griefPrevention = (GriefPrevention) griefPreventionPlugin;
        return true;
    }

    /**
     * Returns the total area of all the player's claims, or -1 when GriefPrevention is
     * unavailable. For example, claims of area 100 and 250 give 350, and a player with no claims
     * gives 0.
     */
    public int getClaim(Player player) {
        if (setupGriefPrevention()) {
            PlayerData claimData = griefPrevention.dataStore.getPlayerData(player.getUniqueId());
            return claimData.getClaims().stream()
                    .mapToInt(Claim::getArea)
                    .sum();
        }
        return -1;
    }





    /**
     * Needs both the Vault plugin and a registered Economy service. Vault without an economy
     * provider returns false and leaves eco unchanged.
     */
    public boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        eco = rsp.getProvider();
        return true;

    }

    /**
     * Re-resolves the provider on each call, then truncates the balance toward zero, so 12.99
     * becomes 12. It returns -1 when no economy is available.
     */
    public int money(Player player) {
        if (setupEconomy()) {
            double bal = eco.getBalance(player);
            return (int) bal;
        }
        return -1;
    }

    /**
     * Unlike money, this does not call setupEconomy; it works only after eco has been set
     * elsewhere. The boolean reflects the provider's own transaction result.
     */
    public boolean moneyAdd(Player player, double amount) {
        if (eco == null) {
            // Vault non è configurato correttamente
            return false;
        }

        EconomyResponse response = eco.depositPlayer(player, amount);
        return response.transactionSuccess();
    }






    /**
     * For each optional plugin it logs whether the matching quest type is available. Vault and
     * GriefPrevention also go through a second, stricter setup that can fail and log a warning
     * even when the plugin is present.
     */
    public void loadPlugin() {
        if (isPluginEnabled("MythicMobs")) {
            switch (language) {
                case "IT" -> getLogger().info("\u001B[32mMythicMobs integrato!\u001B[0m");
                case "DE" -> getLogger().info("\u001B[32mMythicMobs integriert!\u001B[0m");
                case "FR" -> getLogger().info("\u001B[32mMythicMobs intégré!\u001B[0m");
                case "ES", "PT" -> getLogger().info("\u001B[32mMythicMobs integrado!\u001B[0m");
                default -> getLogger().info("\u001B[32mMythicMobs integrated!\u001B[0m");
            }
        } else {
            switch (language) {
                case "IT" -> getLogger()
                        .info("\u001B[91mMythicMobs non trovato. Missioni di tipo 'mythicmob' disabilitate.\u001B[0m");
                case "DE" -> getLogger()
                        .info("\u001B[91mMythicMobs nicht gefunden. Missionen vom Typ 'mythicmob' deaktiviert.\u001B[0m");
                case "FR" -> getLogger()
                        .info("\u001B[91mMythicMobs introuvable. Missions de type 'mythicmob' désactivées.\u001B[0m");
                case "ES" -> getLogger()
                        .info("\u001B[91mMythicMobs no encontrada. Misiones tipo 'mythicmob' deshabilitadas.\u001B[0m");
                case "PT" -> getLogger()
                        .info("\u001B[91mMythicMobs não encontrado. Missões do tipo ‘mythicmob’ desativadas.\u001B[0m");
                default -> getLogger().info("\u001B[91mMythicMobs not found, 'mythicmob' type missions disabled.\u001B[0m");
            }
        }



        // Presence alone is not enough here: setupEconomy must also find an Economy provider, and
        // on success it sets eco.
        if (isPluginEnabled("Vault")) {
            if (setupEconomy()) {
                switch (language) {
                    case "IT" -> getLogger().info("\u001B[32mVault integrato!\u001B[0m");
                    case "DE" -> getLogger().info("\u001B[32mVault integriert!\u001B[0m");
                    case "FR" -> getLogger().info("\u001B[32mVault intégré!\u001B[0m");
                    case "ES", "PT" -> getLogger().info("\u001B[32mVault integrado!\u001B[0m");
                    default -> getLogger().info("\u001B[32mVault integrated!\u001B[0m");
                }
            } else {
                switch (language) {
                    case "IT" -> getLogger().warning("Errore durante la configurazione di Vault.");
                    case "DE" -> getLogger().warning("Fehler beim Konfigurieren von Vault.");
                    case "FR" -> getLogger().warning("Erreur lors de la configuration de Vault.");
                    case "ES" -> getLogger().warning("Error al configurar Vault.");
                    case "PT" -> getLogger().warning("Erro ao configurar o Vault.");
                    default -> getLogger().warning("Error while setting up Vault.");
                }
            }
        } else {
            switch (language) {
                case "IT" -> getLogger()
                        .info("\u001B[91mVault non trovato. Missioni di tipo 'money' disabilitate.\u001B[0m");
                case "DE" -> getLogger()
                        .info("\u001B[91mVault nicht gefunden. Missionen vom Typ 'money' deaktiviert.\u001B[0m");
                case "FR" -> getLogger()
                        .info("\u001B[91mVault introuvable. Missions de type 'money' désactivées.\u001B[0m");
                case "ES" -> getLogger()
                        .info("\u001B[91mBóveda no encontrada. Misiones tipo 'money' deshabilitadas.\u001B[0m");
                case "PT" -> getLogger()
                        .info("\u001B[91mVault não encontrado. Missões do tipo ‘money’ desativadas.\u001B[0m");
                default -> getLogger().info("\u001B[91mVault not found, 'money' type missions disabled.\u001B[0m");
            }
        }



        // isPluginEnabled only checks that the plugin is loaded. setupGriefPrevention also
        // requires it to be enabled, so a loaded but disabled GriefPrevention ends in the warning
        // branch.
        if (isPluginEnabled("GriefPrevention")) {
            if (setupGriefPrevention()) {
                switch (language) {
                    case "IT" -> getLogger().info("\u001B[32mGriefPrevention integrato!\u001B[0m");
                    case "DE" -> getLogger().info("\u001B[32mGriefPrevention integriert!\u001B[0m");
                    case "FR" -> getLogger().info("\u001B[32mGriefPrevention intégré!\u001B[0m");
                    case "ES", "PT" -> getLogger().info("\u001B[32mGriefPrevention integrado!\u001B[0m");
                    default -> getLogger().info("\u001B[32mGriefPrevention integrated!\u001B[0m");
                }
            } else {
                switch (language) {
                    case "IT" -> getLogger().warning("Errore durante la configurazione di GriefPrevention.");
                    case "DE" -> getLogger().warning("Fehler beim Konfigurieren von GriefPrevention.");
                    case "FR" -> getLogger().warning("Erreur lors de la configuration de GriefPrevention.");
                    case "ES" -> getLogger().warning("Error al configurar GriefPrevention.");
                    case "PT" -> getLogger().warning("Erro ao configurar o GriefPrevention.");
                    default -> getLogger().warning("Error while setting up GriefPrevention.");
                }
            }
        } else {
            switch (language) {
                case "IT" -> getLogger()
                        .info("\u001B[91mGriefPrevention non trovato. Missioni di tipo 'claim' disabilitate.\u001B[0m");
                case "DE" -> getLogger()
                        .info("\u001B[91mGriefPrevention nicht gefunden. Missionen vom Typ 'claim' deaktiviert.\u001B[0m");
                case "FR" -> getLogger()
                        .info("\u001B[91mGriefPrevention n'a pas été trouvé. Missions de type 'claim' désactivées.\u001B[0m");
                case "ES" -> getLogger()
                        .info("\u001B[91mGriefPrevention no encontrado. Misiones tipo 'claim' deshabilitadas.\u001B[0m");
                case "PT" -> getLogger()
                        .info("\u001B[91mGriefPrevention não encontrado. Missões do tipo 'claim' desativadas.\u001B[0m");
                default -> getLogger().info("\u001B[91mGriefPrevention not found, 'claim' type missions disabled.\u001B[0m");
            }
        }
        if(isPluginEnabled("WorldGuard")){
            // This local listener is registered for events, while the worldGuardEvent field
            // assigned later in onEnable is a different instance that is not registered.
            WorldGuardEvent worldGuardEvent = new WorldGuardEvent(this);
            getServer().getPluginManager().registerEvents(worldGuardEvent, this);

            switch (language) {
                case "IT" -> getLogger().info("\u001B[32mWorldGuard integrato!\u001B[0m");
                case "DE" -> getLogger().info("\u001B[32mWorldGuard integriert!\u001B[0m");
                case "FR" -> getLogger().info("\u001B[32mWorldGuard intégré!\u001B[0m");
                case "ES", "PT" -> getLogger().info("\u001B[32mWorldGuard integrado!\u001B[0m");
                default -> getLogger().info("\u001B[32mWorldGuard integrated!\u001B[0m");
            }
        }else {
            switch (language) {
                case "IT" -> getLogger()
                        .info("\u001B[91mWorldGuard non trovato. Missioni di tipo 'region' disabilitate.\u001B[0m");
                case "DE" -> getLogger()
                        .info("\u001B[91mWorldGuard nicht gefunden. Missionen vom Typ 'region' deaktiviert.\u001B[0m");
                case "FR" -> getLogger()
                        .info("\u001B[91mWorldGuard n'a pas été trouvé. Missions de type 'region' désactivées.\u001B[0m");
                case "ES" -> getLogger()
                        .info("\u001B[91mWorldGuard no encontrado. Misiones tipo 'region' deshabilitadas\u001B[0m");
                case "PT" -> getLogger()
                        .info("\u001B[91mWorldGuard não encontrado. Missões do tipo 'region' desativadas.\u001B[0m");
                default -> getLogger().info("\u001B[91mWorldGuard not found, 'region' type missions disabled.\u001B[0m");
            }
        }
        if (isPluginEnabled("PlaceholderAPI")) {

            // Only a success message exists for PlaceholderAPI; when it is absent, nothing is
            // logged.
            new Placeholder(this).register();

            switch (language) {
                case "IT" -> getLogger().info("\u001B[32mPlaceholderAPI integrato!\u001B[0m");
                case "DE" -> getLogger().info("\u001B[32mPlaceholderAPI integriert!\u001B[0m");
                case "FR" -> getLogger().info("\u001B[32mPlaceholderAPI intégré!\u001B[0m");
                case "ES", "PT" -> getLogger().info("\u001B[32mPlaceholderAPI integrado!\u001B[0m");
                default -> getLogger().info("\u001B[32mPlaceholderAPI integrated!\u001B[0m");
            }
        }

        // The TreeAssist listener is registered silently, with no log message either way.
        if (isPluginEnabled("TreeAssist")) {
            getServer().getPluginManager().registerEvents(new TreeAssistListener(this), this);
        }

    }

    /**
     * Returns true for any loaded plugin, enabled or not.
     */
    public boolean isPluginEnabled(String pluginName) {
        return getServer().getPluginManager().getPlugin(pluginName) != null;
    }

    /**
     * The server does not expose its CommandMap through a public API here, so the method reads the
     * private commandMap field by reflection. Any failure, such as a server class without that
     * field, is caught and no alias is registered.
     */
    public void registerAlias(String aliases, CommandExecutor executor, TabCompleter tabCompleter) {
        try {
            Field commandMapField = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            commandMapField.setAccessible(true);

            CommandMap commandMap = (CommandMap) commandMapField.get(Bukkit.getServer());


            // The anonymous Command passes itself as the command argument, so the executor sees
            // this alias command rather than the one declared for "quests".
            Command command = new Command(aliases) {
                @Override
                public boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, String[] args) {
                    return executor.onCommand(sender, this, commandLabel, args);
                }

                @Override
                public @NotNull List<String> tabComplete(@NotNull CommandSender sender, @NotNull String alias, String[] args) {
                    // A completer that returns null makes requireNonNull throw instead of
                    // returning an empty list.
                    return Objects.requireNonNull(tabCompleter.onTabComplete(sender, this, alias, args));
                }
            };


            // The Bukkit CommandMap registers the command under its plain name and under the
            // fallback prefix, so it can also be typed as "quests:" followed by the alias.
            commandMap.register("quests", command);


        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * An immutable carrier for four values; as a record, its equality and hash code compare all
     * four components.
     */
    public record Datachat(String keychat, String typechat, String missionchat, int gui) {
    }

    /**
     * Detects Paper by loading a class that only Paper provides; any other server throws
     * ClassNotFoundException and is treated as Spigot.
     */
    private boolean isPaper() {
        try {
            Class.forName("com.destroystokyo.paper.profile.PlayerProfile");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static SmartQuests getInstance() {
        return instance;
    }

    /**
     * Returns the database manager prepared in onEnable, not the separate instance returned by
     * getDataBaseManager.
     */
    public DataBaseManager getDbManager() {
        return dbManager;
    }
}

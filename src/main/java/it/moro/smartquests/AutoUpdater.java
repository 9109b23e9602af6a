/*
 * Works out the running plugin version, compares it with the version published by the Spigot
 * update service, and can download the newer jar into the plugins folder and delete other
 * SmartQuests-*.jar files there. Everything runs from the constructor in a fixed order: load
 * project.properties into the static properties, check other loaded plugins for a higher version,
 * then act on the updates.* flags in config.yml. LastVersion and CurrentVersion are static, so the
 * download and the deletion step depend on updatesAvailable having filled LastVersion first.
 * Console messages are picked by the upper-cased language code, with English as the default and
 * ANSI escapes for colour.
 */
package it.moro.smartquests;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.Objects;
import java.util.Properties;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class AutoUpdater {
    /**
     * Lombok generates a static getLastVersion(); the value stays null until updatesAvailable has
     * read a line from the remote endpoint.
     */
    @Getter
    private static String LastVersion;
    /**
     * Static and overwritten by each constructor call; the constructor and downlaodResource log
     * through it.
     */
    private static SmartQuests plugin;
    /**
     * Filled once by the constructor; getCurrentVersion and checkAndDisableIfNewerExists read
     * "version" from it, so both see null before any instance has loaded it.
     */
    static final Properties properties = new Properties();
    /**
     * Replaced in the constructor by the "version" property, which is null if the resource or the
     * key is missing.
     */
    private static String CurrentVersion = "";
    /**
     * Upper-cased so that "it" or "It" still matches the "IT" cases in every switch below.
     */
    private final String lang;

    public AutoUpdater(SmartQuests plugin, String lang) {
        AutoUpdater.plugin = plugin;
        this.lang = lang.toUpperCase();
        // A missing resource gives a null stream, so loading is skipped and properties stays
        // empty; try-with-resources closes the stream either way.
        try (InputStream input = getClass().getClassLoader().getResourceAsStream("project.properties")) {
            if (input != null) {
                properties.load(input);
            }
        } catch (Exception e) {
            // Failures are only given a fresh stack trace and dropped, so construction goes on
            // with whatever properties were loaded.
            e.fillInStackTrace();
        }
        CurrentVersion = properties.getProperty("version");
        // Runs before the config is read; disabling the plugin here does not stop the rest of this
        // constructor.
        checkAndDisableIfNewerExists();

        // The file is read straight from disk, and missing keys read as false, so each updates.*
        // feature stays off unless set to true.
        File fileConfig = new File(plugin.getDataFolder(), "config.yml");
        FileConfiguration dataC = YamlConfiguration.loadConfiguration(fileConfig);

        // The request runs on the calling thread, so startup can wait up to the connect and read
        // timeouts.
        if (dataC.getBoolean("updates.check-update")) {
            if (updatesAvailable()) {
                switch (this.lang) {
                    case "IT":
                        plugin.getLogger().info("\033[91m" + "Il plugin non è aggiornato! Versione attuale: " + CurrentVersion + ", Ultima versione: " + LastVersion + "\033[0m");
                        break;
                    case "DE":
                        plugin.getLogger().info("\033[91m" + "Das Plugin ist veraltet! Aktuelle Version: " + CurrentVersion + ", Neueste Version: " + LastVersion + "\033[0m");
                        break;
                    case "FR":
                        plugin.getLogger().info("\033[91m" + "Le plugin est obsolète ! Version actuelle: " + CurrentVersion + ", Dernière version: " + LastVersion + "\033[0m");
                        break;
                    case "ES":
                        plugin.getLogger().info("\033[91m" + "El complemento está desactualizado! Versión actual: " + CurrentVersion + ", Última versión: " + LastVersion + "\033[0m");
                        break;
                    case "PT":
                        plugin.getLogger().info("\033[91m" + "O plugin está desatualizado! Versão atual: " + CurrentVersion + ", Versão mais recente: " + LastVersion + "\033[0m");
                        break;
                    default:
                        plugin.getLogger().info("\033[91m" + "The plugin is not updated! Current version: " + CurrentVersion + ", Last Updated: " + LastVersion + "\033[0m");
                        break;
                }
                // The download only happens when the remote version is strictly newer and
                // auto-update is also enabled.
                if (dataC.getBoolean("updates.auto-update")) {
                    downlaodResource();
                }
            } else {
                switch (this.lang) {
                    case "IT":
                        plugin.getLogger().info("\033[32m" + "Il plugin è aggiornato all'ultima versione!" + "\033[0m");
                        break;
                    case "DE":
                        plugin.getLogger().info("\033[32m" + "Das Plugin wurde auf die neueste Version aktualisiert!" + "\033[0m");
                        break;
                    case "FR":
                        plugin.getLogger().info("\033[32m" + "Le plugin est mis à jour vers la dernière version!" + "\033[0m");
                        break;
                    case "ES":
                        plugin.getLogger().info("\033[32m" + "El complemento está actualizado a la última versión!" + "\033[0m");
                        break;
                    case "PT":
                        plugin.getLogger().info("\033[32m" + "O plugin está atualizado para a versão mais recente!" + "\033[0m");
                        break;
                    default:
                        plugin.getLogger().info("\033[32m" + "The plugin is updated to the latest version!" + "\033[0m");
                        break;
                }
            }
        }

        // Needs both flags but not check-update, so it also runs when no download happened this
        // start.
        if (dataC.getBoolean("updates.remove-old-version") && dataC.getBoolean("updates.auto-update")) {
            File pluginsFolder = plugin.getDataFolder().getParentFile();
            if (pluginsFolder.exists() && pluginsFolder.isDirectory()) {
                // requireNonNull throws NullPointerException if the folder cannot be listed.
                for (File file : Objects.requireNonNull(pluginsFolder.listFiles())) {
                    if (file.isFile() && file.getName().startsWith("SmartQuests-") && file.getName().endsWith(".jar")) {
                        String fileName = file.getName();
                        String actualName = "SmartQuests-" + CurrentVersion + ".jar";
                        // Non eliminare la versione appena scaricata
                        String downloadedName = "SmartQuests-" + LastVersion + ".jar";
                        // Example: current 1.2 and latest 1.3 keep SmartQuests-1.2.jar and
                        // SmartQuests-1.3.jar and delete SmartQuests-1.1.jar; names are compared
                        // case-insensitively.
                        boolean del = !actualName.equalsIgnoreCase(fileName) && !downloadedName.equalsIgnoreCase(fileName);
                        if (del) {
                            // A failed delete produces no message; only successful removals are
                            // logged.
                            if (file.delete()) {
                                switch (this.lang) {
                                    case "IT":
                                        plugin.getLogger().info("\033[32m" + "Vecchia versione del plugin eliminata! -> " + fileName + "\033[0m");
                                        break;
                                    case "DE":
                                        plugin.getLogger().info("\033[32m" + "Alte Plugin-Version gelöscht! ->" + fileName + "\033[0m");
                                        break;
                                    case "FR":
                                        plugin.getLogger().info("\033[32m" + "Ancienne version du plugin supprimée! ->" + fileName + "\033[0m");
                                        break;
                                    case "ES":
                                        plugin.getLogger().info("\033[32m" + "Se eliminó la versión anterior del complemento! ->" + fileName + "\033[0m");
                                        break;
                                    case "PT":
                                        plugin.getLogger().info("\033[32m" + "Versão antiga do plugin excluída! -> " + fileName + "\033[0m");
                                        break;
                                    default:
                                        plugin.getLogger().info("\033[32m" + "Old version of plugin removed! ->" + fileName + "\033[0m");
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the first line of the endpoint's response as the latest version, stores it in
     * LastVersion and returns true only if it is numerically higher than CurrentVersion. Every
     * failure (timeout, non-200 status, empty body, non-numeric version) is caught and gives
     * false.
     */
    public static boolean updatesAvailable() {
        try {
            URL url = URI.create("https://api.spigotmc.org/legacy/update.php?resource=120531").toURL();
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // One-second limits on connecting and on reading bound how long startup can block
            // here.
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);

            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                // Thrown only to reach the catch below, which turns it into false.
                throw new RuntimeException("Failed to fetch version: " + status);
            }

            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // An empty body leaves null here, which makes compareVersions throw and the method
            // return false.
            LastVersion = in.readLine(); // legge la versione
            in.close();
            connection.disconnect();

            // Strictly greater, so equal versions or a local build that is ahead both count as up
            // to date.
            return compareVersions(LastVersion, CurrentVersion) > 0;
        } catch (Exception e) {
            e.fillInStackTrace();
            return false;
        }
    }

    // Confronta le versioni parte per parte: 1.10 è più recente di 1.9.5, 1.1 è uguale a 1.1.0
    static int compareVersions(String version, String other) {
        // Each part must be a plain integer; something like "1.0-beta" throws
        // NumberFormatException, which callers catch. Example: "2.0.1" against "2.0" compares 2=2,
        // 0=0, then 1 against the padded 0 and returns a positive value.
        String[] parts = version.trim().split("\\."), otherParts = other.trim().split("\\.");
        // Runs to the longer of the two lengths, treating missing parts as 0.
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int diff = Integer.compare(i < parts.length ? Integer.parseInt(parts[i]) : 0, i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    /**
     * Streams the resource from the download endpoint into the plugins folder as
     * SmartQuests-<LastVersion>.jar, replacing any file of that name, so LastVersion must already
     * be set by updatesAvailable.
     */
    public void downlaodResource() {
        switch (this.lang) {
            case "IT":
                plugin.getLogger().info("\033[32m" + "Scaricando nuova versione.." + "\033[0m");
                break;
            case "DE":
                plugin.getLogger().info("\033[32m" + "Neue Version wird heruntergeladen.." + "\033[0m");
                break;
            case "FR":
                plugin.getLogger().info("\033[32m" + "Téléchargement de la nouvelle version.." + "\033[0m");
                break;
            case "ES":
                plugin.getLogger().info("\033[32m" + "Descargando nueva versión.." + "\033[0m");
                break;
            case "PT":
                plugin.getLogger().info("\033[32m" + "A descarregar nova versão.." + "\033[0m");
                break;
            default:
                plugin.getLogger().info("\033[32m" + "Downloading new version.." + "\033[0m");
                break;
        }

        // Channel and file are closed when the copy ends, whether it succeeds or not.
        try (ReadableByteChannel rbc = Channels.newChannel(URI.create("https://api.spiget.org/v2/resources/120531/download").toURL().openStream());
             FileOutputStream fos = new FileOutputStream(plugin.getDataFolder().getParentFile() + "/SmartQuests-" + LastVersion + ".jar")) {
            // Copies from position 0 until the remote stream ends, since Long.MAX_VALUE is only an
            // upper bound on the byte count.
            fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
            // Reached only after the whole transfer has returned without an exception.
            switch (this.lang) {
                case "IT":
                    plugin.getLogger().info("\033[32m" + "Download completato!" + "\033[0m");
                    plugin.getLogger().info("\033[32m" + "Riavvia il server per applicare l'aggiornamento!" + "\033[0m");
                    break;
                case "DE":
                    plugin.getLogger().info("\033[32m" + "Downloads abgeschlossen!" + "\033[0m");
                    plugin.getLogger().info("\033[32m" + "Starten Sie den Server neu, um das Update anzuwenden!" + "\033[0m");
                    break;
                case "FR":
                    plugin.getLogger().info("\033[32m" + "Téléchargements terminés!" + "\033[0m");
                    plugin.getLogger().info("\033[32m" + "Redémarrez le serveur pour appliquer la mise à jour!" + "\033[0m");
                    break;
                case "ES":
                    plugin.getLogger().info("\033[32m" + "Descargas completas!" + "\033[0m");
                    plugin.getLogger().info("\033[32m" + "Reinicie el servidor para aplicar la actualización!" + "\033[0m");
                    break;
                case "PT":
                    plugin.getLogger().info("\033[32m" + "Download concluído!" + "\033[0m");
                    plugin.getLogger().info("\033[32m" + "Reinicie o servidor para aplicar a atualização!" + "\033[0m");
                    break;
                default:
                    plugin.getLogger().info("\033[32m" + "Download complete!" + "\033[0m");
                    plugin.getLogger().info("\033[32m" + "Restart the server to apply the update!" + "\033[0m");
                    break;
            }
        } catch (Exception e) {
            // Any network or file error ends up here and is shown only as a generic download error
            // in red.
            e.fillInStackTrace();
            switch (this.lang) {
                case "IT":
                    plugin.getLogger().info("\033[31m" + "Errore durante il download!" + "\033[0m");
                    break;
                case "DE":
                    plugin.getLogger().info("\033[31m" + "Fehler beim Herunterladen!" + "\033[0m");
                    break;
                case "FR":
                    plugin.getLogger().info("\033[31m" + "Erreur lors du téléchargement!" + "\033[0m");
                    break;
                case "ES":
                    plugin.getLogger().info("\033[31m" + "Error al descargar!" + "\033[0m");
                    break;
                case "PT":
                    plugin.getLogger().info("\033[31m" + "Erro ao descarregar!" + "\033[0m");
                    break;
                default:
                    plugin.getLogger().info("\033[31m" + "Error downloading!" + "\033[0m");
                    break;
            }
        }
    }

    /**
     * Reads the property directly rather than the CurrentVersion field, so it returns null before
     * any constructor has loaded properties.
     */
    public static String getCurrentVersion() {
        return properties.getProperty("version");
    }

    public void checkAndDisableIfNewerExists() {
        String currentVersion = properties.getProperty("version");
        // If no plugin is registered under this exact name, nothing is compared and nothing is
        // disabled.
        Plugin currentPlugin = Bukkit.getPluginManager().getPlugin("SmartQuests");

        if (currentPlugin != null) {
            // Cerca altri plugin chiamati SmartQuests con una versione più recente
            for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
                if (plugin != currentPlugin && plugin.getName().equalsIgnoreCase("SmartQuests")) {
                    String otherVersion = plugin.getDescription().getVersion();
                    try {
                        // Only another instance with the same name and a strictly higher version
                        // disables this one; a NumberFormatException from a non-numeric version is
                        // caught below, and the loop moves on to the next plugin.
                        if (compareVersions(otherVersion, currentVersion) > 0) {
                            // One newer copy is enough, so the search stops after disabling.
                            Bukkit.getPluginManager().disablePlugin(currentPlugin);
                            break;
                        }
                    } catch (IllegalArgumentException e) {
                        e.fillInStackTrace();
                    }
                }
            }
        }
    }
}

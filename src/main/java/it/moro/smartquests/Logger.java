/*
 * Appends timestamped lines to logs/latest.log under the plugin's data folder and packs that log,
 * or the data folder's files, into timestamped zip archives. Each instance reads the "logger"
 * boolean from the plugin's config file once, in its constructor. LogCreate and writelog do
 * nothing when it is false, but saveAndZip and dataSaveZip run either way. saveAndZip archives
 * latest.log and then deletes it, so the next write starts a new file. Every IOException is turned
 * into a warning on the plugin's own logger and is never thrown to the caller.
 */
package it.moro.smartquests;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Log del plugin: ogni riga va in logs/latest.log finché config.yml ha "logger: true".
 */
public class Logger {

    /**
     * LINE stamps each log line. FILE uses only hyphens and an underscore, with no colons or
     * spaces, because its output becomes part of zip file names.
     */
    private static final DateTimeFormatter LINE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter FILE = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");

    private final SmartQuests plugin;
    private final File logFolder;
    private final File logFile;
    // Letto una volta per istanza: ogni operazione crea il suo Logger, quindi un reload viene visto
    private final boolean enabled;

    public Logger(SmartQuests plugin) {
        this.plugin = plugin;
        this.logFolder = new File(plugin.getDataFolder(), "logs");
        this.logFile = new File(logFolder, "latest.log");
        // Bukkit's getBoolean returns false for a missing key, so logging stays off unless
        // config.yml sets it.
        this.enabled = YamlConfiguration.loadConfiguration(plugin.getFileConfig()).getBoolean("logger");
    }

    // Crea la cartella e il file di log all'avvio
    public void LogCreate() {
        if (!enabled) return;
        try {
            // Because of the short-circuit, createNewFile is skipped when mkdirs has just made the
            // folder. writelog still creates the file, since FileWriter in append mode creates a
            // missing file. "Log created" is written only when the folder or the file is new,
            // never when both already exist.
            if (logFolder.mkdirs() || logFile.createNewFile()) {
                writelog("Log created");
            }
        } catch (IOException e) {
            plugin.getLogger().warning("Log: " + e.getMessage());
        }
    }

    public void writelog(String text) {
        if (!enabled) return;
        // The folder is made again on every write, so a logs folder deleted while the server runs
        // does not make the append fail.
        logFolder.mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(logFile, true))) {
            out.println("[" + LocalDateTime.now().format(LINE) + "] " + text);
        } catch (IOException e) {
            plugin.getLogger().warning("Log: " + e.getMessage());
        }
    }

    // Alla disattivazione il log viene compresso e svuotato
    public void saveAndZip() {
        // Unlike writelog, this has no enabled check, so an existing log is archived even with
        // logging off.
        if (!logFile.exists()) return;
        File zip = new File(logFolder, LocalDateTime.now().format(FILE) + ".zip");
        // The log is deleted only after zip returns true, so a failed archive leaves latest.log in
        // place.
        if (zip(zip, List.of(logFile)) && !logFile.delete()) {
            plugin.getLogger().warning("Log: " + logFile.getName() + " not deleted");
        }
    }

    // Comando console "quests logger": zip dei file di dati del plugin
    public void dataSaveZip() {
        // The isFile filter drops subfolders, including logs. listFiles returns null when the data
        // folder is missing or unreadable, and then nothing is archived.
        File[] files = plugin.getDataFolder().listFiles(File::isFile);
        if (files == null) return;
        File zip = new File(plugin.getDataFolder(), "data-" + LocalDateTime.now().format(FILE) + ".zip");
        List<File> data = new ArrayList<>();
        for (File file : files) {
            // Earlier .zip backups are left out so they do not nest inside each new backup. The
            // new archive does not exist yet when the folder is listed.
            if (!file.getName().endsWith(".zip")) data.add(file);
        }
        // latest.log sits in the logs subfolder, which the isFile filter skipped, so it is added
        // on its own.
        if (logFile.exists()) data.add(logFile);
        if (zip(zip, data)) {
            plugin.getLogger().info("Data zip: " + zip.getName());
        }
    }

    /**
     * Each file becomes one flat entry named only by its file name. The method returns true only
     * after all files are copied. On an IOException it returns false, and the partly written
     * archive is closed and left on disk.
     */
    private boolean zip(File zip, List<File> files) {
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                Files.copy(file.toPath(), out);
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            plugin.getLogger().warning("Log: " + e.getMessage());
            return false;
        }
    }
}

/*
 * Creates and tops up the plugin's three YAML files in its data folder: config.yml, message.yml
 * and quests.yml. GenerateLanguage reads the JVM default language code, logs it and hands it to
 * generateConfig. generateConfig fills mapConfig, writes or merges config.yml, settles which
 * language is stored there, and then calls generateFile and verifyFile in that order. generateFile
 * fills mapMessage through one of the six String methods, writes or merges message.yml, and clears
 * both maps, so each run rebuilds them from scratch. Existing files are only extended, never
 * overwritten key by key: absent paths get defaults, category names are merged one entry at a
 * time, and quests gain only the fields they lack.
 */
package it.moro.smartquests;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileGenerator {
    /**
     * This field is static, so the constructor's assignment applies to every FileGenerator at
     * once, and building a second instance with another plugin object also redirects the first.
     * Every method here reaches the data folder, the logger, bundled resources and plugin checks
     * through this reference. It must therefore be set by construction before any of them runs.
     */
    private static SmartQuests plugin;
    /**
     * Holds the message defaults for the language chosen in generateFile, filled by exactly one
     * String method per call. LinkedHashMap keeps put order, so a freshly created message.yml
     * lists its keys in the order that method added them. generateFile empties it at its end, so a
     * later call never mixes two languages' values.
     */
    private final Map<String, Object> mapMessage = new LinkedHashMap<>();
    /**
     * Holds the config defaults built by config(). Like mapMessage, it keeps insertion order for a
     * new config.yml and is cleared at the end of generateFile. That clearing is why
     * generateConfig calls config() before touching the file instead of relying on an earlier
     * fill.
     */
    private final Map<String, Object> mapConfig = new LinkedHashMap<>();

    /**
     * Only stores the plugin. No file is read or written until GenerateLanguage or one of the
     * other public methods is called.
     */
    public FileGenerator(SmartQuests plugin) {
        FileGenerator.plugin = plugin;
    }

    /**
     * Entry point for the whole chain. It derives an upper-case language code from the JVM default
     * locale and writes one coloured log line naming the language, or three warnings when no case
     * matches. It then passes the code on unchanged to generateConfig, which does all the file
     * work.
     */
    public void GenerateLanguage() {
        // getLanguage gives the lower-case language part of the default Locale, which is
        // upper-cased here to match the case labels. For example, a JVM running with it_IT yields
        // "it" and then "IT", en_GB gives "EN", and ja_JP gives "JA", which matches no case below.
        String lingua = Locale.getDefault().getLanguage().toUpperCase();

        switch (lingua) {
            case "IT":
                plugin.getLogger().info("\u001B[33mLingua impostata: ITALIANO\u001B[0m");
                break;
            case "DE":
                plugin.getLogger().info("\u001B[33mSprache einstellen: DEUTSCH\u001B[0m");
                break;
            case "FR":
                plugin.getLogger().info("\u001B[33mLangue définie: FRANCAIS\u001B[0m");
                break;
            case "ES":
                plugin.getLogger().info("\u001B[33mEstablecer idioma: ESPAÑOL\u001B[0m");
                break;
            case "EN":
                plugin.getLogger().info("\u001B[33mLanguage set: ENGLISH\u001B[0m");
                break;
            case "PT":
                plugin.getLogger().info("\u001B[33mDefinir idioma: PORTUGUÊS\u001B[0m");
                break;
            // An unmatched code is only reported here; it is not rewritten to "EN". The original
            // code, for instance "JA", still flows into generateConfig. It may be stored there as
            // the language in config.yml and then reaches generateFile, whose default branch loads
            // the English strings.
            default:
                plugin.getLogger().warning("Country language not available, default English set.");
                plugin.getLogger().warning("If you want to contribute with your language translation, please send us the");
                plugin.getLogger().warning("translated 'message.yml' file to the email address: translations@mail.example");
                break;
        }
        // Runs for every code, unsupported ones included, so each call to GenerateLanguage ends
        // with config.yml, message.yml and quests.yml all prepared.
        generateConfig(lingua);
    }

    /**
     * Writes or merges config.yml from mapConfig, then decides the message language: the stored
     * value if one was chosen, otherwise the detected code, which it also saves. It then calls
     * generateFile with that language and verifyFile last, so a single call prepares all three
     * files. lingua sets the language of this method's own log lines and is the value stored when
     * config.yml has no language yet.
     */
    public void generateConfig(String lingua) {
        // This must come first. mapConfig is emptied at the end of every generateFile call, so
        // without this refill a second call would find no defaults to write or merge.
        config();
        File fileConfigs = new File(plugin.getDataFolder(), "config.yml");
        YamlConfiguration config;
        // First-run branch: the file does not exist, so every default is written. The else branch
        // keeps the owner's values and adds only absent keys.
        if (!fileConfigs.exists()) {
            try {
                // Loading a file that does not exist yet gives an empty YamlConfiguration, which
                // serves here as a blank document to fill.
                config = YamlConfiguration.loadConfiguration(fileConfigs);
                // The plugin's data folder may not exist on first run. Creating it before
                // createNewFile avoids an IOException caused by a missing parent directory.
                fileConfigs.getParentFile().mkdirs();
                fileConfigs.createNewFile();
                // Dotted keys such as databases.host become nested sections when set, so the saved
                // file groups them under one databases: block. Iteration follows mapConfig's
                // insertion order, which becomes the key order of the new file.
                for (Map.Entry<String, Object> entry : mapConfig.entrySet()) {
                    String key = entry.getKey();
                    Object defaultValue = entry.getValue();
                    config.set(key, defaultValue);
                }
                config.save(fileConfigs);
                switch (lingua) {
                    case "IT":
                        plugin.getLogger().info("\u001B[32mFile config.yml creato!\u001B[0m");
                        break;
                    case "DE":
                        plugin.getLogger().info("\u001B[32mconfig.yml-Datei erstellt!\u001B[0m");
                        break;
                    case "FR":
                        plugin.getLogger().info("\u001B[32mFichier config.yml créé!\u001B[0m");
                        break;
                    case "ES":
                        plugin.getLogger().info("\u001B[32mSe creó el archivo config.yml!\u001B[0m");
                        break;
                    case "PT":
                        plugin.getLogger().info("\u001B[32mFicheiro config.yml criado!\u001B[0m");
                        break;
                    default:
                        plugin.getLogger().info("\u001B[32mFile config.yml created!\u001B[0m");
                        break;
                }
            } catch (IOException e) {
                e.fillInStackTrace();
                plugin.getLogger().severe("Error saving file 'config.yml': " + e.getMessage());
            }
        } else {
            // Existing-file branch: values the server owner edited are loaded and left as they
            // are.
            config = YamlConfiguration.loadConfiguration(fileConfigs);
            for (Map.Entry<String, Object> entry : mapConfig.entrySet()) {
                String key = entry.getKey();
                Object defaultValue = entry.getValue();
                // contains follows dotted paths through nested sections, so a file holding gui:
                // with name: inside counts as containing gui.name. For example, a config.yml
                // written before gui.fill.item existed lacks that path, so it is set to
                // BLACK_STAINED_GLASS_PANE and one yellow line naming the key is logged. A key
                // that is present keeps its value, whatever that value is.
                if (!config.contains(key)) {
                    config.set(key, defaultValue);
                    switch (lingua) {
                        case "IT":
                            plugin.getLogger().info("\u001B[33mAggiunta stringa mancante: " + key + "\u001B[0m");
                            break;
                        case "DE":
                            plugin.getLogger().info("\u001B[33mFehlende Zeichenfolge hinzugefügt: " + key + "\u001B[0m");
                            break;
                        case "FR":
                            plugin.getLogger().info("\u001B[33mAjout de la chaîne manquante: " + key + "\u001B[0m");
                            break;
                        case "ES":
                            plugin.getLogger().info("\u001B[33mSe agregó la cadena faltante: " + key + "\u001B[0m");
                            break;
                        case "PT":
                            plugin.getLogger().info("\u001B[33mAdicionada string em falta: " + key + "\u001B[0m");
                            break;
                        default:
                            plugin.getLogger().info("\u001B[33mAdded missing string: " + key + "\u001B[0m");
                            break;
                    }
                }
            }
            // The save runs whether or not the loop above added any key.
            try {
                config.save(fileConfigs);
            } catch (IOException e) {
                e.fillInStackTrace();
                // A failed save is only logged, in the detected language. Execution still
                // continues to the reload and language check below.
                switch (lingua) {
                    case "IT":
                        plugin.getLogger().severe("Errore nel salvataggio di 'config.yml'!");
                        break;
                    case "DE":
                        plugin.getLogger().severe("Fehler beim Speichern von 'config.yml'!");
                        break;
                    case "FR":
                        plugin.getLogger().severe("Erreur lors de l'enregistrement de 'config.yml'!");
                        break;
                    case "ES":
                        plugin.getLogger().severe("Error al guardar el archivo 'config.yml'!");
                        break;
                    case "PT":
                        plugin.getLogger().severe("Erro ao guardar 'config.yml'!");
                        break;
                    default:
                        plugin.getLogger().severe("Error saving file 'config.yml'!");
                        break;
                }
            }
        }
        // Re-reading the file means the language decision works from what is actually on disk,
        // whichever branch ran. It also gives config a definite value after the try blocks above.
        config = YamlConfiguration.loadConfiguration(fileConfigs);
            // "null" means no language was chosen yet: store the detected one
            if (Objects.equals(config.getString("language"), "null")) {
                // Stores the detected code, upper-case as GenerateLanguage produced it. For
                // example, with the default "null" and a JVM in de_DE, language becomes "DE" and
                // German strings are generated. On later starts the else branch reads "DE" back,
                // so changing the JVM locale no longer changes the messages.
                config.set("language", lingua);
                try {
                    config.save(fileConfigs);
                } catch (IOException e) {
                    e.fillInStackTrace();
                    plugin.getLogger().severe("Error saving file 'config.yml': " + e.getMessage());
                }
                // This call comes after the save attempt and uses the detected code instead of
                // re-reading the file. As a result, message.yml follows the locale even if the
                // save just above failed.
                generateFile(lingua);
            } else {
                // A value chosen in config.yml wins over the JVM locale. Upper-casing makes
                // lower-case entries work, so "it" becomes "IT". Only the exact lower-case string
                // "null" counts as unset above; "NULL" reaches generateFile unchanged and falls to
                // the English default there. requireNonNull throws a NullPointerException straight
                // away if the path yields no string.
                generateFile(Objects.requireNonNull(config.getString("language")).toUpperCase());
            }
        // Runs once the language is settled and message.yml has been handled, whichever branch
        // ran. The quests.yml work does not depend on the language choice.
        verifyFile();
    }

    /**
     * Fills mapMessage with one language's defaults, then either writes a new message.yml or
     * merges missing keys and category names into the existing one. Both maps are cleared on exit,
     * so calling this directly, outside generateConfig, also discards any config defaults built so
     * far.
     */
    public void generateFile(String lang) {
        // Codes are compared case-sensitively; generateConfig upper-cases the stored value before
        // passing it. "EN" and every unknown code, such as "JA" or "NULL", take the default branch
        // and get English text.
        switch (lang) {
            case "IT":
                StringIT();
                break;
            case "DE":
                StringDE();
                break;
            case "FR":
                StringFR();
                break;
            case "ES":
                StringES();
                break;
            case "PT":
                StringPT();
                break;
            default:
                StringEN();
                break;
        }

        File file = new File(plugin.getDataFolder(), "message.yml");
        YamlConfiguration data;

        // New-file branch: every key gathered for the chosen language is written at once,
        // including the extension keys when that plugin was enabled while mapMessage was filled.
        if (!file.exists()) {
            try {
                data = YamlConfiguration.loadConfiguration(file);
                file.getParentFile().mkdirs();
                file.createNewFile();
                // List values such as category.text and help.message are written as YAML
                // sequences. String values keep their & sequences and %...% tokens as literal
                // text, since nothing in this class translates or substitutes them.
                for (Map.Entry<String, Object> entry : mapMessage.entrySet()) {
                    String key = entry.getKey();
                    Object defaultValue = entry.getValue();
                    data.set(key, defaultValue);
                }
                data.save(file);
                // Logs the creation in the chosen language; English and unsupported codes share
                // the default text.
                switch (lang) {
                    case "IT":
                        plugin.getLogger().info("\u001B[32mFile message.yml creato!\u001B[0m");
                        break;
                    case "DE":
                        plugin.getLogger().info("\u001B[32mmessage.yml-Datei erstellt!\u001B[0m");
                        break;
                    case "FR":
                        plugin.getLogger().info("\u001B[32mFichier message.yml créé!\u001B[0m");
                        break;
                    case "ES":
                        plugin.getLogger().info("\u001B[32mSe creó el archivo message.yml!\u001B[0m");
                        break;
                    case "PT":
                        plugin.getLogger().info("\u001B[32mFicheiro message.yml criado!\u001B[0m");
                        break;
                    default:
                        plugin.getLogger().info("\u001B[32mFile message.yml created!\u001B[0m");
                        break;
                }
            } catch (IOException e) {
                e.fillInStackTrace();
                switch (lang) {
                    case "IT":
                        plugin.getLogger().severe("Errore nella creazione del file message.yml");
                        break;
                    case "DE":
                        plugin.getLogger().severe("Fehler beim Erstellen der Datei message.yml");
                        break;
                    case "FR":
                        plugin.getLogger().severe("Erreur lors de la création du fichier message.yml");
                        break;
                    case "ES":
                        plugin.getLogger().severe("Error al crear el archivo message.yml");
                        break;
                    case "PT":
                        plugin.getLogger().severe("Erro ao criar o ficheiro message.yml");
                        break;
                    default:
                        plugin.getLogger().severe("Error creating file message.yml");
                        break;
                }
            }
        } else {
            // Existing-file branch: translations edited by the server owner stay, and only absent
            // paths receive defaults. Because mapMessage holds the language chosen now, switching
            // language after the file exists does not rewrite existing strings. Only keys the file
            // lacks arrive in the new language.
            data = YamlConfiguration.loadConfiguration(file);
            for (Map.Entry<String, Object> entry : mapMessage.entrySet()) {
                String key = entry.getKey();
                Object defaultValue = entry.getValue();
                // A missing path is filled with the whole default value, lists included. For
                // example, when the extension plugin is enabled for the first time, its
                // extension.* and npcs.* keys are absent from the file, so each is added and
                // logged once. On the next start they are present and nothing is logged.
                if (!data.contains(key)) {
                    data.set(key, defaultValue);
                    switch (lang) {
                        case "IT":
                            plugin.getLogger().info("\u001B[33mAggiunta stringa mancante: " + key + "\u001B[0m");
                            break;
                        case "DE":
                            plugin.getLogger().info("\u001B[33mFehlende Zeichenfolge hinzugefügt: " + key + "\u001B[0m");
                            break;
                        case "FR":
                            plugin.getLogger().info("\u001B[33mAjout de la chaîne manquante: " + key + "\u001B[0m");
                            break;
                        case "ES":
                            plugin.getLogger().info("\u001B[33mSe agregó la cadena faltante: " + key + "\u001B[0m");
                            break;
                        case "PT":
                            plugin.getLogger().info("\u001B[33mAdicionada string em falta: " + key + "\u001B[0m");
                            break;
                        default:
                            plugin.getLogger().info("\u001B[33mAdded missing string: " + key + "\u001B[0m");
                            break;
                    }
                }
            }
            // category.text needs its own pass. The loop above skips it whenever the key already
            // exists, yet new defaults can add entries to the list. Here each default entry
            // missing from the file's list is appended, so the owner's entries and their order
            // stay in front.
            String categoryKey = "category.text";
            // The instanceof check guards the unchecked cast below. Each of the six String methods
            // stores category.text as a List<String> built with Arrays.asList, so this branch runs
            // whenever the map was filled.
            if (mapMessage.containsKey(categoryKey) && mapMessage.get(categoryKey) instanceof List) {
                List<String> listCategory = (List<String>) mapMessage.get(categoryKey);
                // The list is read from data after the merge above. A file that lacked the key
                // therefore already yields the complete default list, and nothing is appended
                // below.
                List<String> categoryText = data.getStringList(categoryKey);
                boolean updated = false;
                for (String category : listCategory) {
                    // Matching uses exact string equality, colour codes included. For example, a
                    // file holding 28 of the English names gets the two missing ones appended and
                    // two log lines. A file written in Italian and now run with "EN" matches none
                    // of the 30 English names, so all 30 are appended after the Italian ones.
                    if (!categoryText.contains(category)) {
                        categoryText.add(category);
                        switch (lang) {
                            case "IT":
                                plugin.getLogger().info("\u001B[33mAggiunta stringa mancante: " + category + "\u001B[0m");
                                break;
                            case "DE":
                                plugin.getLogger().info("\u001B[33mFehlende Zeichenfolge hinzugefügt: " + category + "\u001B[0m");
                                break;
                            case "FR":
                                plugin.getLogger().info("\u001B[33mAjout de la chaîne manquante: " + category + "\u001B[0m");
                                break;
                            case "ES":
                                plugin.getLogger().info("\u001B[33mSe agregó la cadena faltante: " + category + "\u001B[0m");
                                break;
                            case "PT":
                                plugin.getLogger().info("\u001B[33mAdicionada string em falta: " + category + "\u001B[0m");
                                break;
                            default:
                                plugin.getLogger().info("\u001B[33mAdded missing string: " + category + "\u001B[0m");
                                break;
                        }
                        updated = true;
                    }
                }
                // The list is written back only when something was appended; otherwise the file's
                // list stays exactly as loaded.
                if (updated) {
                    data.set(categoryKey, categoryText);
                }
            }
            // As in generateConfig, the file is saved whether or not anything was added above.
            try {
                data.save(file);
            } catch (IOException e) {
                e.fillInStackTrace();
                switch (lang) {
                    case "IT":
                        plugin.getLogger().severe("Errore nel salvataggio di message.yml!");
                        break;
                    case "DE":
                        plugin.getLogger().severe("Fehler beim Speichern von message.yml!");
                        break;
                    case "FR":
                        plugin.getLogger().severe("Erreur lors de l'enregistrement de message.yml!");
                        break;
                    case "ES":
                        plugin.getLogger().severe("Error al guardar el archivo message.yml!");
                        break;
                    case "PT":
                        plugin.getLogger().severe("Erro ao guardar message.yml!");
                        break;
                    default:
                        plugin.getLogger().severe("Error saving file message.yml!");
                        break;
                }
            }
        }
        // Clearing both maps leaves the object empty for the next run. generateConfig relies on
        // this by calling config() again, and the next generateFile fills mapMessage from a single
        // language only.
        mapMessage.clear();
        mapConfig.clear();
    }

    /**
     * Makes sure quests.yml exists with a quests section and that every quest under it has each
     * field given a default below. The file is loaded again after any copy or section creation,
     * and it is saved only when at least one field was added.
     */
    public void verifyFile() {
        File fileQuests = new File(plugin.getDataFolder(), "quests.yml");
        YamlConfiguration quests;
        if (!fileQuests.exists()) {
            // Copies the quests.yml bundled in the plugin jar into the data folder. The false
            // argument means an existing file would not be replaced.
            plugin.saveResource("quests.yml", false);
            // Invoked only when the file was freshly copied, with false as its argument. The
            // reload of the file below still happens afterwards in this method.
            plugin.getEvents().onReload(false);
        } else {
            quests = YamlConfiguration.loadConfiguration(fileQuests);
            // isConfigurationSection is false both when quests is absent and when it holds a plain
            // value. Either case gets an empty section written, and a plain value there is
            // replaced.
            if (!quests.isConfigurationSection("quests")) {
                quests.createSection("quests");
                try {
                    quests.save(fileQuests);
                } catch (IOException e) {
                    // Unlike the other save failures in this class, which are only logged, this
                    // one escapes as an unchecked exception to the caller of verifyFile.
                    throw new RuntimeException(e);
                }
            }
        }
        // Loaded again so the checks below see the copied resource or the newly saved section.
        quests = YamlConfiguration.loadConfiguration(fileQuests);
        ConfigurationSection questsSection = quests.getConfigurationSection("quests");
        boolean questsUpdated = false;
        if (questsSection != null) {
            // getKeys(false) lists only the direct children of quests. Each name is therefore one
            // quest, and deeper keys are reached through that quest's section.
            for (String questKey : questsSection.getKeys(false)) {
                ConfigurationSection quest = questsSection.getConfigurationSection(questKey);
                // A child that is a plain value rather than a section is skipped without changes.
                if (quest != null) {
                    // Each check below only fills a field the quest lacks and marks the file as
                    // changed; present values are never altered. For example, a quest holding only
                    // enable and display gets unlockmission none, category type, repeatable 0,
                    // gui-view-default true, disable-worlds, rewards, mission and community-quest
                    // false added, followed by a single save.
                    if (!quest.contains("enable")) {
                        // Paths are built from the root, so quests.<name>.enable lands in the same
                        // document that is saved below. The quest.set calls with relative keys
                        // further down write into that same tree, because quest is a live section
                        // of quests.
                        quests.set("quests." + questKey + ".enable", false);
                        questsUpdated = true;
                    }
                    if (!quest.contains("unlockmission")) {
                        quests.set("quests." + questKey + ".unlockmission", "none");
                        questsUpdated = true;
                    }
                    if (!quest.contains("category")) {
                        quests.set("quests." + questKey + ".category", "type");
                        questsUpdated = true;
                    }
                    if (!quest.contains("repeatable")) {
                        quests.set("quests." + questKey + ".repeatable", 0);
                        questsUpdated = true;
                    }
                    if (!quest.contains("gui-view-default")) {
                        quests.set("quests." + questKey + ".gui-view-default", true);
                        questsUpdated = true;
                    }
                    if (!quest.contains("disable-worlds")) {
                        // Written relative to the quest section, giving a missing disable-worlds a
                        // list of two world names.
                        quest.set("disable-worlds", List.of("world1", "world2"));
                        questsUpdated = true;
                    }
                    if (!quest.contains("display")) {
                        // createSection attaches a new sub-section under the quest, so values set
                        // on display are saved with the root file. A quest missing display gets a
                        // STONE item, a title and a two-line lore.
                        ConfigurationSection display = quest.createSection("display");
                        display.set("item", "STONE");
                        display.set("title", "Title");
                        display.set("lore", Arrays.asList("First lore", "Second lore"));
                        questsUpdated = true;
                    }
                    if (!quest.contains("rewards")) {
                        // Rewards default to two message lines and one command. The %player% token
                        // in that command is stored literally.
                        ConfigurationSection rewards = quest.createSection("rewards");
                        rewards.set("message", Arrays.asList("First line", "Second line"));
                        rewards.set("commands", List.of("give %player% apple 1"));
                        questsUpdated = true;
                    }
                    if (!quest.contains("mission")) {
                        // Mission steps sit in numbered sub-sections. The default adds step "1"
                        // with type break, object STONE and amount 1, and break is one of the
                        // names in editgui.type.list.
                        ConfigurationSection mission = quest.createSection("mission");
                        ConfigurationSection step = mission.createSection("1");
                        step.set("type", "break");
                        step.set("object", "STONE");
                        step.set("amount", 1);
                        questsUpdated = true;
                    }
                    if (!quest.contains("community-quest")) {
                        quests.set("quests." + questKey + ".community-quest", false);
                        questsUpdated = true;
                    }
                }
            }
            // Nothing is written when every quest already had all fields, so an unchanged file is
            // left as it was on disk.
            if (questsUpdated) {
                try {
                    quests.save(fileQuests);
                    // The log language comes from the JVM locale again, not from the language
                    // saved in config.yml. This line can therefore be in a different language from
                    // message.yml.
                    String lingua = Locale.getDefault().getLanguage().toUpperCase();
                    switch (lingua) {
                        case "IT":
                            plugin.getLogger().info("Aggiunta stringa mancante a quests.yml!");
                            break;
                        case "DE":
                            plugin.getLogger().info("Fehlender Eintrag zu quests.yml hinzugefügt!");
                            break;
                        case "FR":
                            plugin.getLogger().info("Entrée manquante ajoutée à quests.yml !");
                            break;
                        case "ES":
                            plugin.getLogger().info("Entrada faltante añadida a quests.yml!");
                            break;
                        case "PT":
                            plugin.getLogger().info("Entrada ausente adicionada ao quests.yml!");
                            break;
                        default:
                            plugin.getLogger().info("Missing entry added to quests.yml!");
                            break;
                    }
                } catch (IOException e) {
                    e.fillInStackTrace();
                    plugin.getLogger().severe("Error saving file 'quests.yml': " + e.getMessage());
                }
            }
        }
    }

    /**
     * Builds the config defaults. Dotted names become nested YAML sections when merged, and each
     * value's Java type (String, Integer or Boolean) is the type written to the file.
     */
    private void config() {
        // help-link is the first key put, so it heads a newly created config.yml.
        mapConfig.put("help-link", "https://docs.example/guide");
        // Database connection defaults. port is stored as the integer 3306, while the other
        // entries are strings.
        mapConfig.put("databases.backend", "sqlite");
        mapConfig.put("databases.host", "localhost");
        mapConfig.put("databases.port", 3306);
        mapConfig.put("databases.database", "database");
        mapConfig.put("databases.username", "root");
        mapConfig.put("databases.password", "password");
        // This is the string "null", not a YAML null. generateConfig compares config.yml's
        // language with this literal to tell whether a language has been chosen, and replaces it
        // with the detected code when it matches.
        mapConfig.put("language", "null");
        // Also stored as the literal string "null"; nothing in this class reads alias back.
        mapConfig.put("alias", "null");
        // Added only while that companion plugin is enabled, so a server without it never gets the
        // key. Once present in config.yml it stays, because the merge in generateConfig only adds
        // keys and never removes them.
        if (plugin.isPluginEnabled("SmartQuestsTabScore")) {
            mapConfig.put("tabscore-show-community", true);
        }
        // Boolean defaults are written as YAML true or false. An owner's edited value survives
        // because the merge checks only whether a key exists.
        mapConfig.put("default-player-permission", false);
        mapConfig.put("default-gui-category", false);
        mapConfig.put("default-all-active", false);
        mapConfig.put("default-community-all-active", false);
        mapConfig.put("default-community-join-norewards", true);
        mapConfig.put("quest-glow-active", true);
        // gui-status and gui each get their own size-rows value, both 6, so the two can be changed
        // independently.
        mapConfig.put("gui-status.enable", false);
        mapConfig.put("gui-status.size-rows", 6);
        mapConfig.put("gui.size-rows", 6);
        mapConfig.put("gui.player-head-enable", true);
        mapConfig.put("gui.max-mission-active", 3);
        mapConfig.put("gui.hide-complete-mission", false);
        mapConfig.put("gui.hide-lock-mission", false);
        mapConfig.put("gui.hide-categoty", false);
        mapConfig.put("gui.filter-category", false);
        mapConfig.put("gui.fill.enable", true);
        // Item values such as BLACK_STAINED_GLASS_PANE and STRUCTURE_VOID, and "none" for
        // gui.item.complete, are plain strings here. This class does not check them against any
        // game enum, and a hand-edited value is kept as written.
        mapConfig.put("gui.fill.item", "BLACK_STAINED_GLASS_PANE");
        mapConfig.put("gui.item.lock", "STRUCTURE_VOID");
        mapConfig.put("gui.item.complete", "none");
        // Sound and particle names are likewise stored as strings without validation. A misspelt
        // value in an existing file is never corrected, because the key already exists.
        mapConfig.put("mission-complete-sound", "ENTITY_PLAYER_LEVELUP");
        mapConfig.put("mission-complete-effect", true);
        mapConfig.put("mission-complete-effect-type", "HAPPY_VILLAGER");
        mapConfig.put("mission-complete-title.title", true);
        mapConfig.put("mission-complete-title.subtitle", true);
        // Three integers for the completion title: fade-in 10, duration 40 and fade-out 10, which
        // sum to 60.
        mapConfig.put("mission-complete-title.fade-in", 10);
        mapConfig.put("mission-complete-title.duration", 40);
        mapConfig.put("mission-complete-title.fade-out", 10);
        // Two non-ASCII symbol characters are stored directly as the values of symbols.complete
        // and symbols.active.
        mapConfig.put("symbols.complete", "✔");
        mapConfig.put("symbols.active", "▶");
        mapConfig.put("disable-op-progress", false);
        // The updates.* booleans group the update switches; only check-update defaults to true.
        mapConfig.put("updates.check-update", true);
        mapConfig.put("updates.notify-chat-op", false);
        mapConfig.put("updates.auto-update", false);
        mapConfig.put("updates.remove-old-version", false);
        // logger is the last key put, so it ends a freshly created config.yml.
        mapConfig.put("logger", true);
    }

    /**
     * Fills mapMessage with Italian defaults; it writes nothing to disk. Keys come in groups (gui,
     * category, editgui, message, help, customgui, status and an optional extension block), and
     * their put order becomes the key order of a new message.yml.
     */
    private void StringIT() {
        // The leading spaces are part of the value and are kept in the saved string.
        mapMessage.put("gui.name", "  &2&l          Missioni");
        // %player% and the other %...% tokens are written as literal text. Replacing them is left
        // to whatever reads message.yml.
        mapMessage.put("gui.player-head.text", "&e&l%player%");
        mapMessage.put("gui.player-head.complete", "&aCompletate: %complete%");
        mapMessage.put("gui.player-head.active", "&aAttive: %active%");
        mapMessage.put("gui.back", "&f&lIndietro");
        mapMessage.put("gui.next", "&f&lAvanti");
        mapMessage.put("category.name", "   &2&l        Categorie");
        // Thirty category names, listed in the same order as the thirty type names of
        // editgui.type.list further down. generateFile merges this list entry by entry into an
        // existing file, so renaming an entry here adds the new name instead of replacing the old
        // one.
        List<String> ListCategory = Arrays.asList("&fUccidere", "&fRompere", "&fPiazzare", "&fIncantare", "&fPescare", "&fClaimare", "&fConsumare", "&fVaggiare", "&fAddomesticare", "&fAccoppiare animali", "&fTosatura", "&fCreazione", "&fCliccare", "&fInteragire", "&fGuadagna soldi", "&fEsperienza", "&fRegione", "&fAgricoltura", "&fEffetti", "&fScambio", "&fDormire", "&fMythicMob", "&fPlayTime", "&fMovimento", "&fInventario", "&fObiettivi", "&fBioma", "&fCuocere", "&fCrafter", "&fDistillare");
        mapMessage.put("category.text", ListCategory);
        mapMessage.put("category.button", "&f&lCategorie");
        mapMessage.put("category.select", "&f&lCategoria:");
        // The editgui.* strings label the quest editor and prompt for chat input. Several prompts
        // say that ';' separates entries, but here that is only text inside the message.
        mapMessage.put("editgui.guiname", "&2&l      Modifica missioni");
        mapMessage.put("editgui.exit", "&c&lEsci");
        mapMessage.put("editgui.on-edit", "&0&lMissione >&0 %quest%");
        mapMessage.put("editgui.new-mission.text", "&aNuova missione");
        mapMessage.put("editgui.new-mission.error", "&cCreazione annullata! Non inserire spazi all'interno del nome");
        mapMessage.put("editgui.new-mission.textchat", "&aDigita in chat il nome della missione");
        mapMessage.put("editgui.new-mission.cancel", "&cOperazione annullata!");
        mapMessage.put("editgui.new-mission.create", "&aMissione &e%mission% &acreata!");
        mapMessage.put("editgui.totalactive.text", "&fMissioni attive");
        mapMessage.put("editgui.totalactive.text-lore", "&ftotali:");
        mapMessage.put("editgui.totalactive.message", "&aDigita la quantità di missioni attivabili nello stesso momento");
        mapMessage.put("editgui.hide-mission.text-hide", "&4Nascondi missioni");
        mapMessage.put("editgui.hide-mission.text-hide-lore", "&4completate");
        mapMessage.put("editgui.hide-mission.text-show", "&aVisualizza missioni");
        mapMessage.put("editgui.hide-mission.text-show-lore", "&acompletate");
        mapMessage.put("editgui.toggle.enable.text", "&aMissione attiva");
        mapMessage.put("editgui.toggle.enable.lore", "&7Premi per disattivare");
        mapMessage.put("editgui.toggle.disable.text", "&cMissione disattivata");
        mapMessage.put("editgui.toggle.disable.lore", "&7Premi per attivare");
        mapMessage.put("editgui.repeatable.guiname", "&f&lMissione ripetibile");
        mapMessage.put("editgui.community.toggle", "&f&lMissione community");
        // The example in this prompt follows from 300 seconds divided by 60, which gives 5
        // minutes. verifyFile gives a quest that lacks the field repeatable 0.
        mapMessage.put("editgui.repeatable.text", "&aScrivere in secondi ogni quanto tempo la missione può essere ripetuta (Esepmio: 300 = 5 minuti)");
        mapMessage.put("editgui.repeatable.disable", "&cDisattivato");
        mapMessage.put("editgui.disable-worlds.name", "&fMondi disabilitati");
        mapMessage.put("editgui.disable-worlds.text", "&aInserisci in chat i nomi dei mondi da disabilitare per questa missione. Usa ';' per separare i nomi");
        mapMessage.put("editgui.gui-view-default.name", "&fVisualizzazione Main GUI");
        mapMessage.put("editgui.toggle.gui-view-default.disable", "&cDisabilitata");
        mapMessage.put("editgui.toggle.gui-view-default.enable", "&aAbilitata");
        mapMessage.put("editgui.delete.text", "&4&lElimina missione");
        mapMessage.put("editgui.delete.confirm", "&cDigita il chat (&eConfirm&c) o (&eExit&c)");
        mapMessage.put("editgui.delete.message", "&cMissione &e%mission% &celiminata!");
        mapMessage.put("editgui.item.guiname", "&f&lIcona");
        mapMessage.put("editgui.item.text", "&aDigita l'ID dell'oggetto da utlizzare come icona.");
        mapMessage.put("editgui.item.error", "&cInserisci l'ID di un oggetto valido.");
        mapMessage.put("editgui.name.guiname", "&f&lNome");
        mapMessage.put("editgui.name.text", "&aDigita il titolo della missione");
        mapMessage.put("editgui.lore.guiname", "&f&lLore");
        mapMessage.put("editgui.lore.text", "&aDigita il contenuto della lore separando le righe da un punto e virgola ';', è possibile aggiungere la progressione della missione inserendo %p<n>% sostituendo <n> con il numero della missione.");
        mapMessage.put("editgui.unlock.guiname", "&f&lMissioni di sblocco");
        mapMessage.put("editgui.unlock.text", "&aDigita separando da ';' le missioni da completare per lo sblocco, per disabilitare inserire solo ';'");
        mapMessage.put("editgui.reward.guiname", "&f&lMessaggio di ricompensa");
        mapMessage.put("editgui.reward.text", "&aDigita una breve descrizione della ricompensa, puoi inserire più righe dividendole con un punto e virgola ';' .");
        mapMessage.put("editgui.command.guiname", "&f&lComandi Ricompensa");
        mapMessage.put("editgui.command.text", "&aDigita i comandi eseguibili al completamento della missione, inserendo %player% verrà sostituito con il nome del giocatore alla quale verrà eseguito il comando. Puoi inserire più comandi contemporaneamente dividendoli da punto e virgola ';' .");
        // The object prompts come in variants per kind of target: item, entity, effect, playtime,
        // none and default. The first four each have a matching error string.
        mapMessage.put("editgui.object.text", "&aDigita l'ENTITA' o OGGETTO per il completamento della missione");
        mapMessage.put("editgui.object.error", "&cInserisci l'ID di un oggetto/blocco o di un'entità valido");
        mapMessage.put("editgui.object.textItem", "&aDigita l'OGGETTO per il completamento della missione");
        mapMessage.put("editgui.object.textEntity", "&aDigita l'ENTITA' per il completamento della missione");
        mapMessage.put("editgui.object.textEffect", "&aDigita l'EFFETTO per il completamento della missione");
        mapMessage.put("editgui.object.textPlaytime", "&aDigita H (ore) oppure M (munuti) per impostare il tempo");
        mapMessage.put("editgui.object.textNone", "&aIn questa voce non è necessario inserire un valore");
        mapMessage.put("editgui.object.textDefault", "&aDigita: il nome del mondo | la region | nome del mythicmob");
        mapMessage.put("editgui.object.errorItem", "&cInserisci l'ID di un oggetto valido! Esempio: APPLE, DIRT, DIAMOND");
        mapMessage.put("editgui.object.errorEntity", "&cInserisci un entità valida! Esempio: ZOMBIE, WOLF, PIG");
        mapMessage.put("editgui.object.errorEffect", "&cInserisci un effetto valido! Esempio: SPEED, NIGHT_VISION, RIGENERATION");
        mapMessage.put("editgui.object.errorPlaytime", "&cInserisci un valore valido! M per minuti, H per ore");
        mapMessage.put("editgui.type.text", "&aDigita una tipologia da dare alla missione tra quelle elencate:");
        // This is a plain comma-separated string, not a YAML list. The same thirty names appear
        // unchanged in all six language methods.
        mapMessage.put("editgui.type.list", "kill, break, place, enchant, fishing, claim, consume, world, tame, breed, shear, craft, click, interact, money, exp, region, farm, effect, trade, sleep, mythicmob, playtime, move, inventory, achievement, biome, smelt, crafter, brew");
        mapMessage.put("editgui.type.error", "&cInserisci un type in lista");
        mapMessage.put("editgui.amount.text", "&aDigita la quantità da assegnare alla missione");
        mapMessage.put("editgui.amount.error", "&cNumero non valido! Inserisci solo numeri!");
        // %n% is the single token in all five editgui.mission strings.
        mapMessage.put("editgui.mission.addmission", "&aAggiungi azione %n%");
        mapMessage.put("editgui.mission.removemission", "&cRimuovi azione %n%");
        mapMessage.put("editgui.mission.guiname", "&f&lModifica le Missioni");
        mapMessage.put("editgui.mission.type", "&fTipo: %n%");
        mapMessage.put("editgui.mission.object", "&fOggetto: %n%");
        mapMessage.put("editgui.mission.amount", "&fQuantità: %n%");
        // Each action comes in two forms, one without and one with the -player suffix, and both
        // carry %mission% and %player%.
        mapMessage.put("message.mis-active", "&aLa missione: %mission%&a è stata attivata a %player%");
        mapMessage.put("message.mis-active-player", "&aLa missione: %mission%&a è stata attivata da %player%");
        mapMessage.put("message.mis-reset", "&aLa missione: %mission%&a è stata resettata a %player%");
        mapMessage.put("message.mis-reset-player", "&aLa missione: %mission%&a è stata resettata da %player%");
        mapMessage.put("message.mis-complete", "&aLa missione: %mission%&a è stata completata a %player%");
        mapMessage.put("message.mis-complete-player", "&aLa missione: %mission%&a è stata completata da %player%");
        mapMessage.put("message.correct-use", "&eUso corretto del comando: /quests [action] [player] [mission]");
        mapMessage.put("message.complete", "&eHai completato la missione: %mission%");
        mapMessage.put("message.complete-title", "&aMissione completata!");
        mapMessage.put("message.complete-subtitle", "&e%mission%");
        mapMessage.put("message.complete-money", "&aHai guadagnato: %money%");
        mapMessage.put("message.complete-exp", "&aHai ricevuto: %exp% exp");
        mapMessage.put("message.complete-item", "&aHai ricevuto: %item%");
        mapMessage.put("message.lore-complete", "&a%symbol% Completata");
        mapMessage.put("message.lore-unlock", "&cMissione bloccata da:");
        mapMessage.put("message.lore-unlock-list", "&f> &7");
        mapMessage.put("message.max-active", "&cHai raggiunto il limite di %max% missioni attive.");
        mapMessage.put("message.active", "&a%symbol% &aAttiva");
        mapMessage.put("message.no-player", "&cGiocatore non trovato!");
        mapMessage.put("message.no-mission", "&cMissione non trovata!");
        mapMessage.put("message.no-action", "&cComando non riconosciuto!");
        mapMessage.put("message.no-permission", "&cNon hai il permesso per usare questo comando!");
        mapMessage.put("message.exit", "&eOppure scrivi '&cexit&e' per annullare l'operazione.");
        mapMessage.put("message.repeatable", "&aLa missione > %mission% &a< è di nuovo disponibile.");
        mapMessage.put("message.playtime", "&b⏱ Tempo di gioco: &7%hours%h %minutes%m %seconds%s");
        mapMessage.put("message.community.active", "&aMissione attivata per tutti i giocatori!");
        mapMessage.put("message.community.disable", "&aMissione disabilitata per tutti i giocatori!");
        mapMessage.put("message.community.reset", "&aMissione resettata per tutti i giocatori!");
        mapMessage.put("message.community.complete", "&aMissione completata per tutti i giocatori!");
        // help.message is a three-line list, while the other help.* keys are single strings. Only
        // category.text gets entry-level merging in generateFile, so once help.message exists in
        // the file, lines added to this list later do not reach it.
        List<String> ListHelp = Arrays.asList("&f==================== &2[SmartQuests] &f====================", "&e/quests &7- Apre la GUI delle missioni", "&e/quests help &7- Apre questa interfaccia");
        mapMessage.put("help.message", ListHelp);
        mapMessage.put("help.active", "&e/quests active [player] [mission] &7- Attiva missione ad un giocatore");
        mapMessage.put("help.reset", "&e/quests reset [player] [mission] &7- Resetta missione ad un giocatore");
        mapMessage.put("help.complete", "&e/quests complete [player] [mission] &7- Completa missione ad un giocatore");
        mapMessage.put("help.edit", "&e/quests edit &7- Apri la GUI di modifica missioni");
        mapMessage.put("help.time", "&e/quests time &7- Visualizza quanto tempo hai giocato");
        mapMessage.put("help.end", "&f=====================================================");
        mapMessage.put("customgui.create", "&aGui '%gui%' creata con successo!");
        mapMessage.put("customgui.delete", "&aGui '%gui%' rimossa con successo!");
        mapMessage.put("customgui.already-exists", "&cLa Gui: '%gui%' esiste già!");
        mapMessage.put("customgui.not-exists", "&cLa Gui: '%gui%' non esiste!");
        mapMessage.put("customgui.no-gui", "&cNessuna Gui trovata!");
        mapMessage.put("customgui.error-creation", "&cErrore nella creazione della Gui: '%gui%'");
        mapMessage.put("customgui.error-deletion", "&cErrore nella rimozione della Gui: '%gui%'");
        mapMessage.put("customgui.header", "&6========== &a[Liste Custom Gui] &6==========");
        mapMessage.put("customgui.list-gui", "&7- &f%gui%");
        mapMessage.put("customgui.footer", "&6====================================");
        // The doubled backslash in the source stores a literal backslash followed by n, not a line
        // break. message.yml therefore contains these two characters at each point where a new
        // line is marked.
        mapMessage.put("customgui.chat", "\\n&7Digita in chat uno di questi comandi: \\n&aquest <nome>&7 - Inserisci una missione \\n&aitem <item>&7 - Inserisci un oggetto di riempimento \\n&abutton exit&7 - Inserisci il pulsante exit \\n&aempty&7 - Lascia vuoto lo slot \\n&cexit&7 - Annulla operazione");
        mapMessage.put("customgui.slot-updated", "&aSlot %slot% aggiornato!");
        mapMessage.put("customgui.slot-add", "&aSlot %slot% aggiunto!");
        mapMessage.put("customgui.add-text", "&aAggiungi");
        mapMessage.put("customgui.slot-empty", "&aSlot %slot% rimosso!");
        mapMessage.put("customgui.slot-error", "&aLo slot %slot% è vuoto!");
        mapMessage.put("customgui.quest-not-found", "&cMissione %quest% non trovata!");
        mapMessage.put("customgui.chest-not-found", "&cNon stai puntando una chest!!");
        mapMessage.put("customgui.chat-empty", "&cNon hai inseito nulla in chat! Scrivi 'exit' per annullare la modifica.");
        mapMessage.put("customgui.rename-title", "&aGui rinominata con successo!");
        mapMessage.put("customgui.no-perm-open.example", "&cQuesta GUI è bloccata!");
        mapMessage.put("customgui.edit", "&aPremi per modificare");
        mapMessage.put("status.gui-name", "&3&lStato delle missioni attive");
        mapMessage.put("status.no-mission-active", "&cNon ci sono missioni attive!");
        // The extension and npcs keys are added only if that plugin is enabled when this runs. If
        // it becomes enabled later, the next merge in generateFile adds them as missing keys. This
        // Italian block alone also adds npcs.gui.name and npcs.gui.nameadd.
        if (plugin.isPluginEnabled("SmartQuests_Extension")) {
            mapMessage.put("extension.edit-unlockmission", "&0%quest% > &0&lSblocco Missione");
            mapMessage.put("extension.enable-unlockmission", "&2Missione Abilitata");
            mapMessage.put("extension.disable-unlockmission", "&4Missione Disabilitata");
            mapMessage.put("extension.loreGuiname", "&0&lLore > &0%quest%");
            mapMessage.put("extension.loreadd", "&2Aggiungi Lore");
            mapMessage.put("extension.loreedit", "&6Modifica Lore");
            mapMessage.put("extension.lorechat", "&aDigita il contenuto della lore, è possibile aggiungere la progressione della missione inserendo %p<n>% sostituendo <n> con il numero della missione.");
            mapMessage.put("extension.rewardsGuiname", "&0&lricompense > &0%quest%");
            mapMessage.put("extension.rewardsadd", "&2Aggiungi Ricompensa");
            mapMessage.put("extension.rewardsedit", "&6Modifica Ricompensa");
            mapMessage.put("extension.rewardschat", "&aDigita una breve descrizione della ricompensa.");
            mapMessage.put("extension.commandsGuiname", "&0&lComandi > &0%quest%");
            mapMessage.put("extension.commandsadd", "&2Aggiungi Comando");
            mapMessage.put("extension.commandsedit", "&6Modifica Comando");
            mapMessage.put("extension.commandschat", "&aDigita il comando eseguibile al completamento della missione, inserendo %player% verrà sostituito con il nome del giocatore alla quale verrà eseguito il comando.");
            mapMessage.put("extension.edit-disable-worlds", "&2Mondi disabilitati");
            mapMessage.put("extension.disable-worlds-disable", "&cNon selezionato");
            mapMessage.put("extension.disable-worlds-enable", "&aMondo disabilitato");
            mapMessage.put("npcs.type-not-exists", "&cnon esiste questa entità!");
            mapMessage.put("npcs.idname-exists", "&cesiste già un NPC con questo idname!");
            mapMessage.put("npcs.gui.name", "&2&lNpc");
            mapMessage.put("npcs.gui.nameadd", "&2&lNpc");
        }
    }

    /**
     * German counterpart of StringIT, filling the same shared map, used when the resolved language
     * is "DE". Like the other String methods, it only puts values; writing and merging happen in
     * generateFile after it returns.
     */
    private void StringDE() {
        mapMessage.put("gui.name", "  &2&l        Missionen");
        mapMessage.put("gui.player-head.text", "&e&l%player%");
        mapMessage.put("gui.player-head.complete", "&aAbgeschlossen: %complete%");
        mapMessage.put("gui.player-head.active", "&aAktiv: %active%");
        mapMessage.put("gui.back", "&f&lRückwärts");
        mapMessage.put("gui.next", "&f&lNächste");
        mapMessage.put("category.name", "  &2&l        Kategorien");
        // Thirty German category names. Because generateFile compares entries by exact text, a
        // server that switches from German to another language ends up with both sets in
        // category.text.
        List<String> ListCategory = Arrays.asList("&fTöten", "&fBlockaden brechen", "&fBlöcke platzieren", "&fVerzaubern", "&fFisch", "&fClaim", "&fEssen Sie Lebensmittel", "&fReisen", "&fZähmen", "&fPaarung von Tieren", "&fScheren", "&fSchaffung", "&fKlicken", "&fInteragieren", "&fGeld verdienen", "&fErfahrung", "&fRegion", "&fLandwirtschaft", "&fEffekte", "&fAustausch", "&fSchlafen", "&fMythicMob", "&fPlayTime", "&fBewegung", "&fInventar", "&fZiele", "&fBiom", "&fStint", "&fCrafter", "&fDestillieren");
        mapMessage.put("category.text", ListCategory);
        mapMessage.put("category.button", "&f&lKategorien");
        mapMessage.put("category.select", "&f&lKategorie:");
        mapMessage.put("editgui.guiname", "&2&l   Missionen bearbeiten");
        mapMessage.put("editgui.exit", "&c&lAusfahrt");
        mapMessage.put("editgui.on-edit", "&0&lMission >&0 %quest%");
        mapMessage.put("editgui.new-mission.text", "&aNeue mission");
        mapMessage.put("editgui.new-mission.error", "&cErstellung abgebrochen! Fügen Sie keine Leerzeichen in den Namen ein");
        mapMessage.put("editgui.new-mission.textchat", "&aGeben Sie den Namen der Mission in den Chat ein");
        mapMessage.put("editgui.new-mission.cancel", "&cVorgang abgebrochen!");
        mapMessage.put("editgui.new-mission.create", "&aMission &e%mission% &aerstellt!");
        mapMessage.put("editgui.totalactive.text", "&fGesamtzahl der");
        mapMessage.put("editgui.totalactive.text-lore", "&faktiven Missionen:");
        mapMessage.put("editgui.totalactive.message", "&aGeben Sie die Anzahl der Missionen ein, die gleichzeitig aktiviert werden können");
        mapMessage.put("editgui.hide-mission.text-hide", "&4Verstecke abgeschlossene");
        mapMessage.put("editgui.hide-mission.text-hide-lore", "&4Missionen");
        mapMessage.put("editgui.hide-mission.text-show", "&aAbgeschlossene Missionen");
        mapMessage.put("editgui.hide-mission.text-show-lore", "&aanzeigen");
        mapMessage.put("editgui.toggle.enable.text", "&aAktive Mission");
        mapMessage.put("editgui.toggle.enable.lore", "&7Zum Deaktivieren drücken");
        mapMessage.put("editgui.toggle.disable.text", "&cMission deaktiviert");
        mapMessage.put("editgui.toggle.disable.lore", "&7Zum Aktivieren drücken");
        mapMessage.put("editgui.repeatable.guiname", "&f&lWiederholbare Mission");
        mapMessage.put("editgui.community.toggle", "&f&lGemeinschaftsmission");
        mapMessage.put("editgui.repeatable.text", "&aGeben Sie in Sekunden an, wie oft die Mission wiederholt werden kann (Beispiel: 300 = 5 Minuten)");
        mapMessage.put("editgui.repeatable.disable", "&cDeaktiviert");
        mapMessage.put("editgui.disable-worlds.name", "&fDeaktivierte Welten");
        mapMessage.put("editgui.disable-worlds.text", "&aGib im Chat die Namen der Welten ein, die für diese Mission deaktiviert werden sollen. Verwende ';' um sie zu trennen");
        mapMessage.put("editgui.gui-view-default.name", "&fHaupt-GUI-Anzeige");
        mapMessage.put("editgui.toggle.gui-view-default.disable", "&cDeaktiviert");
        mapMessage.put("editgui.toggle.gui-view-default.enable", "&aAktiviert");
        mapMessage.put("editgui.delete.text", "&fMission löschen");
        mapMessage.put("editgui.delete.confirm", "&cGeben Sie Chat ein (&eConfirm&c) oder (&eExit&c)");
        mapMessage.put("editgui.delete.message", "&cMission &e%mission% &cbeseitigt!");
        mapMessage.put("editgui.item.guiname", "&f&lSymbol");
        mapMessage.put("editgui.item.text", "&aGeben Sie die ENTITÄT oder das OBJEKT ein, um die Mission abzuschließen");
        mapMessage.put("editgui.item.error", "&cGeben Sie die ID eines Objekts/Blocks oder einer Entität ein");
        mapMessage.put("editgui.name.guiname", "&f&lName");
        mapMessage.put("editgui.name.text", "&aGeben Sie den Missionstitel ein");
        mapMessage.put("editgui.lore.guiname", "&f&lLore");
        // This prompt names the token %progress<n>%, while extension.lorechat below names %p<n>%.
        // Both are stored only as message text.
        mapMessage.put("editgui.lore.text", "&aGeben Sie den Inhalt der Überlieferung ein, indem Sie die Zeilen durch ein Semikolon ';' trennen. Sie können den Missionsfortschritt hinzufügen, indem Sie %progress<n>% eingeben und dabei <n> durch die Missionsnummer ersetzen.");
        mapMessage.put("editgui.unlock.guiname", "&f&lSchalte Missionen frei");
        mapMessage.put("editgui.unlock.text", "&aTyptrennung durch ';' Um die Missionen abzuschließen, um sie freizuschalten oder zu deaktivieren, geben Sie einfach ';' ein.");
        mapMessage.put("editgui.reward.guiname", "&f&lBelohnungsnachricht");
        mapMessage.put("editgui.reward.text", "&aGeben Sie eine kurze Beschreibung der Belohnung ein. Sie können mehrere Zeilen eingeben, indem Sie diese durch ein Semikolon ';' trennen.");
        mapMessage.put("editgui.command.guiname", "&f&lBelohnungsbefehle");
        mapMessage.put("editgui.command.text", "&aGeben Sie die Befehle ein, die nach Abschluss der Mission ausgeführt werden können. Die Eingabe von %player% wird durch den Namen des Spielers ersetzt, für den der Befehl ausgeführt werden soll. Sie können mehrere Befehle gleichzeitig eingeben, indem Sie sie durch Semikolons ';' trennen.");
        mapMessage.put("editgui.object.text", "&aGeben Sie die ENTITÄT oder das OBJEKT ein, um die Mission abzuschließen");
        mapMessage.put("editgui.object.error", "&cGeben Sie die ID eines Objekts/Blocks oder einer Entität ein");
        mapMessage.put("editgui.object.textItem", "&aGib den GEGENSTAND für den Abschluss der Aufgabe ein");
        mapMessage.put("editgui.object.textEntity", "&aGib die ENTITÄT für den Abschluss der Aufgabe ein");
        mapMessage.put("editgui.object.textEffect", "&aGib den EFFEKT für den Abschluss der Aufgabe ein");
        mapMessage.put("editgui.object.textPlaytime", "&aGib H (Stunden) oder M (Minuten) ein, um die Zeit festzulegen");
        mapMessage.put("editgui.object.textNone", "&aFür diesen Eintrag ist kein Wert erforderlich");
        mapMessage.put("editgui.object.textDefault", "&aGib ein: den Weltnamen | die Region | den Namen des MythicMob");
        mapMessage.put("editgui.object.errorItem", "&cGib eine gültige Objekt-ID ein! Beispiel: APPLE, DIRT, DIAMOND");
        mapMessage.put("editgui.object.errorEntity", "&cGib ein gültiges Entity ein! Beispiel: ZOMBIE, WOLF, PIG");
        mapMessage.put("editgui.object.errorEffect", "&cGib einen gültigen Effekt ein! Beispiel: SPEED, NIGHT_VISION, REGENERATION");
        mapMessage.put("editgui.object.errorPlaytime", "&cGib einen gültigen Wert ein! M für Minuten, H für Stunden");
        mapMessage.put("editgui.type.text", "&aGeben Sie einen der aufgelisteten Typen ein, den Sie der Mission zuweisen möchten:");
        mapMessage.put("editgui.type.list", "kill, break, place, enchant, fishing, claim, consume, world, tame, breed, shear, craft, click, interact, money, exp, region, farm, effect, trade, sleep, mythicmob, playtime, move, inventory, achievement, biome, smelt, crafter, brew");
        mapMessage.put("editgui.type.error", "&cFügen Sie einen Typ in die Liste ein");
        mapMessage.put("editgui.amount.text", "&aGeben Sie die Menge ein, die der Mission zugewiesen werden soll");
        mapMessage.put("editgui.amount.error", "&cUngültige Nummer! Geben Sie nur Zahlen ein!");
        mapMessage.put("editgui.mission.addmission", "&aAktion hinzufügen %n%");
        mapMessage.put("editgui.mission.removemission", "&cAktion entfernen %n%");
        mapMessage.put("editgui.mission.guiname", "&f&lMissionen bearbeiten");
        mapMessage.put("editgui.mission.type", "&fTypologie: %n%");
        mapMessage.put("editgui.mission.object", "&fObjekt: %n%");
        mapMessage.put("editgui.mission.amount", "&fMenge: %n%");
        mapMessage.put("message.mis-active", "&aDie Mission: %mission%&a wurde bei %player% aktiviert");
        mapMessage.put("message.mis-active-player", "&aDie Mission: %mission%&a wurde von %player% ausgelöst");
        mapMessage.put("message.mis-reset", "&aDie Mission: %mission%&a wurde auf %player% zurückgesetzt");
        mapMessage.put("message.mis-reset-player", "&aDie Mission: %mission%&a wurde von %player% zurückgesetzt");
        mapMessage.put("message.mis-complete", "&aDie Mission: %mission%&a wurde bei %player% abgeschlossen");
        mapMessage.put("message.mis-complete-player", "&aDie Mission: %mission%&a wurde von %player% abgeschlossen");
        // The usage line lists the /quests arguments inside the message text. Nothing in this
        // class parses commands.
        mapMessage.put("message.correct-use", "&eKorrekte Verwendung des Befehls: /quests [player] [action] [mission]");
        mapMessage.put("message.complete", "&eDu hast die Mission abgeschlossen: %mission%");
        mapMessage.put("message.complete-title", "&aMission erfüllt!");
        mapMessage.put("message.complete-subtitle", "&e%mission%");
        mapMessage.put("message.complete-money", "&aDu hast verdient: %money%");
        mapMessage.put("message.complete-exp", "&aDu hast erhalten: %exp% EP");
        mapMessage.put("message.complete-item", "&aDu hast erhalten: %item%");
        mapMessage.put("message.lore-complete", "&a%symbol% Vollendet");
        mapMessage.put("message.lore-unlock", "&cMission blockiert von:");
        mapMessage.put("message.lore-unlock-list", "&f> &7");
        mapMessage.put("message.max-active", "&cSie haben das Limit von %max% aktiven Missionen erreicht.");
        mapMessage.put("message.active", "&a%symbol% &aAktivieren");
        mapMessage.put("message.no-player", "&cSpieler nicht gefunden!");
        mapMessage.put("message.no-mission", "&cMission nicht gefunden!");
        mapMessage.put("message.no-action", "&cBefehl nicht erkannt!");
        mapMessage.put("message.no-permission", "&cSie haben keine Berechtigung, diesen Befehl zu verwenden!");
        mapMessage.put("message.exit", "&eOder geben Sie '&cexit&e' ein, um den Vorgang abzubrechen.");
        mapMessage.put("message.repeatable", "&aDie Mission > %mission% &a< ist wieder verfügbar");
        mapMessage.put("message.playtime", "&b⏱ Spielzeit: &7%hours%h %minutes%m %seconds%s");
        mapMessage.put("message.community.active", "&aMission für alle Spieler aktiviert!");
        mapMessage.put("message.community.disable", "&aMission für alle Spieler deaktiviert!");
        mapMessage.put("message.community.reset", "&aMission für alle Spieler zurückgesetzt!");
        mapMessage.put("message.community.complete", "&aMission für alle Spieler abgeschlossen!");
        // Three lines, the same count as in the other languages. The first line keeps the
        // bracketed plugin name untranslated.
        List<String> ListHelp = Arrays.asList("&f==================== &2[SmartQuests] &f====================", "&e/quests &7- Öffnet die Missions-GUI", "&e/quests help &7- Öffnet diese Schnittstelle");
        mapMessage.put("help.message", ListHelp);
        mapMessage.put("help.active", "&e/quests active [player] [mission] &7- Aktiviere die Einzelspieler-Mission");
        mapMessage.put("help.reset", "&e/quests reset [player] [mission] &7- Setzen Sie die Mission eines Spielers zurück");
        mapMessage.put("help.complete", "&e/quests complete [player] [mission] &7- Schließe eine Ein-Spieler-Mission ab");
        mapMessage.put("help.edit", "&e/quests edit &7- Öffnen Sie die Missionsbearbeitungs-GUI");
        mapMessage.put("help.time", "&e/quests time &7- Sehen Sie, wie viel Zeit Sie gespielt haben");
        mapMessage.put("help.end", "&f=====================================================");
        mapMessage.put("customgui.create", "&aGui '%gui%' wurde erfolgreich erstellt!");
        mapMessage.put("customgui.delete", "&aGui '%gui%' wurde erfolgreich entfernt!");
        mapMessage.put("customgui.already-exists", "&cDie Gui: '%gui%' existiert bereits!");
        mapMessage.put("customgui.not-exists", "&cDie Gui: '%gui%' existiert nicht!");
        mapMessage.put("customgui.no-gui", "&cKeine Gui gefunden!");
        mapMessage.put("customgui.error-creation", "&cFehler beim Erstellen der Gui: '%gui%'");
        mapMessage.put("customgui.error-deletion", "&cFehler beim Entfernen der Gui: '%gui%'");
        mapMessage.put("customgui.header", "&6========== &a[Benutzerdefinierte Gui-Liste] &6==========");
        mapMessage.put("customgui.list-gui", "&7- &f%gui%");
        mapMessage.put("customgui.footer", "&6====================================");
        // Uses the same doubled-backslash line markers as the Italian customgui.chat, so the file
        // holds backslash-n pairs.
        mapMessage.put("customgui.chat", "\\n&7Gib im Chat einen dieser Befehle ein: \\n&aquest <nome>&7 - Eine Quest einfügen \\n&aitem <item>&7 - Einen Füllgegenstand einfügen \\n&abutton exit&7 - Exit-Button einfügen \\n&aempty&7 - Slot leer lassen \\n&cexit&7 - Vorgang abbrechen");
        mapMessage.put("customgui.slot-updated", "&aSlot %slot% wurde aktualisiert!");
        mapMessage.put("customgui.slot-add", "&aSlot %slot% wurde hinzugefügt!");
        mapMessage.put("customgui.add-text", "&aHinzufügen");
        mapMessage.put("customgui.slot-empty", "&aSlot %slot% wurde entfernt!");
        mapMessage.put("customgui.slot-error", "&aSlot %slot% ist leer!");
        mapMessage.put("customgui.quest-not-found", "&cQuest %quest% wurde nicht gefunden!");
        mapMessage.put("customgui.chest-not-found", "&cDu schaust auf keine Truhe!");
        mapMessage.put("customgui.chat-empty", "&cDu hast nichts im Chat eingegeben! Schreibe 'exit', um die Änderung abzubrechen.");
        mapMessage.put("customgui.rename-title", "&aGUI erfolgreich umbenannt!");
        mapMessage.put("customgui.no-perm-open.example", "&cDiese GUI ist gesperrt!");
        mapMessage.put("customgui.edit", "&aKlicke, um zu bearbeiten");
        mapMessage.put("status.gui-name", "&3&lStatus der aktiven Missionen");
        mapMessage.put("status.no-mission-active", "&cEs sind keine aktiven Missionen vorhanden!");
        // Only the two npcs keys that the other non-Italian methods also use appear here. A German
        // message.yml created with the extension enabled therefore lacks npcs.gui.name unless it
        // is added by hand.
        if (plugin.isPluginEnabled("SmartQuests_Extension")) {
            mapMessage.put("extension.edit-unlockmission", "&0%quest% > &0&lMission freischalten bearbeiten");
            mapMessage.put("extension.enable-unlockmission", "&2Mission aktiviert");
            mapMessage.put("extension.disable-unlockmission", "&4Mission deaktiviert");
            mapMessage.put("extension.loreGuiname", "&0&lBeschreibung > &0%quest%");
            mapMessage.put("extension.loreadd", "&2Beschreibung hinzufügen");
            mapMessage.put("extension.loreedit", "&6Beschreibung bearbeiten");
            mapMessage.put("extension.lorechat", "&aGib den Inhalt der Beschreibung ein. Du kannst den Fortschritt mit %p<n>% anzeigen, wobei <n> die Missionsnummer ist.");
            mapMessage.put("extension.rewardsGuiname", "&0&lBelohnungen > &0%quest%");
            mapMessage.put("extension.rewardsadd", "&2Belohnung hinzufügen");
            mapMessage.put("extension.rewardsedit", "&6Belohnung bearbeiten");
            mapMessage.put("extension.rewardschat", "&aGib eine kurze Beschreibung der Belohnung ein.");
            mapMessage.put("extension.commandsGuiname", "&0&lBefehle > &0%quest%");
            mapMessage.put("extension.commandsadd", "&2Befehl hinzufügen");
            mapMessage.put("extension.commandsedit", "&6Befehl bearbeiten");
            mapMessage.put("extension.commandschat", "&aGib den Befehl ein, der beim Abschluss der Mission ausgeführt wird. Verwende %player% für den Spielernamen.");
            mapMessage.put("extension.edit-disable-worlds", "&6Deaktivierte Welten");
            mapMessage.put("extension.disable-worlds-disable", "&cNicht ausgewählt");
            mapMessage.put("extension.disable-worlds-enable", "&aWelt deaktiviert");
            mapMessage.put("npcs.type-not-exists", "&cDiese Entität existiert nicht!");
            mapMessage.put("npcs.idname-exists", "&cEs gibt bereits einen NPC mit diesem Idname!");
        }
    }

    /**
     * French defaults for the shared map, chosen when the resolved language is "FR". The keys use
     * the same dotted names as the other languages, so an existing file merged in another language
     * keeps its values.
     */
    private void StringFR() {
        mapMessage.put("gui.name", "  &2&l          Missions");
        mapMessage.put("gui.player-head.text", "&e&l%player%");
        mapMessage.put("gui.player-head.complete", "&aComplet: %complete%");
        mapMessage.put("gui.player-head.active", "&aActif: %active%");
        mapMessage.put("gui.back", "&f&lEn arrière");
        mapMessage.put("gui.next", "&f&lAprès vous");
        mapMessage.put("category.name", "  &2&l        Catégories");
        // Thirty French category names, kept in the same order as the type list, and merged into
        // an existing file entry by entry in generateFile.
        List<String> ListCategory = Arrays.asList("&fTuer", "&fPause", "&fPlace", "&fEnchanteur", "&fPêche", "&fRéclamer", "&fConsommer", "&ferrance", "&fApprivoiser", "&fAccouplement d'animaux", "&fCisaillage", "&fCréation", "&fCliquez", "&fInteragir", "&fGagner de l'argent", "&fExpérience", "&fRégion", "&fAgriculture", "&fEffets", "&fÉchange", "&fDormir", "&fMythicMob", "&fPlayTime", "&fMouvement", "&fInventaire", "&fObjectifs", "&fBiome", "&fÉperlan", "&fCrafter", "&fDistiller");
        mapMessage.put("category.text", ListCategory);
        mapMessage.put("category.button", "&f&lCatégories");
        mapMessage.put("category.select", "&f&lCatégorie:");
        mapMessage.put("editgui.guiname", "&2&l    Modifier les missions");
        mapMessage.put("editgui.exit", "&c&lSortie");
        mapMessage.put("editgui.on-edit", "&0&lMission >&0 %quest%");
        mapMessage.put("editgui.new-mission.text", "&aNouvelle mission");
        mapMessage.put("editgui.new-mission.error", "&cCréation annulée ! N'incluez pas d'espaces dans le nom");
        mapMessage.put("editgui.new-mission.textchat", "&aTapez le nom de la mission dans le chat");
        mapMessage.put("editgui.new-mission.cancel", "&cOpération annulée!");
        mapMessage.put("editgui.new-mission.create", "&aMission &e%mission% &acréée!");
        mapMessage.put("editgui.totalactive.text", "&fTotal des missions");
        mapMessage.put("editgui.totalactive.text-lore", "&factives:");
        mapMessage.put("editgui.totalactive.message", "&aEntrez la quantité de missions pouvant être activées en même temps");
        mapMessage.put("editgui.hide-mission.text-hide", "&4Masquer les");
        mapMessage.put("editgui.hide-mission.text-hide-lore", "&4missions terminées");
        mapMessage.put("editgui.hide-mission.text-show", "&aAfficher les");
        mapMessage.put("editgui.hide-mission.text-show-lore", "&amissions terminées");
        mapMessage.put("editgui.toggle.enable.text", "&aMission active");
        mapMessage.put("editgui.toggle.enable.lore", "&7Appuyez pour désactiver");
        mapMessage.put("editgui.toggle.disable.text", "&cMission désactivée");
        mapMessage.put("editgui.toggle.disable.lore", "&7Appuyez pour activer");
        mapMessage.put("editgui.repeatable.guiname", "&f&lMission répétable");
        mapMessage.put("editgui.community.toggle", "&f&lMission Communautaire");
        mapMessage.put("editgui.repeatable.text", "&aÉcrivez en secondes à quelle fréquence la mission peut être répétée (Exemple: 300=5minutes)");
        mapMessage.put("editgui.repeatable.disable", "&cDésactivé");
        mapMessage.put("editgui.disable-worlds.name", "&fMondes désactivés");
        mapMessage.put("editgui.disable-worlds.text", "&aSaisis dans le chat les noms des mondes à désactiver pour cette mission. Utilise ';' pour les séparer");
        mapMessage.put("editgui.gui-view-default.name", "&fAffichage principal GUI");
        mapMessage.put("editgui.toggle.gui-view-default.disable", "&cDésactivé");
        mapMessage.put("editgui.toggle.gui-view-default.enable", "&aActivé");
        mapMessage.put("editgui.delete.text", "&4&lSupprimer la mission");
        // The Confirm and Exit words inside the parentheses stay in English, with &e codes around
        // them as in the other languages.
        mapMessage.put("editgui.delete.confirm", "&cTapez discuter (&eConfirm&c) o (&eExit&c)");
        mapMessage.put("editgui.delete.message", "&cMission &e%mission% &csupprimée!");
        mapMessage.put("editgui.item.guiname", "&f&lIcône");
        mapMessage.put("editgui.item.text", "&aTapez l'ID de l'objet à utiliser comme icône.");
        mapMessage.put("editgui.item.error", "&cVeuillez saisir un identifiant d'article valide.");
        mapMessage.put("editgui.name.guiname", "&f&lNom");
        mapMessage.put("editgui.name.text", "&aTapez le titre de la mission");
        mapMessage.put("editgui.lore.guiname", "&f&lLore");
        mapMessage.put("editgui.lore.text", "&aTapez le contenu du lore en séparant les lignes par un point-virgule ';', vous pouvez ajouter la progression de la mission en saisissant %progress<n>% en remplaçant <n> par le numéro de mission.");
        mapMessage.put("editgui.unlock.guiname", "&f&lDébloquez des missions");
        mapMessage.put("editgui.unlock.text", "&aTapez en séparant par ';' les missions à accomplir pour débloquer, pour désactiver il suffit de saisir ';'");
        mapMessage.put("editgui.reward.guiname", "&f&lMessage de récompense");
        mapMessage.put("editgui.reward.text", "&aTapez une brève description de la récompense, vous pouvez saisir plusieurs lignes en les divisant par un point-virgule ';' .");
        mapMessage.put("editgui.command.guiname", "&f&lCommandes de récompense");
        mapMessage.put("editgui.command.text", "&aTapez les commandes qui peuvent être exécutées à la fin de la mission, la saisie de %player% sera remplacée par le nom du joueur à qui la commande sera exécutée. Vous pouvez saisir plusieurs commandes à la fois en les divisant par des points-virgules ';' .");
        mapMessage.put("editgui.object.text", "&aEntrez l'ENTITÉ ou l'OBJET pour terminer la mission");
        mapMessage.put("editgui.object.error", "&cEntrez l'ID d'un objet/bloc ou entité valide");
        mapMessage.put("editgui.object.textItem", "&aTape l'OBJET pour accomplir la mission");
        mapMessage.put("editgui.object.textEntity", "&aTape l'ENTITÉ pour accomplir la mission");
        mapMessage.put("editgui.object.textEffect", "&aTape l'EFFET pour accomplir la mission");
        mapMessage.put("editgui.object.textPlaytime", "&aTape H (heures) ou M (minutes) pour définir le temps");
        mapMessage.put("editgui.object.textNone", "&aAucune valeur n'est requise pour cette entrée");
        mapMessage.put("editgui.object.textDefault", "&aTape : le nom du monde | la région | le nom du mythicmob");
        mapMessage.put("editgui.object.errorItem", "&cEntrez un ID d'objet valide ! Exemple : APPLE, DIRT, DIAMOND");
        mapMessage.put("editgui.object.errorEntity", "&cEntrez une entité valide ! Exemple : ZOMBIE, WOLF, PIG");
        mapMessage.put("editgui.object.errorEffect", "&cEntrez un effet valide ! Exemple : SPEED, NIGHT_VISION, REGENERATION");
        mapMessage.put("editgui.object.errorPlaytime", "&cEntrez une valeur valide ! M pour minutes, H pour heures");
        mapMessage.put("editgui.type.text", "&aTapez un type à donner à la mission parmi ceux répertoriés:");
        mapMessage.put("editgui.type.list", "kill, break, place, enchant, fishing, claim, consume, world, tame, breed, shear, craft, click, interact, money, exp, region, farm, effect, trade, sleep, mythicmob, playtime, move, inventory, achievement, biome, smelt, crafter, brew");
        mapMessage.put("editgui.type.error", "&cInsérer un type dans la liste");
        mapMessage.put("editgui.amount.text", "&aSaisissez la quantité à affecter à la mission");
        mapMessage.put("editgui.amount.error", "&cNuméro invalide! Entrez uniquement des chiffres!");
        mapMessage.put("editgui.mission.addmission", "&aAjouter une action %n%");
        mapMessage.put("editgui.mission.removemission", "&cSupprimer l'action %n%");
        mapMessage.put("editgui.mission.guiname", "&f&lModifier les missions");
        mapMessage.put("editgui.mission.type", "&fTypologie: %n%");
        mapMessage.put("editgui.mission.object", "&fOggetto: %n%");
        mapMessage.put("editgui.mission.amount", "&fQuantità: %n%");
        mapMessage.put("message.mis-active", "&aLa mission: %mission%&a a été activée chez %player%");
        mapMessage.put("message.mis-active-player", "&aLa mission: %mission%&a a été déclenchée par %player%");
        mapMessage.put("message.mis-reset", "&aLa mission: %mission%&a a été réinitialisée à %player%");
        mapMessage.put("message.mis-reset-player", "&aLa mission: %mission%&a a été réinitialisée par %player%");
        mapMessage.put("message.mis-complete", "&aLa mission: %mission%&a a été terminée à %player%");
        mapMessage.put("message.mis-complete-player", "&aLa mission: %mission%&a a été complétée par %player%");
        mapMessage.put("message.correct-use", "&eUtilisation correcte de la commande: /quests [action] [player] [mission]");
        mapMessage.put("message.complete", "&eVous avez terminé la mission: %mission%");
        mapMessage.put("message.complete-title", "&aMission accomplie!");
        mapMessage.put("message.complete-subtitle", "&e%mission%");
        mapMessage.put("message.complete-money", "&aTu as gagné : %money%");
        mapMessage.put("message.complete-exp", "&aTu as reçu : %exp% xp");
        mapMessage.put("message.complete-item", "&aTu as reçu : %item%");
        mapMessage.put("message.lore-complete", "&a%symbol% Complété");
        mapMessage.put("message.lore-unlock", "&cMission bloquée par:");
        mapMessage.put("message.lore-unlock-list", "&f> &7");
        mapMessage.put("message.max-active", "&cVous avez atteint la limite de %max% de missions actives.");
        mapMessage.put("message.active", "&a%symbol% &aActiver");
        mapMessage.put("message.no-player", "&cJoueur introuvable!");
        mapMessage.put("message.no-mission", "&cMission introuvable!");
        mapMessage.put("message.no-action", "&cCommande non reconnue!");
        mapMessage.put("message.no-permission", "&cVous n'êtes pas autorisé à utiliser cette commande!");
        mapMessage.put("message.exit", "&eOu tapez '&cexit&e' pour annuler l'opération.");
        mapMessage.put("message.repeatable", "&aLa mission > %mission% &a< est à nouveau disponible");
        // %hours%, %minutes% and %seconds% are separate tokens, each followed by a literal unit
        // letter.
        mapMessage.put("message.playtime", "&b⏱ Heure du jeu: &7%hours%h %minutes%m %seconds%s");
        mapMessage.put("message.community.active", "&aMission activée pour tous les joueurs !");
        mapMessage.put("message.community.disable", "&aMission désactivée pour tous les joueurs !");
        mapMessage.put("message.community.reset", "&aMission réinitialisée pour tous les joueurs !");
        mapMessage.put("message.community.complete", "&aMission terminée pour tous les joueurs !");
        List<String> ListHelp = Arrays.asList("&f==================== &2[SmartQuests] &f====================", "&e/quests &7- Ouvre l'interface graphique des missions", "&e/quests help &7- Ouvre cette interface");
        mapMessage.put("help.message", ListHelp);
        mapMessage.put("help.active", "&e/quests active [player] [mission] &7- Activer la mission pour un joueur spécifique");
        mapMessage.put("help.reset", "&e/quests reset [player] [mission] &7- Réinitialiser la mission pour un joueur spécifique");
        mapMessage.put("help.complete", "&e/quests complete [player] [mission] &7- Mission complète pour un joueur spécifique");
        mapMessage.put("help.edit", "&e/quests edit &7- Ouvrez l'interface graphique d'édition de mission");
        mapMessage.put("help.time", "&e/quests time &7- Voyez combien de temps vous avez joué");
        mapMessage.put("help.end", "&f=====================================================");
        mapMessage.put("customgui.create", "&aGui '%gui%' créée avec succès !");
        mapMessage.put("customgui.delete", "&aGui '%gui%' supprimée avec succès !");
        mapMessage.put("customgui.already-exists", "&cLa Gui: '%gui%' existe déjà !");
        mapMessage.put("customgui.not-exists", "&cLa Gui: '%gui%' n'existe pas !");
        mapMessage.put("customgui.no-gui", "&cAucune Gui trouvée !");
        mapMessage.put("customgui.error-creation", "&cErreur lors de la création de la Gui : '%gui%'");
        mapMessage.put("customgui.error-deletion", "&cErreur lors de la suppression de la Gui : '%gui%'");
        mapMessage.put("customgui.header", "&6========== &a[Liste des Gui personnalisées] &6==========");
        mapMessage.put("customgui.list-gui", "&7- &f%gui%");
        mapMessage.put("customgui.footer", "&6====================================");
        // The same doubled-backslash markers as the other customgui.chat values; the text between
        // them is French.
        mapMessage.put("customgui.chat", "\\n&7Tapez dans le chat l'une de ces commandes : \\n&aquest <nome>&7 - Ajouter une mission \\n&aitem <item>&7 - Ajouter un objet de remplissage \\n&abutton exit&7 - Ajouter le bouton de sortie \\n&aempty&7 - Laisser l'emplacement vide \\n&cexit&7 - Annuler l'opération");
        mapMessage.put("customgui.slot-updated", "&aSlot %slot% mis à jour !");
        mapMessage.put("customgui.slot-add", "&aSlot %slot% ajouté !");
        mapMessage.put("customgui.add-text", "&aAjouter");
        mapMessage.put("customgui.slot-empty", "&aSlot %slot% supprimé !");
        mapMessage.put("customgui.slot-error", "&aLe slot %slot% est vide !");
        mapMessage.put("customgui.quest-not-found", "&cQuête %quest% non trouvée !");
        mapMessage.put("customgui.chest-not-found", "&cVous ne regardez pas un coffre !");
        mapMessage.put("customgui.chat-empty", "&cVous n'avez rien saisi dans le chat ! Écrivez 'exit' pour annuler la modification.");
        mapMessage.put("customgui.rename-title", "&aGUI renommée avec succès !");
        mapMessage.put("customgui.no-perm-open.example", "&cCette GUI est verrouillée !");
        mapMessage.put("customgui.edit", "&aCliquez pour modifier");
        mapMessage.put("status.gui-name", "&3&lÉtat des quêtes actives");
        mapMessage.put("status.no-mission-active", "&cAucune quête active !");
        // Extension keys for French, added only while that plugin is enabled at the time
        // generateFile runs.
        if (plugin.isPluginEnabled("SmartQuests_Extension")) {
            mapMessage.put("extension.edit-unlockmission", "&0%quest% > &0&lDéverrouiller la mission");
            mapMessage.put("extension.enable-unlockmission", "&2Mission activée");
            mapMessage.put("extension.disable-unlockmission", "&4Mission désactivée");
            mapMessage.put("extension.loreGuiname", "&0&lLore > &0%quest%");
            mapMessage.put("extension.loreadd", "&2Ajouter un lore");
            mapMessage.put("extension.loreedit", "&6Modifier le lore");
            mapMessage.put("extension.lorechat", "&aTapez le contenu du lore. Vous pouvez ajouter la progression de la mission avec %p<n>% en remplaçant <n> par le numéro de la mission.");
            mapMessage.put("extension.rewardsGuiname", "&0&lRécompenses > &0%quest%");
            mapMessage.put("extension.rewardsadd", "&2Ajouter une récompense");
            mapMessage.put("extension.rewardsedit", "&6Modifier la récompense");
            mapMessage.put("extension.rewardschat", "&aEntrez une brève description de la récompense.");
            mapMessage.put("extension.commandsGuiname", "&0&lCommandes > &0%quest%");
            mapMessage.put("extension.commandsadd", "&2Ajouter une commande");
            mapMessage.put("extension.commandsedit", "&6Modifier la commande");
            mapMessage.put("extension.commandschat", "&aEntrez la commande à exécuter à la fin de la mission. Utilisez %player% pour insérer le nom du joueur.");
            mapMessage.put("extension.edit-disable-worlds", "&6Mondes désactivés");
            mapMessage.put("extension.disable-worlds-disable", "&cNon sélectionné");
            mapMessage.put("extension.disable-worlds-enable", "&aMonde désactivé");
            mapMessage.put("npcs.type-not-exists", "&cCette entité n'existe pas !");
            mapMessage.put("npcs.idname-exists", "&cUn NPC avec cet idname existe déjà !");
        }
    }

    /**
     * English defaults. generateFile's default branch calls this for "EN" and for every code that
     * no other case matches, so it is the fallback for unknown locales and for an unrecognised
     * language value in config.yml.
     */
    private void StringEN() {
        mapMessage.put("gui.name", "  &2&l          Quests");
        mapMessage.put("gui.player-head.text", "&e&l%player%");
        mapMessage.put("gui.player-head.complete", "&aCompleted: %complete%");
        mapMessage.put("gui.player-head.active", "&aActive: %active%");
        mapMessage.put("gui.back", "&f&lBack");
        mapMessage.put("gui.next", "&f&lNext");
        mapMessage.put("category.name", "  &2&l        Categories");
        // Thirty English category names. A file first written in English and later run in English
        // again finds all of them present, so the category pass appends nothing.
        List<String> ListCategory = Arrays.asList("&fKill", "&fBreak", "&fPlace", "&fEnchant", "&fFish", "&fClaim", "&fConsume", "&fTravel", "&fTame", "&fMate", "&fShear", "&fCreate", "&fClick", "&fInteract", "&fEarn Money", "&fExperience", "&fRegion", "&fFarming", "&fEffects", "&fTrade", "&fSleep", "&fMythicMob", "&fPlayTime", "&fMovement", "&fInventory", "&fAchievements", "&fBiome", "&fSmelt", "&fCrafter", "&fBrewing");
        mapMessage.put("category.text", ListCategory);
        mapMessage.put("category.button", "&f&lCategories");
        mapMessage.put("category.select", "&f&lCategory:");
        mapMessage.put("editgui.guiname", "&2&l         Quests Edit");
        mapMessage.put("editgui.exit", "&c&lExit");
        mapMessage.put("editgui.on-edit", "&0&lQuest >&0 %quest%");
        mapMessage.put("editgui.new-mission.text", "&aNew mission");
        mapMessage.put("editgui.new-mission.error", "&cCreation cancelled! Do not include spaces in the name");
        mapMessage.put("editgui.new-mission.textchat", "&aType the mission name in chat");
        mapMessage.put("editgui.new-mission.cancel", "&cOperation cancelled!");
        mapMessage.put("editgui.new-mission.create", "&aMission &e%mission% &acreated!");
        mapMessage.put("editgui.totalactive.text", "&fTotal active");
        mapMessage.put("editgui.totalactive.text-lore", "&fmissions:");
        mapMessage.put("editgui.totalactive.message", "&aEnter the amount of missions that can be activated at the same time");
        mapMessage.put("editgui.hide-mission.text-hide", "&4Hide completed");
        mapMessage.put("editgui.hide-mission.text-hide-lore", "&4missions");
        mapMessage.put("editgui.hide-mission.text-show", "&aView completed");
        mapMessage.put("editgui.hide-mission.text-show-lore", "&amissions");
        mapMessage.put("editgui.toggle.enable.text", "&aActive mission");
        mapMessage.put("editgui.toggle.enable.lore", "&7Press to deactivate");
        mapMessage.put("editgui.toggle.disable.text", "&cMission deactivated");
        mapMessage.put("editgui.toggle.disable.lore", "&7Press to activate");
        mapMessage.put("editgui.repeatable.guiname", "&f&lRepeatable mission");
        mapMessage.put("editgui.community.toggle", "&f&lCommunity Mission");
        mapMessage.put("editgui.repeatable.text", "&aWrite in seconds how often the mission can be repeated (Example: 300 = 5 minutes)");
        mapMessage.put("editgui.repeatable.disable", "&cDeactivated");
        mapMessage.put("editgui.disable-worlds.name", "&fDisabled Worlds");
        mapMessage.put("editgui.disable-worlds.text", "&aEnter the world names to disable for this mission in chat. Use ';' to separate them");
        mapMessage.put("editgui.gui-view-default.name", "&fMain GUI View");
        mapMessage.put("editgui.toggle.gui-view-default.disable", "&cDisabled");
        mapMessage.put("editgui.toggle.gui-view-default.enable", "&aEnabled");
        mapMessage.put("editgui.delete.text", "&fDelete mission");
        mapMessage.put("editgui.delete.confirm", "&cType the chat (&eConfirm&c) or (&eExit&c)");
        mapMessage.put("editgui.delete.message", "&cMission &e%mission% &cdeleted!");
        mapMessage.put("editgui.item.guiname", "&f&lIcon");
        mapMessage.put("editgui.item.text", "&aEnter the ENTITY or OBJECT to complete the mission");
        mapMessage.put("editgui.item.error", "&cPlease enter a valid object/block or entity ID.");
        mapMessage.put("editgui.name.guiname", "&f&lName");
        mapMessage.put("editgui.name.text", "&aEnter the mission title");
        mapMessage.put("editgui.lore.guiname", "&f&lLore");
        // Like the German and French versions, this prompt names %progress<n>%, while
        // extension.lorechat uses %p<n>%.
        mapMessage.put("editgui.lore.text", "&aType the lore content separating lines with a semicolon ';', you can add quest progression by entering %progress<n>% replacing <n> with the quest number.");
        mapMessage.put("editgui.unlock.guiname", "&f&lUnlock Missions");
        mapMessage.put("editgui.unlock.text", "&aType the missions to complete to unlock separated by ';', to disable enter only ';'");
        mapMessage.put("editgui.reward.guiname", "&f&lReward message");
        mapMessage.put("editgui.reward.text", "&aType a short description of the reward, you can enter multiple lines by separating them with a semicolon ';' .");
        mapMessage.put("editgui.command.guiname", "&f&lReward Commands");
        mapMessage.put("editgui.command.text", "&aType the commands that can be executed upon mission completion, entering %player% will be replaced with the name of the player to whom the command will be executed. You can enter multiple commands at once by separating them with semicolons ';' .");
        mapMessage.put("editgui.object.text", "&aEnter the ENTITY or OBJECT to complete the mission");
        mapMessage.put("editgui.object.error", "&cPlease enter a valid object/block or entity ID.");
        mapMessage.put("editgui.object.textItem", "&aType the ITEM for completing the quest");
        mapMessage.put("editgui.object.textEntity", "&aType the ENTITY for completing the quest");
        mapMessage.put("editgui.object.textEffect", "&aType the EFFECT for completing the quest");
        mapMessage.put("editgui.object.textPlaytime", "&aType H (hours) or M (minutes) to set the time");
        mapMessage.put("editgui.object.textNone", "&aNo value is required for this entry");
        mapMessage.put("editgui.object.textDefault", "&aType: world name | region | mythicmob name");
        mapMessage.put("editgui.object.errorItem", "&cEnter a valid item ID! Example: APPLE, DIRT, DIAMOND");
        mapMessage.put("editgui.object.errorEntity", "&cEnter a valid entity! Example: ZOMBIE, WOLF, PIG");
        mapMessage.put("editgui.object.errorEffect", "&cEnter a valid effect! Example: SPEED, NIGHT_VISION, REGENERATION");
        mapMessage.put("editgui.object.errorPlaytime", "&cEnter a valid value! M for minutes, H for hours");
        mapMessage.put("editgui.type.text", "&aEnter a type to give to the mission from those listed:");
        mapMessage.put("editgui.type.list", "kill, break, place, enchant, fishing, claim, consume, world, tame, breed, shear, craft, click, interact, money, exp, region, farm, effect, trade, sleep, mythicmob, playtime, move, inventory, achievement, biome, smelt, crafter, brew");
        mapMessage.put("editgui.type.error", "&cEnter a type in the list");
        mapMessage.put("editgui.amount.text", "&aEnter the amount to assign to the mission");
        mapMessage.put("editgui.amount.error", "&cInvalid number! Enter numbers only!");
        mapMessage.put("editgui.mission.addmission", "&aAdd action %n%");
        mapMessage.put("editgui.mission.removemission", "&cRemove action %n%");
        mapMessage.put("editgui.mission.guiname", "&f&lEdit Missions");
        mapMessage.put("editgui.mission.type", "&fType: %n%");
        mapMessage.put("editgui.mission.object", "&fObject: %n%");
        mapMessage.put("editgui.mission.amount", "&fQuantity: %n%");
        mapMessage.put("message.mis-active", "&aMission %mission%&a active for %player%");
        mapMessage.put("message.mis-active-player", "&aThe mission: %mission%&a was activated by %player%");
        mapMessage.put("message.mis-reset", "&aMission %mission%&a reset for %player%");
        mapMessage.put("message.mis-reset-player", "&aMission: %mission%&a has been reset by %player%");
        mapMessage.put("message.mis-complete", "&aMission %mission%&a complete for %player%");
        mapMessage.put("message.mis-complete-player", "&aMission: %mission%&a has been completed by %player%");
        // Argument order in this usage line is [player] [action] [mission]. It is text only, and
        // each language stores its own wording.
        mapMessage.put("message.correct-use", "&eCorrect use of the command: /quests [player] [action] [mission]");
        mapMessage.put("message.complete", "&eYou completed the mission %mission%");
        mapMessage.put("message.complete-title", "&aMission complete!");
        mapMessage.put("message.complete-subtitle", "&e%mission%");
        mapMessage.put("message.complete-money", "&aYou earned: %money%");
        mapMessage.put("message.complete-exp", "&aYou received: %exp% exp");
        mapMessage.put("message.complete-item", "&aYou received: %item%");
        mapMessage.put("message.lore-complete", "&a%symbol% Completed");
        mapMessage.put("message.lore-unlock", "&cMission blocked by:");
        mapMessage.put("message.lore-unlock-list", "&f> &7");
        mapMessage.put("message.max-active", "&cYou have reached the limit of %max% active missions.");
        mapMessage.put("message.active", "&a%symbol% &aActive");
        mapMessage.put("message.no-player", "&cPlayer not found!");
        mapMessage.put("message.no-mission", "&cMission not found!");
        mapMessage.put("message.no-action", "&cCommand not recognized!");
        mapMessage.put("message.no-permission", "&cYou do not have permission to use this command!");
        mapMessage.put("message.exit", "&eOr type '&cexit&e' to cancel the operation.");
        mapMessage.put("message.repeatable", "&aThe mission > %mission% &a< is available again");
        mapMessage.put("message.playtime", "&b⏱ Game time: &7%hours%h %minutes%m %seconds%s");
        mapMessage.put("message.community.active", "&aMission activated for all players!");
        mapMessage.put("message.community.disable", "&aMission disabled for all players!");
        mapMessage.put("message.community.reset", "&aMission reset for all players!");
        mapMessage.put("message.community.complete", "&aMission completed for all players!");
        // Three help lines. When the file already has help.message, this list is not merged in,
        // since only category.text receives entry-level merging.
        List<String> ListHelp = Arrays.asList("&f==================== &2[SmartQuests] &f====================", "&e/quests &7- Opens the mission GUI", "&e/quests help &7- Open this interface");
        mapMessage.put("help.message", ListHelp);
        mapMessage.put("help.active", "&e/quests active [player] [mission] &7- Activate mission to a player");
        mapMessage.put("help.reset", "&e/quests reset [player] [mission] &7- Reset mission for a player");
        mapMessage.put("help.complete", "&e/quests complete [player] [mission] &7- Complete single player mission");
        mapMessage.put("help.edit", "&e/quests edit &7- Open the mission editing GUI");
        mapMessage.put("help.time", "&e/quests time &7- See how much time you've played");
        mapMessage.put("help.end", "&f=====================================================");
        mapMessage.put("customgui.create", "&aGui '%gui%' created successfully!");
        mapMessage.put("customgui.delete", "&aGui '%gui%' removed successfully!");
        mapMessage.put("customgui.already-exists", "&cThe Gui: '%gui%' already exists!");
        mapMessage.put("customgui.not-exists", "&cThe Gui: '%gui%' does not exist!");
        mapMessage.put("customgui.no-gui", "&cNo Gui found!");
        mapMessage.put("customgui.error-creation", "&cError creating the Gui: '%gui%'");
        mapMessage.put("customgui.error-deletion", "&cError removing the Gui: '%gui%'");
        mapMessage.put("customgui.header", "&6========== &a[Custom Gui List] &6==========");
        mapMessage.put("customgui.list-gui", "&7- &f%gui%");
        mapMessage.put("customgui.footer", "&6====================================");
        // Line markers are the same backslash-n pairs; the tokens <nome> and <item> are kept as
        // literal text.
        mapMessage.put("customgui.chat", "\\n&7Type one of these commands in chat: \\n&aquest <nome>&7 - Insert a quest \\n&aitem <item>&7 - Insert a filler item \\n&abutton exit&7 - Insert the exit button \\n&aempty&7 - Leave the slot empty \\n&cexit&7 - Cancel operation");
        mapMessage.put("customgui.slot-updated", "&aSlot %slot% updated!");
        mapMessage.put("customgui.slot-add", "&aSlot %slot% added!");
        mapMessage.put("customgui.add-text", "&aAdd");
        mapMessage.put("customgui.slot-empty", "&aSlot %slot% removed!");
        mapMessage.put("customgui.slot-error", "&aSlot %slot% is empty!");
        mapMessage.put("customgui.quest-not-found", "&cQuest %quest% not found!");
        mapMessage.put("customgui.chest-not-found", "&cYou are not looking at a chest!");
        mapMessage.put("customgui.chat-empty", "&cYou didn't enter anything in chat! Type 'exit' to cancel the edit.");
        mapMessage.put("customgui.rename-title", "&aGUI successfully renamed!");
        mapMessage.put("customgui.no-perm-open.example", "&cThis GUI is locked!");
        mapMessage.put("customgui.edit", "&aClick to edit");
        mapMessage.put("status.gui-name", "&3&lActive Quests Status");
        mapMessage.put("status.no-mission-active", "&cNo active quests!");
        // Extension keys for English, written into a new file or merged as missing keys only when
        // that plugin is enabled.
        if (plugin.isPluginEnabled("SmartQuests_Extension")) {
            mapMessage.put("extension.edit-unlockmission", "&0%quest% > &0&lUnlock Mission");
            mapMessage.put("extension.enable-unlockmission", "&2Mission Enabled");
            mapMessage.put("extension.disable-unlockmission", "&4Mission Disabled");
            mapMessage.put("extension.loreGuiname", "&0&lLore > &0%quest%");
            mapMessage.put("extension.loreadd", "&2Add Lore");
            mapMessage.put("extension.loreedit", "&6Edit Lore");
            mapMessage.put("extension.lorechat", "&aType the lore content. You can add mission progress with %p<n>% replacing <n> with the mission number.");
            mapMessage.put("extension.rewardsGuiname", "&0&lRewards > &0%quest%");
            mapMessage.put("extension.rewardsadd", "&2Add Reward");
            mapMessage.put("extension.rewardsedit", "&6Edit Reward");
            mapMessage.put("extension.rewardschat", "&aType a brief description of the reward.");
            mapMessage.put("extension.commandsGuiname", "&0&lCommands > &0%quest%");
            mapMessage.put("extension.commandsadd", "&2Add Command");
            mapMessage.put("extension.commandsedit", "&6Edit Command");
            mapMessage.put("extension.commandschat", "&aType the command to execute on mission completion. Use %player% to insert the player's name.");
            mapMessage.put("extension.edit-disable-worlds", "&6Disabled Worlds");
            mapMessage.put("extension.disable-worlds-disable", "&cNot selected");
            mapMessage.put("extension.disable-worlds-enable", "&aWorld disabled");
            mapMessage.put("npcs.type-not-exists", "&cThis entity does not exist!");
            mapMessage.put("npcs.idname-exists", "&cAn NPC with this idname already exists!");
        }
    }

    /**
     * Spanish defaults for the shared map, used when the resolved language is "ES".
     */
    private void StringES() {
        mapMessage.put("gui.name", "  &2&l    Misiones");
        mapMessage.put("gui.player-head.text", "&e&l%player%");
        mapMessage.put("gui.player-head.complete", "&aMisiones terminadas: %complete%");
        mapMessage.put("gui.player-head.active", "&aEn curso: %active%");
        mapMessage.put("gui.back", "&f&lAtrás");
        mapMessage.put("gui.next", "&f&lSiguiente");
        mapMessage.put("category.name", "  &2&l        Categorías");
        // Thirty Spanish category names, appended entry by entry to an existing category.text
        // whenever one is missing from the file.
        List<String> ListCategory = Arrays.asList("&fMatar", "&fRomper", "&fLugar", "&fEncantador", "&fPesca", "&fReclamar", "&fConsumir", "&fVagando", "&fDomesticación", "&fAnimales apareándose", "&fEsquila", "&fCreación", "&fHacer clic", "&fInteractuar", "&fGana dinero", "&fExperiencia", "&fRegión", "&fAgricultura", "&fEfectos", "&fIntercambio", "&fDormir", "&fMythicMob", "&fPlayTime", "&fMovimiento", "&fInventario", "&fLogros", "&fBioma", "&fEperlano", "&fCrafter", "&fDestilar");
        mapMessage.put("category.text", ListCategory);
        mapMessage.put("category.button", "&f&lCategorías");
        mapMessage.put("category.select", "&f&lCategoría:");
        mapMessage.put("editgui.guiname", "&2&l     Editor de Misiones");
        mapMessage.put("editgui.exit", "&c&lCerrar");
        mapMessage.put("editgui.on-edit", "&0&lMision >&0 %quest%");
        mapMessage.put("editgui.new-mission.text", "&aNueva mision");
        mapMessage.put("editgui.new-mission.error", "&cCreación cancelada! No incluyas espacios en el nombre");
        mapMessage.put("editgui.new-mission.textchat", "&aEscribe el nombre de la misión en el chat");
        mapMessage.put("editgui.new-mission.cancel", "&cOperación cancelada!");
        mapMessage.put("editgui.new-mission.create", "&aMision &e%mission% &acreada!");
        mapMessage.put("editgui.totalactive.text", "&fMáximo de misiones activadas");
        mapMessage.put("editgui.totalactive.text-lore", "&fMisiones:");
        mapMessage.put("editgui.totalactive.message", "&aIngresa la cantidad de misiones que se pueden hacer al mismo tiempo");
        mapMessage.put("editgui.hide-mission.text-hide", "&4Ocultar misiones");
        mapMessage.put("editgui.hide-mission.text-hide-lore", "&4Click para Ocultar misiones completas");
        mapMessage.put("editgui.hide-mission.text-show", "&aMostrar Misiones");
        mapMessage.put("editgui.hide-mission.text-show-lore", "&aClick para ver misiones completas");
        mapMessage.put("editgui.toggle.enable.text", "&aMision Activada");
        mapMessage.put("editgui.toggle.enable.lore", "&7Click para Desactivar");
        mapMessage.put("editgui.toggle.disable.text", "&cMision desactivada");
        mapMessage.put("editgui.toggle.disable.lore", "&7Click para Activar");
        mapMessage.put("editgui.repeatable.guiname", "&f&lMisión repetible");
        mapMessage.put("editgui.community.toggle", "&f&lMisión Comunitaria");
        mapMessage.put("editgui.repeatable.text", "&aEscribe en segundos la frecuencia con la que se puede repetir la misión (Ejemplo: 300 = 5 minutos)");
        mapMessage.put("editgui.repeatable.disable", "&cDesactivado");
        mapMessage.put("editgui.disable-worlds.name", "&fMundos deshabilitados");
        mapMessage.put("editgui.disable-worlds.text", "&aEscribe en el chat los nombres de los mundos a deshabilitar para esta misión. Usa ';' para separarlos");
        mapMessage.put("editgui.gui-view-default.name", "&fVista principal de la GUI");
        mapMessage.put("editgui.toggle.gui-view-default.disable", "&cDeshabilitado");
        mapMessage.put("editgui.toggle.gui-view-default.enable", "&aHabilitado");
        mapMessage.put("editgui.delete.text", "&4&lBorrar mision");
        // This value uses a different markup from the other languages, with &7 brackets around the
        // words and &c colouring. Only the stored text differs; the key name is the same.
        mapMessage.put("editgui.delete.confirm", "&eEscribe en el chat &7[&cConfirm&7] &epara eliminar o &7[&cExit&7] &epara cancelar");
        mapMessage.put("editgui.delete.message", "&cMision &e%mission% &cEliminada!");
        mapMessage.put("editgui.item.guiname", "&f&lIcono");
        mapMessage.put("editgui.item.text", "&aEscribe la entidad o nombre del objeto para designar un icono");
        mapMessage.put("editgui.item.error", "&cPor favor revisa el nombre o ID proporcionado.");
        mapMessage.put("editgui.name.guiname", "&f&lNombre");
        mapMessage.put("editgui.name.text", "&aIngrese el titulo de la mision");
        mapMessage.put("editgui.lore.guiname", "&f&lLore");
        mapMessage.put("editgui.lore.text", "&aIngrese la descripcion que desea separando lineas con ';' , Puede agregar la progresion de la mision ingresando %progress<n>% remplazando <n> con el numero de mision");
        mapMessage.put("editgui.unlock.guiname", "&f&lDesbloquear misiones");
        mapMessage.put("editgui.unlock.text", "&aEscriba separando por ';' las misiones a completar para desbloquear, para deshabilitar simplemente ingrese ';'");
        mapMessage.put("editgui.reward.guiname", "&f&lMensaje de recompensa");
        mapMessage.put("editgui.reward.text", "&aEscribe una breve descripción de la recompensa. Puedes introducir varias líneas separándolas con punto y coma. ';' .");
        mapMessage.put("editgui.command.guiname", "&f&lComandos para recompensa");
        mapMessage.put("editgui.command.text", "&aEscribe los comandos que se pueden ejecutar al completar la misión. Si introduces %player%, se reemplazará con el nombre del jugador al que se le ejecutará el comando. Puedes introducir varios comandos a la vez separándolos con punto y coma ';' .");
        mapMessage.put("editgui.object.text", "&aIngresa la ENTIDAD u OBJETO para completar la misión");
        mapMessage.put("editgui.object.error", "&cingrese un ID de objeto/bloque o entidad válido.");
        mapMessage.put("editgui.object.textItem", "&aEscribe el OBJETO para completar la misión");
        mapMessage.put("editgui.object.textEntity", "&aEscribe la ENTIDAD para completar la misión");
        mapMessage.put("editgui.object.textEffect", "&aEscribe el EFECTO para completar la misión");
        mapMessage.put("editgui.object.textPlaytime", "&aEscribe H (horas) o M (minutos) para establecer el tiempo");
        mapMessage.put("editgui.object.textNone", "&aNo se requiere ningún valor en esta entrada");
        mapMessage.put("editgui.object.textDefault", "&aEscribe: nombre del mundo | región | nombre del mythicmob");
        mapMessage.put("editgui.object.errorItem", "&c¡Ingresa un ID de objeto válido! Ejemplo: MANZANA, TIERRA, DIAMANTE");
        mapMessage.put("editgui.object.errorEntity", "&c¡Ingresa una entidad válida! Ejemplo: ZOMBIE, LOBO, CERDO");
        mapMessage.put("editgui.object.errorEffect", "&c¡Ingresa un efecto válido! Ejemplo: VELOCIDAD, VISIÓN_NOCTURNA, REGENERAÇÃO");
        mapMessage.put("editgui.object.errorPlaytime", "&c¡Ingresa un valor válido! M para minutos, H para horas");
        mapMessage.put("editgui.type.text", "&aIngrese el tipo de accion que se debe cumplir en la mision:");
        mapMessage.put("editgui.type.list", "kill, break, place, enchant, fishing, claim, consume, world, tame, breed, shear, craft, click, interact, money, exp, region, farm, effect, trade, sleep, mythicmob, playtime, move, inventory, achievement, biome, smelt, crafter, brew");
        mapMessage.put("editgui.type.error", "&cIngrese una accion de la lista");
        // A long prompt containing a worked count of 15. It is stored as a single string.
        mapMessage.put("editgui.amount.text", "&aIngrese cantidad de veces que se debe realizar esta accion (ej 15 seria el numero de veces a realizar la accion como matar 15 zombies)");
        mapMessage.put("editgui.amount.error", "&cNumero invalido ingrese solo numeros!");
        mapMessage.put("editgui.mission.addmission", "&aAgregar accion %n%");
        mapMessage.put("editgui.mission.removemission", "&cRemover accion %n%");
        mapMessage.put("editgui.mission.guiname", "&f&lEditar Mision");
        mapMessage.put("editgui.mission.type", "&fTipo de accion: %n%");
        mapMessage.put("editgui.mission.object", "&fObjetivo: %n%");
        mapMessage.put("editgui.mission.amount", "&fCantidad: %n%");
        mapMessage.put("message.mis-active", "&aMision %mission%&a fue activada por &e%player%");
        mapMessage.put("message.mis-active-player", "&aLa misión: %mission%&a fue activada por &e%player%");
        mapMessage.put("message.mis-reset", "&aMision %mission%&a reseteada por &e%player%");
        mapMessage.put("message.mis-reset-player", "&aMision: %mission%&a fue reseteada por &e%player%");
        mapMessage.put("message.mis-complete", "&aMision %mission%&a fue completada por &e%player%");
        mapMessage.put("message.mis-complete-player", "&aMision: %mission%&a ha sido completada por &e%player%");
        mapMessage.put("message.correct-use", "&eUso correcto del comando: /quests [player] [action] [mission]");
        mapMessage.put("message.complete", "&eHas completado la misión.: %mission%");
        mapMessage.put("message.complete-title", "&a¡Misión cumplida!");
        mapMessage.put("message.complete-subtitle", "&e%mission%");
        mapMessage.put("message.complete-money", "&aHas ganado: %money%");
        mapMessage.put("message.complete-exp", "&aHas recibido: %exp% exp");
        mapMessage.put("message.complete-item", "&aHas recibido: %item%");
        mapMessage.put("message.lore-complete", "&a%symbol% Misión completada");
        mapMessage.put("message.lore-unlock", "&cMision bloqueada por:");
        mapMessage.put("message.lore-unlock-list", "&f> &7");
        mapMessage.put("message.max-active", "&cHas alcanzado el limite maximo de %max% misiones activadas.");
        mapMessage.put("message.active", "&a%symbol% &aActivada");
        mapMessage.put("message.no-player", "&cJugador no encontrado!");
        mapMessage.put("message.no-mission", "&cMision no encontrada!");
        mapMessage.put("message.no-action", "&cComando no reconocido!");
        mapMessage.put("message.no-permission", "&cNo tienes permiso para usar este comando!");
        mapMessage.put("message.exit", "&eEscriba '&cexit&e' para cancelar la operación.");
        mapMessage.put("message.repeatable", "&aLa misión > %mission% &a< está disponible nuevamente");
        mapMessage.put("message.playtime", "&b⏱ Hora de jugar: &7%hours%h %minutes%m %seconds%s");
        mapMessage.put("message.community.active", "&a¡Misión activada para todos los jugadores!");
        mapMessage.put("message.community.disable", "&a¡Misión desactivada para todos los jugadores!");
        mapMessage.put("message.community.reset", "&a¡Misión reiniciada para todos los jugadores!");
        mapMessage.put("message.community.complete", "&a¡Misión completada para todos los jugadores!");
        // The first help line is identical across the languages; the next two lines are Spanish.
        List<String> ListHelp = Arrays.asList("&f==================== &2[SmartQuests] &f====================", "&e/quests &7- Abre el menu con las misiones disponibles", "&e/quests help &7- lista de comandos");
        mapMessage.put("help.message", ListHelp);
        // The argument names inside the brackets are translated here. That changes only the
        // displayed text, not any command handling in this class.
        mapMessage.put("help.active", "&e/quests active [jugador] [mision] &7- Activa una mision a un jugador (osea la pone en curso)");
        mapMessage.put("help.reset", "&e/quests reset [jugador] [mision] &7- Reinicia la mision de un jugador");
        mapMessage.put("help.complete", "&e/quests complete [jugador] [mision] &7- Completa la mision de un jugador");
        mapMessage.put("help.edit", "&e/quests edit &7- abre el editor de misiones");
        mapMessage.put("help.time", "&e/quests time &7- Mira cuánto tiempo has jugado");
        mapMessage.put("help.end", "&f=====================================================");
        mapMessage.put("customgui.create", "&aGui '%gui%' creada con éxito!");
        mapMessage.put("customgui.delete", "&aGui '%gui%' eliminada con éxito!");
        mapMessage.put("customgui.already-exists", "&cLa Gui: '%gui%' ya existe!");
        mapMessage.put("customgui.not-exists", "&cLa Gui: '%gui%' no existe!");
        mapMessage.put("customgui.no-gui", "&c¡No se encontró ninguna Gui!");
        mapMessage.put("customgui.error-creation", "&cError al crear la Gui: '%gui%'");
        mapMessage.put("customgui.error-deletion", "&cError al eliminar la Gui: '%gui%'");
        mapMessage.put("customgui.header", "&6========== &a[Lista de Gui personalizadas] &6==========");
        mapMessage.put("customgui.list-gui", "&7- &f%gui%");
        mapMessage.put("customgui.footer", "&6====================================");
        mapMessage.put("customgui.chat", "\\n&7Escribe uno de estos comandos en el chat: \\n&aquest <nome>&7 - Insertar una misión \\n&aitem <item>&7 - Insertar un objeto de relleno \\n&abutton exit&7 - Insertar el botón de salida \\n&aempty&7 - Dejar el espacio vacío \\n&cexit&7 - Cancelar operación");
        mapMessage.put("customgui.slot-updated", "&a¡Slot %slot% actualizado!");
        mapMessage.put("customgui.slot-add", "&a¡Slot %slot% agregado!");
        mapMessage.put("customgui.add-text", "&aAñadir");
        mapMessage.put("customgui.slot-empty", "&a¡Slot %slot% eliminado!");
        mapMessage.put("customgui.slot-error", "&a¡El slot %slot% está vacío!");
        mapMessage.put("customgui.quest-not-found", "&c¡Misión %quest% no encontrada!");
        mapMessage.put("customgui.chest-not-found", "&c¡No estás mirando un cofre!");
        mapMessage.put("customgui.chat-empty", "&c¡No escribiste nada en el chat! Escribe 'exit' para cancelar la modificación.");
        mapMessage.put("customgui.rename-title", "&a¡GUI renombrada con éxito!");
        mapMessage.put("customgui.no-perm-open.example", "&c¡Esta GUI está bloqueada!");
        mapMessage.put("customgui.edit", "&aHaz clic para editar");
        mapMessage.put("status.gui-name", "&3&lEstado de las misiones activas");
        mapMessage.put("status.no-mission-active", "&c¡No hay misiones activas!");
        // Extension keys for Spanish, added under the same condition as in the other String
        // methods.
        if (plugin.isPluginEnabled("SmartQuests_Extension")) {
            mapMessage.put("extension.edit-unlockmission", "&0%quest% > &0&lDesbloquear Misión");
            mapMessage.put("extension.enable-unlockmission", "&2Misión habilitada");
            mapMessage.put("extension.disable-unlockmission", "&4Misión deshabilitada");
            mapMessage.put("extension.loreGuiname", "&0&lHistoria > &0%quest%");
            mapMessage.put("extension.loreadd", "&2Agregar historia");
            mapMessage.put("extension.loreedit", "&6Editar historia");
            mapMessage.put("extension.lorechat", "&aEscribe el contenido de la historia. Puedes agregar progreso de la misión usando %p<n>% reemplazando <n> con el número de misión.");
            mapMessage.put("extension.rewardsGuiname", "&0&lRecompensas > &0%quest%");
            mapMessage.put("extension.rewardsadd", "&2Agregar recompensa");
            mapMessage.put("extension.rewardsedit", "&6Editar recompensa");
            mapMessage.put("extension.rewardschat", "&aEscribe una breve descripción de la recompensa.");
            mapMessage.put("extension.commandsGuiname", "&0&lComandos > &0%quest%");
            mapMessage.put("extension.commandsadd", "&2Agregar comando");
            mapMessage.put("extension.commandsedit", "&6Editar comando");
            mapMessage.put("extension.commandschat", "&aEscribe el comando que se ejecutará al completar la misión. Usa %player% para insertar el nombre del jugador.");
            mapMessage.put("extension.edit-disable-worlds", "&6Mundos desactivados");
            mapMessage.put("extension.disable-worlds-disable", "&cNo seleccionado");
            mapMessage.put("extension.disable-worlds-enable", "&aMundo desactivado");
            mapMessage.put("npcs.type-not-exists", "&c¡Esta entidad no existe!");
            mapMessage.put("npcs.idname-exists", "&c¡Ya existe un NPC con este idname!");
        }
    }

    /**
     * Portuguese defaults for the shared map, used when the resolved language is "PT". Like the
     * others, this method only fills mapMessage, and the file work follows in generateFile.
     */
    private void StringPT() {
        mapMessage.put("gui.name", "  &2&l          Missões");
        mapMessage.put("gui.player-head.text", "&e&l%player%");
        mapMessage.put("gui.player-head.complete", "&aConcluídas: %complete%");
        mapMessage.put("gui.player-head.active", "&aAtivas: %active%");
        mapMessage.put("gui.back", "&f&lVoltar");
        mapMessage.put("gui.next", "&f&lPróximo");
        mapMessage.put("category.name", "  &2&l        Categorias");
        // Thirty Portuguese category names, merged into an existing category.text by exact text
        // comparison.
        List<String> ListCategory = Arrays.asList("&fMatar", "&fQuebrar", "&fColocar", "&fEncantar", "&fPescar", "&fReivindicar", "&fConsumir", "&fViajar", "&fDomar", "&fProcriar", "&fTosar", "&fCriar", "&fClicar", "&fInteragir", "&fGanhar Dinheiro", "&fExperiência", "&fRegião", "&fAgricultura", "&fEfeitos", "&fIntercâmbio", "&fDormir", "&fMythicMob", "&fPlayTime", "&fMovimento", "&fInventário", "&fConquistas", "&fBioma", "&fCheiro", "&fCrafter", "&fDestilar");
        mapMessage.put("category.text", ListCategory);
        mapMessage.put("category.button", "&f&lCategorias");
        mapMessage.put("category.select", "&f&lCategoria:");
        mapMessage.put("editgui.guiname", "&2&l         Editar Missões");
        mapMessage.put("editgui.exit", "&c&lSair");
        mapMessage.put("editgui.on-edit", "&0&lMissão >&0 %quest%");
        // The value begins with &a twice. Both copies are stored as written.
        mapMessage.put("editgui.new-mission.text", "&a&aNova missão");
        mapMessage.put("editgui.new-mission.error", "&cCriação cancelada! Não inclua espaços no nome");
        mapMessage.put("editgui.new-mission.textchat", "&aDigite o nome da missão no chat");
        mapMessage.put("editgui.new-mission.cancel", "&cOperação cancelada!");
        mapMessage.put("editgui.new-mission.create", "&aMissão &e%mission% &acriada!");
        mapMessage.put("editgui.totalactive.text", "&fTotal ativo");
        mapMessage.put("editgui.totalactive.text-lore", "&fmissões:");
        mapMessage.put("editgui.totalactive.message", "&aDigite o número de missões que podem ser ativadas ao mesmo tempo");
        mapMessage.put("editgui.hide-mission.text-hide", "&4Ocultar concluídas");
        mapMessage.put("editgui.hide-mission.text-hide-lore", "&4missões");
        mapMessage.put("editgui.hide-mission.text-show", "&aExibir concluídas");
        mapMessage.put("editgui.hide-mission.text-show-lore", "&amissões");
        mapMessage.put("editgui.toggle.enable.text", "&aMissão ativa");
        mapMessage.put("editgui.toggle.enable.lore", "&7Pressione para desativar");
        mapMessage.put("editgui.toggle.disable.text", "&cMissão desativada");
        mapMessage.put("editgui.toggle.disable.lore", "&7Pressione para ativar");
        mapMessage.put("editgui.repeatable.guiname", "&f&lMissão repetível");
        mapMessage.put("editgui.community.toggle", "&f&lMissão Comunitária");
        mapMessage.put("editgui.repeatable.text", "&aEscreva em segundos quantas vezes a missão pode ser repetida (Exemplo: 300 = 5 minutos)");
        mapMessage.put("editgui.repeatable.disable", "&cDesativado");
        mapMessage.put("editgui.disable-worlds.name", "&fMundos desativados");
        mapMessage.put("editgui.disable-worlds.text", "&aDigite no chat os nomes dos mundos para desativar nesta missão. Use ';' para separá-los");
        mapMessage.put("editgui.gui-view-default.name", "&fVisualização principal da GUI");
        mapMessage.put("editgui.toggle.gui-view-default.disable", "&cDesativado");
        mapMessage.put("editgui.toggle.gui-view-default.enable", "&aAtivado");
        mapMessage.put("editgui.delete.text", "&4&lExcluir missão");
        mapMessage.put("editgui.delete.confirm", "&eDigite no chat (&eConfirmar&c) ou (&eSair&c)");
        mapMessage.put("editgui.delete.message", "&cMissão &e%mission% &cexcluída!");
        mapMessage.put("editgui.item.guiname", "&f&lÍcone");
        mapMessage.put("editgui.item.text", "&aDigite o OBJETO ou ENTIDADE para completar a missão");
        mapMessage.put("editgui.item.error", "&cInsira um objeto/bloco ou ID de entidade válido.");
        mapMessage.put("editgui.name.guiname", "&f&lNome");
        mapMessage.put("editgui.name.text", "&aDigite o título da missão");
        mapMessage.put("editgui.lore.guiname", "&f&lDescrição");
        // The doubled single quotes around ';' are ordinary characters inside a Java string, so
        // the stored value contains two quote characters on each side.
        mapMessage.put("editgui.lore.text", "&aDigite o conteúdo da descrição separando as linhas com ponto-e-vírgula'';'', você pode adicionar progresso da missão inserindo %progress<n>% substituindo<n> pelo número da missão.");
        mapMessage.put("editgui.unlock.guiname", "&f&lDesbloquear Missões");
        // A single value that holds both a Spanish sentence and a Portuguese sentence, stored as
        // one string.
        mapMessage.put("editgui.unlock.text", "&aEscriba separando por ';' las misiones a completar para desbloquear, para deshabilitar simplemente ingrese ';'Digite as missões para completar para desbloquear, separadas por '';'', para desativar insira apenas '';''");
        mapMessage.put("editgui.reward.guiname", "&f&lMensagem de Recompensa");
        mapMessage.put("editgui.reward.text", "&aDigite uma breve descrição da recompensa, você pode inserir várias linhas separando-as com ponto-e-vírgula '';'' .");
        mapMessage.put("editgui.command.guiname", "&f&lComando de Recompensa");
        mapMessage.put("editgui.command.text", "&aDigite os comandos que podem ser executados ao concluir a missão, inserindo %player% que será substituído pelo nome do jogador que executará o comando. Você pode inserir vários comandos de uma vez, separando-os com ponto-e-vírgula '';'' .");
        mapMessage.put("editgui.object.text", "&aDigite a ENTIDADE ou OBJETO para completar a missão");
        mapMessage.put("editgui.object.error", "&cInsira um ID de objeto/bloco ou entidade válido.");
        mapMessage.put("editgui.object.textItem", "&aDigite o ITEM para completar a missão");
        mapMessage.put("editgui.object.textEntity", "&aDigite a ENTIDADE para completar a missão");
        mapMessage.put("editgui.object.textEffect", "&aDigite o EFEITO para completar a missão");
        mapMessage.put("editgui.object.textPlaytime", "&aDigite H (horas) ou M (minutos) para definir o tempo");
        mapMessage.put("editgui.object.textNone", "&aNenhum valor é necessário nesta entrada");
        mapMessage.put("editgui.object.textDefault", "&aDigite: nome do mundo | região | nome do mythicmob");
        mapMessage.put("editgui.object.errorItem", "&cInsira um ID de item válido! Exemplo: MAÇÃ, TERRÁRIO, DIAMANTE");
        mapMessage.put("editgui.object.errorEntity", "&cInsira uma entidade válida! Exemplo: ZUMBI, LOBO, PORCO");
        mapMessage.put("editgui.object.errorEffect", "&cInsira um efeito válido! Exemplo: VELOCIDADE, VISÃO_NOTURNA, REGENERAÇÃO");
        mapMessage.put("editgui.object.errorPlaytime", "&cInsira um valor válido! M para minutos, H para horas");
        mapMessage.put("editgui.type.text", "&aDigite o tipo de ação que deve ser cumprida na missão:");
        mapMessage.put("editgui.type.list", "kill, break, place, enchant, fishing, claim, consume, world, tame, breed, shear, craft, click, interact, money, exp, region, farm, effect, trade, sleep, mythicmob, playtime, move, inventory, achievement, biome, smelt, crafter, brew");
        mapMessage.put("editgui.type.error", "&cDigite uma ação da lista");
        mapMessage.put("editgui.amount.text", "&aDigite o número de vezes que a ação deve ser realizada (exemplo: 15 para realizar a ação como matar 15 zumbis)");
        mapMessage.put("editgui.amount.error", "&cNúmero inválido, insira apenas números!");
        mapMessage.put("editgui.mission.addmission", "&aAdicionar ação %n%");
        mapMessage.put("editgui.mission.removemission", "&cRemover ação %n%");
        mapMessage.put("editgui.mission.guiname", "&f&lEditar Missão");
        mapMessage.put("editgui.mission.type", "&fTipo de ação: %n%");
        mapMessage.put("editgui.mission.object", "&fObjetivo: %n%");
        mapMessage.put("editgui.mission.amount", "&fQuantidade: %n%");
        mapMessage.put("message.mis-active", "&aMissão %mission%&a foi ativada por &e%player%");
        mapMessage.put("message.mis-active-player", "&aA missão: %mission%&a foi ativada por &e%player%");
        mapMessage.put("message.mis-reset", "&aMissão %mission%&a foi reiniciada por &e%player%");
        mapMessage.put("message.mis-reset-player", "&aA missão: %mission%&a foi reiniciada por &e%player%");
        mapMessage.put("message.mis-complete", "&aMissão %mission%&a foi completada por &e%player%");
        mapMessage.put("message.mis-complete-player", "&aA missão: %mission%&a foi completada por &e%player%");
        mapMessage.put("message.correct-use", "&eUso correto do comando: /quests [player] [action] [mission]");
        mapMessage.put("message.complete", "&eVocê completou a missão: %mission%");
        mapMessage.put("message.complete-title", "&aMissão cumprida!");
        mapMessage.put("message.complete-subtitle", "&e%mission%");
        mapMessage.put("message.complete-money", "&aVocê ganhou: %money%");
        mapMessage.put("message.complete-exp", "&aVocê recebeu: %exp% de xp");
        mapMessage.put("message.complete-item", "&aVocê recebeu: %item%");
        mapMessage.put("message.lore-complete", "&a%symbol% Missão completada");
        mapMessage.put("message.lore-unlock", "&cMissão bloqueada por:");
        mapMessage.put("message.lore-unlock-list", "&f> &7");
        mapMessage.put("message.max-active", "&cVocê alcançou o limite máximo de %max% missões ativas.");
        mapMessage.put("message.active", "&a%symbol% &aAtivada");
        mapMessage.put("message.no-player", "&cJogador não encontrado!");
        mapMessage.put("message.no-mission", "&cMissão não encontrada!");
        mapMessage.put("message.no-action", "&cComando não reconhecido!");
        mapMessage.put("message.no-permission", "&cVocê não tem permissão para usar este comando!");
        mapMessage.put("message.exit", "&eDigite '&cexit&e' para cancelar a operação.");
        mapMessage.put("message.repeatable", "&aA missão > %mission% &a< está disponível novamente");
        mapMessage.put("message.playtime", "&b⏱ Hora do jogo: &7%hours%h %minutes%m %seconds%s");
        mapMessage.put("message.community.active", "&aMissão ativada para todos os jogadores!");
        mapMessage.put("message.community.disable", "&aMissão desativada para todos os jogadores!");
        mapMessage.put("message.community.reset", "&aMissão redefinida para todos os jogadores!");
        mapMessage.put("message.community.complete", "&aMissão concluída para todos os jogadores!");
        // Three help lines in Portuguese, written only when help.message is missing from the file.
        List<String> ListHelp = Arrays.asList("&f==================== &2[SmartQuests] &f====================", "&e/quests &7- Abre o menu com as missões disponíveis", "&e/quests help &7- Lista de comandos");
        mapMessage.put("help.message", ListHelp);
        mapMessage.put("help.active", "&e/quests active [jogador] [missão] &7- Ativa uma missão para um jogador (coloca em andamento)");
        mapMessage.put("help.reset", "&e/quests reset [jogador] [missão] &7- Reinicia a missão de um jogador");
        mapMessage.put("help.complete", "&e/quests complete [jogador] [missão] &7- Completa a missão de um jogador");
        mapMessage.put("help.edit", "&e/quests edit &7- Abre o editor de missões");
        mapMessage.put("help.time", "&e/quests time &7- Veja quanto tempo você jogou");
        mapMessage.put("help.end", "&f=====================================================");
        mapMessage.put("customgui.create", "&aGui '%gui%' criada com sucesso!");
        mapMessage.put("customgui.delete", "&aGui '%gui%' removida com sucesso!");
        mapMessage.put("customgui.already-exists", "&cA Gui: '%gui%' já existe!");
        mapMessage.put("customgui.not-exists", "&cA Gui: '%gui%' não existe!");
        mapMessage.put("customgui.no-gui", "&cNenhuma Gui encontrada!");
        mapMessage.put("customgui.error-creation", "&cErro ao criar a Gui: '%gui%'");
        mapMessage.put("customgui.error-deletion", "&cErro ao remover a Gui: '%gui%'");
        mapMessage.put("customgui.header", "&6========== &a[Lista de Guis Customizadas] &6==========");
        mapMessage.put("customgui.list-gui", "&7- &f%gui%");
        mapMessage.put("customgui.footer", "&6====================================");
        mapMessage.put("customgui.chat", "\\n&7Digite um destes comandos no chat: \\n&aquest <nome>&7 - Inserir uma missão \\n&aitem <item>&7 - Inserir um item de preenchimento \\n&abutton exit&7 - Inserir o botão de saída \\n&aempty&7 - Deixar o slot vazio \\n&cexit&7 - Cancelar operação");
        mapMessage.put("customgui.slot-updated", "&aSlot %slot% atualizado!");
        mapMessage.put("customgui.slot-add", "&aSlot %slot% adicionado!");
        mapMessage.put("customgui.add-text", "&aAdicionar");
        mapMessage.put("customgui.slot-empty", "&aSlot %slot% removido!");
        mapMessage.put("customgui.slot-error", "&aO slot %slot% está vazio!");
        mapMessage.put("customgui.quest-not-found", "&cMissão %quest% não encontrada!");
        mapMessage.put("customgui.chest-not-found", "&cVocê não está olhando para um baú!");
        mapMessage.put("customgui.chat-empty", "&cVocê não digitou nada no chat! Escreva 'exit' para cancelar a modificação.");
        mapMessage.put("customgui.rename-title", "&aGUI renomeada com sucesso!");
        mapMessage.put("customgui.no-perm-open.example", "&cEsta GUI está bloqueada!");
        mapMessage.put("customgui.edit", "&aClique para editar");
        mapMessage.put("status.gui-name", "&3&lStatus das missões ativas");
        mapMessage.put("status.no-mission-active", "&cNão há missões ativas!");
        // Extension keys for Portuguese, present in mapMessage only if that plugin is enabled when
        // this method runs.
        if (plugin.isPluginEnabled("SmartQuests_Extension")) {
            mapMessage.put("extension.edit-unlockmission", "&0%quest% > &0&lDesbloquear Missão");
            mapMessage.put("extension.enable-unlockmission", "&2Missão Ativada");
            mapMessage.put("extension.disable-unlockmission", "&4Missão Desativada");
            mapMessage.put("extension.loreGuiname", "&0&lHistória > &0%quest%");
            mapMessage.put("extension.loreadd", "&2Adicionar História");
            mapMessage.put("extension.loreedit", "&6Editar História");
            mapMessage.put("extension.lorechat", "&aDigite o conteúdo da história. Você pode adicionar o progresso da missão usando %p<n>%, substituindo <n> pelo número da missão.");
            mapMessage.put("extension.rewardsGuiname", "&0&lRecompensas > &0%quest%");
            mapMessage.put("extension.rewardsadd", "&2Adicionar Recompensa");
            mapMessage.put("extension.rewardsedit", "&6Editar Recompensa");
            mapMessage.put("extension.rewardschat", "&aDigite uma breve descrição da recompensa.");
            mapMessage.put("extension.commandsGuiname", "&0&lComandos > &0%quest%");
            mapMessage.put("extension.commandsadd", "&2Adicionar Comando");
            mapMessage.put("extension.commandsedit", "&6Editar Comando");
            mapMessage.put("extension.commandschat", "&aDigite o comando a ser executado ao concluir a missão. Use %player% para inserir o nome do jogador.");
            mapMessage.put("extension.edit-disable-worlds", "&6Mundos desativados");
            mapMessage.put("extension.disable-worlds-disable", "&cNão selecionado");
            mapMessage.put("extension.disable-worlds-enable", "&aMundo desativado");
            mapMessage.put("npcs.type-not-exists", "&cEsta entidade não existe!");
            mapMessage.put("npcs.idname-exists", "&cJá existe um NPC com este idname!");
        }
    }
}

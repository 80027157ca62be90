package me.selrora.collectivePlugins;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import me.selrora.collectivePlugins.AntiPVPLog.AntiPVPLog;
import me.selrora.collectivePlugins.Chat.Chat;
import me.selrora.collectivePlugins.ChestEvent.ChestEvent;
import me.selrora.collectivePlugins.Homes.Homes;
import me.selrora.collectivePlugins.InventoryPlus.InventoryPlus;
import me.selrora.collectivePlugins.JumpNRun.JumpNRun;
import me.selrora.collectivePlugins.Music.Music;
import me.selrora.collectivePlugins.OreCooldown.OreCooldown;
import me.selrora.collectivePlugins.PlayerPromotional.PlayerPromotional;
import me.selrora.collectivePlugins.PluginManager.PluginManager;
import me.selrora.collectivePlugins.PortalCommands.PortalCommands;
import me.selrora.collectivePlugins.QuizPromote.QuizPromote;
import me.selrora.collectivePlugins.Survey.Survey;
import me.selrora.collectivePlugins.TimeLock.TimeLock;
import me.selrora.collectivePlugins.Warp.Warp;
import me.selrora.collectivePlugins.commands.Commands;
import me.selrora.collectivePlugins.killPlus.killPlus;
import me.selrora.collectivePlugins.killreward.KillReward;
import me.selrora.collectivePlugins.logSpawn.LogSpawn;
import me.selrora.collectivePlugins.mcJail.mcJail;
import me.selrora.collectivePlugins.mcStatus.mcStatus;
import me.selrora.collectivePlugins.simpleSmelt.simpleSmelt;
import me.selrora.collectivePlugins.teamMessage.TeamMessage;
import me.selrora.collectivePlugins.teamboard.Teamboard;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bundles many modules into one plugin: each module is switched by a boolean config key of the
 * same name, and only the keys that read true get their static enable() and disable() called.
 */
public class Main extends JavaPlugin {
    /**
     * Set first thing in onEnable because modules read it when their classes initialise;
     * AntiPVPLog copies it into a static field, so a null here would stay null for that class.
     */
    public static Main instance;
    /**
     * Holds module keys in the order passed to checkPlugins, which is also the order modules are
     * enabled and disabled. Each call to checkPlugins appends, so the list must be emptied before
     * it is filled again.
     */
    public ArrayList<String> loadedplugins = new ArrayList<String>();
    /**
     * Captured at construction. checkEntry writes defaults here while checkUpdater saves through
     * getConfig(), so the defaults only reach disk if both refer to the same configuration object.
     */
    private FileConfiguration cfg = this.getConfig();
    static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "CollectivePlugins" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;

    public void onEnable() {
        instance = this;
        // Must run before enablePlugins, which only walks the list filled here.
        this.checkPlugins("mcjail", "commands", "simplesmelt", "teamboard", "mcstatus", "logspawn", "teammessage", "killplus", "killreward", "antipvplog", "pluginmanager", "jumpnrun", "timelock", "orecooldown", "chat", "quizpromote", "playerpromotional", "portalcommands", "music", "warp", "chestevent", "inventory+", "homes", "survey");
        this.checkMetrics();
        // Comes after checkPlugins because its saveConfig call is what writes the defaults added
        // by checkEntry to disk.
        this.checkUpdater();
        this.enablePlugins();
    }

    /**
     * This is a string switch. Each case constant is the String.hashCode() of its key: "warp"
     * gives 119*31^3 + 97*31^2 + 114*31 + 112 = 3641992. The equals test guards against another
     * string with the same hash. Renaming a key means changing both the constant and the literal.
     */
    private void enablePlugins() {
        for (String s : this.loadedplugins) {
            switch (s.hashCode()) {
                case -1653189685: {
                    if (!s.equals("quizpromote")) break;
                    QuizPromote.enable();
                    break;
                }
                case -1400589919: {
                    if (!s.equals("simplesmelt")) break;
                    simpleSmelt.enable();
                    break;
                }
                case -1829588710: {
                    if (!s.equals("pluginmanager")) break;
                    PluginManager.enable();
                    break;
                }
                case 2032057015: {
                    if (!s.equals("logspawn")) break;
                    LogSpawn.enable();
                    break;
                }
                case 2052311818: {
                    if (!s.equals("teammessage")) break;
                    TeamMessage.enable();
                    break;
                }
                case 2058802440: {
                    if (!s.equals("mcstatus")) break;
                    mcStatus.enable();
                    break;
                }
                case -813409860: {
                    if (!s.equals("antipvplog")) break;
                    AntiPVPLog.enable();
                    break;
                }
                case -1236224947: {
                    if (!s.equals("orecooldown")) break;
                    OreCooldown.enable();
                    break;
                }
                case -684520435: {
                    if (!s.equals("killreward")) break;
                    KillReward.enable();
                    break;
                }
                case 425551604: {
                    if (!s.equals("portalcommands")) break;
                    PortalCommands.enable();
                    break;
                }
                case -173020531: {
                    if (!s.equals("playerpromotional")) break;
                    PlayerPromotional.enable();
                    break;
                }
                case -1079706832: {
                    if (!s.equals("mcjail")) break;
                    mcJail.enable();
                    break;
                }
                case -602535288: {
                    if (!s.equals("commands")) break;
                    Commands.enable();
                    break;
                }
                case -173105495: {
                    if (!s.equals("teamboard")) break;
                    Teamboard.enable();
                    break;
                }
                case -254547829: {
                    if (!s.equals("jumpnrun")) break;
                    JumpNRun.enable();
                    break;
                }
                case 104263205: {
                    if (!s.equals("music")) break;
                    Music.enable();
                    break;
                }
                case -604116488: {
                    if (!s.equals("killplus")) break;
                    killPlus.enable();
                    break;
                }
                case 3641992: {
                    if (!s.equals("warp")) break;
                    Warp.enable();
                    break;
                }
                case -2076645000: {
                    if (!s.equals("timelock")) break;
                    TimeLock.enable();
                    break;
                }
                case 3052376: {
                    if (!s.equals("chat")) break;
                    Chat.enable();
                    break;
                }
                case 1060095033: {
                    if (!s.equals("chestevent")) break;
                    ChestEvent.enable();
                    break;
                }
                case 99460980: {
                    if (!s.equals("homes")) break;
                    Homes.enable();
                    break;
                }
                case -891050150: {
                    if (!s.equals("survey")) break;
                    Survey.enable();
                    break;
                }
                case 1785926223: {
                    if (!s.equals("inventory+")) break;
                    InventoryPlus.enable();
                }
            }
        }
    }

    /**
     * Clearing afterwards keeps a later onEnable from appending every key a second time and
     * enabling modules twice.
     */
    public void onDisable() {
        this.disablePlugins();
        this.loadedplugins.clear();
    }

    /**
     * Mirrors enablePlugins. Only modules that were enabled get disable() called, in the same
     * order they were enabled.
     */
    private void disablePlugins() {
        for (String s : this.loadedplugins) {
            switch (s.hashCode()) {
                case -1653189685: {
                    if (!s.equals("quizpromote")) break;
                    QuizPromote.disable();
                    break;
                }
                case -1400589919: {
                    if (!s.equals("simplesmelt")) break;
                    simpleSmelt.disable();
                    break;
                }
                case -1829588710: {
                    if (!s.equals("pluginmanager")) break;
                    PluginManager.disable();
                    break;
                }
                case 2032057015: {
                    if (!s.equals("logspawn")) break;
                    LogSpawn.disable();
                    break;
                }
                case 2052311818: {
                    if (!s.equals("teammessage")) break;
                    TeamMessage.disable();
                    break;
                }
                case 2058802440: {
                    if (!s.equals("mcstatus")) break;
                    mcStatus.disable();
                    break;
                }
                case -813409860: {
                    if (!s.equals("antipvplog")) break;
                    AntiPVPLog.disable();
                    break;
                }
                case -1236224947: {
                    if (!s.equals("orecooldown")) break;
                    OreCooldown.disable();
                    break;
                }
                case -684520435: {
                    if (!s.equals("killreward")) break;
                    KillReward.disable();
                    break;
                }
                case 425551604: {
                    if (!s.equals("portalcommands")) break;
                    PortalCommands.disable();
                    break;
                }
                case -173020531: {
                    if (!s.equals("playerpromotional")) break;
                    PlayerPromotional.disable();
                    break;
                }
                case -1079706832: {
                    if (!s.equals("mcjail")) break;
                    mcJail.disable();
                    break;
                }
                case -602535288: {
                    if (!s.equals("commands")) break;
                    Commands.disable();
                    break;
                }
                case -173105495: {
                    if (!s.equals("teamboard")) break;
                    Teamboard.disable();
                    break;
                }
                case -254547829: {
                    if (!s.equals("jumpnrun")) break;
                    JumpNRun.disable();
                    break;
                }
                case 104263205: {
                    if (!s.equals("music")) break;
                    Music.disable();
                    break;
                }
                case -604116488: {
                    if (!s.equals("killplus")) break;
                    killPlus.disable();
                    break;
                }
                case 3641992: {
                    if (!s.equals("warp")) break;
                    Warp.disable();
                    break;
                }
                case -2076645000: {
                    if (!s.equals("timelock")) break;
                    TimeLock.disable();
                    break;
                }
                case 3052376: {
                    if (!s.equals("chat")) break;
                    Chat.disable();
                    break;
                }
                case 1060095033: {
                    if (!s.equals("chestevent")) break;
                    ChestEvent.disable();
                    break;
                }
                case 99460980: {
                    if (!s.equals("homes")) break;
                    Homes.disable();
                    break;
                }
                case -891050150: {
                    if (!s.equals("survey")) break;
                    Survey.disable();
                    break;
                }
                case 1785926223: {
                    if (!s.equals("inventory+")) break;
                    InventoryPlus.disable();
                }
            }
        }
    }

    /**
     * Writes the default only when the key is absent, so a value already present, including false,
     * is never overwritten. The change is in memory until the config is saved.
     */
    private void checkEntry(String name, Object value) {
        if (!this.cfg.contains(name)) {
            this.cfg.set(name, value);
        }
    }

    /**
     * Every listed module defaults to enabled. A module is added to loadedplugins only if its key
     * reads true after the default is applied.
     */
    private void checkPlugins(String ... plugin) {
        if (!new File(this.getDataFolder(), "config.yml").exists()) {
            this.getConfig().options().copyDefaults(true);
        }
        for (String s : plugin) {
            this.checkEntry(s, true);
            if (!this.getConfig().getBoolean(s)) continue;
            this.loadedplugins.add(s);
        }
    }

    /**
     * A failure to start metrics is only printed, so the modules still get enabled.
     */
    private void checkMetrics() {
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also saves the whole config, which persists the module defaults written earlier. The update
     * check runs only while "updater" is true, and that key defaults to true.
     */
    private void checkUpdater() {
        if (!this.getConfig().contains("updater")) {
            this.getConfig().set("updater", true);
        }
        this.saveConfig();
        if (this.getConfig().getBoolean("updater")) {
            new Updater(this, 83529, this.getFile(), Updater.UpdateType.DEFAULT, false);
        }
    }
}

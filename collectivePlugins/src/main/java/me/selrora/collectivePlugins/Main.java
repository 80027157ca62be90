/*
 * Bundles many server features into one Bukkit plugin and switches each on or off with a boolean
 * key of the same name in config.yml. On enable it stores the shared instance and adds a true
 * entry for any missing feature key. It then collects the keys set to true in loadedplugins,
 * starts metrics and the updater check, and calls each listed feature's enable in the order the
 * keys were given. On disable it walks the same list to call each feature's disable, then clears
 * it.
 */
package me.selrora.collectivePlugins;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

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

public class Main extends JavaPlugin {
    /**
     * Feature classes such as AntiPVPLog copy this into static fields when they load, so it must
     * be set before any feature's enable runs.
     */
    public static Main instance;
    /**
     * Holds the config keys of features switched on, in the order given to checkPlugins; both
     * switch loops walk it, so only features that were enabled get disabled.
     */
    public ArrayList<String> loadedplugins = new ArrayList<String>();
    /**
     * Taken when the plugin object is built; checkEntry writes missing keys into it.
     */
    private FileConfiguration cfg = this.getConfig();
    static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "CollectivePlugins" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;

    public void onEnable() {
        // Set before enablePlugins so feature classes that read Main.instance when they load see
        // this object.
        instance = this;
        // Each string is both a config key and a case label in enablePlugins and disablePlugins,
        // so a new feature needs all three places; this order is also the enable and disable
        // order.
        this.checkPlugins("mcjail", "commands", "simplesmelt", "teamboard", "mcstatus", "logspawn", "teammessage", "killplus", "killreward", "antipvplog", "pluginmanager", "jumpnrun", "timelock", "orecooldown", "chat", "quizpromote", "playerpromotional", "portalcommands", "music", "warp", "chestevent", "inventory+", "homes", "survey");
        this.checkMetrics();
        this.checkUpdater();
        this.enablePlugins();
    }

    private void enablePlugins() {
        // A key with no matching case here is kept in the list but does nothing.
        for (String s : this.loadedplugins) {
            switch (s) {
                case "quizpromote":
                    QuizPromote.enable();
                    break;
                case "simplesmelt":
                    simpleSmelt.enable();
                    break;
                case "pluginmanager":
                    PluginManager.enable();
                    break;
                case "logspawn":
                    LogSpawn.enable();
                    break;
                case "teammessage":
                    TeamMessage.enable();
                    break;
                case "mcstatus":
                    mcStatus.enable();
                    break;
                case "antipvplog":
                    AntiPVPLog.enable();
                    break;
                case "orecooldown":
                    OreCooldown.enable();
                    break;
                case "killreward":
                    KillReward.enable();
                    break;
                case "portalcommands":
                    PortalCommands.enable();
                    break;
                case "playerpromotional":
                    PlayerPromotional.enable();
                    break;
                case "mcjail":
                    mcJail.enable();
                    break;
                case "commands":
                    Commands.enable();
                    break;
                case "teamboard":
                    Teamboard.enable();
                    break;
                case "jumpnrun":
                    JumpNRun.enable();
                    break;
                case "music":
                    Music.enable();
                    break;
                case "killplus":
                    killPlus.enable();
                    break;
                case "warp":
                    Warp.enable();
                    break;
                case "timelock":
                    TimeLock.enable();
                    break;
                case "chat":
                    Chat.enable();
                    break;
                case "chestevent":
                    ChestEvent.enable();
                    break;
                case "homes":
                    Homes.enable();
                    break;
                case "survey":
                    Survey.enable();
                    break;
                case "inventory+":
                    InventoryPlus.enable();
            }
        }
    }

    public void onDisable() {
        this.disablePlugins();
        // Emptied so that if this object is enabled again, checkPlugins does not add each key a
        // second time and start features twice.
        this.loadedplugins.clear();
    }

    private void disablePlugins() {
        for (String s : this.loadedplugins) {
            switch (s) {
                case "quizpromote":
                    QuizPromote.disable();
                    break;
                case "simplesmelt":
                    simpleSmelt.disable();
                    break;
                case "pluginmanager":
                    PluginManager.disable();
                    break;
                case "logspawn":
                    LogSpawn.disable();
                    break;
                case "teammessage":
                    TeamMessage.disable();
                    break;
                case "mcstatus":
                    mcStatus.disable();
                    break;
                case "antipvplog":
                    AntiPVPLog.disable();
                    break;
                case "orecooldown":
                    OreCooldown.disable();
                    break;
                case "killreward":
                    KillReward.disable();
                    break;
                case "portalcommands":
                    PortalCommands.disable();
                    break;
                case "playerpromotional":
                    PlayerPromotional.disable();
                    break;
                case "mcjail":
                    mcJail.disable();
                    break;
                case "commands":
                    Commands.disable();
                    break;
                case "teamboard":
                    Teamboard.disable();
                    break;
                case "jumpnrun":
                    JumpNRun.disable();
                    break;
                case "music":
                    Music.disable();
                    break;
                case "killplus":
                    killPlus.disable();
                    break;
                case "warp":
                    Warp.disable();
                    break;
                case "timelock":
                    TimeLock.disable();
                    break;
                case "chat":
                    Chat.disable();
                    break;
                case "chestevent":
                    ChestEvent.disable();
                    break;
                case "homes":
                    Homes.disable();
                    break;
                case "survey":
                    Survey.disable();
                    break;
                case "inventory+":
                    InventoryPlus.disable();
            }
        }
    }

    private void checkEntry(String name, Object value) {
        // Only fills a missing key, so an operator's setting survives: with music set to false in
        // the file, music stays off, while a file lacking warp gets warp set to true and warp
        // loads.
        if (!this.cfg.contains(name)) {
            this.cfg.set(name, value);
        }
    }

    private void checkPlugins(String ... plugin) {
        // Only when no config.yml exists on disk are the config's defaults marked to be copied in,
        // and they are written on the next save.
        if (!new File(this.getDataFolder(), "config.yml").exists()) {
            this.getConfig().options().copyDefaults(true);
        }
        for (String s : plugin) {
            this.checkEntry(s, true);
            // Keys set to false are left out of loadedplugins, so their feature is neither enabled
            // nor disabled.
            if (!this.getConfig().getBoolean(s)) continue;
            this.loadedplugins.add(s);
        }
    }

    private void checkMetrics() {
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        }
        catch (IOException e) {
            // An IOException from Metrics is only printed; startup goes on to the updater and to
            // enabling features.
            e.printStackTrace();
        }
    }

    private void checkUpdater() {
        if (!this.getConfig().contains("updater")) {
            this.getConfig().set("updater", true);
        }
        // Saves unconditionally and runs after checkPlugins, so this one save also writes the
        // feature keys that checkEntry added.
        this.saveConfig();
        if (this.getConfig().getBoolean("updater")) {
            // The Updater is created only when updater is true, and its reference is not kept.
            new Updater(this, 83529, this.getFile(), Updater.UpdateType.DEFAULT, false);
        }
    }
}

/*
 * Tracks players who are in PvP combat and, when one quits while still tracked, drops their
 * inventory and armor at their location and empties both. A hit from a player, or from an arrow a
 * player shot, sends both players to check. For anyone not yet tracked, check starts a countdown
 * task that runs once a second; for anyone already tracked, it only sets their map flag to true.
 * The task reads and clears that flag to restart its count, and removes the player from the shared
 * static map when the count runs out.
 */
package me.selrora.collectivePlugins.AntiPVPLog;

import java.util.HashMap;

import me.selrora.collectivePlugins.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class AntiPVPLog implements Listener {
    /**
     * A key means the player is in combat; the value true means a new hit that the player's timer
     * has not yet seen.
     */
    private static HashMap<Player, Boolean> combat = new HashMap<>();
    /**
     * Read once when the class loads, so Main.instance must already be set by then.
     */
    private static Main plugin = Main.instance;
    static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN + "AntiPVPLog" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;

    public static void enable() {
        Bukkit.getPluginManager().registerEvents(new AntiPVPLog(), plugin);
        Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
    }

    public static void disable() {
        Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
    }

    @EventHandler
    public void entityDamageByEntityEvent(EntityDamageByEntityEvent e) {
        if (e.getEntity() instanceof Player) {
            if (e.getDamager() instanceof Player) {
                AntiPVPLog.check((Player)e.getDamager(), (Player)e.getEntity());
            } else if (e.getDamager() instanceof Arrow && ((Arrow)e.getDamager()).getShooter() instanceof Player) {
                AntiPVPLog.check((Player)((Arrow)e.getDamager()).getShooter(), (Player)e.getEntity());
            }
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        if (combat.containsKey(p)) {
            AntiPVPLog.drop(p);
        }
    }

    private static void drop(Player p) {
        for (ItemStack content : p.getInventory().getContents()) {
            // Empty slots come back as null or air and are skipped.
            if (content == null || content.getType() == Material.AIR) continue;
            p.getWorld().dropItemNaturally(p.getLocation(), content);
        }
        for (ItemStack content : p.getInventory().getArmorContents()) {
            if (content == null || content.getType() == Material.AIR) continue;
            p.getWorld().dropItemNaturally(p.getLocation(), content);
        }
        // the dropped items must not stay in the quitting player's inventory
        p.getInventory().clear();
        // Four null entries leave every armor slot empty.
        p.getInventory().setArmorContents(new ItemStack[4]);
    }

    /**
     * Each player is told only on entering combat; if A hits B twice within the countdown, the
     * second hit just restarts both timers without a message.
     */
    private static void check(Player p, Player v) {
        if (AntiPVPLog.check(p)) {
            p.sendMessage(name + "You are now in combat with \u00a7c" + v.getName());
        }
        if (AntiPVPLog.check(v)) {
            v.sendMessage(name + "You are now in combat with \u00a7c" + p.getName());
        }
    }

    private static boolean check(Player p) {
        if (AntiPVPLog.inCombat(p)) {
            AntiPVPLog.reset(p);
            return false;
        }
        AntiPVPLog.startTimer(p);
        return true;
    }

    // a true flag in the map means the player was hit again and the countdown restarts
    static void startTimer(Player p) {
        combat.put(p, false);
        new BukkitRunnable(){
            // The task first runs after 20 ticks and then every 20, and it ends when counter
            // reaches 0. A fresh timer ends on its 11th run. A flagged hit resets the counter to
            // 10 and then decrements it to 9, so the timer ends 10 runs later.
            int counter = 10;

            public void run() {
                if (AntiPVPLog.combat.get(p)) {
                    this.counter = 10;
                    AntiPVPLog.combat.put(p, false);
                }
                if (this.counter <= 0) {
                    p.sendMessage(AntiPVPLog.name + "You are out of combat");
                    combat.remove(p);
                    this.cancel();
                }
                --this.counter;
            }
        }.runTaskTimer(plugin, 20L, 20L);
    }

    static void reset(Player p) {
        combat.put(p, true);
    }

    static boolean inCombat(Player p) {
        return combat.containsKey(p);
    }
}

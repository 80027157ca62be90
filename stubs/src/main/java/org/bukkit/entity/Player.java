// Stand-in for Bukkit's org.bukkit.entity.Player; one object per name, kept across quit and rejoin.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
    /** The server-side player object; its class declares the client's locale, read by reflection. */
    public static class Handle {
        public String locale = "en_US";
    }

    private final UUID uuid;
    private final Handle handle = new Handle();
    private final Set<String> permissions = new HashSet<>();
    private final Set<Player> hidden = new HashSet<>();
    private String displayName;
    private boolean online, op, dead, allowFlight, flying;
    private int joins, food = 20, level;
    private float walkSpeed = 0.2f, flySpeed = 0.1f;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location bedSpawn;
    private Player killer;
    private Block target;
    private Scoreboard scoreboard;

    public Player(String name) {
        super(name, Bukkit.getWorlds().get(0).getSpawnLocation());
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        displayName = name;
    }

    public Handle getHandle() {
        return handle;
    }

    @Override public UUID getUniqueId() { return uuid; }
    @Override public boolean isOnline() { return online; }
    @Override public Player getPlayer() { return online ? this : null; }
    @Override public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }

    /** True from the second join on (and for anyone who has left after playing). */
    @Override
    public boolean hasPlayedBefore() {
        return joins > (online ? 1 : 0);
    }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name == null ? getName() : name; }

    @Override
    public void sendMessage(String message) {
        if (!online || message == null) return;
        for (String line : message.split("\n", -1)) {
            // Lines are printed on the host console with colors stripped, not sent to a game
            // client as in Bukkit.
            Bukkit.getServer().print("[" + getName() + "] " + ChatColor.stripColor(line));
        }
    }

    /** Ops have every node; others the nodes granted to them. */
    @Override
    public boolean hasPermission(String name) {
        // Ops pass every check here. In Bukkit the node's default decides, so an op can lack a
        // node whose default is false, and anyone can hold a node whose default is true.
        return op || permissions.contains(name);
    }

    /** Host side: grants a permission node. */
    public void grant(String node) {
        permissions.add(node);
    }

    public void chat(String message) {
        Bukkit.getServer().chat(this, message);
    }

    public boolean teleport(Location to) {
        if (!online || dead) return false;
        PlayerTeleportEvent e = new PlayerTeleportEvent(this, to.clone(), PlayerTeleportEvent.TeleportCause.PLUGIN);
        call(e);
        if (e.isCancelled()) return false;
        closeInventory();
        location = e.getTo().clone();
        return true;
    }

    /** Host side: moves without events (after a PlayerMoveEvent has run). */
    public void setLocation(Location to) {
        location = to.clone();
    }

    public GameMode getGameMode() { return gameMode; }

    public void setGameMode(GameMode mode) {
        if (mode == null) throw new IllegalArgumentException("Mode cannot be null");
        if (mode == gameMode) return;
        PlayerGameModeChangeEvent e = new PlayerGameModeChangeEvent(this, mode);
        call(e);
        if (e.isCancelled()) return;
        gameMode = mode;
        allowFlight = mode == GameMode.CREATIVE;
        if (!allowFlight) flying = false;
    }

    public boolean getAllowFlight() { return allowFlight; }
    public boolean isFlying() { return flying; }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        if (!flight) flying = false;
    }

    public void setFlying(boolean value) {
        if (value && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        flying = value;
    }

    public float getFlySpeed() { return flySpeed; }
    public float getWalkSpeed() { return walkSpeed; }
    public void setFlySpeed(float value) { flySpeed = speed(value); }
    public void setWalkSpeed(float value) { walkSpeed = speed(value); }

    private static float speed(float value) {
        if (value < -1f) throw new IllegalArgumentException(value + " is too low");
        if (value > 1f) throw new IllegalArgumentException(value + " is too high");
        return value;
    }

    public int getFoodLevel() { return food; }
    public void setFoodLevel(int value) { food = value; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    /**
     * Empty in this stub; Bukkit stores the experience progress.
     */
    public void setExp(float exp) { }
    public void setBedSpawnLocation(Location loc) { bedSpawn = loc == null ? null : loc.clone(); }
    public boolean isDead() { return dead; }
    @Override public Player getKiller() { return killer; }

    @Override
    public void setHealth(double health) {
        super.setHealth(health);
        if (health == 0 && online && !dead) die(null);
    }

    public void hidePlayer(Player player) {
        if (player != this) hidden.add(player);
    }

    public void showPlayer(Player player) {
        hidden.remove(player);
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player);
    }

    /** The block set by the script's "look", else the block the player stands in. */
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        // Both arguments are ignored here. Bukkit traces the line of sight up to maxDistance,
        // passing through the given transparent types.
        return target != null ? target : location.getBlock();
    }

    /** Host side: the block the player looks at. */
    public void setTargetBlock(Block block) {
        target = block;
    }

    /**
     * Empty here, since no client exists; Bukkit resends the inventory to the client.
     */
    public void updateInventory() {
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // This prints a console line instead of playing a sound, and ignores location, volume and
        // pitch.
        if (online) Bukkit.getServer().print("[world] sound " + sound + " for " + getName());
    }

    public Scoreboard getScoreboard() {
        return scoreboard != null ? scoreboard : Bukkit.getScoreboardManager().getMainScoreboard();
    }

    public void setScoreboard(Scoreboard board) {
        if (board == null) throw new IllegalArgumentException("Scoreboard cannot be null");
        scoreboard = board;
    }

    /** Host side: comes online (PlayerJoinEvent). */
    public void join() {
        online = true;
        joins++;
        Bukkit.getServer().setOnline(this, true);
        call(new PlayerJoinEvent(this));
    }

    /** Host side: closes the open view, PlayerQuitEvent, goes offline. */
    public void quit() {
        closeInventory();
        call(new PlayerQuitEvent(this));
        online = false;
        Bukkit.getServer().setOnline(this, false);
    }

    /** EntityDamage(ByEntity)Event; unless cancelled the health drops, and at 0 the player dies. */
    @Override
    public void damage(double amount, Entity source) {
        if (!online || dead) return;
        EntityDamageEvent e = source == null ? new EntityDamageEvent(this, DamageCause.CUSTOM, amount)
                : new EntityDamageByEntityEvent(source, this, source instanceof Arrow ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK, amount);
        call(e);
        if (e.isCancelled()) return;
        Entity attacker = source instanceof Arrow a ? a.getShooter() : source;
        if (attacker instanceof Player p) killer = p;
        // The event's damage comes off health in full here. Bukkit also applies armor, potion
        // effects and the invulnerability ticks that follow a hit.
        health = Math.max(0, health - e.getDamage());
        if (health == 0) die(source);
    }

    private void die(Entity source) {
        dead = true;
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : getInventory().getContents()) if (item != null) drops.add(item);
        for (ItemStack item : getInventory().getArmorContents()) if (item != null) drops.add(item);
        String message = source == null || killer == null ? getName() + " died"
                : getName() + (source instanceof Arrow ? " was shot by " : " was slain by ") + killer.getName();
        PlayerDeathEvent e = new PlayerDeathEvent(this, drops, message);
        call(e);
        getInventory().clear();
        getInventory().setArmorContents(new ItemStack[4]);
        for (ItemStack item : e.getDrops()) getWorld().dropItemNaturally(location, item);
        level = 0;
        closeInventory();
        if (e.getDeathMessage() != null && !e.getDeathMessage().isEmpty()) Bukkit.broadcastMessage(e.getDeathMessage());
    }

    /** Host side: PlayerRespawnEvent, then the player stands at its location with full health. */
    public void respawn() {
        Location spawn = bedSpawn != null ? bedSpawn.clone() : getWorld().getSpawnLocation();
        PlayerRespawnEvent e = new PlayerRespawnEvent(this, spawn);
        call(e);
        location = e.getRespawnLocation().clone();
        dead = false;
        killer = null;
        health = maxHealth;
        food = 20;
    }

    private static void call(Event e) {
        Bukkit.getPluginManager().callEvent(e);
    }

    @Override
    public String toString() {
        return "Player{name=" + getName() + "}";
    }
}

// Stand-in for Bukkit's org.bukkit.Server, and the core of the stand-in server (players, world, commands, chat).
package org.bukkit;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/** Every output line goes through print(); the host-side methods are marked. */
public class Server {
    private final Consumer<String> out;
    private final File pluginsFolder;
    private final List<World> worlds = List.of(new World("world"));
    private final Map<String, Player> known = new LinkedHashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager services = new ServicesManager();
    private final ScoreboardManager scoreboards = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final BlockCommandSender commandBlock = new BlockCommandSender();

    /** Host side: a server whose plugins live in root/plugins and whose output lines go to out. */
    public Server(File root, Consumer<String> out) {
        this.pluginsFolder = new File(root, "plugins");
        this.out = out;
    }

    public Player[] getOnlinePlayers() {
        return online.toArray(new Player[0]);
    }

    /** The online player with that name ignoring case, else the one with the shortest name starting with it. */
    public Player getPlayer(String name) {
        String lower = name.toLowerCase();
        Player found = null;
        for (Player p : online) {
            String n = p.getName().toLowerCase();
            if (n.equals(lower)) return p;
            if (n.startsWith(lower) && (found == null || n.length() < found.getName().length())) found = p;
        }
        return found;
    }

    public Player getPlayer(UUID id) {
        for (Player p : online) if (p.getUniqueId().equals(id)) return p;
        return null;
    }

    public Player getPlayerExact(String name) {
        for (Player p : online) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** A known player (online or not), else a never-seen one with the offline-mode UUID it will join with. */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player p = getPlayerExact(name);
        if (p == null) p = known.get(name);
        if (p == null) p = known.values().stream().filter(k -> k.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
        return p != null ? p : new Player(name);
    }

    public World getWorld(String name) {
        for (World w : worlds) if (w.getName().equals(name.toLowerCase())) return w;
        return null;
    }

    public List<World> getWorlds() { return worlds; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ServicesManager getServicesManager() { return services; }
    public ScoreboardManager getScoreboardManager() { return scoreboards; }
    public ConsoleCommandSender getConsoleSender() { return console; }

    /** Runs a command line (no leading '/', no preprocess event); an unknown command tells the sender so. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        PluginCommand cmd = args.length == 0 ? null : commands.get(args[0].toLowerCase());
        if (cmd == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            cmd.execute(sender, args[0].toLowerCase(), Arrays.copyOfRange(args, 1, args.length));
        } catch (Throwable e) {
            report(e);
        }
        return true;
    }

    /** To every online player and the console. */
    public int broadcastMessage(String message) {
        Player[] players = getOnlinePlayers();
        for (Player p : players) p.sendMessage(message);
        console.sendMessage(message);
        return players.length;
    }

    public Inventory createInventory(InventoryHolder owner, int size) {
        return createInventory(owner, size, "Chest");
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size <= 0 || size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        return new Inventory(owner, size, title);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    // ---- host side ----

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    /** Registers a plugin.yml command under its name (first come, first kept). */
    public void register(PluginCommand cmd) {
        commands.putIfAbsent(cmd.getName().toLowerCase(), cmd);
    }

    /** One output line. */
    public void print(String line) {
        out.accept(line);
    }

    /** An exception thrown by plugin code: its first line as "[host] error: ...", the trace to stderr. */
    public void report(Throwable e) {
        while (e instanceof InvocationTargetException && e.getCause() != null) e = e.getCause();
        String line = e.toString();
        if (e instanceof ExceptionInInitializerError && e.getCause() != null) line += " caused by " + e.getCause();
        print("[host] error: " + line);
        e.printStackTrace();
    }

    /** The player object of that name (one per name, kept across quit and rejoin), created on first use. */
    public Player player(String name) {
        return known.computeIfAbsent(name, Player::new);
    }

    public void setOnline(Player player, boolean on) {
        online.remove(player);
        if (on) online.add(player);
    }

    public BlockCommandSender getCommandBlock() {
        return commandBlock;
    }

    /** A typed "/command": PlayerCommandPreprocessEvent first, no dispatch when it is cancelled. */
    public void command(Player player, String message) {
        PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(player, message);
        pluginManager.callEvent(e);
        if (!e.isCancelled()) dispatchCommand(player, e.getMessage().substring(1));
    }

    /** "/..." runs a command; other text is a PlayerChatEvent whose formatted line every recipient reads. */
    public void chat(Player player, String message) {
        if (message.startsWith("/")) {
            command(player, message);
            return;
        }
        PlayerChatEvent e = new PlayerChatEvent(player, message, "<%1$s> %2$s", new LinkedHashSet<>(online));
        pluginManager.callEvent(e);
        if (e.isCancelled()) return;
        String line;
        try {
            line = String.format(e.getFormat(), player.getDisplayName(), e.getMessage());
        } catch (RuntimeException ex) {
            report(ex);
            return;
        }
        for (Player p : e.getRecipients()) p.sendMessage(line);
    }

    /** An item as the host prints it: TYPE[:DATA] xAMOUNT ["display name"]. */
    public static String describe(ItemStack item) {
        if (item == null) return "AIR";
        StringBuilder s = new StringBuilder(item.getType().name());
        if (item.getDurability() != 0) s.append(':').append(item.getDurability());
        s.append(" x").append(item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.hasDisplayName()) s.append(" \"").append(ChatColor.stripColor(meta.getDisplayName())).append('"');
        return s.toString();
    }
}

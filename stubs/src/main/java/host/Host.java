// Part of the stand-in server: loads the plugin, runs a script of host actions and prints what is seen.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

/**
 * The stand-in server's runner. Host actions, one a line ('#' starts a comment; the end of the input, or
 * {@code stop}, stops the server with onDisable):
 * <pre>
 * join NAME [op]              NAME comes online (first time at world 0.5 64 0.5); op = every permission
 * perm NAME NODE...           grants permission nodes
 * quit NAME                   InventoryCloseEvent for an open view, PlayerQuitEvent, offline
 * NAME /CMD ARGS              PlayerCommandPreprocessEvent, then the command unless cancelled
 * NAME chat TEXT              Player.chat: PlayerChatEvent, every recipient reads the formatted line
 * console CMD ARGS            the console runs a command (no preprocess event)
 * block CMD ARGS              a command block runs a command
 * NAME hold ITEM              ITEM in the hand (slot 0); ITEM = Material name or type id, optionally :DATA
 * NAME give ITEM [N]          addItem of N (default 1)
 * NAME look X Y Z             the block getTargetBlock gives
 * NAME move X Y Z             PlayerMoveEvent; unless cancelled NAME stands at its "to"
 * NAME left|right [X Y Z]     PlayerInteractEvent on that block, or in the air without coordinates
 * NAME break X Y Z            BlockBreakEvent; unless cancelled the block drops (not in creative) and is AIR
 * NAME sign X Y Z L1|L2|L3|L4 SignChangeEvent (a SIGN_POST is placed if no sign is there); unless cancelled the sign shows the event's lines
 * NAME open X Y Z             opens the chest there
 * NAME click SLOT             InventoryClickEvent on a raw slot of the open view; unless cancelled a top item moves to NAME's inventory (a bottom one to the top)
 * NAME put SLOT ITEM [N]      InventoryClickEvent with ITEM on the cursor; unless cancelled the slot gets it
 * NAME close                  closes the open view (InventoryCloseEvent)
 * NAME attack|shoot OTHER [D] EntityDamageByEntityEvent, D default 4, by NAME or NAME's arrow; at 0 health PlayerDeathEvent
 * NAME hurt D                 EntityDamageEvent without attacker
 * NAME respawn                PlayerRespawnEvent; full health at its location
 * NAME locale LOCALE          the client locale (en_US by default)
 * NAME money AMOUNT           balance in the Vault economy stand-in
 * NAME group GROUP...         groups in the Vault permission stand-in
 * set X Y Z MATERIAL[:DATA]   a block of world "world"
 * tick [N]                    N server ticks (default 1); wait SECONDS runs 20 a second in real time
 * show NAME | show world | show block X Y Z    one "[show] ..." line of key=value facts
 * </pre>
 * Output lines: "[NAME] text" (a message to a player), "[console] text", "[block] text", "[world] drop ITEM at X Y Z",
 * "[world] effect EFFECT at X Y Z", "[world] sound SOUND for NAME", "[host] ..." (a malformed action) and
 * "[host] error: ..." (an exception thrown by plugin code); colour codes are stripped.
 * An ITEM prints as TYPE[:DATA] xAMOUNT ["display name"]; slots as [SLOT:ITEM, FIRST-LAST:ITEM, ...].
 */
public class Host {
    /** A malformed action: printed as "[host] message". */
    private static final class Bad extends RuntimeException {
        Bad(String message) {
            super(message);
        }
    }

    private final Server server;
    private final StringBuilder output = new StringBuilder();
    private final VaultEconomy economy = new VaultEconomy();
    private final VaultPermission permission = new VaultPermission();
    private boolean stopped;

    /** A server in root (plugins in root/plugins) with the enabled stand-in plugins Vault and NoteBlockAPI. */
    public Host(File root) {
        server = new Server(root.getAbsoluteFile(), this::print);
        Bukkit.setServer(server);
        PluginManager pm = server.getPluginManager();
        ServicesManager services = server.getServicesManager();
        Plugin vault = new StandInPlugin(server, "Vault", self -> {
            services.register(Economy.class, economy, self);
            services.register(Permission.class, permission, self);
        });
        for (Plugin p : List.of(vault, new StandInPlugin(server, "NoteBlockAPI", null))) {
            pm.addPlugin(p);
            pm.enablePlugin(p);
        }
    }

    /** Reads plugin.yml from the jar or classes folder, creates the main class and enables it. */
    public void load(File pluginJarOrClassesDir) {
        Bukkit.setServer(server);
        Plugin plugin = server.getPluginManager().loadPlugin(pluginJarOrClassesDir);
        server.getPluginManager().enablePlugin(plugin);
    }

    /** Runs the actions (one a line) and returns what they printed. */
    public String run(String script) {
        Bukkit.setServer(server);
        int start = output.length();
        for (String line : script.split("\\R")) {
            if (stopped) break;
            action(line);
        }
        return output.substring(start);
    }

    /** Everything printed so far. */
    public String output() {
        return output.toString();
    }

    /** Disables the plugins (onDisable), last loaded first. */
    public void stop() {
        if (stopped) return;
        Bukkit.setServer(server);
        stopped = true;
        server.getPluginManager().disablePlugins();
    }

    public Server server() {
        return server;
    }

    private void print(String line) {
        output.append(line).append('\n');
        System.out.println(line);
    }

    /** One action; a malformed one prints "[host] ..." and an exception from plugin code "[host] error: ...". */
    private void action(String raw) {
        String line = raw.strip();
        if (line.startsWith("#")) return;
        line = line.replaceFirst("\\s+#.*$", "");
        if (line.isEmpty()) return;
        try {
            perform(line.split("\\s+"), line);
        } catch (Bad e) {
            print("[host] " + e.getMessage());
        } catch (Throwable e) {
            server.report(e);
        }
    }

    private void perform(String[] t, String line) {
        switch (t[0]) {
            case "join" -> {
                Player p = server.player(arg(t, 1));
                if (p.isOnline()) throw new Bad(p.getName() + " is already online");
                if (t.length > 2 && !t[2].equals("op")) throw new Bad("join NAME [op]");
                if (t.length > 2) p.setOp(true);
                p.join();
            }
            case "perm" -> {
                Player p = server.player(arg(t, 1));
                arg(t, 2);
                for (String node : Arrays.copyOfRange(t, 2, t.length)) p.grant(node);
            }
            case "quit" -> online(arg(t, 1)).quit();
            case "console" -> server.dispatchCommand(server.getConsoleSender(), rest(line, 1).replaceFirst("^/", ""));
            case "block" -> server.dispatchCommand(server.getCommandBlock(), rest(line, 1).replaceFirst("^/", ""));
            case "set" -> {
                Block b = block(t, 1);
                ItemStack spec = item(arg(t, 4), 1);
                if (!spec.getType().isBlock()) throw new Bad("not a block: " + t[4]);
                b.setType(spec.getType());
                b.setData((byte) spec.getDurability());
            }
            case "tick" -> {
                int n = t.length > 1 ? integer(t[1]) : 1;
                for (int i = 0; i < n; i++) server.getScheduler().tick();
            }
            case "wait" -> waitSeconds(number(arg(t, 1)));
            case "show" -> show(t);
            case "stop" -> stop();
            default -> playerAction(t, line);
        }
    }

    private void playerAction(String[] t, String line) {
        if (t.length < 2) throw new Bad("unknown action: " + line);
        String name = t[0], verb = t[1];
        if (verb.startsWith("/")) {
            server.command(online(name), rest(line, 1));
            return;
        }
        switch (verb) {
            case "chat" -> online(name).chat(rest(line, 2));
            case "hold" -> server.player(name).getInventory().setItem(0, item(arg(t, 2), 1));
            case "give" -> {
                ItemStack item = item(arg(t, 2), t.length > 3 ? integer(t[3]) : 1);
                if (!server.player(name).getInventory().addItem(item).isEmpty()) print("[host] no room for all of " + t[2]);
            }
            case "look" -> server.player(name).setTargetBlock(block(t, 2));
            case "move" -> {
                Player p = online(name);
                Location from = p.getLocation();
                Location to = new Location(from.getWorld(), number(arg(t, 2)), number(arg(t, 3)), number(arg(t, 4)), from.getYaw(), from.getPitch());
                PlayerMoveEvent e = new PlayerMoveEvent(p, to);
                Bukkit.getPluginManager().callEvent(e);
                if (!e.isCancelled()) p.setLocation(e.getTo());
            }
            case "left", "right" -> {
                Player p = online(name);
                Block b = t.length > 2 ? block(t, 2) : null;
                Action a = verb.equals("left") ? (b == null ? Action.LEFT_CLICK_AIR : Action.LEFT_CLICK_BLOCK)
                        : (b == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK);
                ItemStack hand = p.getItemInHand();
                Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(p, a, hand.getType() == Material.AIR ? null : hand, b));
            }
            case "break" -> {
                Player p = online(name);
                Block b = block(t, 2);
                if (b.getType() == Material.AIR) throw new Bad("no block at " + t[2] + " " + t[3] + " " + t[4]);
                BlockBreakEvent e = new BlockBreakEvent(b, p);
                Bukkit.getPluginManager().callEvent(e);
                if (e.isCancelled()) return;
                if (p.getGameMode() == GameMode.CREATIVE) b.setType(Material.AIR);
                else b.breakNaturally();
            }
            case "sign" -> {
                Player p = online(name);
                Block b = block(t, 2);
                String[] lines = Arrays.copyOf(rest(line, 5).split("\\|", 4), 4);
                for (int i = 0; i < 4; i++) lines[i] = lines[i] == null ? "" : lines[i];
                if (b.getType() != Material.SIGN_POST && b.getType() != Material.WALL_SIGN) b.setType(Material.SIGN_POST);
                SignChangeEvent e = new SignChangeEvent(b, p, lines);
                Bukkit.getPluginManager().callEvent(e);
                if (!e.isCancelled() && b.getState() instanceof Sign s) {
                    for (int i = 0; i < 4; i++) s.setLine(i, e.getLine(i) == null ? "" : e.getLine(i));
                    s.update();
                }
            }
            case "open" -> {
                Player p = online(name);
                if (!(block(t, 2).getState() instanceof Chest c)) throw new Bad("no chest at " + t[2] + " " + t[3] + " " + t[4]);
                p.openInventory(c.getInventory());
            }
            case "click" -> click(online(name), t);
            case "put" -> {
                Player p = online(name);
                InventoryView view = p.getOpenInventory();
                int raw = slot(view, arg(t, 2));
                ItemStack item = item(arg(t, 3), t.length > 4 ? integer(t[4]) : 1);
                InventoryClickEvent e = new InventoryClickEvent(view, raw);
                Bukkit.getPluginManager().callEvent(e);
                if (!e.isCancelled() && p.getOpenInventory() == view) view.setItem(raw, item);
            }
            case "close" -> online(name).closeInventory();
            case "attack", "shoot" -> {
                Player p = online(name);
                Player victim = online(arg(t, 2));
                double damage = t.length > 3 ? number(t[3]) : 4;
                victim.damage(damage, verb.equals("attack") ? p : new Arrow(p));
            }
            case "hurt" -> online(name).damage(number(arg(t, 2)));
            case "respawn" -> online(name).respawn();
            case "locale" -> server.player(name).getHandle().locale = arg(t, 2);
            case "money" -> economy.setBalance(name, number(arg(t, 2)));
            case "group" -> {
                arg(t, 2);
                permission.setGroups(name, Arrays.copyOfRange(t, 2, t.length));
            }
            default -> throw new Bad("unknown action: " + line);
        }
    }

    /** InventoryClickEvent; unless cancelled an item of the top moves into the player's inventory (and back). */
    private void click(Player p, String[] t) {
        InventoryView view = p.getOpenInventory();
        int raw = slot(view, arg(t, 2));
        InventoryClickEvent e = new InventoryClickEvent(view, raw);
        Bukkit.getPluginManager().callEvent(e);
        ItemStack item = view.getItem(raw);
        if (e.isCancelled() || p.getOpenInventory() != view || item == null) return;
        Inventory to = raw < view.getTopInventory().getSize() ? p.getInventory() : view.isCrafting() ? null : view.getTopInventory();
        if (to == null) return;
        Map<Integer, ItemStack> left = to.addItem(item.clone());
        view.setItem(raw, left.isEmpty() ? null : left.get(0));
    }

    private void waitSeconds(double seconds) {
        long ticks = Math.round(seconds * 20), start = System.nanoTime();
        for (long i = 1; i <= ticks; i++) {
            long sleep = start + i * 50_000_000L - System.nanoTime();
            if (sleep > 0) {
                try {
                    Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            server.getScheduler().tick();
        }
    }

    // ---- show ----

    private void show(String[] t) {
        String what = arg(t, 1);
        if (what.equals("world") && t.length == 2) {
            World w = world();
            print("[show] world time=" + w.getTime() + " storm=" + w.hasStorm() + " thunder=" + w.isThundering());
        } else if (what.equals("block") && t.length == 5) {
            Block b = block(t, 2);
            StringBuilder s = new StringBuilder("[show] block " + b.getX() + " " + b.getY() + " " + b.getZ() + " type=" + b.getType());
            if (b.getData() != 0) s.append(':').append(b.getData());
            BlockState state = b.getState();
            if (state instanceof Sign sign) s.append(" lines=").append(ChatColor.stripColor(String.join("|", sign.getLines())));
            if (state instanceof Chest chest) s.append(" slots=").append(slots(chest.getBlockInventory(), 0, 27));
            print(s.toString());
        } else if (what.equals("world") || what.equals("block") || t.length != 2) {
            throw new Bad("show NAME | show world | show block X Y Z");
        } else {
            print(showPlayer(server.player(what)));
        }
    }

    private String showPlayer(Player p) {
        Location l = p.getLocation();
        PlayerInventory inv = p.getInventory();
        StringJoiner hidden = new StringJoiner(",");
        for (Player o : server.getOnlinePlayers()) if (o != p && !p.canSee(o)) hidden.add(o.getName());
        StringJoiner armor = new StringJoiner(", ", "[", "]");
        String[] parts = {"boots", "leggings", "chestplate", "helmet"};
        for (int i = 3; i >= 0; i--) {
            if (inv.getItem(36 + i) != null) armor.add(parts[i] + ":" + Server.describe(inv.getItem(36 + i)));
        }
        InventoryView view = p.getOpenInventory();
        Inventory top = view.getTopInventory();
        String open = view.isCrafting() ? "view=- slots=[]"
                : "view=\"" + ChatColor.stripColor(view.getTitle()) + "\" slots=" + slots(top, 0, top.getSize());
        return "[show] " + p.getName() + " online=" + p.isOnline() + " op=" + p.isOp()
                + " world=" + l.getWorld().getName() + " x=" + l.getX() + " y=" + l.getY() + " z=" + l.getZ()
                + " health=" + p.getHealth() + " maxhealth=" + p.getMaxHealth() + " dead=" + p.isDead()
                + " food=" + p.getFoodLevel() + " level=" + p.getLevel() + " mode=" + p.getGameMode()
                + " allowflight=" + p.getAllowFlight() + " flying=" + p.isFlying()
                + " walkspeed=" + p.getWalkSpeed() + " flyspeed=" + p.getFlySpeed()
                + " balance=" + economy.getBalance(p.getName()) + " groups=" + String.join(",", permission.getPlayerGroups(p))
                + " locale=" + p.getHandle().locale + " hidden=" + (hidden.length() == 0 ? "-" : hidden.toString())
                + " hand=" + Server.describe(inv.getItem(0)) + " inv=" + slots(inv, 0, 36) + " armor=" + armor
                + " " + open + " sidebar=" + sidebar(p);
    }

    /** Non-empty slots as "SLOT:ITEM"; a run of equal neighbours as "FIRST-LAST:ITEM". */
    private static String slots(Inventory inv, int from, int to) {
        StringJoiner s = new StringJoiner(", ", "[", "]");
        for (int i = from; i < to; i++) {
            if (inv.getItem(i) == null) continue;
            String item = Server.describe(inv.getItem(i));
            int j = i;
            while (j + 1 < to && inv.getItem(j + 1) != null && Server.describe(inv.getItem(j + 1)).equals(item)) j++;
            s.add((j == i ? "" + i : i + "-" + j) + ":" + item);
            i = j;
        }
        return s.toString();
    }

    private static String sidebar(Player p) {
        Objective o = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (o == null) return "-";
        List<Score> scores = new ArrayList<>();
        for (String entry : p.getScoreboard().getEntries()) {
            Score s = o.getScore(entry);
            if (s.isScoreSet()) scores.add(s);
        }
        scores.sort(Comparator.comparingInt(Score::getScore).reversed());
        StringJoiner s = new StringJoiner(", ", "[", "]");
        for (Score score : scores) s.add(ChatColor.stripColor(score.getEntry()) + "=" + score.getScore());
        return "\"" + ChatColor.stripColor(o.getDisplayName()) + "\" " + s;
    }

    // ---- arguments ----

    private static String arg(String[] t, int i) {
        if (i >= t.length) throw new Bad("missing argument in: " + String.join(" ", t));
        return t[i];
    }

    /** The line after its first n words, spacing kept. */
    private static String rest(String line, int n) {
        String s = line;
        for (int i = 0; i < n; i++) s = s.replaceFirst("^\\S+\\s*", "");
        return s;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Bad("not a number: " + s);
        }
    }

    private static int integer(String s) {
        return (int) Math.floor(number(s));
    }

    private Player online(String name) {
        Player p = server.player(name);
        if (!p.isOnline()) throw new Bad(name + " is not online");
        return p;
    }

    private World world() {
        return server.getWorlds().get(0);
    }

    private Block block(String[] t, int i) {
        return world().getBlockAt(integer(arg(t, i)), integer(arg(t, i + 1)), integer(arg(t, i + 2)));
    }

    private static int slot(InventoryView view, String s) {
        int raw = integer(s);
        if (raw < 0 || raw >= view.countSlots()) throw new Bad("no slot " + s + " in the open view");
        return raw;
    }

    /** MATERIAL or type id, optionally ":DATA". */
    private static ItemStack item(String spec, int amount) {
        String[] p = spec.split(":", 2);
        Material m = Material.matchMaterial(p[0]);
        if (m == null) throw new Bad("unknown item: " + spec);
        return new ItemStack(m, amount, p.length > 1 ? (short) integer(p[1]) : 0);
    }

    /** args[0] plugin jar, args[1] optional script file (else standard input); the server runs in the current folder. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: host.Host PLUGIN_JAR [SCRIPT]");
            System.exit(2);
        }
        Host host = new Host(new File("").getAbsoluteFile());
        try {
            host.load(new File(args[0]));
        } catch (RuntimeException e) {
            host.server.report(e);
            System.exit(1);
        }
        try (BufferedReader in = args.length > 1 ? Files.newBufferedReader(new File(args[1]).toPath(), StandardCharsets.UTF_8)
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line; !host.stopped && (line = in.readLine()) != null; ) host.action(line);
        }
        host.stop();
        System.exit(0);
    }
}

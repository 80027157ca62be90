/*
 * Handles the "portal" command. With no arguments it sends help; otherwise the first argument
 * chooses the wand, remove, create or change handler. Each handler checks its own permission from
 * PortalCommands, then the exact argument count, then the name rules, before it calls the shared
 * BaseManager in PortalCommands.base. Creating a portal needs both corners already chosen with the
 * wand, which it reads from PortalCommands.interactEvent and clears afterwards. A command must be
 * a single argument, so multi-word commands are typed with underscores, and these are shown as
 * spaces in the messages.
 */
package me.selrora.collectivePlugins.PortalCommands;

import me.selrora.collectivePlugins.Main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PortalCommand implements CommandExecutor {
  Main plugin = Main.instance;

  public PortalCommand() {
    // Building an instance is what registers it; PortalCommands.enable does this once.
    plugin.getCommand("portal").setExecutor(this);
  }

  public boolean onCommand(CommandSender sender, Command command, String cmd, String[] args)
  {
    // With no arguments any sender gets help; a non-player with arguments is refused; a player
    // with an unknown first argument also gets help.
    if ((args.length == 0) || (!(sender instanceof Player)))
    {
      if (args.length == 0)help(sender);
      else sender.sendMessage(PortalCommands.name + "You aren't a player!");
      return true;
    }

    Player p = (Player)sender;

    if (args[0].equalsIgnoreCase("wand"))
    {
      getWand(p, args);
    }
    else if (args[0].equalsIgnoreCase("remove"))
    {
      removePortal(p, args);
    }
    else if (args[0].equalsIgnoreCase("create"))
    {
      createPortal(p, args);
    }
    else if (args[0].equalsIgnoreCase("change"))
    {
      changeCommand(p, args);
    }
    else {
      help(p);
    }
    return true;
  }

  private boolean changeCommand(Player p, String[] args) {
    if (!p.hasPermission(PortalCommands.portalChangePermissions)) {
      p.sendMessage(PortalCommands.name + "You don't have permissions!");
      return true;
    }

    // Exactly "change", the name and the one-word command; for example, /portal change spawn
    // warp_spawn stores "warp_spawn".
    if (args.length != 3) {
      p.sendMessage(PortalCommands.name + "Correct use: /portal change <portal name> <new command>");
      return true;
    }

    String name = args[1];
    String command = args[2];

    // A dot would reach into a portal's own keys, e.g. "gate.points", so no portal has one.
    if (name.contains(".") || !PortalCommands.base.containsPortalName(name)) {
      p.sendMessage(ChatColor.RED + "Portal named " + name + " doesn't exists!");
      return true;
    }

    PortalCommands.base.changeCommand(name, command);
    p.sendMessage(PortalCommands.name + "Command " + command.replace("_", " ") + " for portal named " + name + " saved!");

    return true;
  }

  private boolean help(CommandSender p) {
    p.sendMessage(PortalCommands.name + "- /portal create <portal name> <command> - Create a portal");
    p.sendMessage(PortalCommands.name + "- /portal remove <portal name> - Remove a portal");
    p.sendMessage(PortalCommands.name + "- /portal wand - Give a portal wand");
    p.sendMessage(PortalCommands.name + "- /portal change <portal name> <new command> - Change a portal command");
    return true;
  }

  private boolean getWand(Player p, String[] args) {
    if (!p.hasPermission(PortalCommands.wandGivePermissions)) {
      p.sendMessage(PortalCommands.name + "You don't have permissions!");
      return true;
    }

    // Any extra argument is refused, so only the bare "/portal wand" gives a wand.
    if (args.length != 1) {
      p.sendMessage(PortalCommands.name + "Correct use: /portal wand");
      return true;
    }

    int wandID = PortalCommands.base.getWandID();
    // Builds a single item from the numeric id set in config.yml.
    ItemStack wand = new ItemStack(wandID, 1);

    p.getInventory().addItem(wand);

    return true;
  }

  private boolean removePortal(Player p, String[] args) {
    if (!p.hasPermission(PortalCommands.portalRemovePermissions)) {
      p.sendMessage(ChatColor.RED + "You don't have permissions!");
      return true;
    }

    if (args.length != 2) {
      p.sendMessage(PortalCommands.name + "Correct use: /portal remove <portal name>");
      return true;
    }

    String name = args[1];

    // As in change, a dotted name would remove only part of a portal.
    if (name.contains(".") || !PortalCommands.base.containsPortalName(name)) {
      p.sendMessage(PortalCommands.name + "Portal named " + name + " doesn't exists!");
      return true;
    }

    PortalCommands.base.removePortal(name);
    p.sendMessage(PortalCommands.name + "Portal has named " + name + " been succesfuly removed!");
    return true;
  }

  private boolean createPortal(Player p, String[] args) {
    if (!p.hasPermission(PortalCommands.portalCreatePermissions)) {
      p.sendMessage(PortalCommands.name + "You don't have permissions!");
      return true;
    }

    if (args.length != 3) {
      p.sendMessage(PortalCommands.name + "Correct use: /portal create <portal name> <command>");
      return true;
    }

    String name = args[1];
    String command = args[2];

    // portals.yml splits keys at dots, so "a.b" would be stored as a section "b" inside "a".
    if (name.contains(".")) {
      p.sendMessage(PortalCommands.name + "Portal name can't contain a dot!");
      return true;
    }

    // Rejecting duplicates keeps addPortal from overwriting an existing portal.
    if (PortalCommands.base.containsPortalName(name)) {
      p.sendMessage(PortalCommands.name + "Portal named " + name + " already exist!");
      return true;
    }

    // Both corners must have been chosen with the wand, by a left click and a right click.
    if ((!PortalCommands.interactEvent.point1.containsKey(p)) || (!PortalCommands.interactEvent.point2.containsKey(p))) {
      p.sendMessage(PortalCommands.name + "Select region first!");
      return true;
    }

    // The corners may be in any order, because BaseManager compares each axis with min and max.
    Location point1 = PortalCommands.interactEvent.point1.get(p);
    Location point2 = PortalCommands.interactEvent.point2.get(p);
    // The confirmation is sent before the save, and a failed save is reported only on the console.
    p.sendMessage(PortalCommands.name + "Portal named " + name + " with command " + command.replace("_", " ") + " has been saved!");
    PortalCommands.base.addPortal(name, command, point1, point2);

    // Clearing the corners means the next portal needs a fresh selection.
    PortalCommands.interactEvent.point1.remove(p);
    PortalCommands.interactEvent.point2.remove(p);

    return true;
  }
}

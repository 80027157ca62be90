/*
 * Holds the permission node names, the chat prefix, and the shared instances of the portal
 * feature's parts as static fields. enable() builds the BaseManager first and then the move
 * listener, interact listener and command executor, each of which registers itself with Bukkit in
 * its constructor.
 */
package me.selrora.collectivePlugins.PortalCommands;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class PortalCommands {
	public static String wandUsePermissions = "portalcommands.wand.use";
	public static String wandGivePermissions = "portalcommands.wand.give";
	public static String portalCreatePermissions = "portalcommands.portal.create";
	public static String portalUsePermissions = "portalcommands.portal.use";
	public static String portalRemovePermissions = "portalcommands.portal.remove";
	public static String portalChangePermissions = "portalcommands.portal.changecommand";
	/**
	 * Chat prefix put before every message this feature sends.
	 */
	static String name = ChatColor.DARK_RED + "[" + ChatColor.GREEN
			+ "PortalCommands" + ChatColor.DARK_RED + "] " + ChatColor.GOLD;

	public Logger log = Logger.getLogger("Minecraft");

	public static PortalCommand command;
	public static PlayerMove moveEvent;
	public static PlayerInteract interactEvent;
	
	/**
	 * Null until enable() runs, and read at event and command time by the other classes.
	 */
	public static BaseManager base;
	
	public static void enable() {
		base = new BaseManager();
		moveEvent = new PlayerMove();
		interactEvent = new PlayerInteract();
		command = new PortalCommand();
		Bukkit.getConsoleSender().sendMessage(name + "Plugin loaded");
	}

	public static void disable() {
		Bukkit.getConsoleSender().sendMessage(name + "Plugin unloaded");
	}
}

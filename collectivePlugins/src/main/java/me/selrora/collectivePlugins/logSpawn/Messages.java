/*
 * Turns a message key into text for a player's language and converts & color codes into chat
 * colors. The client locale is read by reflection from the server-side player handle. de_DE
 * selects German and everything else English. getLocale gives null on any reflection failure,
 * which falls through to English.
 */
package me.selrora.collectivePlugins.logSpawn;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Messages {
	
	public static String msg(Player p, String msg) {
		String message = null;
		String language = getLocale(p);
		
		// Preset to English so any other locale, or a null one, keeps English.
		message = English.get(msg);
		
		if("en_US".equals(language) || "en_UK".equals(language)) {
			message = English.get(msg);
		}
		
		if("de_DE".equals(language)) {
			message = German.get(msg);
		}
		
		if(message != null) {
			// Example: "&6/logspawn" becomes gold-colored "/logspawn".
			message = ChatColor.translateAlternateColorCodes('&', message);
		}
		
		return message;
	}
	
	/**
	 * Variant without a player that always uses English.
	 */
	public static String msg(String msg) {
		if(English.get(msg) != null) {
			return ChatColor.translateAlternateColorCodes('&', English.get(msg));
		} else {
			return null;
		}
	}
	
	// Reads the client locale from the server-side player handle via reflection
	private static String getLocale(Player p) {
		Object handle = null;
			
		try {
			// If no getHandle method is found, invoke fails, the catch handles it, and the method
			// returns null.
			handle = findMethod("getHandle", p.getClass()).invoke(p);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
			
		Field localeField = null;
		try {
			// Only fields declared directly on the handle's own class are searched, not those of
			// its superclasses.
			localeField = handle.getClass().getDeclaredField("locale");
		} catch (NoSuchFieldException | SecurityException e) {
			e.printStackTrace();
			return null;
		}
			
		localeField.setAccessible(true);
		String language = null;
		try {
			language = (String) localeField.get(handle);
		} catch (IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
			
		return language;
	}
	
	/**
	 * Returns the first declared method with that name, whatever its parameters. Inherited methods
	 * are not searched.
	 */
	private static Method findMethod(String name, Class<?> clazz) {
		for (Method m : clazz.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				return m;
			}
		}
		
		return null;
	}
}

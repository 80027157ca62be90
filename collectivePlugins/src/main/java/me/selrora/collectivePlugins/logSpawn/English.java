/*
 * Maps the keys remind, perm and set to English text with & color codes; any other key gives an
 * error line naming the key.
 */
package me.selrora.collectivePlugins.logSpawn;

public class English {
	static String remind = "Please set the spawn with &6/logspawn";
	static String perm = "You do not have the permissions";
	static String set = "You set the spawn";
	
	public static String get(String msg) {
		switch (msg) {
		case "remind":
			return remind;
		case "perm":
			return perm;
		case "set":
			return set;
		}
		return "&4ERROR! REPORT THIS: " + msg;
	}
}

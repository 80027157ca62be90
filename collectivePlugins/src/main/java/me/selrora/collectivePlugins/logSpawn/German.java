/*
 * German counterpart of English: the same three keys, with an error line naming the key for
 * anything else.
 */
package me.selrora.collectivePlugins.logSpawn;

public class German {
	static String remind = "Bitte setzte den Spawn mit &6/logspawn";
	static String perm = "Du hast nicht ausreichende Rechte";
	static String set = "Du hast den Spawn gesetzt";
	
	public static String get(String msg) {
		switch (msg) {
		case "remind":
			return remind;
		case "perm":
			return perm;
		case "set":
			return set;
		}
		return "&4FEHLER! MELDE DAS: " + msg;
	}
}

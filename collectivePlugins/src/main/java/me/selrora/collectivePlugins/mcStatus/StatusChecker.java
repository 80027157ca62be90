package me.selrora.collectivePlugins.mcStatus;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;

/**
 * The services of the Mojang status service. Each reading fetches the service's JSON, an array of
 * {"host": "green|yellow|red"}, from the status-url of mcstatus.yml or the public address; what can't
 * be read counts as offline.
 */
public enum StatusChecker {
	ACCOUNTS("account.mojang.com", "Accounts"),
	AUTHENTICATION("auth.mojang.com", "Authentication"),
	AUTHENTICATION_SERVER("authserver.mojang.com", "Authentication Server"),
	TEXTURES("textures.minecraft.net", "Textures"),
	SESSION_MINECRAFT("session.minecraft.net", "Minecraft Sessions"),
	SESSION_MOJANG("sessionserver.mojang.com", "Mojang Sessions"),
	SKINS("skins.minecraft.net", "Skins"),
	MAIN_WEBSITE("minecraft.net", "Main Website"),
	API("api.mojang.com", "API");

	private String host;
	private String name;
	private Status status;

	StatusChecker(String host, String name) {
		this.host = host;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * A fresh reading, as the sign updater uses it.
	 */
	public Status getStatus() {
		return getStatus(false);
	}

	/**
	 * With cached true the last reading is given again when there is one.
	 */
	public Status getStatus(boolean cached) {
		if (!cached || status == null) {
			status = read();
		}
		return status;
	}

	private Status read() {
		String url = mcStatus.getConfig().getString("status-url");
		if (url == null) {
			url = "https://status.mojang.com/check";
		}
		try {
			URLConnection con = new URL(url).openConnection();
			con.setConnectTimeout(3000);
			con.setReadTimeout(3000);
			String json;
			try (InputStream in = con.getInputStream()) {
				json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			Matcher m = Pattern.compile("\"" + Pattern.quote(host) + "\"\\s*:\\s*\"(\\w+)\"").matcher(json);
			if (m.find()) {
				switch (m.group(1)) {
				case "green":
					return Status.ONLINE;
				case "yellow":
					return Status.UNSTABLE;
				}
			}
		} catch (Exception e) {
			// An unreachable service counts as offline.
		}
		return Status.OFFLINE;
	}

	public enum Status {
		ONLINE(ChatColor.GREEN, "Online", "The service works"),
		UNSTABLE(ChatColor.YELLOW, "Unstable", "The service has problems"),
		OFFLINE(ChatColor.RED, "Offline", "The service is down");

		private ChatColor color;
		private String status;
		private String description;

		Status(ChatColor color, String status, String description) {
			this.color = color;
			this.status = status;
			this.description = description;
		}

		public ChatColor getColor() {
			return color;
		}

		public String getStatus() {
			return status;
		}

		public String getDescription() {
			return description;
		}
	}
}

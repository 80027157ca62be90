/*
 * Tests the status display against a local JSON file that the config points to, written before the
 * plugin loads with one service green, one yellow and the authentication server red. It covers
 * help, the text status, reload, the wool GUI, a hand item that opens it, status signs refreshed
 * every 600 ticks and permission refusals. A joins before each test.
 */
package me.selrora.collectivePlugins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatusTest extends ServerTest {

	void json(String auth) throws Exception {
		// The file is an array of one-key objects mapping a service host to a colour; green,
		// yellow and red show as Online, Unstable and Offline.
		Files.writeString(root.resolve("s.json"), "[{\"minecraft.net\":\"green\"},{\"session.minecraft.net\":\"yellow\"},{\"authserver.mojang.com\":\"" + auth + "\"}]");
	}

	@Override
	void before() throws Exception {
		json("red");
		write("mcstatus.yml", "status-url: " + root.resolve("s.json").toUri());
	}

	@BeforeEach
	void join() {
		run("join A");
	}

	@Test void help() {
		has(run("A /mcs"), "[A] [mcStatus] /mcs status", "/mcs gui", "/mcs reload");
	}

	@Test void status() {
		String out = run("perm A mcs.status", "A /mcs status");
		has(out, "The Main Website is Online", "The Minecraft Sessions is Unstable", "The Authentication Server is Offline", "The API is Offline");
		// Ten pieces mean nine status lines, so services absent from the file, such as the API,
		// still get a line and read Offline.
		assertEquals(10, out.split(" is ").length);
	}

	/** Reload reads a changed status-url; an unreadable one counts as Offline. */
	@Test void reload() throws Exception {
		// The new URL names a file that is never written, so every service reads Offline.
		write("mcstatus.yml", "status-url: " + root.resolve("none.json").toUri());
		has(run("perm A mcs.reload mcs.status", "A /mcs reload", "A /mcs status"), "[A] [mcStatus] Reloaded", "The Main Website is Offline");
	}

	@Test void gui() {
		// Wool data follows the status: 5 for Online, 4 for Unstable and 14 for Offline, as Main
		// Website, Minecraft Sessions and the unlisted Accounts show; clicking slot 7 moves
		// nothing into A's inventory.
		has(run("perm A mcs.gui", "A /mcs gui", "A click 7", "show A"), "view=\"McStatus\" slots=[0:WOOL:14 x1 \"Accounts\"", "3:WOOL:14 x1 \"Textures\", 4:WOOL:4 x1 \"Minecraft Sessions\"",
				"7:WOOL:5 x1 \"Main Website\"", "inv=[]");
	}

	@Test void guiItem() {
		// Without mcs.gui.item, right-clicking with item 340 opens nothing, and with the node a
		// stone opens nothing either.
		hasNot(run("A hold 340", "A right", "perm A mcs.gui.item", "A hold STONE", "A right", "show A"), "view=\"");
		has(run("A hold 340", "A right", "show A"), "view=\"McStatus\"", "7:WOOL:5");
	}

	@Test void sign() throws Exception {
		// The second line, 3, picks the service; the sign is rewritten and its place and service
		// are saved in mcstatus.yml.
		has(run("A sign 5 64 5 [MCS]|3||", "show block 5 64 5"), "[A] [mcStatus] You created a new sign", "lines=McStatus|Authentication| Server|Offline");
		has(read("mcstatus.yml"), "x: 5", "s: AUTHENTICATION_SERVER");
		// Changing the file has no effect until the refresh at tick 600, as the next two steps
		// show.
		json("green");
		has(run("tick 599", "show block 5 64 5"), "Server|Offline");
		has(run("tick", "show block 5 64 5"), "Server|Online");
	}

	/** A sign stored in a world that isn't loaded is dropped; the other signs still update. */
	@Test void signInMissingWorld() throws Exception {
		// Sign '0' names a world that isn't loaded; sign '1' points at 5 64 5, where a sign post
		// is set after the reload.
		write("mcstatus.yml", "status-url: " + root.resolve("s.json").toUri() + "\nsigns:\n  '0': {w: gone, x: 1, y: 64, z: 1, s: API}\n"
				+ "  '1': {w: world, x: 5, y: 64, z: 5, s: AUTHENTICATION_SERVER}\n");
		// The new sign at 6 64 5 comes after the refresh; the check below makes sure the dropped
		// sign is not written back.
		String out = run("perm A mcs.reload", "A /mcs reload", "set 5 64 5 SIGN_POST", "tick 600", "show block 5 64 5", "A sign 6 64 5 [MCS]|1||");
		has(out, "lines=McStatus|Authentication| Server|Offline");
		hasNot(out, "[host] error");
		hasNot(read("mcstatus.yml"), "gone");
	}

	@Test void badSign() throws Exception {
		// x and an empty line are not valid service numbers, so both signs break into items and
		// nothing is saved.
		String out = run("A sign 5 64 5 [MCS]|x||", "A sign 6 64 5 [MCS]|||", "show block 5 64 5");
		has(out, "drop SIGN x1 at 5 64 5", "drop SIGN x1 at 6 64 5", "type=AIR");
		hasNot(out, "new sign");
		hasNot(read("mcstatus.yml"), "signs");
	}

	@Test void noPermission() {
		String out = run("A /mcs status", "A /mcs gui", "A /mcs reload", "show A", "console mcs gui");
		// Three refusals give four pieces; the console is refused the GUI because it isn't a
		// player.
		assertEquals(4, out.split("No Permissions").length);
		has(out, "view=-", "[console] [mcStatus] You are not a player");
	}
}

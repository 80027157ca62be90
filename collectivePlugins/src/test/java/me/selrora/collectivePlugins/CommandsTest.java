/*
 * Drives the Commands module through scripted players and checks each command both by its chat
 * line and by the state a later show line reports. before() writes timelock.yml so the world
 * starts in a thunderstorm, which sun() needs in order to see it cleared. Each test first joins A
 * as op; needPermissions then joins B without op to show that the same commands change nothing.
 */
package me.selrora.collectivePlugins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTest {

	/** TimeLock keeps a thunderstorm going, for /sun to clear. */
	@Override
	void before() throws Exception {
		write("timelock.yml", "world:\n  time: -1\n  weather: thunder\n");
	}

	@Test void vanishHidesFromOnlineAndLaterJoiners() {
		run("join A op", "join B", "A /v", "join C");
		// C joined only after A vanished, so this checks that hiding reaches later joiners too,
		// not just B, who was already online.
		has(run("show B"), "hidden=A ");
		has(run("show C"), "hidden=A ");
		has(run("A /v", "show C"), "You are now visible", "hidden=- ");
	}

	@Test void fly() {
		run("join A op");
		has(run("A /fly", "show A"), "Flying is now enabled", "allowflight=true");
		has(run("A /fly", "show A"), "Flying is now disabled", "allowflight=false");
	}

	/** /g N sets the mode; /g alone swaps survival and creative and turns any other mode to creative. */
	@Test void gameMode() {
		run("join A op");
		has(run("A /g 2", "show A"), "mode=ADVENTURE");
		has(run("A /g", "show A"), "mode=CREATIVE");
		has(run("A /g", "show A"), "mode=SURVIVAL");
		has(run("A /g", "show A"), "mode=CREATIVE");
	}

	@Test void gameModeRefusesBadNumbers() {
		run("join A op");
		// 3 is out of range and x is not a number; both are refused and A keeps the default
		// SURVIVAL mode.
		has(run("A /g 3", "A /g x", "show A"), "between 0-2", "Must be a number", "mode=SURVIVAL");
	}

	@Test void tpToPlayerAndPlayerToPlayer() {
		run("join A op", "join B", "join C", "B move 10 64 10", "C move 20 64 20");
		has(run("A /tp B", "show A"), "x=10.0 y=64.0 z=10.0");
		has(run("A /tp B C", "show B"), "[B] [Commands] You were teleported to C", "[A] [Commands] You teleported B to C",
				"x=20.0 y=64.0 z=20.0");
	}

	@Test void tpToCoordinates() {
		run("join A op", "join B");
		has(run("A /tp 5 70 -5", "show A"), "x=5.0 y=70.0 z=-5.0");
		has(run("A /tp B 1 2 3", "show B"), "[A] [Commands] You teleported B", "x=1.0 y=2.0 z=3.0");
		// The same coordinate form of /tp also moves B when it is run from a block sender rather
		// than a player.
		has(run("block tp B 7 8 9", "show B"), "x=7.0 y=8.0 z=9.0");
	}

	@Test void tpRefusesNonIntegers() {
		run("join A op", "join B");
		// x=0.5 is where players stand after joining, so a refused /tp leaves them there.
		has(run("A /tp 1 y 3", "show A"), "Please use integers", "x=0.5");
		has(run("A /tp B x 2 3", "block tp B 7 x 9", "show B"), "Please use integers", "x=0.5");
	}

	@Test void tphereAndTpall() {
		run("join A op", "join B", "join C", "A move 10 64 10");
		has(run("A /tphere B", "show B"), "You teleported B to you", "x=10.0");
		// C has not moved after /tphere B, so only the named player is pulled.
		has(run("show C"), "x=0.5");
		has(run("A /tpall", "show C"), "You teleported all players to you", "x=10.0");
	}

	@Test void dayAndNight() {
		run("join A op");
		has(run("A /night", "show world"), "time=18000");
		has(run("A /day", "show world"), "time=6000");
	}

	@Test void healAndFeed() {
		run("join A op", "join B", "A hurt 3", "B hurt 5");
		has(run("A /heal", "show A"), "health=20.0");
		has(run("A /heal B", "show B"), "You healed Player B", "health=20.0");
		has(run("A /feed B", "show B"), "You feeded Player B", "food=20");
		has(run("A /feed Zed"), "The Player Zed is not online.");
	}

	@Test void clearInventoryAndArmour() {
		run("join A op", "join B", "A give DIRT", "B give DIAMOND 3", "B put 5 IRON_HELMET");
		has(run("A /c B", "show B"), "You clear the inventory of B", "inv=[] armor=[]");
		has(run("A /c", "show A"), "inv=[] armor=[]");
	}

	@Test void clearChat() {
		run("join A op", "join B");
		String out = run("A /cc");
		// /cc sends B 100 lines that each read exactly "[B]  "; equals counts whole lines only, so
		// other output can't add to the count.
		assertEquals(100, out.lines().filter("[B]  "::equals).count());
		has(out, "You cleared the chat");
	}

	@Test void sun() {
		run("join A op");
		// A bare tick lets TimeLock apply the configured thunder before the world is shown.
		has(run("tick", "show world"), "storm=true thunder=true");
		has(run("A /sun", "show world"), "You changed the weather", "storm=false thunder=false");
	}

	@Test void uuidOfSelfAndOfAnameThatNeverJoined() {
		run("join A op", "join B");
		// The expected text comes from id(), so A's id must be the offline-mode UUID of its name,
		// and a name that never joined gets one the same way.
		has(run("A /uuid"), "The UUID of A is:", id("A"));
		has(run("A /uuid Nobody"), "The UUID of Nobody is:", id("Nobody"));
		// B is not op, so no id is printed for B.
		hasNot(run("B /uuid Nobody"), id("Nobody"));
	}

	/**
	 * Builds the name-based (version 3) UUID of "OfflinePlayer:" plus the name in UTF-8, the way
	 * offline-mode servers derive player ids.
	 */
	static String id(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	@Test void speed() {
		run("join A op");
		has(run("A /speed 1", "show A"), "walking speed to 1", "walkspeed=1.0");
		// 5 is refused with "Please enter a number!", a missing argument prints the usage, and
		// walkspeed stays at the 1.0 set by the first command.
		has(run("A /speed 5", "A /speed", "show A"), "Please enter a number!", "/speed (speed)", "walkspeed=1.0");
	}

	@Test void remoteChat() {
		run("join A op", "join B", "join C");
		// /ra makes B say the text, so every online player, C included, sees it as B's chat.
		has(run("A /ra B hello there"), "[A] [Commands] Success!", "[B] <B> hello there", "[C] <B> hello there");
		has(run("A /ra Zed hi"), "The player Zed is not online");
	}

	/** Without the cmd.* nodes the commands do nothing. */
	@Test void needPermissions() {
		run("join A op", "join B", "A move 10 64 10");
		String out = run("B /v", "B /fly", "B /g 1", "B /tp A", "B /tphere A", "B /night", "B /speed 1", "B /ra A hi", "show world");
		// time=18000 would mean /night took effect; its absence, together with the unchanged A and
		// B below, shows that every command was refused.
		hasNot(out, "[B] [Commands]", "<A> hi", "time=18000");
		has(run("show A"), "x=10.0", "hidden=- ");
		// walkspeed=0.2 is the default, so B's /speed 1 did nothing either.
		has(run("show B"), "x=0.5", "mode=SURVIVAL allowflight=false flying=false walkspeed=0.2");
	}
}

/*
 * Tests the mcJail module: an op saves the jail point with /jail create, and /jail holds a player
 * there for a number of seconds. While jailed the player's inventory and armour are taken, the
 * remaining seconds show as the XP level, and at the end the player returns to where they stood
 * with their gear. Most tests first put A at 50 70 50 and create the jail, because jailing someone
 * needs a jail to exist.
 */
package me.selrora.collectivePlugins;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class JailTest extends ServerTest {

	@Test void info() {
		run("join A");
		has(run("A /jail"), "[A] [mcJail] Author: examplejailer", "Version: v1.0", "Help: /jail help");
	}

	@Test void help() {
		run("join A");
		has(run("A /jail help"), "[A] [mcJail] /jail {player} [time in seconds]", "/jail create", "/unjail {player}");
	}

	@Test void create() throws IOException {
		run("join A op", "A move 50 70 -5.5");
		has(run("A /jail create"), "Jail created");
		// A stood at z=-5.5, but the file holds -6: the point is stored as whole block
		// coordinates, rounded down.
		has(read("mcjail.yml"), "x: 50", "y: 70", "z: -6", "w: world");
	}

	@Test void jailStripsCountsDownAndReleases() {
		run("join A op", "A move 50 70 50", "A /jail create", "join B", "B give DIAMOND 2", "B put 6 IRON_CHESTPLATE",
				"B move 5 64 5");
		has(run("A /jail B 3", "show B"), "[B] [mcJail] You are for 3 seconds in jail!", "x=50.0 y=70.0 z=50.0",
				"inv=[] armor=[]");
		has(run("tick 20", "show B"), "level=3");
		// 80 ticks in all have passed, which covers the 3 seconds, so B is back at 5 64 5 with the
		// diamonds and chestplate restored.
		has(run("tick 60", "show B"), "x=5.0 y=64.0 z=5.0", "inv=[0:DIAMOND x2] armor=[chestplate:IRON_CHESTPLATE x1]");
	}

	/** Each of two overlapping jailings is released at its own end, and only once. */
	@Test void overlappingJailsEachRelease() {
		// B's 1-second jailing ends within the first 80 ticks and B then walks to 9 64 9; the next
		// 40 ticks end C's 3 seconds. A second release for B would have pulled B back to 5 64 5.
		run("join A op", "A move 50 70 50", "A /jail create", "join B", "join C", "B move 5 64 5", "C move 7 64 7",
				"A /jail B 1", "A /jail C 3", "tick 80", "B move 9 64 9", "tick 40");
		has(run("show B"), "x=9.0 y=64.0 z=9.0");
		has(run("show C"), "x=7.0 y=64.0 z=7.0");
	}

	/** Jailed: no building, fighting, damage, commands, game-mode change (here by a portal's "g 1") or teleport. */
	@Test void jailedPlayerIsBlocked() {
		// The portal box from 49 69 49 to 51 71 51 surrounds the jail point, so B's move to 50 70
		// 50 walks into it.
		run("join A op", "A move 50 70 50", "A /jail create", "A move 30 64 30", "A hold 369", "A left 49 69 49",
				"A right 51 71 51", "A /portal create gm g_1", "join B", "perm B cmd.g portalcommands.portal.use",
				"set 31 64 31 STONE", "A /jail B 9");
		String out = run("B break 31 64 31", "B attack A", "A attack B", "B hurt 3", "B /jail", "B move 50 70 50",
				"tick 20", "A /tphere B", "show block 31 64 31", "show A", "show B");
		// A still at full health shows B's attack was cancelled, and B at full health shows that
		// both A's attack and the hurt were cancelled.
		has(out, "type=STONE", "x=30.0 y=64.0 z=30.0 health=20.0", "x=50.0 y=70.0 z=50.0 health=20.0",
				"mode=SURVIVAL allowflight=false");
		hasNot(out, "drop", "Author", "mode=CREATIVE");
	}

	@Test void unjailReleasesAtOnce() {
		run("join A op", "A move 50 70 50", "A /jail create", "join B", "B give DIAMOND", "B move 5 64 5", "A /jail B");
		// With no time given, the jailing lasts 600 seconds, as the level shows.
		has(run("tick 20", "show B"), "level=600");
		has(run("A /unjail B", "tick 20", "show B"), "x=5.0 y=64.0 z=5.0", "inv=[0:DIAMOND x1]");
		// B gets the info text again, so commands work once B is released.
		has(run("B /jail"), "[B] [mcJail] Author");
	}

	/** A non-number time, or jailing oneself, jails no one. */
	@Test void refusals() {
		run("join A op", "A move 50 70 50", "A /jail create", "join B", "B give DIAMOND");
		has(run("A /jail B x", "show B"), "x is not a number.", "x=0.5", "inv=[0:DIAMOND x1]");
		// Jailing oneself only prints the help line; A's following /jail shows A is free.
		has(run("A /jail A 5", "A /jail"), "[A] /jail help", "Author: examplejailer");
	}

	/** An offline target, one already jailed, or no jail yet: a message, no error, and no one loses gear. */
	@Test void refusedTargets() {
		run("join A op", "join B", "B give DIAMOND");
		has(run("A /jail B 5", "show B"), "[A] [mcJail] No jail exists, use /jail create", "x=0.5", "inv=[0:DIAMOND x1]");
		run("A move 50 70 50", "A /jail create");
		String out = run("A /jail X 5", "A /jail X", "A /unjail X");
		has(out, "[A] [mcJail] The player is not online");
		hasNot(out, "error");
		// The second /jail for B is refused; B's 1-second jailing ends within the 40 ticks and B's
		// gear comes back.
		has(run("A /jail B 1", "A /jail B 5", "tick 40", "show B"), "[A] [mcJail] The player is already in jail",
				"x=0.5", "inv=[0:DIAMOND x1]");
	}

	@Test void needPermissions() throws IOException {
		run("join A op", "join B", "join C", "A move 50 70 50", "A /jail create", "C give DIAMOND");
		has(run("B /jail create", "B /jail C 5", "B /unjail C", "show C"), "[B] [mcJail] No Permissions", "x=0.5",
				"inv=[0:DIAMOND x1]");
		// The jail point is still the one A made.
		has(read("mcjail.yml"), "x: 50");
	}
}

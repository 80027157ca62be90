/*
 * Covers the spawn feature: an op sets a spawn, saved in logspawn.yml, and joins, respawns, falls
 * below y 0 and /spawn then use it. Messages follow the client locale, and players without the
 * permission nodes are refused. spawn() sets the point first, and AT is the position every check
 * expects.
 */
package me.selrora.collectivePlugins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SpawnTest extends ServerTest {

	static final String AT = "x=10.0 y=70.0 z=-3.0";

	/** S sets the spawn at 10 70 -3, then the lines run. */
	String spawn(String... lines) {
		run("join S op", "S move 10 70 -3", "S /logspawn");
		return run(lines);
	}

	@Test void setSpawn() throws Exception {
		spawn();
		has(host.output(), "[S] [LogSpawn] You set the spawn");
		has(read("logspawn.yml"), "x: 10.0", "y: 70.0", "z: -3.0", "w: world");
	}

	@Test void spawnCommand() {
		// A with ls.spawn moves itself; S as op sends B by the lower-case name b, and B still ends
		// at the spawn.
		String out = spawn("join A", "perm A ls.spawn", "A move 3 64 3", "A /spawn", "show A", "join B", "B move 3 64 3", "S /spawn b", "show B");
		hasNot(out, "Unknown command");
		has(out, "[show] A online=true op=false world=world " + AT, "[show] B online=true op=false world=world " + AT);
	}

	@Test void join() {
		has(spawn("join A", "show A"), "[show] A online=true op=false world=world " + AT);
	}

	@Test void respawn() {
		has(spawn("join A", "A move 3 64 3", "A hurt 30", "A respawn", "show A"), AT);
	}

	@Test void fallBelowZero() {
		// y 0 is left alone; only going below zero sends the player back, as the next step shows.
		has(spawn("join A", "A move 3 0 3", "show A"), "x=3.0 y=0.0 z=3.0");
		has(run("A move 3 -1 3", "show A"), AT);
	}

	@Test void german() {
		// The locale is set before the join so that the German reminder already appears at join
		// time.
		has(run("A locale de_DE", "perm A ls.logspawn", "join A", "A /logspawn"), "[A] [LogSpawn] Bitte setzte den Spawn mit /logspawn", "[A] [LogSpawn] Du hast den Spawn gesetzt");
		has(run("join B", "B locale de_DE", "B /spawn"), "[B] [LogSpawn] Du hast nicht ausreichende Rechte");
	}

	/** Without a spawn only those who may set it are reminded, and /spawn moves no one. */
	@Test void noSpawn() {
		String out = run("join A", "perm A ls.spawn", "A move 3 64 3", "A /spawn", "show A", "join S op");
		has(out, "x=3.0 y=64.0 z=3.0", "[S] [LogSpawn] Please set the spawn with /logspawn");
		hasNot(out, "[A] [LogSpawn]");
	}

	@Test void noPermission() throws Exception {
		String out = spawn("join A", "A move 3 64 3", "A /logspawn", "A /spawn", "A /spawn S", "show A");
		// Three refusals split the output into four pieces, so /logspawn and both /spawn forms are
		// refused for A.
		assertEquals(4, out.split("\\[A\\] \\[LogSpawn\\] You do not have the permissions").length);
		has(out, "x=3.0 y=64.0 z=3.0");
		has(read("logspawn.yml"), "x: 10.0");
	}
}

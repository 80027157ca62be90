/*
 * Tests KillPlus: B hurts A, then A kills B, and A's resulting health shows the heal A received
 * for the kill.
 */
package me.selrora.collectivePlugins;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KillPlusTest extends ServerTest {

	@BeforeEach
	void join() {
		run("join A", "join B", "perm A killplus.get", "perm B killplus.give");
	}

	/** 3.5 hearts by default, capped at the maximum health. */
	@Test void heal() {
		// B leaves A at 10 health, and the kill adds 7, which is 3.5 hearts; on the second line
		// the same heal would pass 20, so it stops there.
		has(run("B attack A 10", "A attack B 20", "show A"), "health=17.0");
		has(run("B respawn", "A attack B 20", "show A"), "health=20.0");
	}

	@Test void configuredHearts() throws Exception {
		// killplus.yml is read only at start, so the host is stopped before the file is written
		// and then started again.
		host.stop();
		write("killplus.yml", "health: 1");
		start();
		join();
		// With health: 1 the kill adds 2, one heart.
		has(run("B attack A 10", "A attack B 20", "show A"), "health=12.0");
	}

	/** Killer needs killplus.get, victim killplus.give. */
	@Test void permissions() {
		has(run("join C", "C attack A 10", "A attack C 20", "show A"), "health=10.0");
		has(run("C respawn", "B attack C 10", "C attack B 20", "show C"), "health=10.0");
	}
}

/*
 * Checks the combat tag: a hit or an arrow tags both sides, quitting while tagged drops the whole
 * inventory and armor, and the tag ends 220 ticks after the last hit. The @BeforeEach gives B five
 * dirt and a helmet so that the drops show up.
 */
package me.selrora.collectivePlugins;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PvpLogTest extends ServerTest {

	@BeforeEach
	void join() {
		run("join A", "join B", "B give DIRT 5", "B put 5 DIAMOND_HELMET");
	}

	@Test void tag() {
		has(run("join C", "A attack B", "A shoot C"), "[A] [AntiPVPLog] You are now in combat with B", "[B] [AntiPVPLog] You are now in combat with A",
				"[C] [AntiPVPLog] You are now in combat with A");
	}

	@Test void quitInCombat() {
		has(run("A attack B", "quit B", "join B", "show B"), "[world] drop DIRT x5", "[world] drop DIAMOND_HELMET x1", "inv=[] armor=[]");
	}

	/** A hit restarts the count; 220 ticks after the last one the tag ends. */
	@Test void outOfCombat() {
		// The second hit at tick 200 restarts the count, so the next 219 ticks are one short of
		// ending the tag.
		hasNot(run("A attack B", "tick 200", "A attack B", "tick 219"), "out of combat");
		// The 220th tick ends the tag for both players, so quitting afterwards drops nothing.
		String out = run("tick", "quit B");
		has(out, "[B] [AntiPVPLog] You are out of combat", "[A] [AntiPVPLog] You are out of combat");
		hasNot(out, "drop");
	}
}

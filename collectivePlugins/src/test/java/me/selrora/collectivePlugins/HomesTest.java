/*
 * Tests the Homes module through the script A, which gives A the two home nodes, saves home h1 at
 * 10 70 -5 and walks back to 0 64 0. Tests continue from that point, so a teleport to h1 shows up
 * as a move away from 0 64 0.
 */
package me.selrora.collectivePlugins;

import org.junit.jupiter.api.Test;

class HomesTest extends ServerTest {

	static final String A = "join A\nperm A homes.sethome homes.home\nA move 10 70 -5\nA /sethome h1\nA move 0 64 0";

	@Test void sethome() throws Exception {
		has(run(A), "[A] [Homes] You set your home");
		// Homes are stored in Homes/config.yml under the player's UUID and then the home name.
		has(read("Homes/config.yml"), "b76d4ad3-8d01-3150-b333-68cfb4257774:\n    h1:\n      x: 10.0\n      y: 70.0\n      z: -5.0\n      w: world");
	}

	@Test void home() {
		has(run(A, "A /home h1", "show A", "A /home h2"), "[show] A online=true op=false world=world x=10.0 y=70.0 z=-5.0",
				"[A] [Homes] You don't have a home with that name");
	}

	@Test void delhome() throws Exception {
		has(run(A, "A /delhome h1", "A /home h1", "show A"), "[A] [Homes] You removed your home",
				"[A] [Homes] You don't have a home with that name", "x=0.0 y=64.0 z=0.0");
		hasNot(read("Homes/config.yml"), "h1");
	}

	@Test void gui() {
		has(run(A, "A /home", "show A"), "view=\"HOMES\" slots=[0:BOOK x1 \"h1\"]");
		// view=- means the click closed the menu as well as teleporting A.
		has(run("A click 0", "show A"), "x=10.0 y=70.0 z=-5.0", "view=-");
	}

	/** A dotted name would nest in the file and break the gui, so it is refused. */
	@Test void dottedName() {
		String out = run(A, "A /sethome a.b", "A /home", "show A");
		has(out, "[A] [Homes] A home name can't contain a dot", "view=\"HOMES\" slots=[0:BOOK x1 \"h1\"]");
		hasNot(out, "error");
	}

	/** A right click with the configured item (347, WATCH) opens the gui, with another item not. */
	@Test void item() {
		has(run(A, "A hold STONE", "A right", "show A"), "view=-");
		has(run("A hold 347", "A right 1 64 1", "show A"), "view=\"HOMES\" slots=[0:BOOK");
	}

	@Test void noPermission() throws Exception {
		String out = run("join B", "B move 5 64 5", "B /sethome x", "B move 0 64 0", "B /home x", "B /home", "show B");
		// B has no home permissions, so no line at all reaches B and no menu opens.
		hasNot(out, "[B]", "HOMES");
		has(out, "x=0.0 y=64.0 z=0.0");
		// Nothing is saved for a refused /sethome.
		hasNot(read("Homes/config.yml"), "homes");
	}
}

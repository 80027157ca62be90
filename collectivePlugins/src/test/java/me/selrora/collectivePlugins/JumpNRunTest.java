/*
 * Tests Jump'N'Run: BUTTON registers the stone button at 5 64 5 as a player holding jnr.button.
 * Pressing a registered button saves the player's place as a checkpoint, and /jnr returns them to
 * it.
 */
package me.selrora.collectivePlugins;

import org.junit.jupiter.api.Test;

class JumpNRunTest extends ServerTest {

	static final String BUTTON = "join A\nset 5 64 5 STONE_BUTTON\nperm A jnr.button\nA look 5 64 5\nA /jnr addbutton";

	@Test void addButton() throws Exception {
		has(run(BUTTON), "[A] [Jump'N'Run] You added a button");
		has(read("jumpnrun.yml"), "buttons:\n  '1':\n    x: 5\n    y: 64\n    z: 5\n    w: world");
	}

	@Test void checkpointAndReturn() throws Exception {
		has(run(BUTTON, "A move 3 64 3", "A right 5 64 5"), "[A] [Jump'N'Run] You created a checkpoint");
		has(read("jumpnrun.yml"), "x: 3.0");
		has(run("A move 10 70 10", "A /jnr", "show A"), "You are at your last checkpoint", "x=3.0 y=64.0 z=3.0");
	}

	@Test void consoleRemove() {
		run(BUTTON, "A right 5 64 5");
		// The console form removes A's checkpoint without A issuing a command.
		has(run("console jnr remove A", "A /jnr"), "[A] [Jump'N'Run] You checkpoint was removed", "[A] [Jump'N'Run] You don't have a checkpoint");
	}

	@Test void refusals() {
		String out = run("join A", "A /jnr", "set 5 64 5 STONE_BUTTON", "A look 5 64 5", "A /jnr addbutton",
				"perm A jnr.button", "set 6 64 5 STONE", "A look 6 64 5", "A /jnr addbutton", "A right 5 64 5");
		// Without jnr.button the first addbutton is refused; after the node is granted, stone is
		// not a button. So no button exists and pressing 5 64 5 makes no checkpoint.
		has(out, "You don't have a checkpoint", "[A] [Jump'N'Run] No permissions", "You have to look at a button");
		hasNot(out, "You created a checkpoint", "You added");
	}
}

/*
 * Tests PortalCommands: a player marks two corners with the wand item, and /portal create saves
 * the box in PortalCommands/portals.yml under a name with a command. A player inside the box then
 * has the command run after some ticks. GATE makes portal gate from 5 64 5 to 7 66 7 with command
 * tm_hi, which is shown and run with its underscore as a space.
 */
package me.selrora.collectivePlugins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PortalTest extends ServerTest {

	static final String GATE = "join A op\nA hold BLAZE_ROD\nA left 5 64 5\nA right 7 66 7\nA /portal create gate tm_hi";

	@Test void wand() {
		has(run("join A op", "A /portal wand", "show A"), "inv=[0:BLAZE_ROD x1]");
	}

	@Test void corners() {
		has(run("join A op", "A hold 369", "A left 5 64 5", "A right 7 66 7"), "[A] [PortalCommands] First point get!", "[A] [PortalCommands] Second point get!");
	}

	@Test void createAndEnter() throws Exception {
		has(run(GATE), "Portal named gate with command tm hi has been saved!");
		has(read("PortalCommands/portals.yml"), "command: tm_hi", "- 5,64,5\n    - 7,66,7");
		// After two moves inside the box, 19 ticks is one short, so the command runs only on the
		// 20th tick.
		String out = run("A move 6 64 6", "A move 6 65 6", "tick 19");
		hasNot(out, "[A] hi");
		has(run("tick 1"), "[A] hi");
	}

	@Test void change() throws Exception {
		has(run(GATE, "A /portal change gate tm_new"), "Command tm new for portal named gate saved!");
		has(run("A move 6 64 6", "A move 6 65 6", "tick 20"), "[A] new");
	}

	@Test void remove() throws Exception {
		has(run(GATE, "A /portal remove gate"), "Portal has named gate been succesfuly removed!");
		// Removing the only portal leaves an empty map.
		has(read("PortalCommands/portals.yml"), "portals: {}");
		hasNot(run("A move 6 64 6", "A move 6 65 6", "tick 20"), "[A] hi");
	}

	@Test void help() {
		has(run("join A", "A /portal"), "[A] [PortalCommands] - /portal create <portal name> <command> - Create a portal", "- /portal wand - Give a portal wand");
	}

	@Test void errors() {
		// The first create comes before any corners are set, and the second gate is refused by its
		// name even with new corners.
		String out = run("join A op", "A /portal create gate tm_hi", "A hold BLAZE_ROD", "A left 5 64 5", "A right 7 66 7", "A /portal create gate tm_hi",
				"A left 1 64 1", "A right 2 64 2", "A /portal create gate tm_x", "A /portal change nope x", "A /portal remove nope",
				"join B", "B /portal wand", "B /portal create x y", "B /portal change gate x", "B /portal remove gate", "show B");
		has(out, "Select region first!", "Portal named gate already exist!", "[A] Portal named nope doesn't exists!",
				"[A] [PortalCommands] Portal named nope doesn't exists!", "[B] You don't have permissions!", "inv=[]");
		// split with -1 keeps trailing empty pieces, so the piece count minus one is the number of
		// prefixed refusals: B is refused three times with the PortalCommands prefix. This comes
		// on top of the unprefixed refusal checked above, and inv=[] shows no wand was given.
		assertEquals(3, out.split("\\[B\\] \\[PortalCommands\\] You don't have permissions!", -1).length - 1);
	}

	/** A dot would nest the name inside portals.yml, leaving a portal without points. */
	@Test void dottedName() {
		String out = run(GATE, "A left 1 64 1", "A right 2 64 2", "A /portal create a.b tm_x", "A /portal change gate.points x",
				"A /portal remove gate.command", "A move 6 64 6", "A move 6 65 6", "tick 20");
		// "[A] hi" shows that gate still works after each dotted name was refused.
		has(out, "Portal name can't contain a dot!", "Portal named gate.points doesn't exists!", "Portal named gate.command doesn't exists!", "[A] hi");
		hasNot(out, "[host] error");
	}
}

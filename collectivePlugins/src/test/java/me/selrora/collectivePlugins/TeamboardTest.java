/*
 * Tests the team board: players with tb.staff are listed on every player's sidebar under the
 * configured title, and the info, toggle and reload commands each need a node. Here S joined first
 * and shows 1, and T shows 2.
 */
package me.selrora.collectivePlugins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class TeamboardTest extends ServerTest {

	@Override
	void before() throws Exception {
		write("teamboard.yml", "title: '&aCrew'\n");
	}

	@Test void staffSidebarForEveryone() {
		run("perm S tb.staff", "perm T tb.staff", "join S", "join A", "join T");
		// A has no tb.staff, so A sees the same board without being listed on it.
		has(run("show A"), "sidebar=\"Crew\" [T=2, S=1]");
		has(run("show S"), "sidebar=\"Crew\" [T=2, S=1]");
		// When S quits, its line is removed while T keeps 2.
		has(run("quit S", "show A"), "sidebar=\"Crew\" [T=2]");
	}

	@Test void info() {
		run("join A", "perm A tb.user");
		has(run("A /tb"), "[A] [Teamboard] Just a simple team board", "Plugin by ExampleAuthor", "Version: 1.0",
				"Toggle board /tb toggle");
	}

	@Test void toggle() {
		run("join A", "perm A tb.toggle");
		has(run("A /tb toggle", "show A"), "Board disabled.", "sidebar=-");
		has(run("A /tb toggle", "show A"), "Board enabled.", "sidebar=\"Crew\"");
	}

	/** The files are changed while the server runs. */
	@Test void reloadReadsMessages() throws IOException {
		run("join A op");
		// Both files are written after the start, so only the reload can pick up the new message
		// and title.
		write("tb_messages.yml", "reload: Fresh\n");
		write("teamboard.yml", "title: '&bNew'\n");
		has(run("A /tb reload", "show A"), "[A] [Teamboard] Fresh", "sidebar=\"New\"");
	}

	@Test void needPermissions() {
		run("join A");
		String out = run("A /tb", "A /tb toggle", "A /tb reload", "show A");
		// Limit -1 keeps trailing empty pieces, so minus one gives the exact count: all three
		// commands are refused, and the board stays on.
		assertEquals(3, out.split("You do not have permission.", -1).length - 1);
		has(out, "sidebar=\"Crew\"");
	}
}

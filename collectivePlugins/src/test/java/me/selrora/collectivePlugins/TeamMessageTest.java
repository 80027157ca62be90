/*
 * Checks /tm: players need tm.send to send and tm.recieve to get the message, the console may
 * always send, and &c becomes a colour that the host strips.
 */
package me.selrora.collectivePlugins;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TeamMessageTest extends ServerTest {

	@BeforeEach
	void join() {
		run("join A", "join B", "join C", "perm A tm.send tm.recieve", "perm B tm.recieve");
	}

	@Test void send() {
		String out = run("A /tm hi &cteam");
		has(out, "[A] hi team", "[B] hi team");
		hasNot(out, "[C]");
	}

	/** Players need tm.send, the console doesn't. */
	@Test void senders() {
		// C can receive but lacks tm.send, so the message never goes out.
		hasNot(run("perm C tm.recieve", "C /tm nope"), "nope");
		has(run("console tm from console"), "[B] from console", "[C] from console");
	}
}

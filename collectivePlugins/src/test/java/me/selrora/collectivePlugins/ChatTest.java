/*
 * Checks that chat shows group prefixes from chat.yml and that & colour codes are removed from
 * chat and sign text.
 */
package me.selrora.collectivePlugins;

import org.junit.jupiter.api.Test;

class ChatTest extends ServerTest {

	@Override
	void before() throws Exception {
		write("chat.yml", "groups:\n  admin:\n    prefix: '&c[Admin] '\n");
	}

	@Test void groupPrefix() throws Exception {
		String out = run("join A", "join B", "A group admin", "A chat hi &aall 100%", "B chat yo");
		has(out, "[B] <[Admin] A> hi all 100%", "[A] <B> yo");
		hasNot(out, "&a");
		// The run is expected to add a default group with prefix '&e' to chat.yml.
		has(read("chat.yml"), "default:\n    prefix: '&e'");
	}

	@Test void signColours() {
		String out = run("join A", "A sign 1 64 1 &aX|b|&lc|d", "show block 1 64 1");
		has(out, "lines=X|b|c|d");
		hasNot(out, "&");
	}
}

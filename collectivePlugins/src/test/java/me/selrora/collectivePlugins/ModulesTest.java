/*
 * Checks the main config.yml that switches modules on and off. A fresh start writes every module
 * key as true. A restart with commands: false loads the other modules but not Commands, and the
 * missing keys are filled in.
 */
package me.selrora.collectivePlugins;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;

import host.Host;

class ModulesTest extends ServerTest {

	@Test void freshStartWritesEveryKeyTrue() throws IOException {
		// The leading newline lets every key, the first included, be matched as a whole line.
		String cfg = "\n" + read("config.yml");
		for (String k : ("mcjail commands simplesmelt teamboard mcstatus logspawn teammessage killplus killreward antipvplog"
				+ " pluginmanager jumpnrun timelock orecooldown chat quizpromote playerpromotional portalcommands music warp"
				+ " chestevent inventory+ homes survey").split(" ")) {
			has(cfg, "\n" + k + ": true\n");
		}
	}

	/** Restarted with commands: false; the declared /tp then only answers its usage. */
	@Test void falseKeyLeavesModuleOff() throws IOException {
		host.stop();
		write("config.yml", "commands: false\n");
		// The host is rebuilt by hand on the same root, so the rewritten config.yml is read when
		// the classes load.
		host = new Host(root.toFile());
		host.load(new File("target/classes"));
		has(host.output(), "[Warp] Plugin loaded");
		hasNot(host.output(), "[Commands] Plugin loaded");
		// /tp is still declared, so the server answers with its usage and A stays at x=0.5.
		has(run("join A op", "A /tp 1 2 3", "show A"), "[A] /tp <player>", "x=0.5");
		has(read("config.yml"), "commands: false", "warp: true");
	}
}

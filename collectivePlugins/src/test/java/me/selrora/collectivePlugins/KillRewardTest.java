package me.selrora.collectivePlugins;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class KillRewardTest extends ServerTest {

	@BeforeEach
	void join() {
		run("join A", "join B");
	}

	@Test void reward() throws Exception {
		has(run("A attack B 20", "show A"), "[A] [KillReward] You got 15.0 Dollars for killing B", "balance=15.0");
		// The next start reads the reward from the file.
		has(read("killreward.yml"), "reward: 15.0");
	}

	/** /kr needs kr.admin and switches the reward off and on. */
	@Test void toggle() {
		has(run("A /kr", "perm A kr.admin", "A /kr", "A attack B 20", "show A"), "[A] [KillReward] Reward disabled", "balance=0.0");
		has(run("B respawn", "A /kr", "A attack B 20", "show A"), "[A] [KillReward] Reward enabled", "balance=15.0");
	}
}

/*
 * Drives the recruit-reward feature through host scripts. before() writes a config with a
 * one-minute wait, a limit of one recruit and a reward command. The tests check the claim, the
 * timed reward, an offline recruiter and the refusals. Each test starts in a fresh data folder, so
 * saved claims never carry over.
 */
package me.selrora.collectivePlugins;

import org.junit.jupiter.api.Test;

class PromoteTest extends ServerTest {

	@Override
	void before() throws Exception {
		write("playerpromotional.yml", "time: 1\nmax-recruit: 1\ncommand: tm reward %p\n");
	}

	@Test void claimAndReward() throws Exception {
		has(run("join A op", "A /promote N"), "[A] [PlayerPromotional] You recruited N");
		has(read("playerpromotional.yml"), "3735eca1-8550-35a7-b3b8-ab2356d879c1: b76d4ad3-8d01-3150-b333-68cfb4257774");
		// N's first join starts the timer; 1199 ticks is one short of 1200, a minute at 20 ticks a
		// second, so the reward must not fire yet.
		String out = run("join N", "tick 1199");
		has(read("playerpromotional.yml"), "recruit:\n  b76d4ad3-8d01-3150-b333-68cfb4257774: 1");
		has(out, "[A] [PlayerPromotional] Wait 1 Minutes to get your reward for recruiting N");
		hasNot(out, "reward A");
		// The 1200th tick runs the configured command, with %p replaced by the recruiter's name.
		has(run("tick 1"), "[A] reward A", "[N] [PlayerPromotional] The player A recruited N");
	}

	/** A claimant offline at the newcomer's first join gets no timer, and nothing fails. */
	@Test void claimantOffline() {
		String out = run("join A op", "A /promote N", "quit A", "join N", "join A", "tick 1200");
		hasNot(out, "error", "Wait", "reward A");
	}

	@Test void refusals() {
		// B joins before being named, N is claimed twice, and after N's reward M would go past
		// max-recruit 1.
		String out = run("join A op", "join B", "A /promote B", "A /promote N", "A /promote N", "join N", "tick 1200", "A /promote M");
		has(out, "The player B was online before", "The player N was recruited before", "[A] [PlayerPromotional] You can't recruit more players");
		hasNot(out, "You recruited M");
	}
}

package me.selrora.collectivePlugins;

import org.junit.jupiter.api.Test;

class SurveyTest extends ServerTest {

	@Test void newSurvey() {
		has(run("join A op", "join B", "A /survey Is &athis good?"), "[B] There is a new survey:", "[B] Is this good? ",
				"[B] Type /yes or /no", "[console] Is this good? ");
	}

	/** Each player's first vote counts; the results come after the default 5 minutes. */
	@Test void voteAndResults() {
		has(run("join A op", "join B", "join C", "A /survey Good?", "B /yes", "C /yes", "C /no", "A /no"), "[B] Thank you for voting!");
		hasNot(run("tick 5999"), "finished");
		has(run("tick 1"), "[B] The survey finished!", "[B] Good? ", "[B] Yes: 2", "[B] No: 1", "[B] Yes won!");
	}

	/** A vote while no survey runs counts nowhere and doesn't use up the next one. */
	@Test void voteWithoutSurvey() {
		run("join A op", "join B", "B /yes", "A /survey Q");
		has(run("B /yes", "tick 6000"), "[B] Thank you for voting!", "[B] Yes: 1");
	}

	@Test void noVotes() {
		has(run("join A op", "A /survey Q", "tick 6000"), "[A] Yes: 0", "[A] No: 0", "[A] Nobody won!");
	}

	@Test void refused() {
		String out = run("join A op", "join B", "B /survey Q0", "A /survey", "A /survey Q1", "A /survey Q2");
		has(out, "[B] [Survey] You don't have permission", "[A] /survey <question>", "[A] [Survey] There is already a survey running");
		hasNot(out, "Q0", "Q2");
	}
}

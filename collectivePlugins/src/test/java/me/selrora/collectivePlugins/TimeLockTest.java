/*
 * Chooses the timelock.yml content from the test's display name: "fresh" tests write none,
 * "locked" tests fix time 6000 with a storm, and others leave time free with thunder. JUnit builds
 * a new instance for each test, so the constructor's TestInfo is ready before before() runs.
 */
package me.selrora.collectivePlugins;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;

class TimeLockTest extends ServerTest {

	final String test;

	TimeLockTest(TestInfo info) {
		test = info.getDisplayName();
	}

	@Override
	void before() throws Exception {
		if (!test.startsWith("fresh")) {
			write("timelock.yml", test.startsWith("locked") ? "world: {time: 6000, weather: storm}" : "world: {time: -1, weather: thunder}");
		}
	}

	@Test void freshFileLeavesTimeFree() throws Exception {
		// With no file the plugin writes one with time -1 and normal weather, and /day can then
		// set the time.
		has(run("join A op", "A /day", "tick 5", "show world"), "time=6000 storm=false");
		has(read("timelock.yml"), "world:\n  time: -1\n  weather: normal");
	}

	@Test void lockedTimeAndStorm() {
		// /night and /sun leave the locked time and storm unchanged.
		has(run("join A op", "A /night", "A /sun", "tick 3", "show world"), "time=6000 storm=true thunder=false");
	}

	/** thunder is kept while the time runs free */
	@Test void thunder() {
		has(run("join A op", "A /day", "A /sun", "tick 3", "show world"), "time=6000 storm=true thunder=true");
	}
}

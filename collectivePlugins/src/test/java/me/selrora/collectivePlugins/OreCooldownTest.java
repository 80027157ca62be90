/*
 * Tests OreCooldown with iron limited to 2 breaks, followed by a 1-minute wait. before() writes
 * that rule, and ORES places three iron ores for A to break.
 */
package me.selrora.collectivePlugins;

import org.junit.jupiter.api.Test;

class OreCooldownTest extends ServerTest {

	static final String ORES = "join A\nset 1 64 1 IRON_ORE\nset 2 64 1 IRON_ORE\nset 3 64 1 IRON_ORE";

	@Override
	void before() throws Exception {
		write("orecooldown.yml", "iron:\n  amount: 2\n  cooldown: 1\n");
	}

	@Test void limitAndCooldown() {
		// The third break is refused and the ore stays. 1180 ticks is just under the 1200 of a
		// minute, so the break after them is still refused.
		String out = run(ORES, "A break 1 64 1", "A break 2 64 1", "A break 3 64 1", "show block 3 64 1", "tick 1180", "A break 3 64 1");
		has(out, "drop IRON_INGOT x1 at 2 64 1", "[A] [OreCooldown] You can't break IRON_ORE for 1 minutes!",
				"[A] [OreCooldown] You must wait until you can break IRON_ORE!", "type=IRON_ORE");
		hasNot(out, "at 3 64 1", "You can break");
		// 40 more ticks pass the minute, so the ore breaks and drops.
		has(run("tick 40", "A break 3 64 1"), "[A] [OreCooldown] You can break IRON_ORE!", "drop IRON_INGOT x1 at 3 64 1");
	}

	@Test void bypassAndUnlimited() {
		String out = run(ORES, "perm A oc.bypass", "join B", "set 1 65 1 COAL_ORE", "set 2 65 1 COAL_ORE", "set 3 65 1 COAL_ORE",
				"A break 1 64 1", "A break 2 64 1", "A break 3 64 1", "B break 1 65 1", "B break 2 65 1", "B break 3 65 1");
		// oc.bypass lifts A's limit, and coal has no rule, so B's third coal drops too.
		has(out, "at 3 64 1", "drop COAL x1 at 3 65 1");
		hasNot(out, "[OreCooldown]");
	}

	/** the cooldown only counts down while the player is online */
	@Test void offlinePauses() {
		// 2000 ticks offline, far more than the minute, still leave A waiting.
		has(run(ORES, "A break 1 64 1", "A break 2 64 1", "quit A", "tick 2000", "join A", "A break 3 64 1"), "You must wait until you can break");
	}
}

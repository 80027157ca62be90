/*
 * Checks that broken iron and gold ore drop ingots while other blocks drop themselves, and that a
 * break cancelled elsewhere leaves the ore in place and drops nothing.
 */
package me.selrora.collectivePlugins;

import org.junit.jupiter.api.Test;

class SmeltTest extends ServerTest {

	@Test void oresDropIngotsOthersThemselves() {
		run("join A", "set 1 64 1 IRON_ORE", "set 2 64 1 GOLD_ORE", "set 3 64 1 DIRT");
		String out = run("A break 1 64 1", "A break 2 64 1", "A break 3 64 1", "show block 1 64 1");
		has(out, "drop IRON_INGOT x1 at 1 64 1", "drop GOLD_INGOT x1 at 2 64 1", "drop DIRT x1 at 3 64 1", "type=AIR");
		hasNot(out, "_ORE");
	}

	/** A break another module cancelled (here the jail) keeps the ore and drops nothing. */
	@Test void cancelledBreakDropsNothing() {
		// Jailing B makes B's break get cancelled, which the smelting must respect.
		run("join A op", "join B", "A /jail create", "A /jail B 9", "set 1 64 1 IRON_ORE");
		String out = run("B break 1 64 1", "show block 1 64 1");
		has(out, "type=IRON_ORE");
		hasNot(out, "drop");
	}
}

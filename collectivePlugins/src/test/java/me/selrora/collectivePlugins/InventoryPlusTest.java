/*
 * Tests the Inventory+ chest, where each locked row is filled with panes and has an emerald in its
 * last slot. Buying a row takes 1000 from the balance and moves the emerald down to the next row.
 * Bought rows and their items are saved per player in InventoryPlus/data.yml.
 */
package me.selrora.collectivePlugins;

import org.junit.jupiter.api.Test;

class InventoryPlusTest extends ServerTest {

	static final String PANES = "STAINED_GLASS_PANE:15 x1 \" \"";

	@Test void open() {
		has(run("join A", "A /inv", "show A"), "view=\"Inventory+\" slots=[0-7:" + PANES + ", 8:EMERALD x1 \"Buy a new row\", 9-53:" + PANES + "]");
	}

	@Test void buyRows() throws Exception {
		// After one purchase, row 0 loses its panes and the next locked row spans 9-17, with its
		// emerald at 17.
		has(run("join A", "A money 5000", "A /inv", "A click 8", "show A"), "balance=4000.0", "slots=[9-16:" + PANES + ", 17:EMERALD");
		has(run("A click 17", "show A"), "balance=3000.0", "slots=[18-25:" + PANES + ", 26:EMERALD");
		has(read("InventoryPlus/data.yml"), "rows:\n  b76d4ad3-8d01-3150-b333-68cfb4257774: 2");
	}

	/** Below the price the emerald buys nothing, and clicks in locked rows are cancelled. */
	@Test void lockedWithoutMoney() {
		has(run("join A", "A money 999", "A /inv", "A click 8", "A click 0", "A put 9 DIAMOND", "show A"), "balance=999.0", "inv=[]",
				"slots=[0-7:" + PANES + ", 8:EMERALD x1 \"Buy a new row\", 9-53:");
	}

	@Test void keepsItems() throws Exception {
		run("join A", "A money 1000", "A /inv", "A click 8", "A put 0 DIAMOND 2", "A close");
		has(run("A /inv", "show A"), "slots=[0:DIAMOND x2, 9-16:" + PANES + ", 17:EMERALD");
		// Items are stored under their slot number as serialized ItemStacks.
		has(read("InventoryPlus/data.yml"), "'0':\n      ==: org.bukkit.inventory.ItemStack\n      type: DIAMOND\n      amount: 2");
	}
}

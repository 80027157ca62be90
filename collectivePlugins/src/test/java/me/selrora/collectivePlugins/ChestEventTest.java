package me.selrora.collectivePlugins;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Duration;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

class ChestEventTest extends ServerTest {

	/** A stored event chest at 5 64 5 holding 3 diamonds. */
	static final String CHEST = "join A op\nset 5 64 5 CHEST\nA open 5 64 5\nA put 0 DIAMOND 3\nA close\nA look 5 64 5\nA /event addchest";
	/** The next real time at second 1, at least a second away: `time` is its HH:mm. */
	LocalDateTime at;

	@Override
	void before() throws Exception {
		// Near second 1 the poll would catch the current minute before `at`: start past second 2.
		int s = LocalDateTime.now().getSecond();
		if (s < 3) Thread.sleep((3 - s) * 1000L);
		LocalDateTime t = LocalDateTime.now().plusSeconds(1);
		at = (t.getSecond() < 1 ? t : t.plusMinutes(1)).withSecond(1).withNano(0);
		write("ChestEvent/config.yml", "percentage: 1000\nevent-length: 10\ntime: '" + at.toLocalTime().toString().substring(0, 5) + "'\n");
	}

	@Test void setspawn() throws Exception {
		has(run("join A op", "A move 20 65 20", "A /event setspawn"), "[A] [ChestEvent] Du hast den Eventspawn gesetzt");
		has(read("ChestEvent/data.yml"), "x: 20.0\ny: 65.0\nz: 20.0\nw: world");
	}

	@Test void addchest() throws Exception {
		has(run(CHEST, "show block 5 64 5"), "[A] [ChestEvent] Du hast eine Eventkiste hinzugefügt", "[world] effect SMOKE at 5 64 5", "type=AIR");
		has(read("ChestEvent/data.yml"), "chests:\n  '1':\n    content:\n      '0':\n        ==: org.bukkit.inventory.ItemStack\n        type: DIAMOND",
				"loc:\n      x: 5\n      y: 64\n      z: 5");
		has(run("set 5 64 5 CHEST", "A /event addchest", "A look 6 64 5", "A /event addchest"), "[A] [ChestEvent] Das ist schon eine Eventkiste",
				"[A] [ChestEvent] Du musst auf eine Kiste schauen");
	}

	@Test void removechest() throws Exception {
		has(run(CHEST, "set 5 64 5 CHEST", "A /event removechest", "show block 5 64 5", "set 5 64 5 CHEST", "A /event removechest"),
				"[A] [ChestEvent] Du hast eine Eventkiste entfernt", "type=AIR", "[A] [ChestEvent] Das ist keine Eventkiste");
		hasNot(read("ChestEvent/data.yml"), "chests");
	}

	/** The stored chests are placed with their contents; no second start or editing while it runs. */
	@Test void startEvent() {
		has(run(CHEST, "join B", "A /event start", "show block 5 64 5", "A /event start", "A /event edit"), "[B] [ChestEvent] The event starts! /event",
				"[A] [ChestEvent] Du hast das Event gestartet", "type=CHEST slots=[0:DIAMOND x3]", "[A] [ChestEvent] Das Event laueft schon",
				"[A] [ChestEvent] Nicht während eines laufenden Events");
	}

	/** An emptied chest vanishes when closed; with none left the event ends. */
	@Test void allFound() {
		has(run(CHEST, "A /event start", "A open 5 64 5", "A click 0", "A close", "show block 5 64 5", "show A"), "type=AIR", "inv=[0:DIAMOND x3]");
		has(run("tick 20"), "[A] [ChestEvent] All chests were found!", "[A] [ChestEvent] The event is over!");
	}

	/** As many chests are placed as announced: 50 percent of 4 is 2. */
	@Test void announcedCount() throws Exception {
		run("join A op");
		for (int x = 1; x <= 4; x++) run("set " + x + " 64 5 CHEST", "A look " + x + " 64 5", "A /event addchest");
		write("ChestEvent/config.yml", read("ChestEvent/config.yml").replace("percentage: 1000", "percentage: 50"));
		String out = run("A /event reload", "A /event start", "show block 1 64 5", "show block 2 64 5", "show block 3 64 5", "show block 4 64 5");
		has(out, "Find the 2 hidden chests");
		assertEquals(3, out.split("type=CHEST").length);
	}

	@Test void timeRunsOut() {
		hasNot(run(CHEST, "A /event start", "tick 199", "show block 5 64 5"), "over");
		String out = run("tick 1", "show block 5 64 5");
		has(out, "[A] [ChestEvent] The event is over!", "type=AIR");
		hasNot(out, "All chests were found!");
	}

	@Test void join() {
		has(run("join A op", "join B", "perm B event.join", "B /event", "A /event start", "B /event", "A move 20 65 20", "A /event setspawn", "B /event", "show B"),
				"[B] [ChestEvent] The event is not running!", "[B] [ChestEvent] An event spawn is missing!", "[world] effect MOBSPAWNER_FLAMES at 20 65 20",
				"[show] B online=true op=false world=world x=20.0 y=65.0 z=20.0");
	}

	/** A stopped event ends 5 seconds later (event-length is 10). */
	@Test void stopEvent() {
		has(run(CHEST, "A /event stop", "A /event start", "A /event stop", "tick 119"), "[A] [ChestEvent] The event is not running!",
				"[A] [ChestEvent] Du hast das Event gestoppt");
		has(run("tick 1", "show block 5 64 5"), "[A] [ChestEvent] The event is over!", "type=AIR");
	}

	@Test void reload() throws Exception {
		run("join A op");
		write("ChestEvent/config.yml", "message:\n  noevent: Nothing now\n");
		has(run("A /event reload", "A /event"), "[A] [ChestEvent] Du hast die Einstellungen neu geladen", "[A] [ChestEvent] Nothing now");
	}

	/** The menu lists the chests; a chest's contents are edited and saved on closing. */
	@Test void editContents() throws Exception {
		has(run(CHEST, "A /event edit", "show A"), "view=\"Event\" slots=[0:CHEST x1 \"Eventchest id=1\", 1-8:STAINED_GLASS_PANE:15");
		has(run("A click 0", "show A"), "view=\"Eventchest id=1\"", "4:COMPASS x1 \"Chest location\"", "9:DIAMOND x3]");
		run("A put 10 GOLD_INGOT 2", "A close");
		has(read("ChestEvent/data.yml"), "'1':\n        ==: org.bukkit.inventory.ItemStack\n        type: GOLD_INGOT\n        amount: 2");
	}

	/** The compass teleports to the chest; removing asks yes or no. */
	@Test void editCompassAndRemove() throws Exception {
		has(run(CHEST, "A /event edit", "A click 0", "A click 4", "show A"), "x=5.0 y=64.0 z=5.0");
		has(run("A /event edit", "A click 0", "A click 8", "show A"), "7:WOOL:5 x1 \"Yes\", 8:WOOL:14 x1 \"No\"");
		has(run("A click 8", "show A"), "7:STAINED_GLASS_PANE:15 x1 \" \", 8:REDSTONE x1 \"Remove chest\"");
		has(run("A click 8", "A click 7"), "[A] [ChestEvent] You removed the eventchest");
		hasNot(read("ChestEvent/data.yml"), "chests");
	}

	/** The daily start: a poll finds the real second 1, then a check every 1200 ticks compares HH:mm with `time`. */
	@Test void dailyStart() {
		hasNot(run("join A", "wait " + (Duration.between(LocalDateTime.now(), at).toMillis() / 1000.0 + 1.2)), "starts");
		has(run("tick 1200"), "[A] [ChestEvent] The event starts! /event");
	}
}

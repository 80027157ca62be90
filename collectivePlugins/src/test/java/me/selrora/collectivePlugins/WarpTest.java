/*
 * Warps live in Warp/config.yml, each as x, y, z and a world name; before() provides "spot". The
 * tests cover creating, using, deleting, permissions and argument-count usage.
 */
package me.selrora.collectivePlugins;

import org.junit.jupiter.api.Test;

class WarpTest extends ServerTest {

	@Override
	void before() throws Exception {
		write("Warp/config.yml", "spot:\n  x: 10.0\n  y: 70.0\n  z: -5.0\n  w: world\n");
	}

	@Test void setwarp() throws Exception {
		// "new" is saved at A's position; "spot" already exists, so it is refused.
		has(run("join A op", "A move 3 65 4", "A /setwarp new", "A /setwarp spot"), "[A] [Warp] You created a new warp",
				"[A] [Warp] This warp already excists");
		has(read("Warp/config.yml"), "spot:\n  x: 10.0", "new:\n  x: 3.0\n  y: 65.0\n  z: 4.0\n  w: world");
	}

	@Test void warp() {
		has(run("join A op", "A /warp spot", "show A", "A /warp nope"), "[show] A online=true op=true world=world x=10.0 y=70.0 z=-5.0",
				"[A] [Warp] This warp does not excists");
	}

	@Test void delwarp() throws Exception {
		// After the deletion /warp spot fails, and A stays at the first-join point 0.5 64 0.5.
		has(run("join A op", "A /delwarp spot", "A /warp spot", "show A"), "[A] [Warp] You removed the warp",
				"[A] [Warp] This warp does not excists", "x=0.5 y=64.0 z=0.5");
		hasNot(read("Warp/config.yml"), "spot");
	}

	/** Each command needs its permission, and a wrong argument count gives the usage. */
	@Test void permissionsAndUsage() throws Exception {
		// B lacks every node and stays put; A's calls have zero or two arguments and get the
		// usage, so neither bb nor a is saved.
		String out = run("join B", "B /setwarp bb", "B /warp spot", "B /delwarp spot", "show B", "join A op", "A /warp", "A /setwarp a b", "A /delwarp");
		has(out, "[B] [Warp] No permissions", "x=0.5 y=64.0 z=0.5", "[A] /warp <name>", "[A] /setwarp <name>", "[A] /delwarp <name>");
		has(read("Warp/config.yml"), "spot");
		hasNot(read("Warp/config.yml"), "bb", "a:");
	}
}

/*
 * Tests /pm with NoteBlockAPI as the plugin to switch, and each test starts with A holding pm.use.
 * A message containing "did not" marks a refused step, such as enabling a plugin that is already
 * on or naming one that does not exist.
 */
package me.selrora.collectivePlugins;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PluginManagerTest extends ServerTest {

	@BeforeEach
	void join() {
		run("join A", "perm A pm.use");
	}

	@Test void usage() {
		has(run("A /pm"), "[A] [PluginManager] /pm reloadall", "/pm enable {plugin}", "/pm disable {plugin}", "/pm reload {plugin}");
	}

	@Test void disable() {
		// The second disable finds the plugin already off and is refused.
		has(run("A /pm disable NoteBlockAPI", "A /pm disable NoteBlockAPI"), "You disabled NoteBlockAPI", "You did not disabled NoteBlockAPI");
	}

	@Test void enable() {
		has(run("A /pm enable NoteBlockAPI", "A /pm disable NoteBlockAPI", "A /pm enable NoteBlockAPI"), "You did not enabled NoteBlockAPI", "[A] [PluginManager] You enabled NoteBlockAPI");
		has(run("A /pm disable NoteBlockAPI"), "You disabled NoteBlockAPI");
	}

	@Test void reload() {
		// The disable that follows succeeds, so NoteBlockAPI was running after the reload.
		has(run("A /pm reload NoteBlockAPI", "A /pm disable NoteBlockAPI"), "You reloaded NoteBlockAPI", "You disabled NoteBlockAPI");
	}

	/** Re-enables disabled plugins and leaves this one running. */
	@Test void reloadAll() {
		has(run("A /pm disable NoteBlockAPI", "A /pm reloadall"), "[A] [PluginManager] You reloaded all plugins");
		// NoteBlockAPI is on again after reloadall, so enabling it is refused; /pm still answering
		// shows PluginManager kept running.
		has(run("A /pm enable NoteBlockAPI", "A /pm"), "You did not enabled NoteBlockAPI", "/pm reloadall");
	}

	@Test void refused() {
		has(run("A /pm disable Nope", "A /pm enable Nope", "A /pm reload Nope"), "You did not disabled Nope", "You did not enabled Nope", "You did not reloaded Nope");
		has(run("join B", "B /pm disable NoteBlockAPI", "A /pm disable NoteBlockAPI"), "[B] [PluginManager] No permissions", "[A] [PluginManager] You disabled NoteBlockAPI");
	}
}

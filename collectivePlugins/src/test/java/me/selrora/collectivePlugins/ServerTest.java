package me.selrora.collectivePlugins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import host.Host;

/**
 * Starts the built plugin in the stand-in server in a fresh folder for every test, the way
 * stubs/server.sh does, and plays host actions on it.
 */
abstract class ServerTest {

	@TempDir
	Path root;
	Host host;

	/** The plugin's data folder, where a test may put files before the start. */
	Path data() {
		return root.resolve("plugins/CollectivePlugins");
	}

	/** Writes a file into the data folder before the plugin starts. */
	void write(String file, String text) throws IOException {
		Path p = data().resolve(file);
		Files.createDirectories(p.getParent());
		Files.writeString(p, text);
	}

	String read(String file) throws IOException {
		return Files.readString(data().resolve(file));
	}

	/** Runs before the plugin is loaded. */
	void before() throws Exception {
	}

	@BeforeEach
	void start() throws Exception {
		before();
		host = new Host(root.toFile());
		host.load(new File("target/classes"));
	}

	@AfterEach
	void stop() {
		host.stop();
	}

	String run(String... lines) {
		return host.run(String.join("\n", lines));
	}

	static void has(String out, String... texts) {
		for (String t : texts) {
			assertTrue(out.contains(t), "missing <" + t + "> in:\n" + out);
		}
	}

	static void hasNot(String out, String... texts) {
		for (String t : texts) {
			assertFalse(out.contains(t), "unexpected <" + t + "> in:\n" + out);
		}
	}
}

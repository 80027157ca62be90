/*
 * Tests the Music module against .nbs files written by song(). before() puts two single-instrument
 * songs, Alpha and Beta, in Music/Songs, and each test plays them through /m and checks the chat
 * lines and the note sounds the world reports. Songs may be numbered in either order, so playById
 * reads the list to learn which song has id 1.
 */
package me.selrora.collectivePlugins;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MusicTest extends ServerTest {

	@Override
	void before() throws Exception {
		song("a", "Alpha", "Ann", 1);
		song("b", "Beta", "Bob", 3);
	}

	/** A classic .nbs song of three notes of one instrument, a note a tick at 20 ticks a second. */
	void song(String file, String title, String author, int instrument) throws Exception {
		// 99 bytes leaves room for the short names used here; only the bytes up to position() are
		// written to the file below.
		ByteBuffer b = ByteBuffer.allocate(99).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 3).putShort((short) 1);
		for (String s : new String[] {title, author, "", ""}) {
			// Each string is an int length followed by its bytes; the two match only for
			// single-byte characters, such as the ASCII names used here.
			b.putInt(s.length()).put(s.getBytes());
		}
		b.putShort((short) 2000).put(new byte[23]).putInt(0);
		// Each note begins with jumps of 1, so the three notes land on successive ticks.
		for (int i = 0; i < 3; i++) {
			b.putShort((short) 1).putShort((short) 1).put((byte) instrument).put((byte) 45).putShort((short) 0);
		}
		// A zero jump ends the note list.
		b.putShort((short) 0);
		Files.createDirectories(data().resolve("Music/Songs"));
		Files.write(data().resolve("Music/Songs/" + file + ".nbs"), Arrays.copyOf(b.array(), b.position()));
	}

	@Test void help() {
		has(run("join A op", "A /m"), "[A] [Music] /m reload Reload the plugin", "[A] [Music] /m play (id) Play a song",
				"[A] [Music] /m next Play the next song", "[A] [Music] /m stop Stop the music", "[A] [Music] /m list (id) Show all songs");
	}

	@Test void list() {
		has(run("join A op", "A /m list"), "[A] [Music] Page 1 --{1 - 2}--", ") Alpha by Ann", ") Beta by Bob");
		// Both songs fit on page 1, so page 2 lists neither.
		hasNot(run("A /m list 2"), "Alpha", "Beta");
	}

	@Test void playById() {
		boolean alpha = run("join A op", "A /m list").contains("(1) Alpha");
		String out = run("A /m play 1", "tick 3");
		// The instrument given to song() decides the sound: Alpha's 1 plays as NOTE_BASS_GUITAR
		// and Beta's 3 as NOTE_SNARE_DRUM.
		has(out, "[A] [Music] You are now listening to " + (alpha ? "Alpha by Ann!" : "Beta by Bob!"),
				"[world] sound " + (alpha ? "NOTE_BASS_GUITAR" : "NOTE_SNARE_DRUM") + " for A");
		hasNot(out, alpha ? "NOTE_SNARE_DRUM" : "NOTE_BASS_GUITAR");
	}

	@Test void playRandom() {
		has(run("join A op", "A /m play", "tick 3", "A /m play"), "[A] [Music] You are now listening to ", "[world] sound NOTE_",
				"[A] [Music] You are already listening to music (");
	}

	@Test void next() {
		has(run("join A op", "A /m next"), "[A] [Music] The music is not playing");
		run("A /m play");
		has(run("A /m next", "tick 3"), "[A] [Music] You are now listening to ", "[world] sound NOTE_");
	}

	@Test void stopMusic() {
		has(run("join A op", "A /m play", "tick 1", "A /m stop"), "[world] sound NOTE_", "[A] [Music] You stopped the music");
		// After the stop, neither a note nor a new song arrives within 9 ticks.
		hasNot(run("tick 9"), "sound", "listening");
		has(run("A /m stop"), "[A] [Music] The music is not playing");
	}

	@Test void reload() throws Exception {
		run("join A op");
		song("c", "Gamma", "Gus", 4);
		// The new file is picked up only by reload, which then counts 3 songs.
		has(run("A /m reload", "A /m list"), "[A] [Music] You reloaded the plugin (3 Songs)", ") Gamma by Gus");
	}

	/** An id out of range names the range and plays a random song; no songs, no permission. */
	@Test void refusals() throws Exception {
		// With 2 songs, id 3 is out of range, and a random song plays instead.
		has(run("join A op", "A /m play 3"), "[A] [Music] Please enter a number between 1 and 2", "[A] [Music] You are now listening to ");
		has(run("join B", "B /m play", "B /m reload"), "[B] [Music] You don't have the permissions");
		Files.delete(data().resolve("Music/Songs/a.nbs"));
		Files.delete(data().resolve("Music/Songs/b.nbs"));
		// With both files deleted and the songs reloaded, next and play both report too few songs.
		has(run("A /m reload", "A /m next"), "(0 Songs)", "[A] [Music] The admin has not enough songs");
		has(run("A /m stop", "A /m play"), "[A] [Music] The admin has not enough songs");
	}

	/** auto_play_next: when the song ends the next one starts by itself. */
	@Test void autoPlayNext() {
		run("join A op", "A /m play");
		String out = run("tick 10");
		has(out, "[A] [Music] You are now listening to ");
		// The part of the output after the automatic announcement must hold a note sound, so the
		// next song really plays.
		has(out.split("listening")[1], "[world] sound NOTE_");
	}
}

// Stand-in for NoteBlockAPI's NBSDecoder (NoteBlockAPI is not served by any registry here):
// reads the classic little-endian .nbs format.
package com.xxmicloxx.NoteBlockAPI;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NBSDecoder {

    /** Returns null, after printing the error, when the file can't be read. */
    public static Song parse(File file) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            short length = readShort(in);
            readShort(in); // layer count
            String title = readString(in);
            String author = readString(in);
            readString(in); // original author
            readString(in); // description
            float speed = readShort(in) / 100f;
            in.readByte(); // auto-save
            in.readByte(); // auto-save duration
            in.readByte(); // time signature
            for (int i = 0; i < 5; i++) readInt(in); // minutes spent, left/right clicks, blocks added/removed
            readString(in); // MIDI/schematic file name
            Map<Integer, List<Note>> notes = new HashMap<>();
            int tick = -1;
            for (short jump; (jump = readShort(in)) != 0; ) {
                tick += jump;
                while (readShort(in) != 0) { // jump to the next layer
                    byte instrument = in.readByte();
                    byte key = in.readByte();
                    notes.computeIfAbsent(tick, t -> new ArrayList<>()).add(new Note(instrument, key));
                }
            }
            return new Song(title, author, (short) Math.max(length, tick), speed, notes);
        } catch (IOException e) {
            System.err.println("[NoteBlockAPI] Cannot read song " + file + ": " + e);
            return null;
        }
    }

    private static short readShort(DataInputStream in) throws IOException {
        return (short) (in.readUnsignedByte() | in.readUnsignedByte() << 8);
    }

    private static int readInt(DataInputStream in) throws IOException {
        return in.readUnsignedByte() | in.readUnsignedByte() << 8 | in.readUnsignedByte() << 16 | in.readUnsignedByte() << 24;
    }

    private static String readString(DataInputStream in) throws IOException {
        int length = readInt(in);
        if (length < 0 || length > 1 << 20) throw new IOException("bad string length " + length);
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}

/*
 * A track is built by rebuilding the standard MIDI file from the cache's packed columns and then
 * scanning that file for the patches its note-ons use. read caches each built track by archive,
 * group and file under a lock on the shared map. unpack makes three passes over the packed bytes:
 * it sizes the output, locates each value column, then writes the file, keeping running totals for
 * each delta-coded value. buildPatches reads the finished midiData back through FloorState, so it
 * has to run after unpack.
 */
package unnamed;

import java.util.BitSet;
import java.util.HashMap;

/**
 * One music track from the cache, turned into a standard MIDI file (midiData) that FloorState
 * reads. The cache packs a track column-wise: first one opcode byte per event for every track
 * (low nibble the event kind, high nibble XOR-ed into the running channel; 7 ends a track, 23 is
 * a tempo change), then every delta time, then the controller numbers, and then one column of
 * data bytes per kind of value, each delta-coded. patches lists, per patch (bank << 7 | program),
 * the keys that are played with it and how early it is first needed; loadPatches reads it.
 * NamedStamp's data is midiData.
 */
public class SequenceRequest {

    /**
     * Kinds are the low nibble of an opcode byte. OP_END and OP_TEMPO are compared with the whole
     * byte, so 23 (low nibble 7) is a tempo change while any other byte with low nibble 7 fails as
     * a bad opcode.
     */
    static final int KIND_NOTE_ON = 0;
    static final int KIND_NOTE_OFF = 1;
    static final int KIND_CONTROLLER = 2;
    static final int KIND_PITCH_WHEEL = 3;
    static final int KIND_CHANNEL_PRESSURE = 4;
    static final int KIND_KEY_PRESSURE = 5;
    static final int KIND_PROGRAM = 6;
    static final int OP_END = 7;
    static final int OP_TEMPO = 23;

    /**
     * Tracks decoded so far, by archive, group and file.
     */
    static final HashMap cache = new HashMap();

    /**
     * The complete standard MIDI file: an MThd header, then one MTrk chunk for each packed track.
     */
    byte[] midiData;
    /**
     * Keyed by patch number (bank << 7 | program); each SoundEvent holds a 128-bit set of keys and
     * the tick of the patch's first note-on.
     */
    NodeHashTable patches;

    SequenceRequest(byte[] packed) {
        // buildPatches parses midiData, so it must run after unpack.
        this.midiData = unpack(packed);
        this.buildPatches();
    }

    /**
     * The track at group/file of archive, or null when its data is not there.
     */
    static SequenceRequest read(Archive archive, int group, int file) {
        // A List compares its elements for equality, so a new list holding the same archive, group
        // and file finds the entry cached earlier.
        java.util.List<Object> key = java.util.Arrays.asList(archive, group, file);
        synchronized (cache) {
            SequenceRequest track = (SequenceRequest) cache.get(key);
            if (track != null) {
                return track;
            }
        }
        // Loading and decoding run outside the lock, so two callers asking for the same track at
        // once may each build one, and the later put replaces the earlier entry. Missing data is
        // never cached, so a later call tries again.
        byte[] data = archive.getFile(group, file, -1);
        if (data == null) {
            return null;
        }
        SequenceRequest track = new SequenceRequest(data);
        synchronized (cache) {
            cache.put(key, track);
        }
        return track;
    }

    /**
     * Reads a big-endian varint of 7-bit groups; a byte with its top bit set (negative as a Java
     * byte) means more follow. offset[0] is advanced past it. Example: 0x81 0x00 gives 1 << 7 | 0
     * = 128.
     */
    static int readVarInt(byte[] data, int[] offset) {
        int value = 0;
        int b;
        do {
            b = data[offset[0]++];
            value = value << 7 | b & 0x7f;
        }
        while (b < 0);
        return value;
    }

    /**
     * Writes value as the shortest such varint, one to five bytes, with the continuation bit on
     * every byte but the last, and returns the position after it. Example: 128 becomes 0x81 0x00.
     */
    static int writeVarInt(byte[] out, int position, int value) {
        if ((value & ~0x7f) != 0) {
            if ((value & ~0x3fff) != 0) {
                if ((value & ~0x1fffff) != 0) {
                    if ((value & ~0xfffffff) != 0) {
                        out[position++] = (byte) (value >>> 28 | 0x80);
                    }
                    out[position++] = (byte) (value >>> 21 | 0x80);
                }
                out[position++] = (byte) (value >>> 14 | 0x80);
            }
            out[position++] = (byte) (value >>> 7 | 0x80);
        }
        out[position++] = (byte) (value & 0x7f);
        return position;
    }

    /**
     * Big-endian 32-bit write, as MIDI chunk tags and lengths use.
     */
    static int writeInt(byte[] out, int position, int value) {
        out[position] = (byte) (value >> 24);
        out[position + 1] = (byte) (value >> 16);
        out[position + 2] = (byte) (value >> 8);
        out[position + 3] = (byte) value;
        return position + 4;
    }

    /**
     * Rebuilds the standard MIDI file from the packed columns.
     */
    static byte[] unpack(byte[] in) {
        // The last three bytes hold the track count and the 16-bit time division that goes into
        // the header.
        int tracks = in[in.length - 3] & 0xff;
        int division = (in[in.length - 2] & 0xff) << 8 | in[in.length - 1] & 0xff;
        // Pass 1: count the events of each kind and the status bytes the file will need.
        int size = 14 + tracks * 10;
        int tempos = 0;
        int controllers = 0;
        int notesOn = 0;
        int notesOff = 0;
        int wheels = 0;
        int channelPressures = 0;
        int keyPressures = 0;
        int programs = 0;
        int position = 0;
        for (int track = 0; track < tracks; ++track) {
            int last = -1;
            while (true) {
                int op = in[position++] & 0xff;
                // A status byte is needed only when op differs from the previous event's kind. Any
                // opcode with a nonzero high nibble changes the channel and so always gets one; an
                // opcode equal to the last kind reuses the running status.
                if (op != last) {
                    ++size;
                }
                last = op & 15;
                int kind = op & 15;
                if (op == OP_END) {
                    break;
                }
                if (op == OP_TEMPO) {
                    ++tempos;
                } else if (kind == KIND_NOTE_ON) {
                    ++notesOn;
                } else if (kind == KIND_NOTE_OFF) {
                    ++notesOff;
                } else if (kind == KIND_CONTROLLER) {
                    ++controllers;
                } else if (kind == KIND_PITCH_WHEEL) {
                    ++wheels;
                } else if (kind == KIND_CHANNEL_PRESSURE) {
                    ++channelPressures;
                } else if (kind == KIND_KEY_PRESSURE) {
                    ++keyPressures;
                } else if (kind == KIND_PROGRAM) {
                    ++programs;
                } else {
                    throw new RuntimeException("bad music opcode " + op);
                }
            }
        }
        // A tempo event adds 0x51, a length of 3 and three data bytes; the kinds listed next carry
        // two data bytes, and channel pressure and program changes carry one.
        size += tempos * 5;
        size += (notesOn + notesOff + controllers + wheels + keyPressures) * 2;
        size += channelPressures + programs;
        int deltaStart = position;
        int[] cursor = {position};
        // Each event has one delta time, and each track's end event adds one more, which is why
        // tracks is added to the total.
        int events = tracks + tempos + controllers + notesOn + notesOff + wheels + channelPressures + keyPressures + programs;
        for (int i = 0; i < events; ++i) {
            readVarInt(in, cursor);
        }
        // The packed delta bytes are counted as they stand, so the file's size matches only when
        // each rewritten varint is as long as the packed one.
        size += cursor[0] - deltaStart;
        // Pass 2: count the values of each controller group.
        int controllerStart = cursor[0];
        int modulationHigh = 0;
        int modulationLow = 0;
        int volumeHigh = 0;
        int volumeLow = 0;
        int panHigh = 0;
        int panLow = 0;
        int nrpnHigh = 0;
        int nrpnLow = 0;
        int rpnHigh = 0;
        int rpnLow = 0;
        int switches = 0;
        int others = 0;
        int controller = 0;
        position = controllerStart;
        for (int i = 0; i < controllers; ++i) {
            // Controller numbers are delta-coded: + binds before &, so this is (controller +
            // delta) & 127. Example: after 7, a delta of 3 gives 10.
            controller = controller + in[position++] & 127;
            if (controller == 0 || controller == 32) {
                // Bank selects share the program column.
                ++programs;
            } else if (controller == 1) {
                ++modulationHigh;
            } else if (controller == 33) {
                ++modulationLow;
            } else if (controller == 7) {
                ++volumeHigh;
            } else if (controller == 39) {
                ++volumeLow;
            } else if (controller == 10) {
                ++panHigh;
            } else if (controller == 42) {
                ++panLow;
            } else if (controller == 99) {
                ++nrpnHigh;
            } else if (controller == 98) {
                ++nrpnLow;
            } else if (controller == 101) {
                ++rpnHigh;
            } else if (controller == 100) {
                ++rpnLow;
            } else if (controller == 64 || controller == 65 || controller == 120 || controller == 121 || controller == 123) {
                ++switches;
            } else {
                ++others;
            }
        }
        // The value columns, in the order they are stored.
        int switchAt = position;
        // Each column starts where the previous one ends, with lengths taken from the counts
        // above. The key column serves note-on, note-off and key pressure in event order, and the
        // program column serves program changes and bank selects.
        position += switches;
        int keyPressureAt = position;
        position += keyPressures;
        int channelPressureAt = position;
        position += channelPressures;
        int wheelHighAt = position;
        position += wheels;
        int modulationHighAt = position;
        position += modulationHigh;
        int volumeHighAt = position;
        position += volumeHigh;
        int panHighAt = position;
        position += panHigh;
        int keyAt = position;
        position += notesOn + notesOff + keyPressures;
        int velocityOnAt = position;
        position += notesOn;
        int otherAt = position;
        position += others;
        int velocityOffAt = position;
        position += notesOff;
        int modulationLowAt = position;
        position += modulationLow;
        int volumeLowAt = position;
        position += volumeLow;
        int panLowAt = position;
        position += panLow;
        int programAt = position;
        position += programs;
        int wheelLowAt = position;
        position += wheels;
        int nrpnHighAt = position;
        position += nrpnHigh;
        int nrpnLowAt = position;
        position += nrpnLow;
        int rpnHighAt = position;
        position += rpnHigh;
        int rpnLowAt = position;
        position += rpnLow;
        // The tempo column comes last: three raw bytes per tempo change, not delta-coded.
        int tempoAt = position;
        // Pass 3: write the file.
        byte[] out = new byte[size];
        // The MThd chunk: length 6, format 0 for a single track and 1 otherwise, then the track
        // count and division.
        int at = writeInt(out, 0, 0x4d546864);
        at = writeInt(out, at, 6);
        out[at++] = 0;
        out[at++] = (byte) (tracks > 1 ? 1 : 0);
        out[at++] = (byte) (tracks >> 8);
        out[at++] = (byte) tracks;
        out[at++] = (byte) (division >> 8);
        out[at++] = (byte) division;
        // Deltas are read again from their column start; the opcodes begin at byte 0 of the input.
        cursor[0] = deltaStart;
        int opAt = 0;
        int controllerAt = controllerStart;
        // These running totals are not reset between tracks, so the delta coding carries on across
        // track boundaries.
        int channel = 0;
        int key = 0;
        int velocityOn = 0;
        int velocityOff = 0;
        int wheel = 0;
        int channelPressure = 0;
        int keyPressure = 0;
        int[] controllerValues = new int[128];
        controller = 0;
        for (int track = 0; track < tracks; ++track) {
            at = writeInt(out, at, 0x4d54726b);
            // Skips the length field, which is filled in once the track's end is reached.
            at += 4;
            int trackStart = at;
            int last = -1;
            while (true) {
                at = writeVarInt(out, at, readVarInt(in, cursor));
                int op = in[opAt++] & 0xff;
                boolean status = op != last;
                last = op & 15;
                int kind = op & 15;
                if (op == OP_END) {
                    if (status) {
                        out[at++] = (byte) 0xff;
                    }
                    out[at++] = 0x2f;
                    out[at++] = 0;
                    // The chunk length counts the bytes after the length field, up to and
                    // including the end-of-track event.
                    writeInt(out, trackStart - 4, at - trackStart);
                    break;
                }
                if (op == OP_TEMPO) {
                    if (status) {
                        out[at++] = (byte) 0xff;
                    }
                    out[at++] = 0x51;
                    out[at++] = 3;
                    // Set tempo takes a 24-bit value, copied unchanged from the tempo column.
                    out[at++] = in[tempoAt++];
                    out[at++] = in[tempoAt++];
                    out[at++] = in[tempoAt++];
                    continue;
                }
                // The high nibble toggles channel bits. Example: on channel 2, opcode 0x30 (a
                // note-on) moves to channel 2 ^ 3 = 1.
                channel ^= op >> 4;
                if (kind == KIND_NOTE_ON) {
                    if (status) {
                        out[at++] = (byte) (0x90 + channel);
                    }
                    // One running key serves note-on, note-off and key pressure. Example: key 60
                    // plus a stored -2 gives 58.
                    key += in[keyAt++];
                    velocityOn += in[velocityOnAt++];
                    out[at++] = (byte) (key & 127);
                    out[at++] = (byte) (velocityOn & 127);
                } else if (kind == KIND_NOTE_OFF) {
                    if (status) {
                        out[at++] = (byte) (0x80 + channel);
                    }
                    key += in[keyAt++];
                    velocityOff += in[velocityOffAt++];
                    out[at++] = (byte) (key & 127);
                    out[at++] = (byte) (velocityOff & 127);
                } else if (kind == KIND_CONTROLLER) {
                    if (status) {
                        out[at++] = (byte) (0xb0 + channel);
                    }
                    controller = controller + in[controllerAt++] & 127;
                    out[at++] = (byte) controller;
                    byte delta;
                    if (controller == 0 || controller == 32) {
                        delta = in[programAt++];
                    } else if (controller == 1) {
                        delta = in[modulationHighAt++];
                    } else if (controller == 33) {
                        delta = in[modulationLowAt++];
                    } else if (controller == 7) {
                        delta = in[volumeHighAt++];
                    } else if (controller == 39) {
                        delta = in[volumeLowAt++];
                    } else if (controller == 10) {
                        delta = in[panHighAt++];
                    } else if (controller == 42) {
                        delta = in[panLowAt++];
                    } else if (controller == 99) {
                        delta = in[nrpnHighAt++];
                    } else if (controller == 98) {
                        delta = in[nrpnLowAt++];
                    } else if (controller == 101) {
                        delta = in[rpnHighAt++];
                    } else if (controller == 100) {
                        delta = in[rpnLowAt++];
                    } else if (controller == 64 || controller == 65 || controller == 120 || controller == 121 || controller == 123) {
                        delta = in[switchAt++];
                    } else {
                        delta = in[otherAt++];
                    }
                    // Each controller number keeps its own running value, so the stored delta
                    // applies to that controller's previous value.
                    controllerValues[controller] += delta;
                    out[at++] = (byte) (controllerValues[controller] & 127);
                } else if (kind == KIND_PITCH_WHEEL) {
                    if (status) {
                        out[at++] = (byte) (0xe0 + channel);
                    }
                    wheel += in[wheelLowAt++];
                    // The wheel's low and high deltas come from separate columns; the sum is
                    // written back as a 7-bit LSB and a 7-bit MSB.
                    wheel += in[wheelHighAt++] << 7;
                    out[at++] = (byte) (wheel & 127);
                    out[at++] = (byte) (wheel >> 7 & 127);
                } else if (kind == KIND_CHANNEL_PRESSURE) {
                    if (status) {
                        out[at++] = (byte) (0xd0 + channel);
                    }
                    channelPressure += in[channelPressureAt++];
                    out[at++] = (byte) (channelPressure & 127);
                } else if (kind == KIND_KEY_PRESSURE) {
                    if (status) {
                        out[at++] = (byte) (0xa0 + channel);
                    }
                    key += in[keyAt++];
                    keyPressure += in[keyPressureAt++];
                    out[at++] = (byte) (key & 127);
                    out[at++] = (byte) (keyPressure & 127);
                } else {
                    if (status) {
                        out[at++] = (byte) (0xc0 + channel);
                    }
                    // Program numbers are copied raw from the shared program column, not
                    // delta-coded.
                    out[at++] = in[programAt++];
                }
            }
        }
        return out;
    }

    /**
     * Walks the file once and records, for every patch a note-on uses, its keys and the first tick
     * it sounds at. Channel 9 starts on the drum bank (128).
     */
    void buildPatches() {
        this.patches = new NodeHashTable(16);
        // A bank is kept as MSB << 14 | LSB << 7, so adding a program number gives the patch key.
        // Channel 9's 128 is bank LSB 1, and it stands as patch 128 before any program change.
        int[] banks = new int[16];
        int[] programs = new int[16];
        banks[9] = 128;
        programs[9] = 128;
        FloorState reader = new FloorState();
        reader.load(this.midiData);
        int tracks = FloorState.trackCount(reader);
        // Primes each track by reading its first delta time and saving the position for the scan
        // below.
        for (int track = 0; track < tracks; ++track) {
            reader.selectTrack(track);
            reader.readDelta(track);
            reader.saveTrackPosition(track);
        }
        while (!reader.allTracksDone()) {
            int track = reader.nextTrack();
            int tick = reader.trackTicks[track];
            reader.selectTrack(track);
            // The event packs its status in the low byte and its data bytes in bits 8 and 16; the
            // value 1 marks the track's end.
            int message = reader.readEvent(track);
            if (message == 1) {
                reader.markTrackDone();
                reader.saveTrackPosition(track);
                continue;
            }
            int status = message & 0xf0;
            int channel = message & 15;
            int first = message >> 8 & 127;
            int second = message >> 16 & 127;
            if (status == 0xb0) {
                if (first == 0) {
                    // Example: controller 0 with value 1 sets the bank to 16384, and a later
                    // program change to 5 gives patch 16389.
                    banks[channel] = (banks[channel] & ~0x1fc000) + (second << 14);
                }
                if (first == 32) {
                    banks[channel] = (banks[channel] & ~0x3f80) + (second << 7);
                }
            } else if (status == 0xc0) {
                programs[channel] = banks[channel] + first;
            } else if (status == 0x90 && second > 0) {
                int patch = programs[channel];
                SoundEvent event = (SoundEvent) NodeHashTable.lookupStatic(this.patches, (long) patch);
                if (event == null) {
                    // Only the first note-on creates the entry, so the stored tick is the tick of
                    // the first use the scan meets; later notes only add their keys.
                    event = new SoundEvent(new BitSet(128), tick);
                    NodeHashTable.insertIntoBucket(this.patches, event, (long) patch);
                }
                event.data.set(first);
            }
            reader.readDelta(track);
            reader.saveTrackPosition(track);
        }
    }
}

/*
 * Runs a list of child tasks side by side and reports done once none remain; the file also holds a
 * checksum helper and a script opcode handler. isDone and poll sweep the raw tasks list. They drop
 * null entries and finished children, append the task a finished child returns from getChild, and
 * copy that child's parent into this group. A child whose isComplete holds makes the group pass
 * its result to handleFailure and stop at once. executeOpcode serves a set of opcodes between 5000
 * and 5031 by reading arguments from ExecStack's int and object stacks, writing results back, or
 * queueing outgoing packets on client.connection.
 */
package unnamed;

import java.util.ArrayList;

public class TaskGroup extends Task {

    /**
     * A raw list, so every element must be a Task or null. Any other element fails the cast
     * in isDone and poll.
     */
    ArrayList tasks;

    /**
     * Keeps the given list object itself rather than a copy, so the removals and additions made by
     * isDone and poll also change the caller's list.
     */
    public TaskGroup(Task node, ArrayList tasks) {
        super(node);
        this.tasks = tasks;
        this.name = "ConcurrentMidiTask";
    }

    /**
     * Does the same sweep as poll, but each branch also requires check above 916292500. Any lower
     * check throws IllegalStateException, wrapped by ErrorWrapper.wrap. A non-empty list throws on
     * its first iteration and an empty list throws before returning true, so a low check never
     * produces a result.
     */
    @Override
    public boolean isDone(int check) {
        try {
            // The condition rereads size() on every pass, so tasks appended during the sweep are
            // visited in this same call.
            for (int index = 0; index < this.tasks.size(); ++index) {
                if(check <= 916292500) {
                    throw new IllegalStateException();
                }

                Task task = (Task)this.tasks.get(index);
                if(null == task) {

                    if(check <= 916292500) {
                        throw new IllegalStateException();
                    }

                    // Removing shifts later elements down one slot, so index is stepped back to
                    // revisit the position the next element moved into.
                    this.tasks.remove(index);
                    --index;
                } else if(task.isDone(1714154194)) {

                    if(check <= 916292500) {
                        throw new IllegalStateException();
                    }

                    // A completed child ends the whole group: its result goes to handleFailure,
                    // the remaining children are dropped, and true is returned at once even if
                    // other children were still running.
                    if(task.isComplete(-1799049521)) {

                        if(check <= 916292500) {
                            throw new IllegalStateException();
                        }

                        this.handleFailure(task.getResult((byte) 90), 1419760303);
                        this.tasks.clear();
                        return true;
                    }

                    // Because the added task goes to the end and the loop rereads size(), it is
                    // checked later in this same pass. Example: with [A, B] and A done, A's child
                    // C makes [A, B, C]; removing A gives [B, C]; index returns to 0, so B and
                    // then C are checked.
                    if(task.getChild((byte) 46) != null) {

                        if(check <= 916292500) {
                            throw new IllegalStateException();
                        }

                        this.tasks.add(task.getChild((byte) 11));
                    }

                    // Each finished child overwrites parent, so after a pass with several finished
                    // children the group holds the parent of the last one removed.
                    this.parent = task.parent;
                    this.tasks.remove(index);
                    --index;
                }
            }

            // True only when no children remain, including a group built with an empty list.
            if(this.tasks.isEmpty()) {

                if(check <= 916292500) {
                    throw new IllegalStateException();
                }

                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sz.al(" + ')');
        }
    }

    @Override
    public boolean poll() {
        for (int index = 0; index < this.tasks.size(); ++index) {
            Task task = (Task)this.tasks.get(index);
            if(null == task) {
                this.tasks.remove(index);
                --index;
            } else if(task.isDone(1731377278)) {
                if(task.isComplete(-993015959)) {
                    this.handleFailure(task.getResult((byte) 39), 62394201);
                    this.tasks.clear();
                    return true;
                }

                if(task.getChild((byte) 86) != null) {
                    this.tasks.add(task.getChild((byte) 28));
                }

                this.parent = task.parent;
                this.tasks.remove(index);
                --index;
            }
        }

        // An empty list gives true, so a group built with no tasks is done on its first poll.
        if(this.tasks.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Recomputes holder.checksum from holder.data through PackedCoord.packRegionChecked, scaled by
     * a fixed constant, so the checksum only tracks data as of this call.
     */
    public static void updateChecksum(ListHolder holder) {
        holder.checksum = -618501305 * PackedCoord.packRegionChecked(holder.data, 1266738261);
    }

    /**
     * Handles one script opcode. Each handled branch returns 1; any other opcode returns 2 without
     * touching either stack. A b of 2 makes most branches throw IllegalStateException, which the
     * catch wraps with ErrorWrapper.wrap. Slots come from WorldMapElement.intStackSize and
     * CounterB.stringPointer, each updated in place before the index is computed, so the order of
     * statements in a branch fixes where each value lands.
     */
    static int executeOpcode(int opcode, ScriptDefinition context, boolean flag, byte b) {
        try {
            if(opcode == 5000) {
                // Opcode 5000 writes the stored chat mode into one int slot and reads nothing.
                ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = -1248995411 * client.chatMode;
                return 1;
            } else if(opcode == 5001) {
                if(b == 2) {
                    throw new IllegalStateException();
                }

                // Opcode 5001 reads three ints from consecutive slots starting at the updated
                // size: the chat mode, an id looked up with ConfigData.findById, and the target
                // id. All three are then written to a TYPE_89 packet in that order.
                WorldMapElement.intStackSize -= -858466179;
                client.chatMode = 1950983205 * ExecStack.intStack[-1396170113 * WorldMapElement.intStackSize];
                PlayerState.current = ConfigData.findById(ExecStack.intStack[-1396170113 * WorldMapElement.intStackSize + 1], -1231715229);
                // An id with no entry falls back to TypeDef.fallback, so the packet write below
                // reads the fallback's id instead of a missing entry.
                if(PlayerState.current == null) {

                    if(b == 2) {
                        throw new IllegalStateException();
                    }

                    PlayerState.current = TypeDef.fallback;
                }

                client.targetId = ExecStack.intStack[-1396170113 * WorldMapElement.intStackSize + 2] * 1378776589;
                OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_89, client.connection.streamHandle, -1429568188);
                packet.buffer.writeByte(-1248995411 * client.chatMode, -2075734207);
                packet.buffer.writeByte(PlayerState.current.id * -1928396639, -1272939921);
                packet.buffer.writeByte(client.targetId * -1176909627, -955988722);
                client.connection.queuePacket(packet, (byte) -85);
                return 1;
            } else if(5002 == opcode) {
                if(b == 2) {
                    throw new IllegalStateException();
                }

                // Opcode 5002 takes one string and two ints. The TYPE_40 packet starts with the
                // TextMetrics.measureLength result plus 2, followed by the text, the first int
                // minus 1 and the second int. Example: a measured length of 5 writes 7, and a
                // first int of 1 is sent as 0.
                String message = (String)ExecStack.objectStack[(CounterB.stringPointer -= -1011261633) * -1950216001];
                WorldMapElement.intStackSize -= -572310786;
                int first = ExecStack.intStack[WorldMapElement.intStackSize * -1396170113];
                int second = ExecStack.intStack[-1396170113 * WorldMapElement.intStackSize + 1];
                OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_40, client.connection.streamHandle, 723744042);
                packet.buffer.writeByte(TextMetrics.measureLength(message, 106301940) + 2, -844708387);
                packet.buffer.writeCString(message, (byte) -75);
                packet.buffer.writeByte(first - 1, -911291470);
                packet.buffer.writeByte(second, -1773092487);
                client.connection.queuePacket(packet, (byte) -74);
                return 1;
            } else {
                ChatLine chatLine;
                if(5003 == opcode) {

                    if(b == 2) {
                        throw new IllegalStateException();
                    }

                    // Opcode 5003 finds a chat line from two ints through
                    // ComponentRegistry.getBucketEntry. It writes back two ints, three strings and
                    // one kind value.
                    WorldMapElement.intStackSize -= -572310786;
                    chatLine = ComponentRegistry.getBucketEntry(ExecStack.intStack[WorldMapElement.intStackSize * -1396170113], ExecStack.intStack[WorldMapElement.intStackSize * -1396170113 + 1]);
                    if(chatLine != null) {

                        if(b == 2) {
                            throw new IllegalStateException();
                        }

                        ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = chatLine.id * -1163384433;
                        ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = chatLine.worldId * 789934735;
                        int nameSlot = (CounterB.stringPointer -= 1011261633) * -1950216001 - 1;
                        // Null name, sender and value fields are written as empty strings, so each
                        // string slot filled here holds a String.
                        String nameText;
                        if(chatLine.name != null) {
                            if(b == 2) {
                                throw new IllegalStateException();
                            }
                            nameText = chatLine.name;
                        } else {
                            nameText = "";
                        }
                        ExecStack.objectStack[nameSlot] = nameText;
                        ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = null != chatLine.sender ? chatLine.sender : "";
                        int valueSlot = (CounterB.stringPointer -= 1011261633) * -1950216001 - 1;
                        String valueText;
                        if(chatLine.value != null) {
                            if(b == 2) {
                                throw new IllegalStateException();
                            }
                            valueText = chatLine.value;
                        } else {
                            valueText = "";
                        }
                        ExecStack.objectStack[valueSlot] = valueText;
                        int kindSlot = (WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1;
                        int kind;
                        // The kind is 1 when checkStateLeft holds, else 2 when checkDisplayLeft
                        // holds, else 0; the first test wins when both hold.
                        if(ChatLine.checkStateLeft(chatLine, -1954777158)) {
                            if(b == 2) {
                                throw new IllegalStateException();
                            }
                            kind = 1;
                        } else if(ChatLine.checkDisplayLeft(chatLine, (short) 28717)) {
                            if(b == 2) {
                                throw new IllegalStateException();
                            }
                            kind = 2;
                        } else {
                            kind = 0;
                        }
                        ExecStack.intStack[kindSlot] = kind;
                    } else {
                        ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = -1;
                        ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 0;
                        ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                        ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                        ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                        ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 0;
                    }

                    return 1;
                } else if(opcode == 5004) {
                    // Opcode 5004 finds the line from one int through
                    // ObjectDefinition.getCacheEntry and reports typeCode where 5003 reports id.
                    // Otherwise it follows 5003, including the layout written when nothing is
                    // found.
                    chatLine = ObjectDefinition.getCacheEntry(ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113], (byte) 116);
                    if(null != chatLine) {
                        ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 1979105943 * chatLine.typeCode;
                        ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 789934735 * chatLine.worldId;
                        ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = chatLine.name != null ? chatLine.name : "";
                        int senderSlot = (CounterB.stringPointer -= 1011261633) * -1950216001 - 1;
                        String senderText;
                        if(null != chatLine.sender) {
                            if(b == 2) {
                                throw new IllegalStateException();
                            }
                            senderText = chatLine.sender;
                        } else {
                            senderText = "";
                        }
                        ExecStack.objectStack[senderSlot] = senderText;
                        int valueSlot = (CounterB.stringPointer -= 1011261633) * -1950216001 - 1;
                        String valueText;
                        if(null != chatLine.value) {
                            if(b == 2) {
                                throw new IllegalStateException();
                            }
                            valueText = chatLine.value;
                        } else {
                            valueText = "";
                        }
                        ExecStack.objectStack[valueSlot] = valueText;
                        int kindSlot = (WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1;
                        int kind;
                        if(ChatLine.checkStateLeft(chatLine, -1954777158)) {
                            kind = 1;
                        } else if(ChatLine.checkDisplayLeft(chatLine, (short) 10386)) {
                            if(b == 2) {
                                throw new IllegalStateException();
                            }
                            kind = 2;
                        } else {
                            kind = 0;
                        }
                        ExecStack.intStack[kindSlot] = kind;
                    } else {
                        ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = -1;
                        ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 0;
                        ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                        ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                        ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                        ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 0;
                    }

                    return 1;
                } else {
                    String text;
                    if(opcode == 5005) {

                        if(b == 2) {
                            throw new IllegalStateException();
                        }

                        // Opcode 5005 writes -1 when no current entry is set, otherwise the id
                        // that 5001 chose.
                        if(null == PlayerState.current) {

                            if(b == 2) {
                                throw new IllegalStateException();
                            }

                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = -1;
                        } else {
                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = -1928396639 * PlayerState.current.id;
                        }

                        return 1;
                    } else if(opcode == 5008) {
                        // Opcode 5008 takes one string and one int and queues the packet from
                        // ListHolder.create with -1 as its fourth argument. Opcode 5010 makes the
                        // same call but takes that argument from the stack.
                        text = (String)ExecStack.objectStack[(CounterB.stringPointer -= -1011261633) * -1950216001];
                        OutgoingPacket packet = ListHolder.create(ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113], text, SortOrder.queue, -1, -1088032740);
                        client.connection.queuePacket(packet, (byte) -102);
                        return 1;
                    } else if(5009 == opcode) {
                        if(b == 2) {
                            throw new IllegalStateException();
                        }

                        // Opcode 5009 takes two strings from adjacent object slots: the name from
                        // the lower slot and the message from the one above it.
                        CounterB.stringPointer -= -2022523266;
                        String name = (String)ExecStack.objectStack[CounterB.stringPointer * -1950216001];
                        String message = (String)ExecStack.objectStack[-1950216001 * CounterB.stringPointer + 1];
                        OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_30, client.connection.streamHandle, -739504654);
                        packet.buffer.writeByte(0, 70284664);
                        // The byte 0 is written first and the position is noted after it. Once the
                        // name and message are written, the difference between the final position
                        // and that start is passed to writeByteBackwardChecked. Example: if the
                        // name and message take 12 bytes, 12 is passed.
                        int start = -602712499 * packet.buffer.position;
                        packet.buffer.writeCString(name, (byte) -45);
                        AudioConfig.writeText(packet.buffer, message, -1742411845);
                        packet.buffer.writeByteBackwardChecked(packet.buffer.position * -602712499 - start, -1131920811);
                        client.connection.queuePacket(packet, (byte) -104);
                        return 1;
                    } else if(5010 == opcode) {
                        if(b == 2) {
                            throw new IllegalStateException();
                        }

                        String message = (String)ExecStack.objectStack[(CounterB.stringPointer -= -1011261633) * -1950216001];
                        WorldMapElement.intStackSize -= -572310786;
                        int first = ExecStack.intStack[WorldMapElement.intStackSize * -1396170113];
                        int second = ExecStack.intStack[-1396170113 * WorldMapElement.intStackSize + 1];
                        OutgoingPacket packet = ListHolder.create(first, message, SortOrder.queue, second, -1088032740);
                        client.connection.queuePacket(packet, (byte) -5);
                        return 1;
                    } else if(5015 == opcode) {
                        if(b == 2) {
                            throw new IllegalStateException();
                        }

                        // Opcode 5015 writes the local player's name, or an empty string when
                        // there is no local player or it has no name key.
                        if(null != client.localPlayer) {

                            if(b == 2) {
                                throw new IllegalStateException();
                            }

                            if(null != client.localPlayer.nameKey) {

                                if(b == 2) {
                                    throw new IllegalStateException();
                                }

                                text = client.localPlayer.nameKey.getName(-1797967383);
                            } else {
                                text = "";
                            }
                        } else {
                            text = "";
                        }

                        ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = text;
                        return 1;
                    } else if(opcode == 5016) {

                        if(b == 2) {
                            throw new IllegalStateException();
                        }

                        // Opcode 5016 writes back the target id stored by 5001.
                        ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = -1176909627 * client.targetId;
                        return 1;
                    } else if(opcode == 5017) {
                        if(b == 2) {
                            throw new IllegalStateException();
                        }

                        // Opcodes 5017, 5018 and 5019 reuse opcode to hold the int argument. Each
                        // branch returns right after, so the overwritten opcode is never read
                        // again.
                        opcode = ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113];
                        ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = ComponentRegistry.getValueById(opcode);
                        return 1;
                    } else if(opcode == 5018) {

                        if(b == 2) {
                            throw new IllegalStateException();
                        }

                        opcode = ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113];
                        ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = ComponentRegistry.getParentIndex(opcode);
                        return 1;
                    } else if(opcode == 5019) {

                        if(b == 2) {
                            throw new IllegalStateException();
                        }

                        opcode = ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113];
                        ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = ComponentRegistry.getParentIndexAlt(opcode);
                        return 1;
                    } else if(5020 == opcode) {
                        if(b == 2) {
                            throw new IllegalStateException();
                        }

                        // Opcode 5020 passes one string to EntryTable.sendMessage and writes
                        // nothing back.
                        EntryTable.sendMessage((String)ExecStack.objectStack[(CounterB.stringPointer -= -1011261633) * -1950216001], (byte) 109);
                        return 1;
                    } else if(opcode == 5021) {
                        if(b == 2) {
                            throw new IllegalStateException();
                        }

                        // The filter is stored lowercased and trimmed, so 5022 returns that
                        // normalised form; for example, " Bob " is stored as "bob".
                        client.filter = ((String)ExecStack.objectStack[(CounterB.stringPointer -= -1011261633) * -1950216001]).toLowerCase().trim();
                        return 1;
                    } else if(opcode == 5022) {
                        if(b == 2) {
                            throw new IllegalStateException();
                        }

                        ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = client.filter;
                        return 1;
                    } else if(5023 == opcode) {

                        if(b == 2) {
                            throw new IllegalStateException();
                        }

                        text = (String)ExecStack.objectStack[(CounterB.stringPointer -= -1011261633) * -1950216001];
                        // Opcode 5023 prints its string argument to standard output and writes
                        // nothing back.
                        System.out.println(text);
                        return 1;
                    } else if(5030 == opcode) {
                        // Opcode 5030 does 5003's lookup and writes the same values, then adds one
                        // more string slot (empty) and one more int slot (0) after the kind. That
                        // gives eight slots in both the found and missing cases.
                        WorldMapElement.intStackSize -= -572310786;
                        chatLine = ComponentRegistry.getBucketEntry(ExecStack.intStack[WorldMapElement.intStackSize * -1396170113], ExecStack.intStack[WorldMapElement.intStackSize * -1396170113 + 1]);
                        if(chatLine != null) {
                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = chatLine.id * -1163384433;
                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = chatLine.worldId * 789934735;
                            int nameSlot = (CounterB.stringPointer -= 1011261633) * -1950216001 - 1;
                            String nameText;
                            if(null != chatLine.name) {
                                if(b == 2) {
                                    throw new IllegalStateException();
                                }
                                nameText = chatLine.name;
                            } else {
                                nameText = "";
                            }
                            ExecStack.objectStack[nameSlot] = nameText;
                            int senderSlot = (CounterB.stringPointer -= 1011261633) * -1950216001 - 1;
                            String senderText;
                            if(chatLine.sender != null) {
                                if(b == 2) {
                                    throw new IllegalStateException();
                                }
                                senderText = chatLine.sender;
                            } else {
                                senderText = "";
                            }
                            ExecStack.objectStack[senderSlot] = senderText;
                            ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = null != chatLine.value ? chatLine.value : "";
                            int kindSlot = (WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1;
                            int kind;
                            if(ChatLine.checkStateLeft(chatLine, -1954777158)) {
                                if(b == 2) {
                                    throw new IllegalStateException();
                                }
                                kind = 1;
                            } else {
                                kind = ChatLine.checkDisplayLeft(chatLine, (short) 26917) ? 2 : 0;
                            }
                            ExecStack.intStack[kindSlot] = kind;
                            ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 0;
                        } else {
                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = -1;
                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 0;
                            ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                            ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                            ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 0;
                            ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 0;
                        }

                        return 1;
                    } else if(5031 == opcode) {
                        // Opcode 5031 is 5030 with 5004's single-int
                        // ObjectDefinition.getCacheEntry lookup, so typeCode fills the first slot.
                        chatLine = ObjectDefinition.getCacheEntry(ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113], (byte) -63);
                        if(null != chatLine) {

                            if(b == 2) {
                                throw new IllegalStateException();
                            }

                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 1979105943 * chatLine.typeCode;
                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = chatLine.worldId * 789934735;
                            int nameSlot = (CounterB.stringPointer -= 1011261633) * -1950216001 - 1;
                            String nameText;
                            if(null != chatLine.name) {
                                if(b == 2) {
                                    throw new IllegalStateException();
                                }
                                nameText = chatLine.name;
                            } else {
                                nameText = "";
                            }
                            ExecStack.objectStack[nameSlot] = nameText;
                            int senderSlot = (CounterB.stringPointer -= 1011261633) * -1950216001 - 1;
                            String senderText;
                            if(chatLine.sender != null) {
                                if(b == 2) {
                                    throw new IllegalStateException();
                                }
                                senderText = chatLine.sender;
                            } else {
                                senderText = "";
                            }
                            ExecStack.objectStack[senderSlot] = senderText;
                            int valueSlot = (CounterB.stringPointer -= 1011261633) * -1950216001 - 1;
                            String valueText;
                            if(chatLine.value != null) {
                                if(b == 2) {
                                    throw new IllegalStateException();
                                }
                                valueText = chatLine.value;
                            } else {
                                valueText = "";
                            }
                            ExecStack.objectStack[valueSlot] = valueText;
                            int kindSlot = (WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1;
                            int kind;
                            if(ChatLine.checkStateLeft(chatLine, -1954777158)) {
                                if(b == 2) {
                                    throw new IllegalStateException();
                                }
                                kind = 1;
                            } else if(ChatLine.checkDisplayLeft(chatLine, (short) 11650)) {
                                if(b == 2) {
                                    throw new IllegalStateException();
                                }
                                kind = 2;
                            } else {
                                kind = 0;
                            }
                            ExecStack.intStack[kindSlot] = kind;
                            ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 0;
                        } else {
                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = -1;
                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 0;
                            ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                            ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                            ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 0;
                            ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
                            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 0;
                        }

                        return 1;
                    } else {
                        // Opcodes not listed above read and write nothing.
                        return 2;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sz.bh(" + ')');
        }
    }

}

/*
 * Holds an ordered list of components decoded from a buffer, together with a hash and a checksum
 * read ahead of them. Decoding reads a long and an int, then repeats a kind byte followed by that
 * kind's payload until it meets a zero kind. Kinds 1 to 15 each map to one ComponentBase subclass,
 * and any other kind aborts with a RuntimeException. The apply methods check that a Collection2's
 * id and revision match the stored hash and checksum, run every component against it in decode
 * order, and then move its revision. Two unrelated static routines also live here: a script opcode
 * handler for enum lookups and a pass that sets the display state of world entities.
 */
package unnamed;

public class ComponentSet {

    /**
     * Identifies the target a set may be applied to; every apply method compares it with
     * Collection2.id.
     */
    long hash;
    static final int TYPE_FLAG_2 = 2;
    static final int TYPE_FLAG_3 = 3;
    static final int TYPE_FLAG_4 = 4;
    static final int TYPE_FLAG_5 = 5;
    static final int TYPE_FLAG_5_ALT = 5;
    static final int TYPE_FLAG_1 = 1;
    static ClipRenderer sharedTable;
    /**
     * Holds the components in decode order. The constructor creates it before decoding because
     * every decode loop appends to it.
     */
    NodeList2 components;
    /**
     * Compared with Collection2.revision before applying; the value read during decoding replaces
     * it.
     */
    public int checksum = -1163464691;
    static PacketWriter sharedStore;
    static final int SEGMENT_MARK = 6;

    /**
     * Runs the components only when flags.id matches hash and flags.revision matches checksum. A
     * mismatch throws a RuntimeException with an empty message before any component runs.
     */
    public void applyChecked(Collection2 flags) {
        if (flags.id * -1186111715057065761L != 3236241687114764857L * hash || 1990795579 * checksum != flags.revision * -788727876) {
            throw new RuntimeException("");
        }
        // Walks the list from its head through the list's cursor, so components run in the order
        // they were decoded.
        for (ComponentBase component = (ComponentBase) components.takeHead(); component != null; component = (ComponentBase) components.nextCursorNode()) {
            component.apply(flags, 254915234);
        }
        // The revision changes only after every component has run; an exception from a component
        // leaves it as it was.
        flags.revision -= 1990777170;
    }

    /**
     * sizeLimit must stay below 262144 for kinds 1, 2, 4, 5, 7, 9, 11 and 12, which otherwise
     * throw IllegalStateException. Kind 10 instead returns at once, keeping the components read so
     * far and leaving the rest of the buffer unread. Example: hash and checksum bytes, then kind
     * 5, a two-byte value and kind 0, add one IntComponent and stop.
     */
    void decodeComponents(Buffer2 buffer, int sizeLimit) {
        try {
            // Hash and checksum come first, in that order, ahead of the first kind byte.
            hash = buffer.readLong((byte) 8) * -6432692507638957047L;
            checksum = buffer.readInt((byte) 5) * 1163464691;
            // A zero kind byte ends the list, so an empty set is just the header followed by 0.
            for (int kind = buffer.readUByte((byte) 5); kind != 0; kind = buffer.readUByte((byte) 5)) {
                ComponentBase component;
                if (TYPE_FLAG_3 == kind) {
                    component = new NamedStamp(this);
                } else if (kind == TYPE_FLAG_1) {
                    if (sizeLimit >= 262144) throw new IllegalStateException();
                    component = new TypeOneComponent(this);
                } else if (13 == kind) {
                    component = new FileEntry(this);
                } else if (kind == TYPE_FLAG_4) {
                    if (sizeLimit >= 262144) throw new IllegalStateException();
                    component = new SettingsBlock(this);
                } else if (SEGMENT_MARK == kind) {
                    component = new IntOption(this);
                } else if (TYPE_FLAG_5 == kind) {
                    if (sizeLimit >= 262144) throw new IllegalStateException();
                    component = new IntComponent(this);
                } else if (TYPE_FLAG_2 == kind) {
                    if (sizeLimit >= 262144) throw new IllegalStateException();
                    component = new ModeCheck(this);
                } else if (kind == 7) {
                    if (sizeLimit >= 262144) throw new IllegalStateException();
                    component = new TypeSevenComponent(this);
                } else if (kind == 14) {
                    component = new ValueSetting(this);
                } else if (8 == kind) {
                    component = new ComponentRegistry2(this);
                } else if (kind == 9) {
                    if (sizeLimit >= 262144) throw new IllegalStateException();
                    component = new TypeNineComponent(this);
                } else if (10 == kind) {
                    if (sizeLimit >= 262144) return;
                    component = new AxisZ(this);
                } else if (kind == 11) {
                    if (sizeLimit >= 262144) throw new IllegalStateException();
                    component = new TypeElevenComponent(this);
                } else if (12 == kind) {
                    if (sizeLimit >= 262144) throw new IllegalStateException();
                    component = new TypeTwelveComponent(this);
                } else {
                    // A kind outside 1..15 aborts the whole decode, with the components read
                    // before it already in the list.
                    if (15 != kind) {
                        throw new RuntimeException("");
                    }
                    component = new TypeFifteenComponent(this);
                }
                // The component reads its payload at once, which leaves the buffer at the next
                // kind byte. A component that reads the wrong number of bytes shifts every later
                // kind.
                component.decode(buffer, 1324754926);
                // A component is appended only after its decode succeeds, so one whose decode
                // throws is not stored.
                components.addLast(component);
            }
        } catch (RuntimeException e) {
            // The list keeps whatever was appended before the failure.
            throw ErrorWrapper.wrap(e, "fg.al(" + ')');
        }
    }

    /**
     * Same match test and component loop as applyChecked, apart from the constants used to compare
     * and then move the revision. A mismatch throws before any component runs.
     */
    public void applyLenient(Collection2 flags) {
        if (flags.id * -1186111715057065761L != 3236241687114764857L * hash || 1990795579 * checksum != flags.revision * 8461853) {
            throw new RuntimeException("");
        }
        for (ComponentBase component = (ComponentBase) components.takeHead(); component != null; component = (ComponentBase) components.nextCursorNode()) {
            component.apply(flags, 1196757515);
        }
        flags.revision += 1754043445;
    }

    /**
     * Reads the same layout as decodeComponents with no size checks and no wrapping. Any kind from
     * 1 to 15 is accepted, and an unknown kind throws a bare RuntimeException.
     */
    void decodeLegacy(Buffer2 buffer) {
        hash = buffer.readLong((byte) 8) * -6432692507638957047L;
        checksum = buffer.readInt((byte) 5) * 1163464691;
        for (int kind = buffer.readUByte((byte) 5); kind != 0; kind = buffer.readUByte((byte) 5)) {
            ComponentBase component;
            if (TYPE_FLAG_3 == kind) {
                component = new NamedStamp(this);
            } else if (kind == TYPE_FLAG_1) {
                component = new TypeOneComponent(this);
            } else if (13 == kind) {
                component = new FileEntry(this);
            } else if (kind == TYPE_FLAG_4) {
                component = new SettingsBlock(this);
            } else if (SEGMENT_MARK == kind) {
                component = new IntOption(this);
            } else if (TYPE_FLAG_5 == kind) {
                component = new IntComponent(this);
            } else if (TYPE_FLAG_2 == kind) {
                component = new ModeCheck(this);
            } else if (kind == 7) {
                component = new TypeSevenComponent(this);
            } else if (kind == 14) {
                component = new ValueSetting(this);
            } else if (8 == kind) {
                component = new ComponentRegistry2(this);
            } else if (kind == 9) {
                component = new TypeNineComponent(this);
            } else if (10 == kind) {
                component = new AxisZ(this);
            } else if (kind == 11) {
                component = new TypeElevenComponent(this);
            } else if (12 == kind) {
                component = new TypeTwelveComponent(this);
            } else {
                if (15 != kind) {
                    throw new RuntimeException("");
                }
                component = new TypeFifteenComponent(this);
            }
            component.decode(buffer, -695581442);
            components.addLast(component);
        }
    }

    /**
     * Reads the same header and kind table as decodeLegacy and passes its own variant to each
     * component's decode.
     */
    void decodeV2(Buffer2 buffer) {
        hash = buffer.readLong((byte) 8) * -6432692507638957047L;
        checksum = buffer.readInt((byte) 5) * -841220237;
        for (int kind = buffer.readUByte((byte) 5); kind != 0; kind = buffer.readUByte((byte) 5)) {
            ComponentBase component;
            if (TYPE_FLAG_3 == kind) {
                component = new NamedStamp(this);
            } else if (kind == TYPE_FLAG_1) {
                component = new TypeOneComponent(this);
            } else if (13 == kind) {
                component = new FileEntry(this);
            } else if (kind == TYPE_FLAG_4) {
                component = new SettingsBlock(this);
            } else if (SEGMENT_MARK == kind) {
                component = new IntOption(this);
            } else if (TYPE_FLAG_5 == kind) {
                component = new IntComponent(this);
            } else if (TYPE_FLAG_2 == kind) {
                component = new ModeCheck(this);
            } else if (kind == 7) {
                component = new TypeSevenComponent(this);
            } else if (kind == 14) {
                component = new ValueSetting(this);
            } else if (8 == kind) {
                component = new ComponentRegistry2(this);
            } else if (kind == 9) {
                component = new TypeNineComponent(this);
            } else if (10 == kind) {
                component = new AxisZ(this);
            } else if (kind == 11) {
                component = new TypeElevenComponent(this);
            } else if (12 == kind) {
                component = new TypeTwelveComponent(this);
            } else {
                if (15 != kind) {
                    throw new RuntimeException("");
                }
                component = new TypeFifteenComponent(this);
            }
            component.decode(buffer, -391112567);
            components.addLast(component);
        }
    }

    /**
     * The negative sizeLimit passed here keeps every size-checked kind decodable. Construction
     * therefore fails only on an unknown kind or a payload error.
     */
    public ComponentSet(Buffer2 buffer) {
        components = new NodeList2();
        decodeComponents(buffer, -1318790398);
    }

    /**
     * null gives null, a byte[] comes back unchanged unless compress is set, and an Encodable
     * supplies its own encoding. Any other type throws IllegalArgumentException. mode must be
     * above -1199294075 on the three accepted paths.
     */
    public static byte[] toBytes(Object value, boolean compress, int mode) {
        try {
            if (null == value) {
                if (mode <= -1199294075) throw new IllegalStateException();
                return null;
            } else if (value instanceof byte[]) {
                if (mode <= -1199294075) throw new IllegalStateException();
                // No copy is made; without compression the caller gets the same array it passed
                // in.
                byte[] bytes = (byte[]) (byte[]) value;
                if (compress) {
                    if (mode <= -1199294075) throw new IllegalStateException();
                    return Compressor.compress(bytes, 1938976781);
                }
                return bytes;
            } else if (value instanceof Encodable) {
                if (mode <= -1199294075) throw new IllegalStateException();
                return ((Encodable) value).encode(93826609);
            } else {
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fg.ab(" + ')');
        }
    }

    /**
     * Works like applyLenient, but guard must be above -1841759859 once the id matches. Every
     * failure, including a mismatch, is rethrown through ErrorWrapper.wrap.
     */
    public void applyUpdate(Collection2 flags, int guard) {
        try {
            if (flags.id * -1186111715057065761L == 3236241687114764857L * hash) {
                if (guard <= -1841759859) throw new IllegalStateException();
                if (1990795579 * checksum == flags.revision * 8461853) {
                    for (ComponentBase component = (ComponentBase) components.takeHead(); component != null; component = (ComponentBase) components.nextCursorNode()) {
                        component.apply(flags, 1924878263);
                    }
                    flags.revision += 1754043445;
                    return;
                }
                if (guard <= -1841759859) throw new IllegalStateException();
            }
            // Reached when either the id or the checksum does not match.
            throw new RuntimeException("");
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fg.ab(" + ')');
        }
    }

    /**
     * Handles three enum-lookup opcodes on the script stacks and returns 1 after running one; any
     * other opcode returns 2 without touching a stack. guard must differ from -1541962633, or each
     * handled opcode throws IllegalStateException.
     */
    static int runScriptOp(int opcode, ScriptDefinition context, boolean flag, int guard) {
        try {
            // Opcode 3400 takes two ints from the int stack, an enum id and then a key. It writes
            // the enum's string for that key, or defaultString when no key matches, to the top of
            // the object stack.
            if (opcode == 3400) {
                if (guard == -1541962633) throw new IllegalStateException();
                WorldMapElement.intStackSize -= -572310786;
                int first = ExecStack.intStack[-1396170113 * WorldMapElement.intStackSize];
                int second = ExecStack.intStack[WorldMapElement.intStackSize * -1396170113 + 1];
                EnumDefinition def = AxisZ.lookupDefinition(first, 2051008532);
                if (def.valueType != 's' && guard == -1541962633) throw new IllegalStateException();
                int index = 0;
                while (index < def.size * -1195541527) {
                    if (guard == -1541962633) throw new IllegalStateException();
                    // Linear search over the first size keys; the first equal key wins, so
                    // duplicate keys resolve to the earliest entry.
                    if (second != def.keys[index]) {
                        index++;
                        continue;
                    }
                    if (guard == -1541962633) throw new IllegalStateException();
                    ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = def.stringValues[index];
                    // Clearing def marks the key as found, so the default below is not written.
                    def = null;
                    break;
                }
                if (null != def) {
                    if (guard == -1541962633) throw new IllegalStateException();
                    ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = def.defaultString;
                }
                return 1;
            } else if (3408 == opcode) {
                if (guard == -1541962633) throw new IllegalStateException();
                WorldMapElement.intStackSize -= -1144621572;
                int first = ExecStack.intStack[WorldMapElement.intStackSize * -1396170113];
                int second = ExecStack.intStack[1 + WorldMapElement.intStackSize * -1396170113];
                int key = ExecStack.intStack[2 + WorldMapElement.intStackSize * -1396170113];
                int value = ExecStack.intStack[WorldMapElement.intStackSize * -1396170113 + 3];
                EnumDefinition def = AxisZ.lookupDefinition(key, 525007272);
                if (def.keyType == first) {
                    if (guard == -1541962633) throw new IllegalStateException();
                    if (second == def.valueType) {
                        int index = 0;
                        while (index < -1195541527 * def.size) {
                            if (guard == -1541962633) throw new IllegalStateException();
                            if (def.keys[index] != value) {
                                index++;
                                continue;
                            }
                            if (guard == -1541962633) throw new IllegalStateException();
                            if (second == 115) {
                                if (guard == -1541962633) throw new IllegalStateException();
                                ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = def.stringValues[index];
                            } else {
                                ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = def.intValues[index];
                            }
                            // Same found-marker as in opcode 3400: a null def skips the default
                            // write below.
                            def = null;
                            break;
                        }
                        if (null != def) {
                            if (guard == -1541962633) throw new IllegalStateException();
                            if (second == 115) {
                                if (guard == -1541962633) throw new IllegalStateException();
                                ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = def.defaultString;
                            } else {
                                ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = -1245976595 * def.defaultInt;
                            }
                        }
                        return 1;
                    }
                }
                // When either type differs from the enum's, a string request gets
                // ColorTextStrings.defaultText and any other request gets 0.
                if (second == 115) {
                    if (guard == -1541962633) throw new IllegalStateException();
                    ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = ColorTextStrings.defaultText;
                } else {
                    ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 0;
                }
                return 1;
            } else if (3411 == opcode) {
                if (guard == -1541962633) throw new IllegalStateException();
                EnumDefinition def = AxisZ.lookupDefinition(ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113], 1825940467);
                ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = def.getSize(-11975984);
                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fg.bq(" + ')');
        }
    }

    /**
     * For each spawned world entity that is owned by type and whose world view differs from the
     * client's, works out a match flag and passes it to FileStore.updateTarget. At most
     * client.targetLimit entities are counted. The bounds search runs only for
     * EntityOwner.primary; for any other type the flag stays false.
     */
    static void updateTargets(SceneWorld scene, EntityOwner type, int guard) {
        try {
            // Counts only entities that pass the world-view and owner tests. Once
            // client.targetLimit is reached, later entities get no setDisplayState call.
            int processed = 0;
            for (int i2 = 0; i2 < scene.spawnCache.size(-1632193794); i2++) {
                WorldEntityImpl entity = (WorldEntityImpl) scene.worldEntities.get(scene.spawnCache.getAtChecked(i2, (short) 222));
                if (entity != null) {
                    // guard must be below -759036932; otherwise this check throws and the later
                    // ones return early.
                    if (guard >= -759036932) throw new IllegalStateException();
                    if (1326880253 * entity.worldView.id != client.currentWorldViewId * 1276664445 && entity.getOwner(1618682339) == type) {
                        if (guard >= -759036932) return;
                        if ((processed < -1452557573 * client.targetLimit ? 1 : 0) != 0) {
                            processed++;
                            boolean matched = false;
                            if (type == EntityOwner.primary) {
                                if (guard >= -759036932) return;
                                // Bounds of the primary entity; each exit from the search below
                                // recycles this rect exactly once.
                                Rect rect = EntryCache.computeBounds(entity.location, entity.region.getBounds(-1649003009), (byte) 0);
                                int index = 0;
                                boolean found;
                                while (true) {
                                    // First pass: any player from client.playerIndexList inside
                                    // the bounds counts as a match.
                                    if (index < client.playerIndexList.activeCount * 79798673) {
                                        Actor2 actor = (Actor2) scene.players.get(client.playerIndexList.activeIndices[index]);
                                        if (null != actor) {
                                            if (guard >= -759036932) throw new IllegalStateException();
                                            if (rect.containsChecked(actor.x * -678502515, actor.y * 502098815, -1390663070)) {
                                                if (guard >= -759036932) throw new IllegalStateException();
                                                rect.recycle(693538969);
                                                found = true;
                                                break;
                                            }
                                        }
                                        index++;
                                        continue;
                                    }
                                    int cacheIndex = 0;
                                    search:
                                    while (true) {
                                        // Second pass: an NPC inside the bounds counts only if its
                                        // definition has at least one non-null action.
                                        if (cacheIndex < scene.sceneCache.size(-1632193794)) {
                                            if (guard >= -759036932) return;
                                            Projectile2 projectile = (Projectile2) scene.npcs.get(scene.sceneCache.getAtChecked(cacheIndex, (short) 222));
                                            if (null != projectile && rect.containsChecked(-678502515 * projectile.x, 502098815 * projectile.y, -432655625)) {
                                                if (guard >= -759036932) throw new IllegalStateException();
                                                for (int k = 0; k < projectile.definition.actions.length; k++) {
                                                    if (null != projectile.definition.actions[k]) {
                                                        if (guard >= -759036932) return;
                                                        rect.recycle(693538969);
                                                        found = true;
                                                        // Breaking out of search jumps past the inner loop
                                                        // to the outer break, carrying found as true.
                                                        break search;
                                                    }
                                                }
                                            }
                                            cacheIndex++;
                                            continue;
                                        }
                                        // Third pass: another spawned world entity in the client's
                                        // current world view matches when Rect.encloses holds for
                                        // the two bounds. Each otherRect is recycled whether or
                                        // not it matched.
                                        for (int k = 0; k < scene.spawnCache.size(-1632193794); k++) {
                                            if (guard >= -759036932) return;
                                            WorldEntityImpl other = (WorldEntityImpl) scene.worldEntities.get(scene.spawnCache.getAtChecked(k, (short) 222));
                                            if (other != null && entity != other && client.currentWorldViewId * 1276664445 == other.worldView.id * 1326880253) {
                                                if (guard >= -759036932) return;
                                                Rect otherRect = EntryCache.computeBounds(other.location, other.region.getBounds(-2045617172), (byte) 0);
                                                if (Rect.encloses(rect, otherRect, (byte) -43)) {
                                                    rect.recycle(693538969);
                                                    otherRect.recycle(693538969);
                                                    found = true;
                                                    break search;
                                                }
                                                otherRect.recycle(693538969);
                                            }
                                        }
                                        rect.recycle(693538969);
                                        // None of the three passes matched, so the entity ends
                                        // with matched false.
                                        found = false;
                                        break;
                                    }
                                    break;
                                }
                                matched = found;
                            }
                            // Called for every counted entity; owners other than
                            // EntityOwner.primary always get false.
                            entity.setDisplayState(matched);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fg.ja(" + ')');
        }
    }
}

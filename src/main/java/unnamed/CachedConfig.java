/*
 * Loads small definitions by id from group 5 of a shared Archive, decodes them and keeps them in
 * one static LruCache that every loader and clear method shares. A loader checks the cache first;
 * on a miss it reads the bytes, builds a CachedConfig, fills it through decodeInto and caches it
 * even when no bytes came back. Decoding is an opcode loop: each byte from readUByte picks a
 * field, opcode 2 sets param, and 0 ends the record. An archive must be set through one of the
 * setters before a miss can be served, and updateActor separately places player actors into the
 * scene.
 */
package unnamed;

public class CachedConfig extends LinkedNode {

	/**
	 * Created with size 64 and keyed by definition id; the four loaders fill it and the three
	 * clear methods empty it.
	 */
	static LruCache cache = new LruCache(64);
	
	 /**
	  * Set only from the unsigned short that follows opcode 2, so it stays 0 when a record has no
	  * opcode 2 or the archive returned no bytes.
	  */
	 public int param = 0;
	 
	 public static final int ID_LIMIT = 76;
    static final int FLAG_LIMIT = 8;


	/**
	 * Stays null until setArchive, setArchiveOne or setArchiveTwo is called; all three replace
	 * this same field.
	 */
	static Archive archive;


	/**
	 * On a miss it reads file id of group 5, decodes it only when bytes exist, and caches the
	 * result either way. An id without data therefore yields a default definition with param 0,
	 * and later calls return that instance without reading the archive again.
	 */
	public static CachedConfig getDefinition(int id) {
        CachedConfig definition = (CachedConfig) cache.get(id);
        if (null != definition) {
            return definition;
        } else {
            byte[] data = archive.getFile(5, id, 311295407);

            definition = new CachedConfig();
            if (null != data) {
                decodeInto(definition, new Buffer2(data), (short) 255);
            }

            cache.put(definition, id);
            return definition;
        }
    }

    public static void setArchive(Archive arg) {
        archive = arg;
    }
    
    /**
     * Decodes opcodes into definition until a 0 opcode; unlike decodeInto it has no terminator
     * check and no exception wrapping.
     */
    public static void readAll(CachedConfig definition, Buffer2 buf) {
        if (definition == null) {
            definition.decodeRest(buf);
        }

        int kind;
        do {
            kind = buf.readUByte((byte) 5);
            if (kind == 0) {
                return;
            }

            definition.decodeField(buf, kind, (byte) -47);
        } while (true);
    }


	/**
	 * Places the player at index of world.players into world.scene for this frame. Nothing is
	 * added when the slot is empty, the actor is not ready or is hidden, or its tile lies outside
	 * 0..103 on either axis. Each guard comparison needs the caller to pass the tested value; any
	 * other value throws IllegalStateException or makes the method return.
	 */
	static void updateActor(SceneWorld world, int index, boolean flag, int guard) {
	    try {
	        Actor2 actor = (Actor2) world.players.get(index);
            if (null != actor) {
                if (guard != -1306681092) {
                    throw new IllegalStateException();
                }

                if (actor.isReady(-2043108578)) {
                    if (!actor.hidden) {
                        if (guard != -1306681092) {
                            throw new IllegalStateException();
                        }

                        // step goes as the first argument to getMinDistance and to both scene
                        // insertion calls below.
                        int step = actor.pathStep * -1060680325;
                        // Cleared first, so after the labelled block it is true only when the
                        // crowded branch finds the actor in its crawl sequence.
                        actor.needsRefresh = false;
                        // The frame check runs above 50 moves in low detail, otherwise above 200
                        frameCheck:
                        {
                            busy:
                            {
                                if (client.lowDetail) {
                                    if (client.playerIndexList.activeCount * 79798673 > 50) {
                                        break busy;
                                    }

                                    if (guard != -1306681092) {
                                        throw new IllegalStateException();
                                    }
                                }

                                if (79798673 * client.playerIndexList.activeCount <= 200) {
                                    break frameCheck;
                                }

                                if (guard != -1306681092) {
                                    throw new IllegalStateException();
                                }
                            }

                            // With flag set, needsRefresh turns true when the current frame equals
                            // the actor's crawlRightSequence; without flag it stays false.
                            if (flag) {
                                if (guard != -1306681092) {
                                    throw new IllegalStateException();
                                }

                                if (actor.currentFrame(-2101806398) == -1621036649 * actor.crawlRightSequence) {
                                    actor.needsRefresh = true;
                                }
                            }
                        }

                        // Shifting right by 7 divides by 128 and rounds down, so a scaled x of
                        // 6464 gives tile 50, while any negative x gives a negative index that the
                        // range check rejects.
                        int tileXIndex = -678502515 * actor.x >> 7;
                        int tileYIndex = 502098815 * actor.y >> 7;
                        if (0 <= tileXIndex && tileXIndex < 104) {
                            if (guard != -1306681092) {
                                return;
                            }

                            if (0 <= tileYIndex && tileYIndex < 104) {
                                if (guard != -1306681092) {
                                    throw new IllegalStateException();
                                }

                                // One tag built from the actor's slot index and the world id,
                                // shared by both insertion paths below.
                                long key = EntityTag.calculateTag(0, 0, 0, 0, false, actor.slotIndex * -890084545, 1326880253 * world.id, 1559406178);
                                if (actor.model != null) {
                                    if (guard != -1306681092) {
                                        throw new IllegalStateException();
                                    }

                                    // While client.cycle lies from startCycle up to but not
                                    // including endCycle, an actor with a model is added through
                                    // ContextMenu.addEntity with its bounds and the method
                                    // returns, skipping the tile path.
                                    if (client.cycle * 939764361 >= -1791890569 * actor.startCycle && client.cycle * 939764361 < actor.endCycle * -1906633059) {
                                        if (guard != -1306681092) {
                                            throw new IllegalStateException();
                                        }

                                        actor.needsRefresh = false;
                                        // Elevation is the getMinDistance result at the actor's
                                        // position minus heightOffset; the tile path repeats the
                                        // same two steps.
                                        actor.elevation = WorldMapSection.getMinDistance(world, -678502515 * actor.x, actor.y * 502098815, step, actor.heightAt(1615218034), -755006693) * 1386055663;
                                        actor.elevation -= actor.heightOffset((byte) -116) * 1386055663;
                                        actor.lastTick = client.cycle * 817562723;
                                        ContextMenu.addEntity(world.scene, step, -678502515 * actor.x, actor.y * 502098815, -448100593 * actor.elevation, 60, actor, 1043778481 * actor.orientation, key, 1919402109 * actor.minX, actor.minZ * 880679665, 1041205371 * actor.maxX, 1902299033 * actor.maxZ);
                                        return;
                                    }
                                }

                                // The tile stamp applies only when the actor stands at the middle
                                // of its tile, where both low 7 bits equal 64; for x 6464, 6464 &
                                // 127 is 64. Off-centre actors skip it and are always added.
                                if (64 == (-678502515 * actor.x & 127)) {
                                    if (guard != -1306681092) {
                                        return;
                                    }

                                    if (64 == (actor.y * 502098815 & 127)) {
                                        if (guard != -1306681092) {
                                            throw new IllegalStateException();
                                        }

                                        // If the tile already holds the current clientMarker
                                        // nothing is added; otherwise the tile is stamped so a
                                        // later centred actor on it in the same marker is skipped.
                                        if (world.tileCounts[tileXIndex][tileYIndex] == client.clientMarker * 768500181) {
                                            return;
                                        }

                                        world.tileCounts[tileXIndex][tileYIndex] = 768500181 * client.clientMarker;
                                    }
                                }

                                actor.elevation = WorldMapSection.getMinDistance(world, actor.x * -678502515, actor.y * 502098815, step, actor.heightAt(-44023228), 1084427727) * 1386055663;
                                actor.elevation -= actor.heightOffset((byte) -84) * 1386055663;
                                actor.lastTick = client.cycle * 817562723;
                                // The tile path adds the actor with its flagsE value instead of
                                // the bounds that addEntity receives.
                                world.scene.addLocation(step, -678502515 * actor.x, 502098815 * actor.y, -448100593 * actor.elevation, 60, actor, 1043778481 * actor.orientation, key, actor.flagsE);
                            }
                        }
                    }
                }
            }
	    } catch (RuntimeException e) {
	        // Any RuntimeException, guard failures included, is rethrown through ErrorWrapper.wrap
	        // with a fixed tag.
	        throw ErrorWrapper.wrap(e, "gs.jf(" + ')');
	    }
	}

    public static void setArchiveOne(Archive archive) {
        CachedConfig.archive = archive;
    }

    /**
     * Instance form of the opcode loop: reads opcodes into this definition until 0, with no
     * terminator check.
     */
    void decodeRestAlt(Buffer2 buf) {
        int kind;
        do {
            kind = buf.readUByte((byte) 5);
            if (kind == 0) {
                return;
            }

            this.decodeField(buf, kind, (byte) -21);
        } while (true);
    }

    public static void setArchiveTwo(Archive archive) {
        CachedConfig.archive = archive;
    }

    /**
     * Same cache-then-archive lookup as getDefinition, differing only in the last getFile
     * argument; since all loaders share one cache, whichever runs first for an id decides the
     * instance the others return.
     */
    public static CachedConfig loadDefinition(int id) {
        CachedConfig definition = (CachedConfig) cache.get(id);
        if (null != definition) {
            return definition;
        } else {
            byte[] data = archive.getFile(5, id, 739452886);

            definition = new CachedConfig();
            if (null != data) {
                decodeInto(definition, new Buffer2(data), (short) 255);
            }

            cache.put(definition, id);
            return definition;
        }
    }

    public static CachedConfig loadDefinitionAlt(int id) {
        CachedConfig definition = (CachedConfig) cache.get(id);
        if (null != definition) {
            return definition;
        } else {
            byte[] data = archive.getFile(5, id, 502184631);

            definition = new CachedConfig();
            if (null != data) {
                decodeInto(definition, new Buffer2(data), (short) 255);
            }

            cache.put(definition, id);
            return definition;
        }
    }

    public static CachedConfig loadDefinitionB(int id) {
        CachedConfig definition = (CachedConfig) cache.get(id);
        if (null != definition) {
            return definition;
        } else {
            byte[] data = CachedConfig.archive.getFile(5, id, 13019391);

            definition = new CachedConfig();
            if (null != data) {
                decodeInto(definition, new Buffer2(data), (short) 255);
            }

            cache.put(definition, id);
            return definition;
        }
    }

    /**
     * Applies one opcode: kind 2 reads the short into param, and any other kind reads no bytes and
     * leaves the definition unchanged.
     */
    void decodeField(Buffer2 buf, int kind, byte b) {
        try {
            if (2 == kind) {
                this.param = Buffer2.readUnsignedShortStatic(buf, 851760960) * -54836579;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gs.au(" + ')');
        }
    }

    /**
     * Empties the shared cache, so each later lookup decodes a fresh instance from the archive.
     */
    public static void clearCache() {
        CachedConfig.cache.clear();
    }

    public static void clearCacheAlt() {
        CachedConfig.cache.clear();
    }

    /**
     * Used by every loader: loops until opcode 0, then returns only when terminator is 255 and
     * otherwise throws IllegalStateException. For the opcodes 2 then 0, decodeField handles kind 2
     * and the next read of 0 stops the loop. Any RuntimeException is wrapped.
     */
    public static void decodeInto(CachedConfig definition, Buffer2 buf, short terminator) {
        if (definition == null) {
            definition.decodeEntries(buf, terminator);
        }
        try {
             int kind;
             do {
                 kind = buf.readUByte((byte) 5);
                 if (kind == 0) {
                     if (terminator != 255) {
                         throw new IllegalStateException();
                     }
                     else {
                         return;
                     }
                 }

                 definition.decodeField(buf, kind, (byte) -64);
             } while (true);
         } catch (RuntimeException e) {
             throw ErrorWrapper.wrap(e, "gs.av(" + ')');
         }
    }

    /**
     * Passes straight to decodeInto, so the same terminator rule applies.
     */
    public static void decode(CachedConfig definition, Buffer2 buf, short terminator) {
        decodeInto(definition, buf, terminator);
    }

    public static void clearCacheB() {
        CachedConfig.cache.clear();
    }

    public static void readRest(CachedConfig definition, Buffer2 buf) {
        if (definition == null) {
            definition.decodeRestC(buf);
        }

        int kind;
        do {
            kind = buf.readUByte((byte) 5);
            if (kind == 0) {
                return;
            }

            definition.decodeField(buf, kind, (byte) -19);
        } while (true);
    }

    void decodeRestB(Buffer2 buf) {
        int kind;
        do {
            kind = buf.readUByte((byte) 5);
            if (kind == 0) {
                return;
            }

            this.decodeField(buf, kind, (byte) -39);
        } while (true);
    }

    /**
     * Unwrapped variant of decodeField; only kind 2 has an effect.
     */
    void decodeFieldAlt(Buffer2 buf, int kind) {
        if (2 == kind) {
            this.param = Buffer2.readUnsignedShortStatic(buf, 1951791308) * -54836579;
        }
    }

    /**
     * Instances come from the loaders, which fill them through decodeInto.
     */
    CachedConfig() {}

    void decodeFieldB(Buffer2 buf, int kind) {
        if (2 == kind) {
            this.param = Buffer2.readUnsignedShortStatic(buf, 871338531) * -54836579;
        }
    }

    void decodeRest(Buffer2 buf) {
        int kind;
        do {
            kind = buf.readUByte((byte) 5);
            if (kind == 0) {
                return;
            }

            this.decodeField(buf, kind, (byte) -94);
        } while (true);
    }

    void decodeRestC(Buffer2 buf) {
        int kind;
        do {
            kind = buf.readUByte((byte) 5);
            if (kind == 0) {
                return;
            }

            this.decodeField(buf, kind, (byte) -121);
        } while (true);
    }
    
    /**
     * Formats str with the palette's attributes and i through TextFormat.format.
     */
    public static String formatWith(ColourPalette palette, int i, String str) {
        return TextFormat.format(palette.attributes, i, str, -980081799);
    }
    
    /**
     * Like decodeInto, but each opcode is read with readUMedium instead of readUByte; 0 still ends
     * the loop and terminator must be 255.
     */
    void decodeEntries(Buffer2 buf, short terminator) {
        try {
             int opcode;
             do {
                 opcode = buf.readUMedium((byte) 5);
                 if (opcode == 0) {
                     if (terminator != 255) {
                         throw new IllegalStateException();
                     } else {
                         return;
                     }
                 }

                 this.decodeField(buf, opcode, (byte) -64);
             } while (true);
         } catch (RuntimeException e) {
             throw ErrorWrapper.wrap(e, "gs.av(" + ')');
         }
     }

    


}

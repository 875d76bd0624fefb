/*
 * Drives one ambient sound emitter that covers a rectangle of tiles. It plays a looping primary
 * sound and, optionally, one-shot background sounds drawn at random after a random delay. The
 * constructor and refreshFromDefinition copy ranges, delays, fade times and curves from a
 * ColourPalette definition. Each tick an update method measures the player's distance from the
 * rectangle, turns it into a target volume scaled by the area volume setting, then retargets and
 * steps the fades. Fade state lives on each NoteSoundFactory: the fade setters write it and the
 * step methods read it. Streams are registered with ChannelGroup.instance and released through it.
 */
package unnamed;

import net.runelite.api.AmbientSoundEffect;
import net.runelite.api.coords.LocalPoint;

/**
 * Int fields are stored multiplied by a constant and read back by multiplying with another, and
 * most reads of a field use one constant, such as 830634565 for soundEffectId. New reads and
 * writes should reuse the constants already used for that field. Many methods rethrow a
 * RuntimeException through ErrorWrapper.wrap with a short tag string. Several method bodies appear
 * more than once under different names with the same steps.
 */
public final class AmbientSoundSource extends ActorBase implements AmbientSoundEffect {

    /**
     * Countdown to the next background sound. Each in-range update subtracts deltaTime while no
     * secondary sound exists. Once it reaches zero or below and the target volume is above zero, a
     * sound starts and the timer is redrawn between minDelay and maxDelay. It can keep falling
     * below zero while the target volume stays zero.
     */
    int delayTimer;
    int minDelay;
    int maxDelay;
    /**
     * Looping sound for soundEffectId, created at volume 0 and faded in. It is null until the
     * first in-range tick with a positive target volume, and again after release.
     */
    NoteSoundFactory primarySound;
    /**
     * One-shot background sound taken from backgroundSoundEffectIds. updateSecondarySound drops
     * the reference once the stream is no longer active, which lets delayTimer run again.
     */
    NoteSoundFactory secondarySound;
    int soundEffectId;
    /**
     * Duration for every fade toward a lower volume, including the fade to zero on a sound change
     * and in the stop methods. It is filled from the definition's fadeOutDuration, while
     * fadeOutDuration below is filled from fadeInDuration; go by these uses, not the names.
     */
    int fadeDuration;
    /**
     * Curve for fades toward a higher volume, paired with fadeOutDuration; filled from the
     * definition's fadeOutMode.
     */
    FadeCurve primaryFadeTo;
    /**
     * Duration for fades toward a higher volume, paired with primaryFadeTo.
     */
    int fadeOutDuration;
    /**
     * Index passed to client.scenes.getEntity and getScene, and used as the third LocalPoint
     * argument, so the bounds are read in that scene's terms.
     */
    final int tileIndex;
    final int plane;
    /**
     * Bounds in local units, 128 per tile. minX and minY sit at the origin of the first tile; maxX
     * and maxY sit at the far edge of the last one.
     */
    final int minX;
    final int minY;
    final int maxX;
    final int maxY;
    /**
     * Distance band in local units for the volume factor. When the excess distance equals
     * minRange, the first interpolate argument equals the second. When it equals maxRange, the
     * first argument is 0. When minRange is not below maxRange, the factor is a flat 1.0.
     */
    int minRange;
    int maxRange;
    /**
     * Kept only when the definition has transforms. refreshAll and its variants skip sources whose
     * field is null, so only these sources follow definition changes.
     */
    final ColourPalette definitions;
    FadeCurve primaryFadeFrom;
    /**
     * Pool of background sound ids; it is the same array object as the definition's soundIds. Null
     * disables background sounds. Together with a soundEffectId of -1, null makes the update
     * methods return at once.
     */
    int[] backgroundSoundEffectIds;
    /**
     * Set by refreshFromDefinition when soundEffectId changes. While it is set, each update only
     * fades both sounds to zero and releases them once both read zero. It then clears the flag, so
     * a later update can start the new id.
     */
    boolean needsRefresh;
    final int defaultFadeDuration = 150;
    /**
     * Shared queue for all instances. enqueueSelf and its variants append to it, and nothing in
     * this class removes entries.
     */
    static final LinkedQueue pendingList;
    /**
     * Curve for the fade to zero over 150 when the player is out of range or the area volume is
     * zero.
     */
    final FadeCurve fadeCurve;
    /**
     * Curve passed to Constants.interpolate when turning distance into a volume factor.
     */
    FadeCurve primaryCurve;

    /**
     * Computes the footprint from the tile origin and the definition's size, swapping width and
     * depth for orientations 1 and 3, then copies the sound settings. Trace: tile (10, 20),
     * definition 2 by 3, orientation 1. The sizes swap to 3 by 2, so x spans 1280 to 1664 and y
     * spans 2560 to 2816 before the fields' multipliers apply.
     */
    AmbientSoundSource(int tileIndex, int plane, int tileX, int tileY, int orientation, ColourPalette definition) {
        this.fadeCurve = FadeCurve.defaultCurve;
        this.tileIndex = tileIndex * -590332901;
        this.plane = plane * 29909887;
        this.minX = (tileX << 7) * -1217648765;
        this.minY = (tileY << 7) * 1100890149;
        int sizeX = definition.sizeX * 976061623;
        int sizeY = definition.sizeY * 142094165;
        // rotated objects swap their footprint
        if (orientation == 1 || orientation == 3) {
            sizeX = definition.sizeY * 142094165;
            sizeY = definition.sizeX * 976061623;
        }
        this.maxX = (tileX + sizeX << 7) * 700816677;
        this.maxY = (tileY + sizeY << 7) * -328795325;
        this.soundEffectId = definition.soundId * 1439603373 * -346650483;
        // maxRange is soundRange tiles in local units, 128 per tile; a range of 10 tiles becomes
        // 1280.
        this.maxRange = (definition.soundRange * -1670246677 << 7) * -1783389701;
        // minRange is soundRetain minus one tile, clamped at zero: a retain of 3 gives 256, while
        // 0 or 1 both give 0.
        this.minRange = Math.max(definition.soundRetain * -385839769 - 1 << 7, 0) * -660944839;
        this.minDelay = definition.soundMinDelay * -572033727 * 27419109;
        this.maxDelay = definition.soundMaxDelay * -329750153 * -765915171;
        this.backgroundSoundEffectIds = definition.soundIds;
        if (definition.transforms != null) {
            this.definitions = definition;
        } else {
            this.definitions = null;
        }
        // Seeds the first delay so that sources do not all start background sounds together. With
        // minDelay 100 and maxDelay 300 the timer starts between 100 and 299. Without background
        // ids it stays 0, so if refreshFromDefinition later supplies ids, the first sound can
        // start on the first in-range tick.
        if (this.backgroundSoundEffectIds != null) {
            this.delayTimer = (this.minDelay * 1658057709 + (int) (Math.random() * (this.maxDelay * 1939783797 - this.minDelay * 1658057709))) * -465461725;
        }
        this.primaryCurve = definition.areaSoundMode;
        this.primaryFadeTo = definition.fadeOutMode;
        this.fadeOutDuration = definition.fadeInDuration * -29123451 * -451332717;
        this.primaryFadeFrom = definition.fadeInMode;
        this.fadeDuration = definition.fadeOutDuration * -1938663823 * -588641149;
    }

    /**
     * Restarts the secondary fade from the sound's current volume toward target. It does nothing
     * when there is no secondary sound or it already heads to target, so calling it every tick
     * with the same target keeps the fade's progress. Cursor.compute receives the requested
     * duration, the volume gap and the area volume; a fade from 40 toward 0 has a gap of 40.
     */
    public static void setSecondaryFadeStatic(AmbientSoundSource source, int target, int duration, FadeCurve curve) {
        if (null != source.secondarySound && source.secondarySound.toValue != target) {
            source.secondarySound.fromValue = source.secondarySound.getVolume();
            source.secondarySound.startTime = TimeSource.now(-1581853970);
            int computed = Cursor.compute(duration, Math.abs(source.secondarySound.fromValue - target), FriendSystem.sharedConfig.getAreaVolume(190214644), -565834461);
            source.secondarySound.duration = computed;
            source.secondarySound.toValue = target;
            source.secondarySound.curve = curve;
        }
    }

    /**
     * Instance form of setSecondaryFadeStatic with the same steps; only the TimeSource.now
     * argument differs.
     */
    void setSecondaryFadeTarget(int target, int duration, FadeCurve curve) {
        if (null != this.secondarySound && this.secondarySound.toValue != target) {
            this.secondarySound.fromValue = this.secondarySound.getVolume();
            this.secondarySound.startTime = TimeSource.now(505639245);
            int computed = Cursor.compute(duration, Math.abs(this.secondarySound.fromValue - target), FriendSystem.sharedConfig.getAreaVolume(190214644), -565834461);
            this.secondarySound.duration = computed;
            this.secondarySound.toValue = target;
            this.secondarySound.curve = curve;
        }
    }

    /**
     * Same steps as setSecondaryFadeTarget.
     */
    void setSecondaryFadeTarget2(int target, int duration, FadeCurve curve) {
        if (null != this.secondarySound && this.secondarySound.toValue != target) {
            this.secondarySound.fromValue = this.secondarySound.getVolume();
            this.secondarySound.startTime = TimeSource.now(-1924907596);
            int computed = Cursor.compute(duration, Math.abs(this.secondarySound.fromValue - target), FriendSystem.sharedConfig.getAreaVolume(190214644), -565834461);
            this.secondarySound.duration = computed;
            this.secondarySound.toValue = target;
            this.secondarySound.curve = curve;
        }
    }

    /**
     * Same steps as setSecondaryFadeTarget.
     */
    void setSecondaryFadeTarget3(int target, int duration, FadeCurve curve) {
        if (null != this.secondarySound && this.secondarySound.toValue != target) {
            this.secondarySound.fromValue = this.secondarySound.getVolume();
            this.secondarySound.startTime = TimeSource.now(661443522);
            int computed = Cursor.compute(duration, Math.abs(this.secondarySound.fromValue - target), FriendSystem.sharedConfig.getAreaVolume(190214644), -565834461);
            this.secondarySound.duration = computed;
            this.secondarySound.toValue = target;
            this.secondarySound.curve = curve;
        }
    }

    /**
     * Same steps as setSecondaryFadeTarget.
     */
    void setSecondaryFadeTarget4(int target, int duration, FadeCurve curve) {
        if (null != this.secondarySound && this.secondarySound.toValue != target) {
            this.secondarySound.fromValue = this.secondarySound.getVolume();
            this.secondarySound.startTime = TimeSource.now(1506264555);
            int computed = Cursor.compute(duration, Math.abs(this.secondarySound.fromValue - target), FriendSystem.sharedConfig.getAreaVolume(190214644), -565834461);
            this.secondarySound.duration = computed;
            this.secondarySound.toValue = target;
            this.secondarySound.curve = curve;
        }
    }

    /**
     * Static form of releaseSecondary for a given source.
     */
    public static void releaseSecondaryStatic(AmbientSoundSource source) {
        if (source == null) {
            source.getPlaneValue();
        }

        // The secondary is unregistered from ChannelGroup.instance before the reference is
        // dropped. With nothing attached, nothing happens.
        if (null != source.secondarySound) {
            ChannelGroup.instance.releaseStream(source.secondarySound);
            source.secondarySound = null;
        }

    }

    /**
     * Unregisters the secondary stream from ChannelGroup.instance and then drops it; a second call
     * finds null and does nothing.
     */
    void releaseSecondary() {
        if (null != this.secondarySound) {
            ChannelGroup.instance.releaseStream(this.secondarySound);
            this.secondarySound = null;
        }

    }

    /**
     * Same steps as releaseSecondary.
     */
    void releaseSecondaryAlt() {
        if (null != this.secondarySound) {
            ChannelGroup.instance.releaseStream(this.secondarySound);
            this.secondarySound = null;
        }

    }

    /**
     * Same steps as releaseSecondary.
     */
    void releaseSecondaryAlt2() {
        if (null != this.secondarySound) {
            ChannelGroup.instance.releaseStream(this.secondarySound);
            this.secondarySound = null;
        }

    }

    /**
     * Passes 0, the only value for which releaseSecondaryIfSet performs the release.
     */
    public void releaseSecondaryPublic() {
        this.releaseSecondaryIfSet((byte) 0);
    }

    void setSecondaryFadeTarget5(int target, int duration, FadeCurve curve) {
        if (this.secondarySound != null && target != this.primarySound.duration) {
            this.secondarySound.duration = this.primarySound.getVolume();
            this.primarySound.startTime = TimeSource.now(1690188081);
            this.secondarySound.toValue = target;
            this.secondarySound.duration = Cursor.compute(duration, Math.abs(this.secondarySound.fromValue - this.primarySound.duration), FriendSystem.sharedConfig.getAreaVolume(190214644), -565834461);
            this.secondarySound.curve = curve;
        }

    }

    /**
     * Re-reads the definition of every source that keeps one, across every scene in client.scenes.
     * The loop calls getLocationsAt again for each step, so first() and next() move one cursor
     * held by the list it returns. Every entry in that list must be an AmbientSoundSource for the
     * cast to succeed.
     */
    static void refreshAll() {
        for (SceneWorld scene : (Iterable<SceneWorld>) client.scenes) {
            for (AmbientSoundSource source = (AmbientSoundSource) scene.getLocationsAt(969255450).first(); source != null; source = (AmbientSoundSource) scene.getLocationsAt(969255450).next()) {
                if (source.definitions != null) {
                    source.refreshFromDefinition(1448561765);
                }
            }
        }
    }

    /**
     * Same walk as refreshAll. The argument passed to refreshFromDefinition is not the value that
     * makes that method return early.
     */
    static void refreshAllAlt2() {
        for (SceneWorld scene : (Iterable<SceneWorld>) client.scenes) {
            for (AmbientSoundSource source = (AmbientSoundSource) scene.getLocationsAt(969255450).first(); source != null; source = (AmbientSoundSource) scene.getLocationsAt(969255450).next()) {
                if (source.definitions != null) {
                    source.refreshFromDefinition(792100269);
                }
            }
        }
    }

    /**
     * One step of a fade-out that ends in removal: both sounds are aimed at zero over fadeDuration
     * with primaryFadeFrom and stepped once. The streams are released and the source unlinked only
     * when both read zero or are absent, so callers must repeat this call on later ticks until
     * then.
     */
    public static void fadeOutStaticAlt(AmbientSoundSource source) {
        source.setPrimaryFade(0, source.fadeDuration * 1662493227, source.primaryFadeFrom, 1313759588);
        source.setSecondaryFade(0, source.fadeDuration * 1662493227, source.primaryFadeFrom, -1698625571);
        source.updatePrimaryFade((byte) -117);
        source.updateSecondarySound(-1603355323);
        int primaryVolume;
        if (null != source.primarySound) {
            primaryVolume = source.primarySound.getVolume();
        } else {
            primaryVolume = 0;
        }

        if (primaryVolume == 0) {
            int secondaryVolume;
            if (source.secondarySound != null) {
                secondaryVolume = source.secondarySound.getVolume();
            } else {
                secondaryVolume = 0;
            }

            if (secondaryVolume == 0) {
                // Both streams are released before unlink, so none stays registered with
                // ChannelGroup.instance after the source leaves its list.
                releasePrimaryStatic(source, -1118435822);
                source.releaseSecondaryIfSet((byte) 0);
                source.unlink();
            }
        }

    }

    /**
     * Unregisters and drops the primary stream; does nothing when none is held.
     */
    void releasePrimaryAlt() {
        if (null != this.primarySound) {
            ChannelGroup.instance.releaseStream(this.primarySound);
            this.primarySound = null;
        }

    }

    int getMaxXAlt() {
        return -1117571411 * this.maxX;
    }

    /**
     * Reads maxX in local units. Any RuntimeException is rethrown through ErrorWrapper.wrap with
     * this method's tag.
     */
    int getMaxX(short guard) {
        try {
            return -1117571411 * this.maxX;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.aq(").append(')').toString());
        }
    }

    static {
        // Creates the shared queue once, when the class loads.
        pendingList = new LinkedQueue();
    }

    public static int getSoundEffectIdStatic(AmbientSoundSource source, int guard) {
        if (source == null) {
            source.getMinYAlt(guard);
        }

        try {
            // The update methods start a primary sound only when this value is zero or more.
            return 830634565 * source.soundEffectId;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.at(").append(')').toString());
        }
    }

    int getSoundEffectIdValue() {
        return 830634565 * this.soundEffectId;
    }

    /**
     * Looks up the entry at the last index below the store's file count for id. If found, it
     * creates a looping stream (loop count -1) at volume and registers it. Unlike the secondary
     * loaders, no play() call follows. A failed lookup leaves primarySound unchanged.
     */
    void loadPrimarySoundAlt(int id, int volume) {
        int version = Registry.store.getFileCount(id, 2033121082) - 1;
        Source source = Source.lookup(Registry.store, id, version);
        if (source != null) {
            NoteSoundFactory sound = NoteSoundFactory.create(Source.bind(source, NodeList.resolve(FriendSystem.sharedConfig, 523083545)), 100, volume);
            sound.setLoops(-1);
            ChannelGroup.instance.addStream(sound);
            this.primarySound = sound;
        }

    }

    /**
     * Same steps as loadPrimarySoundAlt.
     */
    void loadPrimarySoundAlt2(int id, int volume) {
        int version = Registry.store.getFileCount(id, 1280715842) - 1;
        Source source = Source.lookup(Registry.store, id, version);
        if (source != null) {
            NoteSoundFactory sound = NoteSoundFactory.create(Source.bind(source, NodeList.resolve(FriendSystem.sharedConfig, 465372871)), 100, volume);
            sound.setLoops(-1);
            ChannelGroup.instance.addStream(sound);
            this.primarySound = sound;
        }

    }

    /**
     * Starts one background sound for owner: it picks a random id, builds a one-shot stream (loop
     * count 0) at volume, registers and plays it, then redraws delayTimer. The update methods call
     * it once delayTimer reaches zero.
     */
    public static void startSecondaryStatic(AmbientSoundSource owner, int[] ids, int volume, int guard) {
        if (owner == null) {
            owner.startSecondaryRandom(ids, volume, volume);
        }

        try {
            // Random index from 0 to length minus one; with three ids the index is 0, 1 or 2. An
            // empty array throws ArrayIndexOutOfBoundsException, which is rethrown through
            // ErrorWrapper.wrap.
            int id = ids[(int) (Math.random() * (double) ids.length)];
            int version = Registry.store.getFileCount(id, 435121052) - 1;
            Source source = Source.lookup(Registry.store, id, version);
            // When the lookup fails, nothing changes and delayTimer stays at or below zero, so the
            // next in-range tick tries another random id.
            if (null != source) {
                NoteSoundFactory sound = NoteSoundFactory.create(Source.bind(source, NodeList.resolve(FriendSystem.sharedConfig, 940911129)), 100, volume);
                sound.setLoops(0);
                ChannelGroup.instance.addStream(sound);
                sound.play();
                owner.secondarySound = sound;
                // Next delay is drawn from minDelay up to but not including maxDelay; equal bounds
                // give exactly minDelay.
                int low = owner.minDelay * 1658057709;
                int high = owner.maxDelay * 1939783797;
                owner.delayTimer = -465461725 * (low + (int) (Math.random() * (double) (high - low)));
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.aj(").append(')').toString());
        }
    }

    /**
     * Creates the looping primary sound, with loop count -1, at volume and registers it with
     * ChannelGroup.instance. The update methods pass volume 0 and fade in afterwards. A missing
     * source leaves primarySound null, so the next in-range tick tries again.
     */
    void startPrimarySound(int id, int volume, byte guard) {
        try {
            int version = Registry.store.getFileCount(id, -2112409837) - 1;
            Source source = Source.lookup(Registry.store, id, version);
            if (source != null) {
                // Every caller passes 0; any other value returns before a stream is created.
                if (guard != 0) {
                    return;
                }

                NoteSoundFactory sound = NoteSoundFactory.create(Source.bind(source, NodeList.resolve(FriendSystem.sharedConfig, 1932142722)), 100, volume);
                sound.setLoops(-1);
                ChannelGroup.instance.addStream(sound);
                this.primarySound = sound;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.am(").append(')').toString());
        }
    }

    int getMaxYAlt2() {
        return -833008160 * this.maxY;
    }

    int getMinYScaled() {
        return this.minY * 1167496114;
    }

    /**
     * Advances the primary fade by one step based on elapsed time. The new volume is placed
     * between fromValue and toValue by the progress Constants.interpolate returns for elapsed over
     * duration with the stored curve. Calling it more than once per tick only re-evaluates the
     * same curve at a later time.
     */
    void updatePrimaryFade(byte guard) {
        try {
            if (null != this.primarySound) {
                // Every caller passes a byte below 4, so none of the guard branches in this method
                // fire for them.
                if (guard >= 4) {
                    throw new IllegalStateException();
                }

                int volume = this.primarySound.getVolume();
                long elapsed = TimeSource.now(460660038) - this.primarySound.startTime;
                int from = this.primarySound.fromValue;
                int to = this.primarySound.toValue;
                FadeCurve curve = this.primarySound.curve;
                int duration = this.primarySound.duration;
                int next;
                // Already at the target, so there is nothing to write.
                if (to == volume) {
                    if (guard >= 4) {
                        throw new IllegalStateException();
                    }

                    next = volume;
                } else if (volume > to) {
                    if (guard >= 4) {
                        return;
                    }

                    next = to + (int) ((double) (from - to) * (1.0D - Constants.interpolate(elapsed, duration, curve, -1350877263)));
                } else {
                    // Rising: with progress 0.5, a fade from 0 toward 120 gives 60.
                    next = from + (int) ((double) (to - from) * Constants.interpolate(elapsed, duration, curve, 2077901728));
                }

                // applyVolume is called only on a change, so a finished fade writes nothing.
                if (next != volume) {
                    if (guard >= 4) {
                        throw new IllegalStateException();
                    }

                    this.primarySound.applyVolume(next);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.as(").append(')').toString());
        }
    }

    /**
     * Scales value by distance over range, and returns value unchanged once distance reaches
     * range. Value 100, distance 32 and range 128 give 100 × 0.25 = 25. The float result is
     * truncated toward zero.
     */
    static int scaleByDistance(int value, int distance, int range) {
        if (distance >= range) {
            return value;
        } else {
            float ratio = (float) distance / (float) range;
            return (int) ((float) value * ratio);
        }
    }

    /**
     * Same steps as scaleByDistance.
     */
    static int scaleByDistanceAlt(int value, int distance, int range) {
        if (distance >= range) {
            return value;
        } else {
            float ratio = (float) distance / (float) range;
            return (int) ((float) value * ratio);
        }
    }

    void startSecondaryRandom(int[] ids, int volume, int guard) {
        try {
            int id = ids[(int) (Math.random() * (double) ids.length)];
            int version = Registry.store.getFileCount(id, 435121052) - 1;
            Source source = Source.lookup(Registry.store, id, version);
            if (null != source) {
                NoteSoundFactory sound = NoteSoundFactory.create(Source.bind(source, NodeList.resolve(FriendSystem.sharedConfig, 940911129)), 100, volume);
                sound.setLoops(0);
                ChannelGroup.instance.addStreamAlt(sound);
                sound.play();
                this.secondarySound = sound;
                int low = this.maxRange * 1658057709;
                int high = this.maxRange * 1939783797;
                this.fadeDuration = -465461725 * (low + (int) (Math.random() * (double) (high - low)));
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.aj(").append(')').toString());
        }
    }

    /**
     * Instance form of startSecondaryStatic without the exception wrapping.
     */
    void startSecondarySound(int[] ids, int volume) {
        int id = ids[(int) (Math.random() * (double) ids.length)];
        int version = Registry.store.getFileCount(id, -260681899) - 1;
        Source source = Source.lookup(Registry.store, id, version);
        if (null != source) {
            NoteSoundFactory sound = NoteSoundFactory.create(Source.bind(source, NodeList.resolve(FriendSystem.sharedConfig, -216281180)), 100, volume);
            sound.setLoops(0);
            ChannelGroup.instance.addStream(sound);
            sound.play();
            this.secondarySound = sound;
            int low = this.minDelay * 1658057709;
            int high = this.maxDelay * 1939783797;
            this.delayTimer = -465461725 * (low + (int) (Math.random() * (double) (high - low)));
        }

    }

    /**
     * Same steps as startSecondarySound.
     */
    void startSecondarySoundAlt(int[] ids, int volume) {
        int id = ids[(int) (Math.random() * (double) ids.length)];
        int version = Registry.store.getFileCount(id, -1170237478) - 1;
        Source source = Source.lookup(Registry.store, id, version);
        if (null != source) {
            NoteSoundFactory sound = NoteSoundFactory.create(Source.bind(source, NodeList.resolve(FriendSystem.sharedConfig, -1627543434)), 100, volume);
            sound.setLoops(0);
            ChannelGroup.instance.addStream(sound);
            sound.play();
            this.secondarySound = sound;
            int low = this.minDelay * 1658057709;
            int high = this.maxDelay * 1939783797;
            this.delayTimer = -465461725 * (low + (int) (Math.random() * (double) (high - low)));
        }

    }

    /**
     * Steps the secondary fade the same way updatePrimaryFade steps the primary. It then drops the
     * reference once ActorBase.isActive reports the stream inactive, as a finished one-shot does.
     * The reference is cleared without a releaseStream call.
     */
    void updateSecondarySound(int guard) {
        try {
            if (this.secondarySound != null) {
                int volume = this.secondarySound.getVolume();
                long elapsed = TimeSource.now(-373891247) - this.secondarySound.startTime;
                int from = this.secondarySound.fromValue;
                int to = this.secondarySound.toValue;
                FadeCurve curve = this.secondarySound.curve;
                int duration = this.secondarySound.duration;
                int next;
                if (to == volume) {
                    // Every caller passes a value below 1441878331, so these guard branches do not
                    // fire for them.
                    if (guard >= 1441878331) {
                        return;
                    }

                    next = volume;
                } else if (volume > to) {
                    if (guard >= 1441878331) {
                        return;
                    }

                    next = to + (int) ((1.0D - Constants.interpolate(elapsed, duration, curve, 663803539)) * (double) (from - to));
                } else {
                    next = from + (int) ((double) (to - from) * Constants.interpolate(elapsed, duration, curve, 1764609980));
                }

                if (volume != next) {
                    if (guard >= 1441878331) {
                        return;
                    }

                    this.secondarySound.applyVolume(next);
                }

                // Clearing secondarySound here lets the update methods count delayTimer down
                // toward the next background sound.
                if (!ActorBase.isActive(this.secondarySound)) {
                    if (guard >= 1441878331) {
                        throw new IllegalStateException();
                    }

                    this.secondarySound = null;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ah(").append(')').toString());
        }
    }

    /**
     * Same steps as updateSecondarySound, without a guard or exception wrapping.
     */
    void updateSecondaryVolume() {
        if (this.secondarySound != null) {
            int volume = this.secondarySound.getVolume();
            long elapsed = TimeSource.now(-1816590667) - this.secondarySound.startTime;
            int from = this.secondarySound.fromValue;
            int to = this.secondarySound.toValue;
            FadeCurve curve = this.secondarySound.curve;
            int duration = this.secondarySound.duration;
            int next;
            if (to == volume) {
                next = volume;
            } else if (volume > to) {
                next = to + (int) ((1.0D - Constants.interpolate(elapsed, duration, curve, 1286857634)) * (double) (from - to));
            } else {
                next = from + (int) ((double) (to - from) * Constants.interpolate(elapsed, duration, curve, -815606080));
            }

            if (volume != next) {
                this.secondarySound.applyVolume(next);
            }

            if (!ActorBase.isActive(this.secondarySound)) {
                this.secondarySound = null;
            }
        }

    }

    /**
     * Corner at the far edge of the rectangle for the RuneLite AmbientSoundEffect interface, with
     * tileIndex as the third LocalPoint argument.
     */
    @Override
    public LocalPoint getMaxPosition() {
        return new LocalPoint(this.maxX * -1117571411, this.maxY * 1004005739, this.tileIndex * -1345896941);
    }

    /**
     * Corner at the origin of the first tile, built the same way.
     */
    @Override
    public LocalPoint getMinPosition() {
        return new LocalPoint(this.minX * 1301913387, this.minY * 1338235821, this.tileIndex * -1345896941);
    }

    /**
     * Static read of maxX in local units.
     */
    public static int getMaxXOf(AmbientSoundSource sound) {
        return -1117571411 * sound.maxX;
    }

    /**
     * Inner edge of the distance band, in local units.
     */
    int getMinRange(int guard) {
        try {
            return this.minRange * -963992055;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.af(").append(')').toString());
        }
    }

    /**
     * Outer edge of the distance band, in local units.
     */
    int getMaxRange(int guard) {
        try {
            return this.maxRange * 2103591219;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.aw(").append(')').toString());
        }
    }

    public static int getPlaneStatic(AmbientSoundSource source, int guard) {
        if (source == null) {
            return source.getPlaneValueAlt(guard);
        }

        try {
            // Plane of the source, which the update methods compare with the player's plane.
            return source.plane * 1554734207;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ad(").append(')').toString());
        }
    }

    /**
     * Interface form of the same plane read.
     */
    @Override
    public int getPlane() {
        return this.plane * 1554734207;
    }

    int getPlaneValue() {
        return this.plane * 1554734207;
    }

    int getPlaneValueAlt(int guard) {
        try {
            return this.plane * 1554734207;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ad(").append(')').toString());
        }
    }

    public static void loadPrimaryStatic(AmbientSoundSource owner, int id, int volume) {
        if (owner == null) {
            owner.refreshFromDefinition(id);
        }

        // Same lookup and looping stream as loadPrimarySound, stored on owner.
        int version = Registry.store.getFileCount(id, -1780591840) - 1;
        Source source = Source.lookup(Registry.store, id, version);
        if (source != null) {
            NoteSoundFactory sound = NoteSoundFactory.create(Source.bind(source, NodeList.resolve(FriendSystem.sharedConfig, 1615217326)), 100, volume);
            sound.setLoops(-1);
            ChannelGroup.instance.addStream(sound);
            owner.primarySound = sound;
        }

    }

    /**
     * Loads the looping primary for id at volume; same steps as startPrimarySound, without the
     * guard and wrapping.
     */
    void loadPrimarySound(int id, int volume) {
        int version = Registry.store.getFileCount(id, -999263282) - 1;
        Source source = Source.lookup(Registry.store, id, version);
        if (source != null) {
            NoteSoundFactory sound = NoteSoundFactory.create(Source.bind(source, NodeList.resolve(FriendSystem.sharedConfig, 713904664)), 100, volume);
            sound.setLoops(-1);
            ChannelGroup.instance.addStream(sound);
            this.primarySound = sound;
        }

    }

    /**
     * Instance form of fadeOutStatic. Call it each tick until both sounds read zero; at that point
     * the streams are released and the source unlinked.
     */
    void stopSounds(int guard) {
        try {
            this.setPrimaryFade(0, this.fadeDuration * 1662493227, this.primaryFadeFrom, 806626143);
            this.setSecondaryFade(0, this.fadeDuration * 1662493227, this.primaryFadeFrom, -2013935430);
            this.updatePrimaryFade((byte) -100);
            this.updateSecondarySound(1080737913);
            int primaryVolume;
            if (null != this.primarySound) {
                primaryVolume = this.primarySound.getVolume();
            } else {
                primaryVolume = 0;
            }

            if (primaryVolume == 0) {
                int secondaryVolume;
                if (guard == -345218871) {
                    throw new IllegalStateException();
                }

                if (this.secondarySound != null) {
                    if (guard == -345218871) {
                        throw new IllegalStateException();
                    }

                    secondaryVolume = this.secondarySound.getVolume();
                } else {
                    secondaryVolume = 0;
                }

                if (secondaryVolume == 0) {
                    if (guard == -345218871) {
                        throw new IllegalStateException();
                    }

                    releasePrimaryStatic(this, -1812537149);
                    this.releaseSecondaryIfSet((byte) 0);
                    this.unlink();
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ab(").append(')').toString());
        }
    }

    /**
     * Unregisters and drops the primary stream. The release happens only for a guard below
     * -8451855, and every caller in this class passes such a value.
     */
    public static void releasePrimaryStatic(AmbientSoundSource source, int guard) {
        if (source == null) {
            source.releasePrimaryAlt2(guard);
        }

        try {
            if (null != source.primarySound) {
                if (guard >= -8451855) {
                    throw new IllegalStateException();
                }

                ChannelGroup.instance.releaseStream(source.primarySound);
                source.primarySound = null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ai(").append(')').toString());
        }
    }

    /**
     * Works like releasePrimaryStatic, but hands the stream to ChannelGroup.instance.disposeStream
     * instead of releaseStream.
     */
    void releasePrimaryAlt2(int guard) {
        try {
            if (null != this.primarySound) {
                if (guard >= -8451855) {
                    throw new IllegalStateException();
                }

                ChannelGroup.instance.disposeStream(this.primarySound);
                this.primarySound = null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ai(").append(')').toString());
        }
    }

    /**
     * Releases the primary through releasePrimaryStatic, using a guard value that passes its
     * check.
     */
    public void releasePrimary() {
        releasePrimaryStatic(this, -1812537149);
    }

    /**
     * A guard of 0 is required for the release, and every caller in this class passes 0.
     */
    void releaseSecondaryIfSet(byte guard) {
        try {
            if (null != this.secondarySound) {
                if (guard != 0) {
                    return;
                }

                ChannelGroup.instance.releaseStream(this.secondarySound);
                this.secondarySound = null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ak(").append(')').toString());
        }
    }

    /**
     * Same steps as loadPrimarySound.
     */
    void loadPrimarySoundBy(int id, int volume) {
        int version = Registry.store.getFileCount(id, 928006722) - 1;
        Source source = Source.lookup(Registry.store, id, version);
        if (source != null) {
            NoteSoundFactory sound = NoteSoundFactory.create(Source.bind(source, NodeList.resolve(FriendSystem.sharedConfig, 1350362558)), 100, volume);
            sound.setLoops(-1);
            ChannelGroup.instance.addStream(sound);
            this.primarySound = sound;
        }

    }

    /**
     * Interface read of soundEffectId.
     */
    @Override
    public int getSoundEffectId() {
        return this.soundEffectId * 830634565;
    }

    /**
     * Same walk as refreshAll, with a different argument that also avoids the early return.
     */
    static void refreshAllAlt() {
        for (SceneWorld scene : (Iterable<SceneWorld>) client.scenes) {
            for (AmbientSoundSource source = (AmbientSoundSource) scene.getLocationsAt(969255450).first(); source != null; source = (AmbientSoundSource) scene.getLocationsAt(969255450).next()) {
                if (source.definitions != null) {
                    source.refreshFromDefinition(-2038574534);
                }
            }
        }
    }

    /**
     * Re-resolves the definition's current transform and copies its sound settings, converting
     * tile ranges with DistanceUtil.tilesToLocal. A null transform empties the source: ranges and
     * delays become 0 and background ids become null. No caller in this class passes -828631168,
     * the value that returns early.
     */
    void refreshFromDefinition(int guard) {
        try {
            // The old id is captured before any field changes, so the comparison below sees it.
            int previousId = this.soundEffectId * 830634565;
            // Requires definitions to be non-null. The refreshAll walks check this first, while
            // refreshSelf relies on its caller.
            ColourPalette current = this.definitions.resolveTransform(-1453913992);
            if (null != current) {
                if (guard == -828631168) {
                    return;
                }

                this.soundEffectId = -904586935 * current.soundId;
                this.maxRange = DistanceUtil.tilesToLocal(-1670246677 * current.soundRange, -751624576) * -1783389701;
                // Unlike the constructor, minRange here is tilesToLocal of soundRetain itself, not
                // soundRetain minus one.
                this.minRange = DistanceUtil.tilesToLocal(-385839769 * current.soundRetain, -751624576) * -660944839;
                this.minDelay = -1482980315 * current.soundMinDelay;
                this.maxDelay = current.soundMaxDelay * 2128610491;
                this.backgroundSoundEffectIds = current.soundIds;
                this.primaryCurve = current.areaSoundMode;
                this.primaryFadeTo = current.fadeOutMode;
                this.fadeOutDuration = current.fadeInDuration * 1110927711;
                this.primaryFadeFrom = current.fadeInMode;
                this.fadeDuration = current.fadeOutDuration * 1507428307;
            } else {
                // Transform resolved to nothing: the fields take fixed values and ColourPalette's
                // default curves.
                this.soundEffectId = 346650483;
                this.maxRange = 0;
                this.minRange = 0;
                this.minDelay = 0;
                this.maxDelay = 0;
                this.backgroundSoundEffectIds = null;
                this.primaryCurve = ColourPalette.defaultCurve;
                this.primaryFadeFrom = ColourPalette.defaultFadeFrom;
                this.fadeDuration = -498685564;
                this.primaryFadeTo = ColourPalette.defaultFadeTo;
                this.fadeOutDuration = 2039138372;
            }

            // Only a change of id triggers the fade-out and release. Changes to ranges, delays or
            // curves take effect on the next update without restarting the streams.
            if (this.soundEffectId * 830634565 != previousId) {
                if (guard == -828631168) {
                    return;
                }

                this.needsRefresh = true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.aa(").append(')').toString());
        }
    }

    /**
     * Refreshes this source from its definition; definitions must be non-null.
     */
    public void refreshSelf() {
        this.refreshFromDefinition(-400737697);
    }

    /**
     * Appends this source to the shared pendingList.
     */
    void enqueueSelf(int guard) {
        try {
            pendingList.addLast(this);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ar(").append(')').toString());
        }
    }

    /**
     * Removes this source from the list that holds it, wrapping any RuntimeException with this
     * class's tag.
     */
    @Override
    public void unlink() {
        try {
            super.unlink();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.cp(").append(')').toString());
        }
    }

    /**
     * Same removal, without the wrapping.
     */
    @Override
    public void detach() {
        super.unlink();
    }

    /**
     * Returns the field itself, which is the definition's soundIds array, so a caller's changes to
     * it reach the definition.
     */
    @Override
    public int[] getBackgroundSoundEffectIds() {
        return this.backgroundSoundEffectIds;
    }

    public static void setPrimaryFadeStatic(AmbientSoundSource source, int target, int duration, FadeCurve curve) {
        if (source == null) {
            source.setSecondaryFadeTarget5(target, target, curve);
        }

        // Same restart rule as setPrimaryFade: it restarts only when a primary exists and its
        // target changes, starting from the current volume.
        if (source.primarySound != null && target != source.primarySound.toValue) {
            source.primarySound.fromValue = source.primarySound.getVolume();
            source.primarySound.startTime = TimeSource.now(1690188081);
            source.primarySound.toValue = target;
            source.primarySound.duration = Cursor.compute(duration, Math.abs(source.primarySound.fromValue - source.primarySound.toValue), FriendSystem.sharedConfig.getAreaVolume(190214644), -565834461);
            source.primarySound.curve = curve;
        }

    }

    /**
     * Same steps as fadeOutStaticAlt.
     */
    public static void fadeOutStatic(AmbientSoundSource source) {
        source.setPrimaryFade(0, source.fadeDuration * 1662493227, source.primaryFadeFrom, -1576302439);
        source.setSecondaryFade(0, source.fadeDuration * 1662493227, source.primaryFadeFrom, -1683838875);
        source.updatePrimaryFade((byte) -70);
        source.updateSecondarySound(1409742253);
        int primaryVolume;
        if (null != source.primarySound) {
            primaryVolume = source.primarySound.getVolume();
        } else {
            primaryVolume = 0;
        }

        if (primaryVolume == 0) {
            int secondaryVolume;
            if (source.secondarySound != null) {
                secondaryVolume = source.secondarySound.getVolume();
            } else {
                secondaryVolume = 0;
            }

            if (secondaryVolume == 0) {
                releasePrimaryStatic(source, -368519624);
                source.releaseSecondaryIfSet((byte) 0);
                source.unlink();
            }
        }

    }

    /**
     * Static form of updatePrimaryFade, without guard or wrapping.
     */
    public static void updatePrimaryStatic(AmbientSoundSource source) {
        if (null != source.primarySound) {
            int volume = source.primarySound.getVolume();
            long elapsed = TimeSource.now(-777663557) - source.primarySound.startTime;
            int from = source.primarySound.fromValue;
            int to = source.primarySound.toValue;
            FadeCurve curve = source.primarySound.curve;
            int duration = source.primarySound.duration;
            int next;
            if (to == volume) {
                next = volume;
            } else {
                if (volume > to) {
                    next = to + (int) ((double) (from - to) * (1.0D - Constants.interpolate(elapsed, duration, curve, -1963504812)));
                } else {
                    next = from + (int) ((double) (to - from) * Constants.interpolate(elapsed, duration, curve, 970346228));
                }

                if (next != volume) {
                    source.primarySound.applyVolume(next);
                }

            }
        }
    }

    /**
     * Restarts the primary fade toward target from the current volume when the target changes.
     * Repeated calls with the same target leave startTime alone, so the fade keeps its progress.
     * toValue is written before Cursor.compute, so the gap uses the new target. No caller in this
     * class passes a guard at or below -1969777391.
     */
    void setPrimaryFade(int target, int duration, FadeCurve curve, int guard) {
        try {
            if (this.primarySound != null) {
                if (guard <= -1969777391) {
                    throw new IllegalStateException();
                }

                if (target != this.primarySound.toValue) {
                    if (guard <= -1969777391) {
                        throw new IllegalStateException();
                    }

                    this.primarySound.fromValue = this.primarySound.getVolume();
                    this.primarySound.startTime = TimeSource.now(-2107208195);
                    this.primarySound.toValue = target;
                    this.primarySound.duration = Cursor.compute(duration, Math.abs(this.primarySound.fromValue - this.primarySound.toValue), FriendSystem.sharedConfig.getAreaVolume(190214644), -565834461);
                    this.primarySound.curve = curve;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.av(").append(')').toString());
        }
    }

    /**
     * Secondary counterpart of setPrimaryFade. A guard below -1273643467 is needed to reach the
     * restart, and every caller passes one.
     */
    void setSecondaryFade(int target, int duration, FadeCurve curve, int guard) {
        try {
            if (null != this.secondarySound) {
                if (guard >= -1273643467) {
                    throw new IllegalStateException();
                }

                if (this.secondarySound.toValue != target) {
                    if (guard >= -1273643467) {
                        throw new IllegalStateException();
                    }

                    this.secondarySound.fromValue = this.secondarySound.getVolume();
                    this.secondarySound.startTime = TimeSource.now(392146128);
                    int computed = Cursor.compute(duration, Math.abs(this.secondarySound.fromValue - target), FriendSystem.sharedConfig.getAreaVolume(190214644), -565834461);
                    this.secondarySound.duration = computed;
                    this.secondarySound.toValue = target;
                    this.secondarySound.curve = curve;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.au(").append(')').toString());
        }
    }

    /**
     * Same steps as setPrimaryFade, without guard or wrapping.
     */
    void setPrimaryFadeTarget(int target, int duration, FadeCurve curve) {
        if (this.primarySound != null && target != this.primarySound.toValue) {
            this.primarySound.fromValue = this.primarySound.getVolume();
            this.primarySound.startTime = TimeSource.now(-1295704402);
            this.primarySound.toValue = target;
            this.primarySound.duration = Cursor.compute(duration, Math.abs(this.primarySound.fromValue - this.primarySound.toValue), FriendSystem.sharedConfig.getAreaVolume(190214644), -565834461);
            this.primarySound.curve = curve;
        }

    }

    /**
     * Same steps as setPrimaryFadeTarget.
     */
    void setPrimaryFadeTargetAlt(int target, int duration, FadeCurve curve) {
        if (this.primarySound != null && target != this.primarySound.toValue) {
            this.primarySound.fromValue = this.primarySound.getVolume();
            this.primarySound.startTime = TimeSource.now(-412751513);
            this.primarySound.toValue = target;
            this.primarySound.duration = Cursor.compute(duration, Math.abs(this.primarySound.fromValue - this.primarySound.toValue), FriendSystem.sharedConfig.getAreaVolume(190214644), -565834461);
            this.primarySound.curve = curve;
        }

    }

    /**
     * Far edge on the y axis, in local units.
     */
    int getMaxY(int guard) {
        try {
            return 1004005739 * this.maxY;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.az(").append(')').toString());
        }
    }

    int getMaxYAlt() {
        return 1004005739 * this.maxY;
    }

    int getMinXAlt() {
        return this.minX * 1301913387;
    }

    int getMinXAlt2() {
        return this.minX * 1301913387;
    }

    public static int getMinXStatic(AmbientSoundSource source, int guard) {
        if (source == null) {
            source.getTileIndexValue(guard);
        }

        try {
            return source.minX * 1301913387;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ax(").append(')').toString());
        }
    }

    int getTileIndexValue(int guard) {
        try {
            return this.tileIndex * 1301913387;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ax(").append(')').toString());
        }
    }

    /**
     * Origin of the first tile on the y axis, in local units.
     */
    int getMinY(int guard) {
        try {
            return 1338235821 * this.minY;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ao(").append(')').toString());
        }
    }

    int getMinYAlt(int guard) {
        try {
            return 1004005739 * this.minY;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.az(").append(')').toString());
        }
    }

    int getMinYValue() {
        return 1338235821 * this.minY;
    }

    int getMinYValueAlt() {
        return 1338235821 * this.minY;
    }

    int getMaxRangeAlt() {
        return this.maxRange * 794804055;
    }

    int getMaxYValue() {
        return -2104415903 * this.maxY;
    }

    int getMaxRangeValue() {
        return this.maxRange * 2103591219;
    }

    int getMaxRangeAlt2() {
        return this.maxRange * 2103591219;
    }

    int getMinRangeValue() {
        return this.minRange * -963992055;
    }

    @Override
    public String toString() {
        // Wraps the base toString so that a failure carries this class's tag.
        try {
            return super.toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.toString(").append(')').toString());
        }
    }

    public String toStringBase() {
        return super.toString();
    }

    public String toStringBaseAlt() {
        return super.toString();
    }

    /**
     * Builds a colour tag from the hex form of colour. 0xFF0000 gives <col=ff0000>, and 0x00FF00
     * gives <col=ff00> because Integer.toHexString drops leading zeros.
     */
    static String toColorTag(int colour, int guard) {
        try {
            return new StringBuilder().append("<col=").append(Integer.toHexString(colour)).append(">").toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ab(").append(')').toString());
        }
    }

    int getPlaneAlt() {
        return this.plane * 1554734207;
    }

    /**
     * Runs the per-tick update for every source in every scene, passing the player's entity,
     * plane, position and elapsed time.
     */
    static void updateAll(WorldEntityImpl player, int playerPlane, int playerX, int playerY, int deltaTime) {
        for (SceneWorld scene : (Iterable<SceneWorld>) client.scenes) {
            for (AmbientSoundSource source = (AmbientSoundSource) scene.getLocationsAt(969255450).first(); source != null; source = (AmbientSoundSource) scene.getLocationsAt(969255450).next()) {
                source.updateAgainstPlayer(player, playerPlane, playerX, playerY, deltaTime, 8354766);
            }
        }
    }

    /**
     * Same walk as updateAll, with a different guard value.
     */
    static void updateAllAlt(WorldEntityImpl player, int playerPlane, int playerX, int playerY, int deltaTime) {
        for (SceneWorld scene : (Iterable<SceneWorld>) client.scenes) {
            for (AmbientSoundSource source = (AmbientSoundSource) scene.getLocationsAt(969255450).first(); source != null; source = (AmbientSoundSource) scene.getLocationsAt(969255450).next()) {
                source.updateAgainstPlayer(player, playerPlane, playerX, playerY, deltaTime, -168910708);
            }
        }
    }

    /**
     * Same walk as updateAll, with a different guard value.
     */
    static void updateAllAlt2(WorldEntityImpl player, int playerPlane, int playerX, int playerY, int deltaTime) {
        for (SceneWorld scene : (Iterable<SceneWorld>) client.scenes) {
            for (AmbientSoundSource source = (AmbientSoundSource) scene.getLocationsAt(969255450).first(); source != null; source = (AmbientSoundSource) scene.getLocationsAt(969255450).next()) {
                source.updateAgainstPlayer(player, playerPlane, playerX, playerY, deltaTime, -207641822);
            }
        }
    }

    /**
     * Per-tick update for one source. A pending sound change takes priority, and a source with
     * nothing to play returns. Otherwise the source is audible only when the area volume is
     * non-zero and the player matches its entity and plane. In that case the distance to the
     * rectangle sets one target volume for both sounds. Every other case fades both sounds toward
     * zero.
     */
    void updateAgainstPlayer(WorldEntityImpl player, int playerPlane, int playerX, int playerY, int deltaTime, int guard) {
        try {
            // Area volume setting; zero sends the source straight to the fallback fade at the end.
            int soundLevel = FriendSystem.sharedConfig.getAreaVolume(190214644);
            if (this.needsRefresh) {
                // No caller passes 1123335267, so the guard branches in this method never fire for
                // them.
                if (guard == 1123335267) {
                    throw new IllegalStateException();
                }

                // Pending sound change: both sounds fade to zero with the falling duration and
                // curve, and are released only once both read zero. The method returns on every
                // tick until then, so the new id starts on a later tick.
                this.setPrimaryFade(0, 1662493227 * this.fadeDuration, this.primaryFadeFrom, 1670259811);
                this.setSecondaryFade(0, this.fadeDuration * 1662493227, this.primaryFadeFrom, -1275406053);
                this.updatePrimaryFade((byte) 2);
                this.updateSecondarySound(200550697);
                int primaryVolume;
                if (this.primarySound != null) {
                    if (guard == 1123335267) {
                        throw new IllegalStateException();
                    }

                    primaryVolume = this.primarySound.getVolume();
                } else {
                    primaryVolume = 0;
                }

                if (0 == primaryVolume) {
                    if (guard == 1123335267) {
                        return;
                    }

                    int secondaryVolume;
                    if (null != this.secondarySound) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        secondaryVolume = this.secondarySound.getVolume();
                    } else {
                        secondaryVolume = 0;
                    }

                    if (0 == secondaryVolume) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        releasePrimaryStatic(this, -1639661723);
                        this.releaseSecondaryIfSet((byte) 0);
                        this.needsRefresh = false;
                    }
                }
                return;
            }

            // With no primary id and no background pool there is nothing to drive, and any
            // existing streams are left as they are.
            if (830634565 * this.soundEffectId == -1) {
                if (guard == 1123335267) {
                    throw new IllegalStateException();
                }

                if (null == this.backgroundSoundEffectIds) {
                    if (guard == 1123335267) {
                        throw new IllegalStateException();
                    }
                    return;
                }
            }

            // Entity looked up by tileIndex; the audibility test compares it with player.
            WorldEntityImpl owner = client.scenes.getEntity(-1345896941 * this.tileIndex, 1322248471);
            if (0 != soundLevel) {
                if (guard == 1123335267) {
                    throw new IllegalStateException();
                }

                int sourcePlane = 1554734207 * this.plane;
                boolean inRange;
                // Same entity, including the case where both are null: the source is audible when
                // the player's plane matches the source's.
                if (player == owner) {
                    if (guard == 1123335267) {
                        throw new IllegalStateException();
                    }

                    if (playerPlane == sourcePlane) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        inRange = true;
                    } else {
                        inRange = false;
                    }
                } else if (player != null) {
                    if (guard == 1123335267) {
                        throw new IllegalStateException();
                    }

                    if (owner == null) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        if (player.region.getCategory(-161941256) == playerPlane) {
                            if (guard == 1123335267) {
                                throw new IllegalStateException();
                            }

                            if (player.readIntAt(-1261334993) == sourcePlane) {
                                if (guard == 1123335267) {
                                    throw new IllegalStateException();
                                }

                                inRange = true;
                            } else {
                                inRange = false;
                            }
                        } else {
                            inRange = false;
                        }
                    } else {
                        inRange = false;
                    }
                } else {
                    inRange = false;
                }

                if (inRange) {
                    if (guard == 1123335267) {
                        throw new IllegalStateException();
                    }

                    this.updatePrimaryFade((byte) -107);
                    this.updateSecondarySound(-1821865496);
                    AmbientSoundSource self = this;
                    // Passes both corners through ModelFactory.buildVector for this source's
                    // scene, then compares the x and z of the results with playerX and playerY.
                    // The vectors are released once their values are copied out.
                    SceneWorld scene = client.scenes.getScene(self.tileIndex * -1345896941, -1647896065);
                    Vector3 minCorner = ModelFactory.buildVector(scene, 1301913387 * self.minX, 1338235821 * self.minY, 958291549);
                    Vector3 maxCorner = ModelFactory.buildVector(scene, -1117571411 * self.maxX, 1004005739 * self.maxY, -58119407);
                    int minCornerX = (int) minCorner.x;
                    int minCornerY = (int) minCorner.z;
                    int maxCornerX = (int) maxCorner.x;
                    int maxCornerY = (int) maxCorner.z;
                    minCorner.release((byte) 85);
                    maxCorner.release((byte) 27);
                    // Distance is the sum of the per-axis gaps outside the rectangle, and zero
                    // inside it. With x from 1280 to 1536, y from 640 to 896 and the player at
                    // (1700, 500), it is 164 + 140 = 304.
                    int distance = 0;
                    if (playerX < minCornerX) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        distance += minCornerX - playerX;
                    } else if (playerX > maxCornerX) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        distance += playerX - maxCornerX;
                    }

                    if (playerY < minCornerY) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        distance += minCornerY - playerY;
                    } else if (playerY > maxCornerY) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        distance += playerY - maxCornerY;
                    }

                    // The first 64 units count as no distance: 304 becomes 240, and anything up to
                    // 64 becomes 0.
                    int excess = Math.max(distance - 64, 0);
                    double factor;
                    // Constants.interpolate gets maxRange minus excess, over the band width. With
                    // maxRange 1280, minRange 256 and excess 240, the arguments are 1040 and 1024.
                    if (-963992055 * this.minRange < 2103591219 * this.maxRange) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        factor = Constants.interpolate(2103591219 * this.maxRange - excess, this.maxRange * 2103591219 - -963992055 * this.minRange, this.primaryCurve, -421952816);
                    } else {
                        factor = 1.0D;
                    }

                    // Target volume is the area volume times the factor, truncated; an area volume
                    // of 200 with a factor of 0.5 gives 100.
                    int targetVolume = (int) ((double) soundLevel * factor);
                    int primaryVolume;
                    if (null != this.primarySound) {
                        if (guard == 1123335267) {
                            return;
                        }

                        primaryVolume = this.primarySound.getVolume();
                    } else {
                        primaryVolume = 0;
                    }

                    int secondaryVolume;
                    if (null != this.secondarySound) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        secondaryVolume = this.secondarySound.getVolume();
                    } else {
                        secondaryVolume = 0;
                    }

                    // Rising fades use fadeOutDuration with primaryFadeTo, and falling fades use
                    // fadeDuration with primaryFadeFrom. An exact match sets nothing.
                    if (primaryVolume < targetVolume) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        this.setPrimaryFade(targetVolume, 808136859 * this.fadeOutDuration, this.primaryFadeTo, 367832076);
                    } else if (primaryVolume > targetVolume) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        this.setPrimaryFade(targetVolume, this.fadeDuration * 1662493227, this.primaryFadeFrom, 503837087);
                    }

                    if (secondaryVolume < targetVolume) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        this.setSecondaryFade(targetVolume, this.fadeOutDuration * 808136859, this.primaryFadeTo, -1756458923);
                    } else if (secondaryVolume > targetVolume) {
                        this.setSecondaryFade(targetVolume, 1662493227 * this.fadeDuration, this.primaryFadeFrom, -2054808734);
                    }

                    // A new primary starts at volume 0 after the fades above were set, so
                    // setPrimaryFade did nothing for it on this tick. On the next tick, 0 is below
                    // the target and the fade-in starts.
                    if (this.primarySound != null) {
                        if (guard == 1123335267) {
                            return;
                        }

                        this.updatePrimaryFade((byte) -13);
                    } else if (this.soundEffectId * 830634565 >= 0) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        if (targetVolume > 0) {
                            if (guard == 1123335267) {
                                throw new IllegalStateException();
                            }

                            this.startPrimarySound(this.soundEffectId * 830634565, 0, (byte) 0);
                        }
                    }

                    // While a background sound plays it is only stepped. Otherwise delayTimer
                    // counts down by deltaTime, and a new sound may start.
                    if (null != this.secondarySound) {
                        this.updateSecondarySound(-855473431);
                    } else if (this.backgroundSoundEffectIds != null) {
                        if (guard == 1123335267) {
                            throw new IllegalStateException();
                        }

                        this.delayTimer -= -465461725 * deltaTime;
                        if (this.delayTimer * 63635851 <= 0) {
                            if (guard == 1123335267) {
                                throw new IllegalStateException();
                            }

                            // A new background sound starts directly at targetVolume; its fade is
                            // then aimed at the same value and stepped once.
                            if (targetVolume > 0) {
                                if (guard == 1123335267) {
                                    throw new IllegalStateException();
                                }

                                startSecondaryStatic(this, this.backgroundSoundEffectIds, targetVolume, -1342507440);
                                this.setSecondaryFade(targetVolume, 808136859 * this.fadeOutDuration, this.primaryFadeTo, -1849724879);
                                this.updateSecondarySound(2196442);
                            }
                        }
                    }

                    return;
                }
            }

            // Out of range, zero area volume, or no matching entity: both sounds fade toward zero
            // over 150 with fadeCurve. The streams stay registered, so a looping primary resumes
            // once the player is back in range.
            this.setPrimaryFade(0, 150, this.fadeCurve, 692143990);
            this.setSecondaryFade(0, 150, this.fadeCurve, -1344897486);
            this.updatePrimaryFade((byte) -18);
            this.updateSecondarySound(-324958898);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ct.ac(").append(')').toString());
        }
    }

    /**
     * Same decisions as updateAgainstPlayer, without the guard argument or exception wrapping.
     */
    void updateWithPlayer(WorldEntityImpl player, int playerPlane, int playerX, int playerY, int deltaTime) {
        int soundLevel = FriendSystem.sharedConfig.getAreaVolume(190214644);
        if (this.needsRefresh) {
            this.setPrimaryFade(0, 1662493227 * this.fadeDuration, this.primaryFadeFrom, -915532120);
            this.setSecondaryFade(0, this.fadeDuration * 1662493227, this.primaryFadeFrom, -2053428369);
            this.updatePrimaryFade((byte) -109);
            this.updateSecondarySound(890787041);
            int primaryVolume;
            if (this.primarySound != null) {
                primaryVolume = this.primarySound.getVolume();
            } else {
                primaryVolume = 0;
            }

            if (0 == primaryVolume) {
                int secondaryVolume;
                if (null != this.secondarySound) {
                    secondaryVolume = this.secondarySound.getVolume();
                } else {
                    secondaryVolume = 0;
                }

                if (0 == secondaryVolume) {
                    releasePrimaryStatic(this, -382713814);
                    this.releaseSecondaryIfSet((byte) 0);
                    this.needsRefresh = false;
                }
            }
            return;
        }

        if (830634565 * this.soundEffectId == -1 && null == this.backgroundSoundEffectIds) {
            return;
        }

        WorldEntityImpl owner = client.scenes.getEntity(-1345896941 * this.tileIndex, 1930531058);
        if (0 != soundLevel) {
            int sourcePlane = 1554734207 * this.plane;
            boolean inRange;
            if (player == owner) {
                // Only the plane decides here, because player and owner are the same object.
                inRange = playerPlane == sourcePlane;
            } else if (player != null && owner == null) {
                inRange = player.region.getCategory(-57981001) == playerPlane && player.readIntAt(-1261334993) == sourcePlane;
            } else {
                inRange = false;
            }

            if (inRange) {
                this.updatePrimaryFade((byte) -46);
                this.updateSecondarySound(-400676712);
                AmbientSoundSource self = this;
                SceneWorld scene = client.scenes.getScene(self.tileIndex * -1345896941, -543946428);
                Vector3 minCorner = ModelFactory.buildVector(scene, 1301913387 * self.minX, 1338235821 * self.minY, -373057563);
                Vector3 maxCorner = ModelFactory.buildVector(scene, -1117571411 * self.maxX, 1004005739 * self.maxY, 2094002849);
                int minCornerX = (int) minCorner.x;
                int minCornerY = (int) minCorner.z;
                int maxCornerX = (int) maxCorner.x;
                int maxCornerY = (int) maxCorner.z;
                minCorner.release((byte) 85);
                maxCorner.release((byte) 12);
                int distance = 0;
                if (playerX < minCornerX) {
                    distance += minCornerX - playerX;
                } else if (playerX > maxCornerX) {
                    distance += playerX - maxCornerX;
                }

                if (playerY < minCornerY) {
                    distance += minCornerY - playerY;
                } else if (playerY > maxCornerY) {
                    distance += playerY - maxCornerY;
                }

                // Inside the rectangle, or within 64 units of it, the excess is 0, so the first
                // interpolate argument equals maxRange.
                int excess = Math.max(distance - 64, 0);
                double factor;
                if (-963992055 * this.minRange < 2103591219 * this.maxRange) {
                    factor = Constants.interpolate(2103591219 * this.maxRange - excess, this.maxRange * 2103591219 - -963992055 * this.minRange, this.primaryCurve, -112383752);
                } else {
                    factor = 1.0D;
                }

                // This line is reached only with a non-zero area volume, because the zero test
                // above sends the source to the fallback fade.
                int targetVolume = (int) ((double) soundLevel * factor);
                int primaryVolume;
                if (null != this.primarySound) {
                    primaryVolume = this.primarySound.getVolume();
                } else {
                    primaryVolume = 0;
                }

                int secondaryVolume;
                if (null != this.secondarySound) {
                    secondaryVolume = this.secondarySound.getVolume();
                } else {
                    secondaryVolume = 0;
                }

                if (primaryVolume < targetVolume) {
                    this.setPrimaryFade(targetVolume, 808136859 * this.fadeOutDuration, this.primaryFadeTo, -1260509759);
                } else if (primaryVolume > targetVolume) {
                    this.setPrimaryFade(targetVolume, this.fadeDuration * 1662493227, this.primaryFadeFrom, -1475180087);
                }

                if (secondaryVolume < targetVolume) {
                    this.setSecondaryFade(targetVolume, this.fadeOutDuration * 808136859, this.primaryFadeTo, -2039509550);
                } else if (secondaryVolume > targetVolume) {
                    this.setSecondaryFade(targetVolume, 1662493227 * this.fadeDuration, this.primaryFadeFrom, -1278613214);
                }

                if (this.primarySound != null) {
                    this.updatePrimaryFade((byte) -21);
                } else if (this.soundEffectId * 830634565 >= 0 && targetVolume > 0) {
                    this.startPrimarySound(this.soundEffectId * 830634565, 0, (byte) 0);
                }

                if (null != this.secondarySound) {
                    this.updateSecondarySound(-690749365);
                } else if (this.backgroundSoundEffectIds != null) {
                    // With deltaTime 20 per call, a freshly drawn timer of 100 reaches zero on the
                    // fifth call.
                    this.delayTimer -= -465461725 * deltaTime;
                    if (this.delayTimer * 63635851 <= 0 && targetVolume > 0) {
                        startSecondaryStatic(this, this.backgroundSoundEffectIds, targetVolume, -1999831963);
                        this.setSecondaryFade(targetVolume, 808136859 * this.fadeOutDuration, this.primaryFadeTo, -1938481678);
                        this.updateSecondarySound(-1414018007);
                    }
                }
                return;
            }
        }

        this.setPrimaryFade(0, 150, this.fadeCurve, 360096424);
        this.setSecondaryFade(0, 150, this.fadeCurve, -1388363972);
        this.updatePrimaryFade((byte) -78);
        this.updateSecondarySound(-91514905);
    }

    /**
     * Same decisions as updateWithPlayer.
     */
    void updateWithPlayerAlt(WorldEntityImpl player, int playerPlane, int playerX, int playerY, int deltaTime) {
        int soundLevel = FriendSystem.sharedConfig.getAreaVolume(190214644);
        if (this.needsRefresh) {
            this.setPrimaryFade(0, 1662493227 * this.fadeDuration, this.primaryFadeFrom, 1606897063);
            this.setSecondaryFade(0, this.fadeDuration * 1662493227, this.primaryFadeFrom, -1778286496);
            this.updatePrimaryFade((byte) -122);
            this.updateSecondarySound(-634546552);
            int primaryVolume;
            if (this.primarySound != null) {
                primaryVolume = this.primarySound.getVolume();
            } else {
                primaryVolume = 0;
            }

            if (0 == primaryVolume) {
                int secondaryVolume;
                if (null != this.secondarySound) {
                    secondaryVolume = this.secondarySound.getVolume();
                } else {
                    secondaryVolume = 0;
                }

                if (0 == secondaryVolume) {
                    releasePrimaryStatic(this, -43069874);
                    this.releaseSecondaryIfSet((byte) 0);
                    this.needsRefresh = false;
                }
            }
            return;
        }

        if (830634565 * this.soundEffectId == -1 && null == this.backgroundSoundEffectIds) {
            return;
        }

        WorldEntityImpl owner = client.scenes.getEntity(-1345896941 * this.tileIndex, 1088485883);
        if (0 != soundLevel) {
            int sourcePlane = 1554734207 * this.plane;
            boolean inRange;
            if (player == owner) {
                inRange = playerPlane == sourcePlane;
            } else if (player != null && owner == null) {
                inRange = player.region.getCategory(-747636565) == playerPlane && player.readIntAt(-1261334993) == sourcePlane;
            } else {
                inRange = false;
            }

            if (inRange) {
                this.updatePrimaryFade((byte) -19);
                this.updateSecondarySound(447278711);
                AmbientSoundSource self = this;
                SceneWorld scene = client.scenes.getScene(self.tileIndex * -1345896941, -796407941);
                Vector3 minCorner = ModelFactory.buildVector(scene, 1301913387 * self.minX, 1338235821 * self.minY, 927478707);
                Vector3 maxCorner = ModelFactory.buildVector(scene, -1117571411 * self.maxX, 1004005739 * self.maxY, 148406761);
                int minCornerX = (int) minCorner.x;
                int minCornerY = (int) minCorner.z;
                int maxCornerX = (int) maxCorner.x;
                int maxCornerY = (int) maxCorner.z;
                minCorner.release((byte) 14);
                maxCorner.release((byte) 63);
                int distance = 0;
                if (playerX < minCornerX) {
                    distance += minCornerX - playerX;
                } else if (playerX > maxCornerX) {
                    distance += playerX - maxCornerX;
                }

                if (playerY < minCornerY) {
                    distance += minCornerY - playerY;
                } else if (playerY > maxCornerY) {
                    distance += playerY - maxCornerY;
                }

                int excess = Math.max(distance - 64, 0);
                double factor;
                if (-963992055 * this.minRange < 2103591219 * this.maxRange) {
                    // The factor is recomputed from position on every tick, so moving changes only
                    // the fade targets, while the fades move the volume over time.
                    factor = Constants.interpolate(2103591219 * this.maxRange - excess, this.maxRange * 2103591219 - -963992055 * this.minRange, this.primaryCurve, -1931556827);
                } else {
                    factor = 1.0D;
                }

                int targetVolume = (int) ((double) soundLevel * factor);
                int primaryVolume;
                if (null != this.primarySound) {
                    primaryVolume = this.primarySound.getVolume();
                } else {
                    primaryVolume = 0;
                }

                int secondaryVolume;
                if (null != this.secondarySound) {
                    secondaryVolume = this.secondarySound.getVolume();
                } else {
                    secondaryVolume = 0;
                }

                if (primaryVolume < targetVolume) {
                    this.setPrimaryFade(targetVolume, 808136859 * this.fadeOutDuration, this.primaryFadeTo, -718739419);
                } else if (primaryVolume > targetVolume) {
                    this.setPrimaryFade(targetVolume, this.fadeDuration * 1662493227, this.primaryFadeFrom, 1903084896);
                }

                if (secondaryVolume < targetVolume) {
                    this.setSecondaryFade(targetVolume, this.fadeOutDuration * 808136859, this.primaryFadeTo, -1835215586);
                } else if (secondaryVolume > targetVolume) {
                    this.setSecondaryFade(targetVolume, 1662493227 * this.fadeDuration, this.primaryFadeFrom, -1798472536);
                }

                if (this.primarySound != null) {
                    this.updatePrimaryFade((byte) -40);
                } else if (this.soundEffectId * 830634565 >= 0 && targetVolume > 0) {
                    this.startPrimarySound(this.soundEffectId * 830634565, 0, (byte) 0);
                }

                if (null != this.secondarySound) {
                    this.updateSecondarySound(1006613690);
                } else if (this.backgroundSoundEffectIds != null) {
                    this.delayTimer -= -465461725 * deltaTime;
                    if (this.delayTimer * 63635851 <= 0 && targetVolume > 0) {
                        startSecondaryStatic(this, this.backgroundSoundEffectIds, targetVolume, -1294530960);
                        this.setSecondaryFade(targetVolume, 808136859 * this.fadeOutDuration, this.primaryFadeTo, -1668032703);
                        this.updateSecondarySound(-1303279405);
                    }
                }
                return;
            }
        }

        this.setPrimaryFade(0, 150, this.fadeCurve, 30259371);
        this.setSecondaryFade(0, 150, this.fadeCurve, -1729993839);
        this.updatePrimaryFade((byte) -9);
        this.updateSecondarySound(384823478);
    }

    /**
     * Same decisions as updateWithPlayer.
     */
    void updateWithPlayerAlt2(WorldEntityImpl player, int playerPlane, int playerX, int playerY, int deltaTime) {
        int soundLevel = FriendSystem.sharedConfig.getAreaVolume(190214644);
        if (this.needsRefresh) {
            this.setPrimaryFade(0, 1662493227 * this.fadeDuration, this.primaryFadeFrom, 397514831);
            this.setSecondaryFade(0, this.fadeDuration * 1662493227, this.primaryFadeFrom, -2099541394);
            this.updatePrimaryFade((byte) -70);
            this.updateSecondarySound(-160309940);
            int primaryVolume;
            if (this.primarySound != null) {
                primaryVolume = this.primarySound.getVolume();
            } else {
                primaryVolume = 0;
            }

            if (0 == primaryVolume) {
                int secondaryVolume;
                if (null != this.secondarySound) {
                    secondaryVolume = this.secondarySound.getVolume();
                } else {
                    secondaryVolume = 0;
                }

                if (0 == secondaryVolume) {
                    releasePrimaryStatic(this, -1452402126);
                    this.releaseSecondaryIfSet((byte) 0);
                    this.needsRefresh = false;
                }
            }
            return;
        }

        if (830634565 * this.soundEffectId == -1 && null == this.backgroundSoundEffectIds) {
            return;
        }

        WorldEntityImpl owner = client.scenes.getEntity(-1345896941 * this.tileIndex, 2011748881);
        if (0 != soundLevel) {
            int sourcePlane = 1554734207 * this.plane;
            boolean inRange;
            if (player == owner) {
                inRange = playerPlane == sourcePlane;
            } else if (player != null && owner == null) {
                inRange = player.region.getCategory(-1579738848) == playerPlane && player.readIntAt(-1261334993) == sourcePlane;
            } else {
                inRange = false;
            }

            if (inRange) {
                this.updatePrimaryFade((byte) -92);
                this.updateSecondarySound(-1032910214);
                AmbientSoundSource self = this;
                SceneWorld scene = client.scenes.getScene(self.tileIndex * -1345896941, -1710682295);
                Vector3 minCorner = ModelFactory.buildVector(scene, 1301913387 * self.minX, 1338235821 * self.minY, 2136587067);
                Vector3 maxCorner = ModelFactory.buildVector(scene, -1117571411 * self.maxX, 1004005739 * self.maxY, 683162624);
                int minCornerX = (int) minCorner.x;
                int minCornerY = (int) minCorner.z;
                int maxCornerX = (int) maxCorner.x;
                int maxCornerY = (int) maxCorner.z;
                minCorner.release((byte) 88);
                maxCorner.release((byte) 75);
                int distance = 0;
                if (playerX < minCornerX) {
                    distance += minCornerX - playerX;
                } else if (playerX > maxCornerX) {
                    distance += playerX - maxCornerX;
                }

                if (playerY < minCornerY) {
                    distance += minCornerY - playerY;
                } else if (playerY > maxCornerY) {
                    distance += playerY - maxCornerY;
                }

                int excess = Math.max(distance - 64, 0);
                double factor;
                if (-963992055 * this.minRange < 2103591219 * this.maxRange) {
                    factor = Constants.interpolate(2103591219 * this.maxRange - excess, this.maxRange * 2103591219 - -963992055 * this.minRange, this.primaryCurve, -1057207568);
                } else {
                    factor = 1.0D;
                }

                int targetVolume = (int) ((double) soundLevel * factor);
                int primaryVolume;
                if (null != this.primarySound) {
                    primaryVolume = this.primarySound.getVolume();
                } else {
                    primaryVolume = 0;
                }

                int secondaryVolume;
                if (null != this.secondarySound) {
                    secondaryVolume = this.secondarySound.getVolume();
                } else {
                    secondaryVolume = 0;
                }

                if (primaryVolume < targetVolume) {
                    this.setPrimaryFade(targetVolume, 808136859 * this.fadeOutDuration, this.primaryFadeTo, 1562938550);
                } else if (primaryVolume > targetVolume) {
                    this.setPrimaryFade(targetVolume, this.fadeDuration * 1662493227, this.primaryFadeFrom, 38433674);
                }

                if (secondaryVolume < targetVolume) {
                    this.setSecondaryFade(targetVolume, this.fadeOutDuration * 808136859, this.primaryFadeTo, -1286726659);
                } else if (secondaryVolume > targetVolume) {
                    this.setSecondaryFade(targetVolume, 1662493227 * this.fadeDuration, this.primaryFadeFrom, -2124533948);
                }

                if (this.primarySound != null) {
                    this.updatePrimaryFade((byte) -91);
                } else if (this.soundEffectId * 830634565 >= 0 && targetVolume > 0) {
                    this.startPrimarySound(this.soundEffectId * 830634565, 0, (byte) 0);
                }

                if (null != this.secondarySound) {
                    this.updateSecondarySound(-536123498);
                } else if (this.backgroundSoundEffectIds != null) {
                    this.delayTimer -= -465461725 * deltaTime;
                    if (this.delayTimer * 63635851 <= 0 && targetVolume > 0) {
                        startSecondaryStatic(this, this.backgroundSoundEffectIds, targetVolume, -1442660849);
                        this.setSecondaryFade(targetVolume, 808136859 * this.fadeOutDuration, this.primaryFadeTo, -1685240241);
                        this.updateSecondarySound(1077430504);
                    }
                }
                return;
            }
        }

        this.setPrimaryFade(0, 150, this.fadeCurve, 830847568);
        this.setSecondaryFade(0, 150, this.fadeCurve, -2072836049);
        this.updatePrimaryFade((byte) -40);
        this.updateSecondarySound(252501299);
    }

    /**
     * Appends every source of every scene to pendingList, in scene order and then list order.
     */
    static void enqueueAllAlt2() {
        for (SceneWorld scene : (Iterable<SceneWorld>) client.scenes) {
            for (AmbientSoundSource source = (AmbientSoundSource) scene.getLocationsAt(969255450).first(); source != null; source = (AmbientSoundSource) scene.getLocationsAt(969255450).next()) {
                source.enqueueSelf(-1402993968);
            }
        }
    }

    /**
     * Same walk as enqueueAllAlt2.
     */
    static void enqueueAll() {
        for (SceneWorld scene : (Iterable<SceneWorld>) client.scenes) {
            for (AmbientSoundSource source = (AmbientSoundSource) scene.getLocationsAt(969255450).first(); source != null; source = (AmbientSoundSource) scene.getLocationsAt(969255450).next()) {
                source.enqueueSelf(72182674);
            }
        }
    }

    /**
     * Appends this source to pendingList, without exception wrapping.
     */
    void enqueueSelfAlt() {
        pendingList.addLast(this);
    }

    /**
     * Same walk as enqueueAllAlt2.
     */
    static void enqueueAllAlt() {
        for (SceneWorld scene : (Iterable<SceneWorld>) client.scenes) {
            for (AmbientSoundSource source = (AmbientSoundSource) scene.getLocationsAt(969255450).first(); source != null; source = (AmbientSoundSource) scene.getLocationsAt(969255450).next()) {
                source.enqueueSelf(985424654);
            }
        }
    }

    /**
     * Same append as enqueueSelfAlt.
     */
    void queueForUpdate() {
        pendingList.addLast(this);
    }

    /**
     * Same step as updatePrimaryFade, without guard or wrapping.
     */
    void updatePrimaryVolume() {
        if (null != this.primarySound) {
            int volume = this.primarySound.getVolume();
            long elapsed = TimeSource.now(968135151) - this.primarySound.startTime;
            int from = this.primarySound.fromValue;
            int to = this.primarySound.toValue;
            FadeCurve curve = this.primarySound.curve;
            int duration = this.primarySound.duration;
            int next;
            if (to == volume) {
                next = volume;
            } else {
                if (volume > to) {
                    next = to + (int) ((double) (from - to) * (1.0D - Constants.interpolate(elapsed, duration, curve, 1912603356)));
                } else {
                    next = from + (int) ((double) (to - from) * Constants.interpolate(elapsed, duration, curve, -105244683));
                }

                if (next != volume) {
                    this.primarySound.applyVolume(next);
                }

            }
        }
    }

    /**
     * Same step as updatePrimaryVolume.
     */
    void updatePrimaryVolumeAlt() {
        if (null != this.primarySound) {
            int volume = this.primarySound.getVolume();
            long elapsed = TimeSource.now(546495309) - this.primarySound.startTime;
            int from = this.primarySound.fromValue;
            int to = this.primarySound.toValue;
            FadeCurve curve = this.primarySound.curve;
            int duration = this.primarySound.duration;
            int next;
            if (to == volume) {
                next = volume;
            } else {
                if (volume > to) {
                    next = to + (int) ((double) (from - to) * (1.0D - Constants.interpolate(elapsed, duration, curve, -846619736)));
                } else {
                    next = from + (int) ((double) (to - from) * Constants.interpolate(elapsed, duration, curve, 1761730672));
                }

                if (next != volume) {
                    this.primarySound.applyVolume(next);
                }

            }
        }
    }

    /**
     * Same step as updatePrimaryVolume.
     */
    void updatePrimaryVolumeAlt2() {
        if (null != this.primarySound) {
            int volume = this.primarySound.getVolume();
            long elapsed = TimeSource.now(-251447144) - this.primarySound.startTime;
            int from = this.primarySound.fromValue;
            int to = this.primarySound.toValue;
            FadeCurve curve = this.primarySound.curve;
            int duration = this.primarySound.duration;
            int next;
            if (to == volume) {
                next = volume;
            } else {
                if (volume > to) {
                    next = to + (int) ((double) (from - to) * (1.0D - Constants.interpolate(elapsed, duration, curve, -1073268233)));
                } else {
                    next = from + (int) ((double) (to - from) * Constants.interpolate(elapsed, duration, curve, 444244086));
                }

                if (next != volume) {
                    this.primarySound.applyVolume(next);
                }

            }
        }
    }
}

/*
 * Runs the CurveLoadJob entries from workStart up to, but not including, workEnd, so several tasks
 * can split one job array, e.g. two tasks over 0..13 and 13..26. call, runJobs, runJobsInRange and
 * runJobsOf all run that loop and return null; only call wraps RuntimeExceptions. The static
 * methods are cache-backed loaders for struct and texture definitions, plus a link lookup on a
 * Canvas2.
 */
package unnamed;

import java.util.concurrent.Callable;

import net.runelite.api.events.PostStructComposition;

class RangeLoadTask implements Callable {

    final CurveLoadJob[] curveLoadJobs;
    final int workEnd;
    public static final int MAX_JOBS = 26;
    final FrameSet frameSet;
    static final int JOB_KIND_4 = 4;
    static Archive sharedCache;
    static final int JOB_KIND_10 = 10;
    static final int JOB_KIND_22 = 22;
    final int workStart;

    public Object runJobsInRange() {
        for (int i = workStart; i < workEnd; i++) {
            // There is no bounds check: a range past the array end throws at the first missing
            // index, after the earlier jobs have already run.
            curveLoadJobs[i].call();
        }
        return null;
    }

    public static Codec getLinkedCodec(Canvas2 canvas) {
        if (canvas == null) {
            canvas.getStore((byte) 0);
        }
        // Returns the link's nodeList, or null when the canvas has no link.
        return null != canvas.link ? canvas.link.nodeList : null;
    }

    @Override
    public Object call() {
        try {
            for (int i = workStart; i < workEnd; i++) {
                curveLoadJobs[i].call();
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fi.call(" + ')');
        }
    }

    public static Object runJobsOf(RangeLoadTask task) {
        for (int i = task.workStart; i < task.workEnd; i++) {
            task.curveLoadJobs[i].call();
        }
        return null;
    }

    public Object runJobs() {
        for (int i = workStart; i < workEnd; i++) {
            curveLoadJobs[i].call();
        }
        return null;
    }

    /**
     * Returns the cached struct for structId, or requests (34, structId) from
     * StructDefinition.archive, initializes the result and caches it. A missing file still yields
     * an initialized, cached definition.
     */
    public static StructDefinition loadStructComposition(int structId, int flag) {
        int key = structId;
        // Fixed above 1652376132, so the IllegalStateException branches below cannot fire.
        int guard = 1731602356;
        StructDefinition outcome;
        try {
            StructDefinition cached = (StructDefinition) StructDefinition.cache.get(key);
            if (null != cached) {
                if (guard <= 1652376132) throw new IllegalStateException();
                outcome = cached;
            } else {
                byte[] data = StructDefinition.archive.getFile(34, key, 1739015925);
                StructDefinition fresh = new StructDefinition();
                if (null != data) {
                    if (guard <= 1652376132) throw new IllegalStateException();
                    StructDefinition.readAll(fresh, new Buffer2(data), -463159214);
                }
                fresh.initialize(1659096186);
                StructDefinition.cache.put(fresh, key);
                outcome = fresh;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fi.ab(" + ')');
        }
        StructDefinition definition = outcome;
        // A definition still reporting id -1 gets structId assigned, and a PostStructComposition
        // event is posted through the client callbacks. This runs outside the try, so failures
        // here are not wrapped.
        if (definition.getId() == -1) {
            definition.id = structId;
            PostStructComposition composition = new PostStructComposition();
            composition.setStructComposition(definition);
            ClientHolder.client.getCallbacks().post(composition);
        }
        return definition;
    }

    /**
     * Returns the TextureSet from modelDataCache, or loads it through ObjectLoader.loadObject and
     * caches it. guard must equal -1011261633 on the cache-hit and store paths.
     */
    static TextureSet loadParamType(int id, int guard) {
        try {
            TextureSet texture = (TextureSet) SequenceDefinition.modelDataCache.get(id);
            if (null != texture) {
                if (guard != -1011261633) throw new IllegalStateException();
                return texture;
            }
            TextureSet loaded = ObjectLoader.loadObject(ModelLoader2.archive, ViewState.archive, id, -929524560);
            // A null load is not cached, so each later call for the same id tries the load again.
            if (loaded != null) {
                if (guard != -1011261633) throw new IllegalStateException();
                SequenceDefinition.modelDataCache.put(loaded, id);
            }
            return loaded;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fi.ab(" + ')');
        }
    }

    RangeLoadTask(FrameSet frameSet, int workStart, int workEnd, CurveLoadJob[] curveLoadJobs) {
        this.frameSet = frameSet;
        this.workStart = workStart;
        this.workEnd = workEnd;
        this.curveLoadJobs = curveLoadJobs;
    }
}

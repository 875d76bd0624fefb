package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A skeletal animation: keyframe curves for the bones of one skeleton (rotation, translation and
 * scale per bone) and for its transform groups (offsets and face alpha). The file is read on the
 * loader pool (VersionedTask) and its curves are baked there in parallel (RangeLoadTask); nothing
 * may be sampled before isLoaded reports true.
 *
 * <p>isEmpty(int) is hasAlpha(int), and isReady(int) is isLoaded(int).
 */
public class FrameSet extends LinkedNode {
    /**
     * Loader threads, stored scaled (real = threadCount * 514088199).
     */
    static int threadCount;
    static ThreadPoolExecutor executor;

    /**
     * After an ignore-list change: every stored chat line and every friends chat member looks up
     * its ignored flag again (a stray static of the original client).
     */
    static void refreshFrame(byte guard) {
        ComponentRegistry.refreshNodesC();
        if (SoundTrackReader.sharedLoader != null) {
            SoundTrackReader.sharedLoader.updateAllMembers((byte) 0);
        }
    }

    /**
     * Curve kinds, by the id that precedes each curve in the file.
     */
    static final int KIND_BONE = 1;
    static final int KIND_TRANSFORM = 2;
    static final int KIND_ALPHA = 4;

    final int id;
    final FrameBase base;
    /**
     * Which of the bones' stored rest poses this animation starts from.
     */
    int poseIndex;
    boolean transformsAlpha;
    /**
     * Per bone, nine channels: rotation x, y, z (radians), translation x, y, z, scale x, y, z.
     */
    Curve[][] boneCurves;
    /**
     * Per skeleton transform group: x, y, z for an offset group, or one value for alpha.
     */
    Curve[][] transformCurves;
    Future headerTask;
    List loadTasks;

    /**
     * Reads the header of file id (group id >> 16, file id & 0xffff) and its skeleton, and queues
     * the rest of the file on the loader pool. Layout: unsigned byte version, unsigned short
     * skeleton id, then what load reads.
     */
    FrameSet(Archive animations, Archive skeletons, int id) {
        this.id = id;
        // Example: id 0x00030005 reads file 5 of group 3.
        byte[] data = animations.getFile(id >> 16 & 65535, id & 65535, 0);
        Buffer2 buffer = new Buffer2(data);
        int version = buffer.readUByte((byte) 5);
        int skeletonId = Buffer2.readUnsignedShortStatic(buffer, 1983369477);
        // The skeleton is read here before the task is queued, as load needs base.bones.
        this.base = new FrameBase(skeletonId, skeletons.getFile(skeletonId, 0, 0));
        this.loadTasks = new ArrayList();
        this.headerTask = executor.submit(new VersionedTask(this, buffer, version));
    }

    /**
     * True when the animation file and the skeleton it names are both in memory.
     */
    static boolean isAvailable(Archive animations, Archive skeletons, int id) {
        byte[] data = animations.getFile(id >> 16 & 65535, id & 65535, 0);
        if (data == null || data.length < 3) {
            return false;
        }
        // The skeleton id is the big-endian short after the version byte, hence the three-byte
        // minimum.
        int skeletonId = (data[1] & 255) << 8 | data[2] & 255;
        return skeletons.getFile(skeletonId, 0, 0) != null;
    }

    /**
     * Reads the curves: two unsigned shorts (the frame range, not kept), the pose index (unsigned
     * byte) and an unsigned short count; then per curve its kind (unsigned byte), target bone or
     * group (unsigned short), channel (unsigned byte) and keys (Curve.readKeyList). The curves are
     * then baked on the loader pool, split evenly over its threads.
     */
    void load(Buffer2 buffer, int version, int guard) {
        Buffer2.readUnsignedShortStatic(buffer, 1983369477);
        Buffer2.readUnsignedShortStatic(buffer, 1983369477);
        this.poseIndex = buffer.readUByte((byte) 5);
        int count = Buffer2.readUnsignedShortStatic(buffer, 1983369477);
        this.boneCurves = new Curve[this.base.bones == null ? 0 : this.base.bones.size()][];
        this.transformCurves = new Curve[this.base.count][];
        CurveLoadJob[] jobs = new CurveLoadJob[count];
        for (int i = 0; i < count; ++i) {
            int kind = buffer.readUByte((byte) 5);
            int target = Buffer2.readUnsignedShortStatic(buffer, 1983369477);
            int channel = buffer.readUByte((byte) 5);
            Curve curve = new Curve();
            curve.readKeyList(buffer, version);
            jobs[i] = new CurveLoadJob(curve);
            // Both transform and alpha curves go into transformCurves.
            Curve[][] table = kind == KIND_BONE ? this.boneCurves : this.transformCurves;
            // Curves of other kinds, targets or channels are still read, keeping the buffer in
            // step, and still baked, but not stored.
            if ((kind == KIND_BONE || kind == KIND_TRANSFORM || kind == KIND_ALPHA) && target < table.length && channel < 9) {
                if (table[target] == null) {
                    table[target] = new Curve[kind == KIND_BONE ? 9 : 3];
                }
                // Group entries have three slots, so channels 3 to 8 of a group are dropped here.
                if (channel < table[target].length) {
                    table[target][channel] = curve;
                }
                if (kind == KIND_ALPHA) {
                    this.transformsAlpha = true;
                }
            }
        }

        int threads = threadCount * 514088199;
        // threadCount must give at least one thread, or this divides by zero. Example: 10 curves
        // on 4 threads give ranges 0-3, 3-6, 6-8 and 8-10.
        int share = count / threads;
        int extra = count % threads;
        int end = 0;
        for (int t = 0; t < threads; ++t) {
            int start = end;
            end += share;
            if (extra > 0) {
                ++end;
                --extra;
            }
            // Fewer curves than threads leave empty ranges, which are not queued. With no curves,
            // no task is queued.
            if (end == start) {
                break;
            }
            this.loadTasks.add(executor.submit(new RangeLoadTask(this, start, end, jobs)));
        }
    }

    /**
     * True once the file is read and every curve baked.
     */
    boolean isLoaded(int guard) {
        synchronized (this) {
            if (this.headerTask == null && this.loadTasks == null) {
                return true;
            }
            // The header task must finish first, as it is what adds to loadTasks. An early look
            // could find the list still empty.
            if (this.headerTask != null) {
                if (!this.headerTask.isDone()) {
                    return false;
                }
                this.headerTask = null;
            }
            for (int i = 0; i < this.loadTasks.size(); ++i) {
                if (!((Future) this.loadTasks.get(i)).isDone()) {
                    return false;
                }
            }
            // Once both fields are null, later calls return true at once.
            this.loadTasks = null;
            return true;
        }
    }

    boolean hasAlpha(int guard) {
        return this.transformsAlpha;
    }

    boolean isEmpty(int guard) {
        return this.hasAlpha(guard);
    }

    boolean isReady(int guard) {
        return this.isLoaded(guard);
    }

    static int capacityOf(FrameSet set, byte guard) {
        return set.poseIndex;
    }

    /**
     * The channel's value at frame, or fallback when the channel has no curve.
     */
    static float valueAt(Curve[] curves, int channel, int frame, float fallback) {
        // A curve not yet baked has null samples and also gives the fallback.
        if (curves == null || channel >= curves.length || curves[channel] == null || curves[channel].samples == null) {
            return fallback;
        }
        return curves[channel].sampleAt(frame, (byte) 9);
    }

    /**
     * Poses one bone for frame: its rotation (about z, then x, then y), scale and translation,
     * each channel from its curve or else from the bone's stored rest pose poseIndex.
     */
    void visitEntry(int frame, Table bone, int boneIndex, int poseIndex, byte guard) {
        // A bone past boneCurves takes its whole pose from the rest values.
        Curve[] curves = boneIndex < this.boneCurves.length ? this.boneCurves[boneIndex] : null;
        Matrix4 local = RenderContext.obtainMatrix(389368929);

        float[] rest = bone.getVecA(poseIndex);
        Animator turnX = Animator.obtain();
        turnX.setAxisAngle(1.0F, 0.0F, 0.0F, valueAt(curves, 0, frame, rest[0]));
        Animator turnY = Animator.obtain();
        turnY.setAxisAngle(0.0F, 1.0F, 0.0F, valueAt(curves, 1, frame, rest[1]));
        Animator turnZ = Animator.obtain();
        turnZ.setAxisAngle(0.0F, 0.0F, 1.0F, valueAt(curves, 2, frame, rest[2]));
        Animator rotation = Animator.obtain();
        // The rotation is composed as Z, then X, then Y, and changing this order changes the pose.
        rotation.multiply(turnZ);
        rotation.multiply(turnX);
        rotation.multiply(turnY);
        Matrix4 step = RenderContext.obtainMatrix(389368929);
        step.setRotation(rotation);
        local.multiply(step, 0);
        turnX.reset((byte) 0);
        turnY.reset((byte) 0);
        turnZ.reset((byte) 0);
        rotation.reset((byte) 0);

        rest = bone.getVecCPublic(poseIndex);
        // step is reused for the scale, so it is reset first.
        step.reset((byte) 0);
        step.m00 = valueAt(curves, 6, frame, rest[0]);
        step.m11 = valueAt(curves, 7, frame, rest[1]);
        step.m22 = valueAt(curves, 8, frame, rest[2]);
        local.multiply(step, 0);
        step.release((byte) 0);

        rest = bone.getVecBPublic(poseIndex);
        // Translation goes straight into the last row after rotation and scale, so it is not
        // itself scaled.
        local.m30 = valueAt(curves, 3, frame, rest[0]);
        local.m31 = valueAt(curves, 4, frame, rest[1]);
        local.m32 = valueAt(curves, 5, frame, rest[2]);
        bone.setCurrentPublic(local);
        local.release((byte) 0);
    }
}

package unnamed;

import java.awt.Polygon;
import java.awt.Shape;

import net.runelite.api.Model;

/**
 * A lit model, ready to draw: vertex positions, faces with their lit colours, priorities, alpha
 * and textures, the label groups that animation frames move, and the bones of skeletal animation.
 * Animating works on a copy (copyForSequence, copyForSpotAnim) that shares every array except the
 * vertex positions and face alpha, so the cached model itself never changes.
 *
 * <p>Drawing (draw, renderWithMatrix, setTransform) belongs to the 3D rasterizer, which this
 * client does not have: those methods are its plain stand-in and only record the model height.
 */
public class Model3 extends SceneRenderable implements Model {
    /**
     * The working copies handed out by copyForSequence and copyForSpotAnim, each with its own face
     * alpha buffer. A copy is only valid until the next copy of the same kind.
     */
    static Model3 sharedSequence = new Model3();
    /**
     * The buffer starts at one entry and grows on the first copy that needs more.
     */
    static byte[] sharedSequenceAlpha = new byte[1];
    static Model3 sharedSpotAnim = new Model3();
    static byte[] sharedSpotAnimAlpha = new byte[1];
    /**
     * The origin that transform type 0 sets for the transforms after it.
     */
    static float originX;
    static float originY;
    static float originZ;

    int vertexCount;
    float[] vertexX;
    float[] vertexY;
    float[] vertexZ;
    int faceCount;
    /**
     * The corner vertices of each face.
     */
    int[] texFaceA;
    int[] texFaceB;
    int[] texFaceC;
    /**
     * Lit colours (HSL) at corners a, b and c. A face whose corner c colour is -1 is flat (one
     * colour, faceTypes); -2 marks a hidden face.
     */
    int[] faceTypes;
    int[] faceAlphas;
    int[] faceSkins;
    /**
     * Face alpha, 0 opaque to 255 invisible; null when every face is opaque.
     */
    byte[] faceInfo;
    byte[] facePriorities;
    /**
     * The priorities of the other draw order (see SceneGraph.flipPriorities).
     */
    byte[] altPriorities;
    /**
     * The model's one priority, used for every face when facePriorities is null.
     */
    byte priority;
    /**
     * Texture per face (-1 none), and which texture triangle maps it (-1 the face itself).
     */
    short[] faceTextures;
    byte[] texturedFaces;
    /**
     * Texture triangles: skinCount of them, by their three vertices.
     */
    int skinCount;
    int[] texCoords;
    int[] faceTexIndex;
    int[] textureIndex;
    /**
     * Faces grouped by priority (0..11) and the number in each group; see rebuildPriorities.
     */
    int[][] priorityFaces;
    int[] groupLabels;
    /**
     * Vertices by transform label, and faces by alpha label; vertexSkins and vertexGroups hold each
     * vertex's and face's label as loaded.
     */
    int[][] vertexLabels;
    int[][] faceBones;
    int[] vertexSkins;
    int[] vertexGroups;
    /**
     * Skinning: the bones each vertex follows and their weights (out of 255); boneCount is one more
     * than the highest bone used.
     */
    int[][] boneLabels;
    int[][] boneWeights;
    int boneCount;

    /**
     * Bounds: 0 when they must be recomputed.
     */
    int boundsType;
    int bottomY;
    int radius;
    int xzRadius;
    int diameter;
    int centerX;
    int centerY;
    int centerZ;
    int extentX;
    int extentY;
    int extentZ;
    ModelState state = ModelState.DEFAULT;

    Model3() {
    }

    /**
     * Sets the state the next draw uses; SceneRenderable puts it back to DEFAULT after drawing.
     */
    static void applyState(Model3 model, ModelState state) {
        model.state = state;
    }

    /**
     * A working copy for a sequence frame; see the class comment. With keepAlpha the copy shares
     * this model's face alpha, otherwise it gets its own (for frames that change alpha).
     */
    Model3 copyForSequence(boolean keepAlpha) {
        // The buffer only grows, with 100 faces to spare, so slightly larger models copied later
        // do not reallocate it again.
        if (!keepAlpha && sharedSequenceAlpha.length < this.faceCount) {
            sharedSequenceAlpha = new byte[this.faceCount + 100];
        }
        // The shared copy may still hold the bounds of the last model copied into it, so they are
        // marked stale.
        sharedSequence.resetBounds();
        return Angles2.copyInto(this, keepAlpha, sharedSequence, sharedSequenceAlpha);
    }

    /**
     * Same as copyForSequence, with the spot-animation working copy.
     */
    Model3 copyForSpotAnim(boolean keepAlpha) {
        if (!keepAlpha && sharedSpotAnimAlpha.length < this.faceCount) {
            sharedSpotAnimAlpha = new byte[this.faceCount + 100];
        }
        sharedSpotAnim.resetBounds();
        return Angles2.copyInto(this, keepAlpha, sharedSpotAnim, sharedSpotAnimAlpha);
    }

    /**
     * A copy of its own, which stays valid however many copies are made after it.
     */
    Model3 copy(boolean keepAlpha) {
        // keepAlpha shares the source's alpha, so no buffer is made; otherwise the copy gets an
        // alpha array sized to this model.
        return Angles2.copyInto(this, keepAlpha, new Model3(), keepAlpha ? null : new byte[this.faceCount]);
    }

    Model3 copyForFrames(boolean keepAlpha) {
        return this.copyForSequence(keepAlpha);
    }

    Model3 copyForInterpolation(boolean keepAlpha) {
        return this.copyForSequence(keepAlpha);
    }

    Model3 copyShared(boolean keepAlpha) {
        return this.copyForSequence(keepAlpha);
    }

    Model3 createChild(boolean keepAlpha) {
        return this.copyForSequence(keepAlpha);
    }

    Model3 copyUnshared(boolean keepAlpha) {
        return this.copy(keepAlpha);
    }

    Model3 copyLight(boolean keepAlpha) {
        return this.copy(keepAlpha);
    }

    /**
     * Applies one frame of a frame set: each of its transforms acts on the vertices (or faces)
     * of its skeleton group.
     */
    void applyFrame(TextureSet frames, int frame) {
        if (this.vertexLabels != null && frame != -1) {
            FrameDecoder decoder = frames.frames[frame];
            FrameBase skeleton = decoder.owner;
            // The origin is static, so every model shares it. Each frame clears it so that one
            // frame's origin never carries into the next. Rotations and scales before any type 0
            // transform use 0.
            originX = 0.0F;
            originY = 0.0F;
            originZ = 0.0F;
            for (int i = 0; i < decoder.count; ++i) {
                int group = decoder.indices[i];
                this.transform(skeleton.transformTypes[group], skeleton.labels[group], decoder.ids[i], decoder.xs[i],
                        decoder.ys[i]);
            }
            this.resetBounds();
        }
    }

    void applyFrameUnchecked(TextureSet frames, int frame) {
        this.applyFrame(frames, frame);
    }

    void setFrame(TextureSet frames, int frame) {
        this.applyFrame(frames, frame);
    }

    /**
     * Applies frame, moved interval / intervalCount of the way towards nextFrame (which must use
     * the same skeleton, or it is ignored). Rotations take the shorter way round; alpha is not
     * interpolated.
     */
    void applyInterpolatedFrames(TextureSet frames, int frame, TextureSet nextFrames, int nextFrame, int interval,
            int intervalCount) {
        if (this.vertexLabels == null || frame == -1) {
            return;
        }
        FrameDecoder current = frames.frames[frame];
        FrameBase skeleton = current.owner;
        FrameDecoder next = null;
        if (nextFrames != null && nextFrame >= 0) {
            next = nextFrames.frames[nextFrame];
            if (next != null && next.owner != skeleton) {
                next = null;
            }
        }
        originX = 0.0F;
        originY = 0.0F;
        originZ = 0.0F;
        // With no usable next frame, or a zero interval or count, the frame is applied as it
        // stands. This also keeps intervalCount out of the divisions below.
        if (next == null || interval == 0 || intervalCount == 0) {
            for (int i = 0; i < current.count; ++i) {
                int group = current.indices[i];
                this.transform(skeleton.transformTypes[group], skeleton.labels[group], current.ids[i], current.xs[i],
                        current.ys[i]);
            }
        } else {
            int at = 0;
            int nextAt = 0;
            // This walks both frames' group lists together, so each frame's indices must be in
            // ascending order, or a group's transform is skipped.
            for (int group = 0; group < skeleton.count; ++group) {
                boolean inCurrent = at < current.count && current.indices[at] == group;
                boolean inNext = nextAt < next.count && next.indices[nextAt] == group;
                if (!inCurrent && !inNext) {
                    continue;
                }
                int type = skeleton.transformTypes[group];
                // A group missing from one of the two frames takes that frame's no-change value:
                // 128 for a scale and 0 for the other types. It is then interpolated from or
                // towards that value.
                int rest = type == 3 ? 128 : 0;
                int x = rest, y = rest, z = rest;
                if (inCurrent) {
                    x = current.ids[at];
                    y = current.xs[at];
                    z = current.ys[at];
                    ++at;
                }
                int nx = rest, ny = rest, nz = rest;
                if (inNext) {
                    nx = next.ids[nextAt];
                    ny = next.xs[nextAt];
                    nz = next.ys[nextAt];
                    ++nextAt;
                }
                if (type == 2) {
                    // Angle channels interpolate along the shorter way round and wrap into 0..255.
                    // For example, x = 250, nx = 10 and half way: wrap(-240) is 16, 250 + 8 = 258,
                    // and & 255 gives 2.
                    x = x + wrap(nx - x) * interval / intervalCount & 255;
                    y = y + wrap(ny - y) * interval / intervalCount & 255;
                    z = z + wrap(nz - z) * interval / intervalCount & 255;
                } else if (type != 5) {
                    x += (nx - x) * interval / intervalCount;
                    y += (ny - y) * interval / intervalCount;
                    z += (nz - z) * interval / intervalCount;
                }
                this.transform(type, skeleton.labels[group], x, y, z);
            }
        }
        this.resetBounds();
    }

    /**
     * An angle step (of 256 a turn) taken the shorter way: -128..127.
     */
    static int wrap(int delta) {
        delta &= 255;
        return delta >= 128 ? delta - 256 : delta;
    }

    /**
     * Applies a frame's transforms on the groups listed in mask (sorted, ending with a value above
     * every group) when inMask is set, or on the other groups when it is clear. Origin transforms
     * (type 0) always apply. The bounds are left for finishAnimation.
     */
    void applyMaskedFrame(TextureSet frames, int frame, int[] mask, boolean inMask) {
        if (this.vertexLabels == null || frame == -1) {
            return;
        }
        FrameDecoder decoder = frames.frames[frame];
        FrameBase skeleton = decoder.owner;
        originX = 0.0F;
        originY = 0.0F;
        originZ = 0.0F;
        int m = 0;
        int masked = mask[m++];
        for (int i = 0; i < decoder.count; ++i) {
            int group = decoder.indices[i];
            // This relies on the sentinel at the end of mask. Without a value above every group, m
            // runs past the array and throws.
            while (group > masked) {
                masked = mask[m++];
            }
            // Origin transforms run on both passes of a layered frame. Without them, the rotations
            // and scales of either pass would use an origin of 0.
            if ((group == masked) == inMask || skeleton.transformTypes[group] == 0) {
                this.transform(skeleton.transformTypes[group], skeleton.labels[group], decoder.ids[i], decoder.xs[i],
                        decoder.ys[i]);
            }
        }
    }

    /**
     * Layers two frames: the groups in mask follow the second frame, the others the first.
     */
    void applyBlendedFrames(TextureSet frames, int frame, TextureSet overlay, int overlayFrame, int[] mask) {
        if (frame == -1) {
            return;
        }
        if (mask == null || overlayFrame == -1) {
            this.applyFrame(frames, frame);
            return;
        }
        // The masked-out groups of the base frame go first, then the overlay's masked groups. Each
        // pass starts again from origin 0.
        this.applyMaskedFrame(frames, frame, mask, false);
        this.applyMaskedFrame(overlay, overlayFrame, mask, true);
        this.resetBounds();
    }

    /**
     * Ends a layered animation: the vertices have moved, so the bounds are recomputed.
     */
    void finishAnimation() {
        this.resetBounds();
    }

    /**
     * One transform of an animation frame on the groups in labels: 0 sets the origin to their
     * centre (plus x, y, z), 1 moves them, 2 turns them about the origin (x, y, z in 256ths of a
     * turn; z first, then x, then y), 3 scales them about it (128 is unchanged), 5 adds x * 8 to
     * the alpha of the faces in those alpha groups.
     */
    void transform(int type, int[] labels, int x, int y, int z) {
        if (type == 0) {
            int count = 0;
            originX = 0.0F;
            originY = 0.0F;
            originZ = 0.0F;
            for (int label : labels) {
                // Labels beyond this model's vertex groups are skipped, so a skeleton may name
                // groups the model lacks.
                if (label < this.vertexLabels.length) {
                    for (int v : this.vertexLabels[label]) {
                        originX += this.vertexX[v];
                        originY += this.vertexY[v];
                        originZ += this.vertexZ[v];
                        ++count;
                    }
                }
            }
            // When no vertex of the groups exists, x, y and z become the origin by themselves.
            if (count > 0) {
                // The sum is truncated before dividing, and the division is on ints. For example,
                // a sum of 10.5 over 2 vertices gives 10 / 2 = 5, then x is added.
                originX = (int) originX / count + x;
                originY = (int) originY / count + y;
                originZ = (int) originZ / count + z;
            } else {
                originX = x;
                originY = y;
                originZ = z;
            }
        } else if (type == 1 || type == 2 || type == 3) {
            for (int label : labels) {
                if (label >= this.vertexLabels.length) {
                    continue;
                }
                for (int v : this.vertexLabels[label]) {
                    if (type == 1) {
                        this.vertexX[v] += x;
                        this.vertexY[v] += y;
                        this.vertexZ[v] += z;
                    } else if (type == 2) {
                        // Angles in 256ths of a turn become indexes into the 2048-step tables. 64
                        // becomes 512, a quarter turn, and the largest index is 255 * 8 = 2040.
                        this.turnVertex(v, (x & 255) * 8, (y & 255) * 8, (z & 255) * 8);
                    } else {
                        this.vertexX[v] = (this.vertexX[v] - originX) * x / 128.0F + originX;
                        this.vertexY[v] = (this.vertexY[v] - originY) * y / 128.0F + originY;
                        this.vertexZ[v] = (this.vertexZ[v] - originZ) * z / 128.0F + originZ;
                    }
                }
            }
        } else if (type == 5 && this.faceBones != null && this.faceInfo != null) {
            for (int label : labels) {
                if (label >= this.faceBones.length) {
                    continue;
                }
                for (int f : this.faceBones[label]) {
                    // Each unit of x is 8 steps of alpha: x = 16 adds 128. A negative x makes
                    // faces more opaque.
                    int alpha = (this.faceInfo[f] & 255) + x * 8;
                    // Clamped so the value cannot wrap round in the byte; -10 stays 0 and 300
                    // stays 255.
                    this.faceInfo[f] = (byte) Math.max(0, Math.min(255, alpha));
                }
            }
        }
    }

    /**
     * Turns vertex v about the origin: pitch about x, yaw about y, roll about z (2048 a turn),
     * roll first.
     */
    void turnVertex(int v, int pitch, int yaw, int roll) {
        float vx = this.vertexX[v] - originX;
        float vy = this.vertexY[v] - originY;
        float vz = this.vertexZ[v] - originZ;
        if (roll != 0) {
            // The tables hold sin and cos scaled by 65536, so 65536 is 1.0.
            float sin = Angles2.sinTable[roll] / 65536.0F;
            float cos = Angles2.cosTable[roll] / 65536.0F;
            float nx = vy * sin + vx * cos;
            vy = vy * cos - vx * sin;
            vx = nx;
        }
        if (pitch != 0) {
            float sin = Angles2.sinTable[pitch] / 65536.0F;
            float cos = Angles2.cosTable[pitch] / 65536.0F;
            float ny = vy * cos - vz * sin;
            vz = vy * sin + vz * cos;
            vy = ny;
        }
        if (yaw != 0) {
            float sin = Angles2.sinTable[yaw] / 65536.0F;
            float cos = Angles2.cosTable[yaw] / 65536.0F;
            float nx = vz * sin + vx * cos;
            vz = vz * cos - vx * sin;
            vx = nx;
        }
        this.vertexX[v] = vx + originX;
        this.vertexY[v] = vy + originY;
        this.vertexZ[v] = vz + originZ;
    }

    /**
     * Applies one frame of a skeletal animation: the bones are posed and the vertices follow them,
     * then alpha and offset curves act on the skeleton's groups. Nothing happens until the frame
     * set has loaded.
     */
    void applySkeletalFrame(FrameSet frameSet, int frame) {
        // Until the frame set has loaded, the vertices are left as they are and only the bounds
        // are marked stale.
        if (frameSet.isLoaded(0)) {
            EntryTable bones = frameSet.base.bones;
            if (bones != null) {
                bones.visit(frameSet, frame);
                this.skin(bones, frameSet.poseIndex);
            }
            // Group curves run after skinning, so offsets act on the posed vertices.
            this.applyGroupCurves(frameSet, frame, true);
        }
        this.resetBounds();
    }

    void applySkeletalFrameUnchecked(FrameSet frameSet, int frame) {
        this.applySkeletalFrame(frameSet, frame);
    }

    void setFrameSet(FrameSet frameSet, int frame) {
        this.applySkeletalFrame(frameSet, frame);
    }

    /**
     * Poses the bones of base whose skipFlags entry equals match (all of them when skipFlags is
     * null) from frameSet's frame; with skin set the vertices then follow every bone. Group curves
     * apply on the unmatched pass only.
     */
    void applySkeletalMask(FrameBase base, FrameSet frameSet, int frame, boolean[] skipFlags, boolean match,
            boolean skin) {
        if (!frameSet.isLoaded(0)) {
            return;
        }
        EntryTable bones = base.bones;
        if (bones != null) {
            EntryTable.visitEntries(bones, frameSet, frame, skipFlags, match, -2046051184);
            if (skin) {
                this.skin(bones, frameSet.poseIndex);
            }
        }
        // When two passes are layered with match true and then false, the group curves run once,
        // not twice.
        if (!match) {
            this.applyGroupCurves(frameSet, frame, false);
        }
    }

    /**
     * Moves each skinned vertex by the weighted sum of its bones' skinning matrices.
     */
    void skin(EntryTable bones, int poseIndex) {
        if (this.boneLabels == null) {
            return;
        }
        for (int v = 0; v < this.vertexCount; ++v) {
            int[] ids = this.boneLabels[v];
            if (ids == null || ids.length == 0) {
                continue;
            }
            // The unskinned position is read first, and every bone transforms that same position.
            // Writing the result early would feed one bone's output into the next.
            float x = this.vertexX[v];
            float y = this.vertexY[v];
            float z = this.vertexZ[v];
            float nx = 0.0F;
            float ny = 0.0F;
            float nz = 0.0F;
            for (int i = 0; i < ids.length; ++i) {
                Table bone = EntryTable.getEntry(bones, ids[i]);
                if (bone == null) {
                    continue;
                }
                Matrix4 m = Table.getCache2Static(bone, poseIndex);
                // Each weight is a fraction of 255. The result is not normalised, so weights
                // summing below 255, or a missing bone, pull the vertex towards 0, 0, 0.
                float w = this.boneWeights[v][i] / 255.0F;
                nx += w * (x * m.m00 + y * m.m10 + z * m.m20 + m.m30);
                ny += w * (x * m.m01 + y * m.m11 + z * m.m21 + m.m31);
                nz += w * (x * m.m02 + y * m.m12 + z * m.m22 + m.m32);
            }
            this.vertexX[v] = nx;
            this.vertexY[v] = ny;
            this.vertexZ[v] = nz;
        }
    }

    /**
     * The frame set's curves on skeleton groups: alpha groups (with alpha set) take the curve's
     * value as a fraction of 255 added to their faces' alpha; offset groups (with offsets set)
     * act as a frame transform of the group's type.
     */
    void applyGroupCurves(FrameSet frameSet, int frame, boolean offsets) {
        FrameBase skeleton = frameSet.base;
        Curve[][] curves = frameSet.transformCurves;
        originX = 0.0F;
        originY = 0.0F;
        originZ = 0.0F;
        // This is bounded by both lengths, so a curve table longer or shorter than the skeleton is
        // tolerated.
        for (int group = 0; group < curves.length && group < skeleton.count; ++group) {
            if (curves[group] == null) {
                continue;
            }
            int type = skeleton.transformTypes[group];
            if (type == 5) {
                if (this.faceBones == null || this.faceInfo == null) {
                    continue;
                }
                float value = FrameSet.valueAt(curves[group], 0, frame, 0.0F);
                for (int label : skeleton.labels[group]) {
                    if (label < this.faceBones.length) {
                        for (int f : this.faceBones[label]) {
                            // The curve value is a fraction of 255, truncated after adding. For
                            // example, alpha 100 with value 0.5 gives (int) 227.5 = 227.
                            int alpha = (int) ((this.faceInfo[f] & 255) + value * 255.0F);
                            this.faceInfo[f] = (byte) Math.max(0, Math.min(255, alpha));
                        }
                    }
                }
            } else if (offsets && this.vertexLabels != null) {
                float rest = type == 3 ? 128.0F : 0.0F;
                this.transform(type, skeleton.labels[group], (int) FrameSet.valueAt(curves[group], 0, frame, rest),
                        (int) FrameSet.valueAt(curves[group], 1, frame, rest),
                        (int) FrameSet.valueAt(curves[group], 2, frame, rest));
            }
        }
    }

    /**
     * A quarter turn anticlockwise about the vertical axis: (x, z) becomes (z, -x).
     */
    void rotateY90Ccw() {
        for (int v = 0; v < this.vertexCount; ++v) {
            float x = this.vertexX[v];
            this.vertexX[v] = this.vertexZ[v];
            this.vertexZ[v] = -x;
        }
        this.resetBounds();
    }

    void rotateY180Ccw() {
        for (int v = 0; v < this.vertexCount; ++v) {
            this.vertexX[v] = -this.vertexX[v];
            this.vertexZ[v] = -this.vertexZ[v];
        }
        this.resetBounds();
    }

    /**
     * Three quarter turns: (x, z) becomes (-z, x).
     */
    void rotateY270Ccw() {
        for (int v = 0; v < this.vertexCount; ++v) {
            float z = this.vertexZ[v];
            this.vertexZ[v] = this.vertexX[v];
            this.vertexX[v] = -z;
        }
        this.resetBounds();
    }

    static void rotate270(Model3 model) {
        model.rotateY270Ccw();
    }

    void rotate90() {
        this.rotateY90Ccw();
    }

    void rotateQuarter() {
        this.rotateY90Ccw();
    }

    void turn() {
        this.rotateY90Ccw();
    }

    void rotate180() {
        this.rotateY180Ccw();
    }

    void flip() {
        this.rotateY180Ccw();
    }

    void invert() {
        this.rotateY180Ccw();
    }

    void mirror() {
        this.rotateY180Ccw();
    }

    void reorient() {
        this.rotateY180Ccw();
    }

    /**
     * Scales each axis by n / 128.
     */
    void scale(int x, int y, int z) {
        for (int v = 0; v < this.vertexCount; ++v) {
            // 128 leaves an axis unchanged, 64 halves it, and 256 doubles it.
            this.vertexX[v] = this.vertexX[v] * x / 128.0F;
            this.vertexY[v] = this.vertexY[v] * y / 128.0F;
            this.vertexZ[v] = this.vertexZ[v] * z / 128.0F;
        }
        this.resetBounds();
    }

    /**
     * Marks the bounds stale; they are worked out again when next needed.
     */
    void resetBounds() {
        this.boundsType = 0;
    }

    /**
     * The vertical bounds and radii: height above the base (modelHeight, stored scaled), depth
     * below it (bottomY), the horizontal radius (xzRadius) and the radius and diameter of the
     * bounding sphere through the base.
     */
    void prepare() {
        // Any nonzero type means prepare has already run; computeBounds' type 2 includes it.
        if (this.boundsType != 0) {
            return;
        }
        this.boundsType = 1;
        int height = 0;
        this.bottomY = 0;
        this.xzRadius = 0;
        for (int v = 0; v < this.vertexCount; ++v) {
            int x = (int) this.vertexX[v];
            int y = (int) this.vertexY[v];
            int z = (int) this.vertexZ[v];
            // Up is negative y, so the height is the largest -y. Both height and bottomY start at
            // 0, so neither is ever negative.
            height = Math.max(height, -y);
            this.bottomY = Math.max(this.bottomY, y);
            // This holds the squared distance until the square root below.
            this.xzRadius = Math.max(this.xzRadius, x * x + z * z);
        }
        // Adding 0.99 rounds any non-whole root up. A squared radius of 25 gives 5, and 26 gives
        // 6.
        this.xzRadius = (int) (Math.sqrt(this.xzRadius) + 0.99D);
        this.radius = (int) (Math.sqrt(this.xzRadius * this.xzRadius + height * height) + 0.99D);
        // The diameter runs from the top of the sphere through the base to the lowest point:
        // radius plus the distance to bottomY.
        this.diameter = this.radius + (int) (Math.sqrt(this.xzRadius * this.xzRadius + this.bottomY * this.bottomY) + 0.99D);
        this.modelHeight = height * -56246337;
    }

    void calculateBounds() {
        this.prepare();
    }

    /**
     * The axis-aligned box around the vertices: its centre and half sizes.
     */
    void computeBounds() {
        if (this.boundsType == 2) {
            return;
        }
        // prepare must run before boundsType is set to 2, because it returns early on any nonzero
        // type.
        this.prepare();
        this.boundsType = 2;
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, minZ = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE, maxZ = -Float.MAX_VALUE;
        for (int v = 0; v < this.vertexCount; ++v) {
            minX = Math.min(minX, this.vertexX[v]);
            maxX = Math.max(maxX, this.vertexX[v]);
            minY = Math.min(minY, this.vertexY[v]);
            maxY = Math.max(maxY, this.vertexY[v]);
            minZ = Math.min(minZ, this.vertexZ[v]);
            maxZ = Math.max(maxZ, this.vertexZ[v]);
        }
        // With no vertices, the min and max would still be the float limits, so the box becomes a
        // point at 0.
        if (this.vertexCount == 0) {
            minX = minY = minZ = maxX = maxY = maxZ = 0.0F;
        }
        // The sum is truncated before halving with int division, so it rounds towards zero. minX
        // -10 and maxX 5 give -5 / 2 = -2.
        this.centerX = (int) (minX + maxX) / 2;
        this.centerY = (int) (minY + maxY) / 2;
        this.centerZ = (int) (minZ + maxZ) / 2;
        // The + 1 counts both end positions. minX 0 and maxX 9 span 10, so the half size is 5.
        this.extentX = (int) (maxX - minX + 1) / 2;
        this.extentY = (int) (maxY - minY + 1) / 2;
        this.extentZ = (int) (maxZ - minZ + 1) / 2;
    }

    byte[] getFaceRenderPriorities() {
        return this.facePriorities;
    }

    /**
     * Regroups the faces by priority after the priorities changed.
     */
    void rebuildPriorities() {
        // groupLabels first counts the faces per priority, then serves as each group's write
        // position. After the last loop it holds the counts again.
        this.groupLabels = new int[12];
        for (int f = 0; f < this.faceCount; ++f) {
            ++this.groupLabels[this.priorityOf(f)];
        }
        this.priorityFaces = new int[12][];
        for (int p = 0; p < 12; ++p) {
            this.priorityFaces[p] = new int[this.groupLabels[p]];
            // This is reset so the filling pass below can use it as a cursor into
            // priorityFaces[p].
            this.groupLabels[p] = 0;
        }
        for (int f = 0; f < this.faceCount; ++f) {
            int p = this.priorityOf(f);
            this.priorityFaces[p][this.groupLabels[p]++] = f;
        }
    }

    int priorityOf(int face) {
        int p = this.facePriorities != null ? this.facePriorities[face] : this.priority;
        // Priorities are clamped to 0..11 so a face can never index outside the 12 groups.
        return Math.max(0, Math.min(11, p));
    }

    /**
     * Rasterizer stand-in: draws nothing (see the class comment).
     */
    void draw(int orientation, int pitchSin, int pitchCos, int x, int y, int z, long tag) {
        this.prepare();
    }

    /**
     * Rasterizer stand-in: draws nothing (see the class comment).
     */
    void renderWithMatrix(int frame, Matrix4 matrix, int x, int y, int z, long tag) {
        this.prepare();
    }

    /**
     * Rasterizer stand-in for the orthographic item-icon draw: draws nothing.
     */
    void setTransform(int frame, int rotationX, int rotationY, int rotationZ, int x, int y, int z) {
        this.prepare();
    }

    void render(int frame, int rotationX, int rotationY, int rotationZ, int x, int y, int z) {
        this.setTransform(frame, rotationX, rotationY, rotationZ, x, y, z);
    }

    /**
     * Rasterizer stand-in for the orthographic (zoomed, no perspective) draw: draws nothing.
     */
    void renderOrtho(int frame, int rotationX, int rotationY, int rotationZ, int x, int y, int z, int zoom) {
        this.prepare();
    }

    Shape convexHull(int localX, int localY, int orientation, int tileHeight) {
        return this.getConvexHull(localX, localY, orientation, tileHeight);
    }

    /**
     * The outline on the canvas of the model standing at local (localX, localY), turned by
     * orientation (2048 a turn) with its base tileHeight up: the convex hull of its vertices as
     * seen from the client's camera. Null when no vertex is in front of the camera.
     */
    public Shape getConvexHull(int localX, int localY, int orientation, int tileHeight) {
        net.runelite.api.Client c = ClientHolder.client;
        // Masked to a 0..2047 table index, so any orientation, negative included, wraps round.
        int sin = Angles2.sinTable[orientation & 2047];
        int cos = Angles2.cosTable[orientation & 2047];
        int pitch = c.getCameraPitch() & 2047;
        int yaw = c.getCameraYaw() & 2047;
        // These are sized for every vertex, but only the first n, the ones in front of the camera,
        // are filled and passed on.
        int[] xs = new int[this.vertexCount];
        int[] ys = new int[this.vertexCount];
        int n = 0;
        for (int v = 0; v < this.vertexCount; ++v) {
            int vx = (int) this.vertexX[v];
            int vz = (int) this.vertexZ[v];
            // The tables are scaled by 65536, so >> 16 brings the rotated vertex back to scene
            // units before moving it relative to the camera.
            int x = localX + (vz * sin + vx * cos >> 16) - c.getCameraX();
            int y = localY + (vz * cos - vx * sin >> 16) - c.getCameraY();
            int z = tileHeight + (int) this.vertexY[v] - c.getCameraZ();
            int rx = x * Angles2.cosTable[yaw] + y * Angles2.sinTable[yaw] >> 16;
            int ry = y * Angles2.cosTable[yaw] - x * Angles2.sinTable[yaw] >> 16;
            int up = z * Angles2.cosTable[pitch] - ry * Angles2.sinTable[pitch] >> 16;
            int depth = ry * Angles2.cosTable[pitch] + z * Angles2.sinTable[pitch] >> 16;
            // Vertices closer than 50 units in front, or behind the camera, are left out. This
            // also keeps depth out of the division below as zero or negative.
            if (depth >= 50) {
                xs[n] = c.getViewportXOffset() + c.getViewportWidth() / 2 + rx * c.getScale() / depth;
                ys[n] = c.getViewportYOffset() + c.getViewportHeight() / 2 + up * c.getScale() / depth;
                ++n;
            }
        }
        return n == 0 ? null : hull(xs, ys, n);
    }

    /**
     * The convex hull of n points (gift wrapping).
     */
    static Polygon hull(int[] xs, int[] ys, int n) {
        Polygon polygon = new Polygon();
        int start = 0;
        for (int i = 1; i < n; ++i) {
            // The leftmost point, with the smallest y on a tie, is always on the hull, so the wrap
            // starts there.
            if (xs[i] < xs[start] || xs[i] == xs[start] && ys[i] < ys[start]) {
                start = i;
            }
        }
        int current = start;
        do {
            polygon.addPoint(xs[current], ys[current]);
            int next = (current + 1) % n;
            for (int i = 0; i < n; ++i) {
                // The products are taken in long so that large canvas coordinates cannot overflow
                // int.
                long cross = (long) (xs[next] - xs[current]) * (ys[i] - ys[current])
                        - (long) (ys[next] - ys[current]) * (xs[i] - xs[current]);
                // This keeps the point lying furthest to one side of the current edge. A point
                // collinear with it (cross 0) does not replace the candidate.
                if (cross < 0) {
                    next = i;
                }
            }
            current = next;
        }
        while (current != start && polygon.npoints <= n);
        return polygon;
    }

    protected Model3 getModelInternal(byte guard) {
        return this;
    }
}

package unnamed;

/**
 * A 4×4 float matrix for row vectors: a point p maps to p·M, so the bottom row (m30, m31, m32)
 * holds the translation and a·b applies a first, then b. Bone and world-entity transforms use it;
 * spare instances are kept in pool (its size is LetterClass.poolIndex, stored scaled).
 */
public class Matrix4 {
    /**
     * Slots 0 up to the decoded LetterClass.poolIndex hold released matrices; access is
     * synchronized on this array.
     */
    static Matrix4[] pool = new Matrix4[100];
    /**
     * The identity; never changed.
     */
    static final Matrix4 identity = new Matrix4();

    public float m00, m01, m02, m03;
    public float m10, m11, m12, m13;
    public float m20, m21, m22, m23;
    public float m30, m31, m32, m33;

    public Matrix4() {
        this.reset((byte) 0);
    }

    public Matrix4(Matrix4 source) {
        copy(this, source, 0);
    }

    /**
     * Reads sixteen floats, row by row. With flipZ set the matrix is mirrored through the z axis
     * on both sides, turning a left-handed transform into a right-handed one.
     */
    public Matrix4(Buffer2 buffer, boolean flipZ) {
        float[] v = new float[16];
        for (int i = 0; i < 16; ++i) {
            // Sixteen floats in row order: m00 to m03 first, m30 to m33 last.
            v[i] = buffer.readFloat(-1398161622);
        }
        this.set(v);
        // Mirroring on both sides negates each entry with exactly one index equal to 2; m22 is
        // negated twice and so stays.
        if (flipZ) {
            this.m02 = -this.m02;
            this.m12 = -this.m12;
            this.m32 = -this.m32;
            this.m20 = -this.m20;
            this.m21 = -this.m21;
            this.m23 = -this.m23;
        }
    }

    void set(float[] v) {
        this.m00 = v[0]; this.m01 = v[1]; this.m02 = v[2]; this.m03 = v[3];
        this.m10 = v[4]; this.m11 = v[5]; this.m12 = v[6]; this.m13 = v[7];
        this.m20 = v[8]; this.m21 = v[9]; this.m22 = v[10]; this.m23 = v[11];
        this.m30 = v[12]; this.m31 = v[13]; this.m32 = v[14]; this.m33 = v[15];
    }

    float[] values() {
        return new float[] { this.m00, this.m01, this.m02, this.m03, this.m10, this.m11, this.m12, this.m13,
                this.m20, this.m21, this.m22, this.m23, this.m30, this.m31, this.m32, this.m33 };
    }

    /**
     * Makes this the identity.
     */
    void reset(byte guard) {
        this.set(new float[] { 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 });
    }

    static void copy(Matrix4 target, Matrix4 source, int guard) {
        // values() builds a new array, so copying a matrix onto itself is harmless.
        target.set(source.values());
    }

    /**
     * Replaces this with this·other: this transform, then other's.
     */
    void multiply(Matrix4 other, int guard) {
        // Both operands are copied before r is written back, so other may be this matrix itself;
        // a.multiply(a) squares a.
        float[] a = this.values();
        float[] b = other.values();
        float[] r = new float[16];
        for (int row = 0; row < 4; ++row) {
            for (int col = 0; col < 4; ++col) {
                // r[row][col] is row of this times column of other, so a point meets this matrix
                // first.
                r[row * 4 + col] = a[row * 4] * b[col] + a[row * 4 + 1] * b[4 + col] + a[row * 4 + 2] * b[8 + col]
                        + a[row * 4 + 3] * b[12 + col];
            }
        }
        this.set(r);
    }

    /**
     * Replaces this with its inverse. A singular matrix becomes all zeros.
     */
    void scale(byte guard) {
        // Cofactor expansion: inv first holds the adjugate (transposed cofactors), then is scaled
        // by 1/det.
        float[] m = this.values();
        float[] inv = new float[16];
        inv[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15] + m[9] * m[7] * m[14] + m[13] * m[6] * m[11] - m[13] * m[7] * m[10];
        inv[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15] - m[8] * m[7] * m[14] - m[12] * m[6] * m[11] + m[12] * m[7] * m[10];
        inv[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15] + m[8] * m[7] * m[13] + m[12] * m[5] * m[11] - m[12] * m[7] * m[9];
        inv[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14] - m[8] * m[6] * m[13] - m[12] * m[5] * m[10] + m[12] * m[6] * m[9];
        inv[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15] - m[9] * m[3] * m[14] - m[13] * m[2] * m[11] + m[13] * m[3] * m[10];
        inv[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15] + m[8] * m[3] * m[14] + m[12] * m[2] * m[11] - m[12] * m[3] * m[10];
        inv[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15] - m[8] * m[3] * m[13] - m[12] * m[1] * m[11] + m[12] * m[3] * m[9];
        inv[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14] + m[8] * m[2] * m[13] + m[12] * m[1] * m[10] - m[12] * m[2] * m[9];
        inv[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15] + m[5] * m[3] * m[14] + m[13] * m[2] * m[7] - m[13] * m[3] * m[6];
        inv[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15] - m[4] * m[3] * m[14] - m[12] * m[2] * m[7] + m[12] * m[3] * m[6];
        inv[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15] + m[4] * m[3] * m[13] + m[12] * m[1] * m[7] - m[12] * m[3] * m[5];
        inv[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14] - m[4] * m[2] * m[13] - m[12] * m[1] * m[6] + m[12] * m[2] * m[5];
        inv[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11] - m[5] * m[3] * m[10] - m[9] * m[2] * m[7] + m[9] * m[3] * m[6];
        inv[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11] + m[4] * m[3] * m[10] + m[8] * m[2] * m[7] - m[8] * m[3] * m[6];
        inv[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11] - m[4] * m[3] * m[9] - m[8] * m[1] * m[7] + m[8] * m[3] * m[5];
        inv[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10] + m[4] * m[2] * m[9] + m[8] * m[1] * m[6] - m[8] * m[2] * m[5];
        // The determinant expanded along row 0, reusing the cofactors already in column 0 of inv.
        float det = m[0] * inv[0] + m[1] * inv[4] + m[2] * inv[8] + m[3] * inv[12];
        // A zero determinant gives factor 0, so every entry becomes 0 instead of infinite or NaN;
        // a nearly singular matrix is still divided through.
        float factor = det == 0.0F ? 0.0F : 1.0F / det;
        for (int i = 0; i < 16; ++i) {
            inv[i] *= factor;
        }
        this.set(inv);
    }

    void invert(byte guard) {
        this.scale(guard);
    }

    /**
     * The scale along each axis: the lengths of the first three rows.
     */
    float[] toArray(int guard) {
        // With row vectors each of the first three rows is the image of one unit axis, so its
        // length is that axis's scale.
        return new float[] { length(this.m00, this.m01, this.m02), length(this.m10, this.m11, this.m12),
                length(this.m20, this.m21, this.m22) };
    }

    static float length(float x, float y, float z) {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * The rotation that this matrix undoes, as angles {x, y, z} in radians such that
     * fromRotation(x, y, z) (turns about z, then x, then y, combined as in FrameSet) gives back the
     * inverse of this matrix's rotation. Bones keep their rest pose inverted, so this gives the
     * rest pose's own angles.
     */
    float[] toVector(int guard) {
        float[] s = this.toArray(guard);
        // Dividing out the per-axis scale leaves the rotation rows alone.
        float r00 = this.m00 / s[0], r01 = this.m01 / s[0];
        float r10 = this.m10 / s[1], r11 = this.m11 / s[1];
        float r20 = this.m20 / s[2], r21 = this.m21 / s[2], r22 = this.m22 / s[2];
        float[] angles = new float[3];
        // Rounding can push r21 slightly past ±1, where asin would return NaN.
        float sinX = Math.max(-1.0F, Math.min(1.0F, r21));
        angles[0] = (float) Math.asin(sinX);
        // Near x = ±90° (|sinX| ≥ 0.9999, about 89.2°) y and z turn about the same axis and cannot
        // be told apart, so y is pinned to 0 and the whole turn goes to z.
        if (Math.abs(sinX) < 0.9999F) {
            angles[1] = (float) Math.atan2(-r20, r22);
            angles[2] = (float) Math.atan2(-r01, r11);
        } else {
            angles[1] = 0.0F;
            angles[2] = (float) Math.atan2(r10, r00);
        }
        return angles;
    }

    /**
     * Sets the rotation part to the quaternion's turn (the translation is left as it is).
     */
    void setRotation(Animator q) {
        // Assumes a unit quaternion; any other length gives a scaled, sheared matrix. Row 3 and
        // m33 keep their values.
        float xx = q.x * q.x, yy = q.y * q.y, zz = q.z * q.z;
        float xy = q.x * q.y, xz = q.x * q.z, yz = q.y * q.z;
        float wx = q.w * q.x, wy = q.w * q.y, wz = q.w * q.z;
        // The column-vector rotation, transposed for row vectors.
        this.m00 = 1 - 2 * (yy + zz); this.m10 = 2 * (xy - wz); this.m20 = 2 * (xz + wy);
        this.m01 = 2 * (xy + wz); this.m11 = 1 - 2 * (xx + zz); this.m21 = 2 * (yz - wx);
        this.m02 = 2 * (xz - wy); this.m12 = 2 * (yz + wx); this.m22 = 1 - 2 * (xx + yy);
        this.m03 = 0; this.m13 = 0; this.m23 = 0;
    }

    /**
     * Sets this to the transform of a group: its scale (headModel), then its rotation (origin),
     * then its translation (bodyModel).
     */
    void setTransform(ModelGroup group, int guard) {
        // Resetting first makes m33 1 and clears any older translation or projection terms.
        this.reset((byte) 0);
        this.setRotation(group.origin);
        Vector3 s = group.headModel;
        // Scaling row i by the axis factor puts the scale before the rotation, since a point meets
        // the rows first.
        this.m00 *= s.x; this.m01 *= s.x; this.m02 *= s.x;
        this.m10 *= s.y; this.m11 *= s.y; this.m12 *= s.y;
        this.m20 *= s.z; this.m21 *= s.z; this.m22 *= s.z;
        // Translation goes in the bottom row, so it is applied after scale and rotation.
        this.m30 = group.bodyModel.x;
        this.m31 = group.bodyModel.y;
        this.m32 = group.bodyModel.z;
    }

    /**
     * Maps a point through the matrix, dividing by w, into a pooled vector.
     */
    static Vector3 transformPoint(Matrix4 m, float x, float y, float z, int guard) {
        // For an affine matrix (column 3 is 0, 0, 0, 1) w is 1 and the point is only transformed.
        float w = 1.0F / (x * m.m03 + y * m.m13 + z * m.m23 + m.m33);
        return GameSettings.obtainPooled(w * (x * m.m00 + y * m.m10 + z * m.m20 + m.m30),
                w * (x * m.m01 + y * m.m11 + z * m.m21 + m.m31), w * (x * m.m02 + y * m.m12 + z * m.m22 + m.m32),
                1998995038);
    }

    /**
     * Hands this matrix back to the pool; it must not be used afterwards. A full pool drops it.
     */
    void release(byte guard) {
        // Synchronizing keeps two releases from claiming the same slot.
        synchronized (pool) {
            // LetterClass.poolIndex holds the count in a scaled form; this product is the count.
            if (-873958935 * LetterClass.poolIndex < pool.length) {
                pool[-873958935 * LetterClass.poolIndex] = this;
                // Moves the stored count one slot forward, in its scaled form.
                LetterClass.poolIndex += -975735207;
            }
        }
    }
}

package unnamed;

/**
 * A rotation quaternion (x, y, z, w). Spare instances are pooled; AnimatorFactory.create takes one
 * and reset hands it back.
 */
public class Animator {
    /**
     * The pool holds at most 100 spares. Any quaternion handed back beyond that is left to the
     * garbage collector.
     */
    static Animator[] pool = new Animator[100];
    static int poolSize;

    public float x;
    public float y;
    public float z;
    public float w = 1.0F;

    Animator() {
    }

    /**
     * Takes a pooled quaternion, or a new one, set to no rotation.
     */
    static Animator obtain() {
        // obtain and reset take the same lock, so the pool count and the array stay in step.
        synchronized (pool) {
            if (poolSize == 0) {
                return new Animator();
            }
            Animator q = pool[--poolSize];
            // A pooled instance still holds its last rotation, so it is reset before it is handed
            // out.
            q.setIdentity();
            return q;
        }
    }

    void setIdentity() {
        this.x = 0.0F;
        this.y = 0.0F;
        this.z = 0.0F;
        this.w = 1.0F;
    }

    /**
     * Sets this to a turn of angle radians about the unit axis (ax, ay, az).
     */
    void setAxisAngle(float ax, float ay, float az, float angle) {
        // The quaternion uses the half angle. It is a unit quaternion only when (ax, ay, az) is a
        // unit vector.
        float s = (float) Math.sin(angle * 0.5F);
        this.x = ax * s;
        this.y = ay * s;
        this.z = az * s;
        this.w = (float) Math.cos(angle * 0.5F);
    }

    /**
     * Replaces this with this·other (the Hamilton product): other's turn first, then this one.
     */
    void multiply(Animator other) {
        // All four results go into locals first because each one reads all four old components.
        // This also keeps other == this correct.
        float nx = this.w * other.x + this.x * other.w + this.y * other.z - this.z * other.y;
        float ny = this.w * other.y - this.x * other.z + this.y * other.w + this.z * other.x;
        float nz = this.w * other.z + this.x * other.y - this.y * other.x + this.z * other.w;
        float nw = this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z;
        this.x = nx;
        this.y = ny;
        this.z = nz;
        this.w = nw;
    }

    /**
     * Hands this quaternion back to the pool; it must not be used afterwards.
     */
    void reset(byte guard) {
        synchronized (pool) {
            if (poolSize < pool.length) {
                pool[poolSize++] = this;
            }
        }
    }

    public boolean equals(Object other) {
        if (!(other instanceof Animator)) {
            return false;
        }
        Animator q = (Animator) other;
        return this.x == q.x && this.y == q.y && this.z == q.z && this.w == q.w;
    }

    public int hashCode() {
        int hash = 1;
        hash = 31 * hash + Float.floatToIntBits(this.x);
        hash = 31 * hash + Float.floatToIntBits(this.y);
        hash = 31 * hash + Float.floatToIntBits(this.z);
        return 31 * hash + Float.floatToIntBits(this.w);
    }

    public String toString() {
        return this.x + "," + this.y + "," + this.z + "," + this.w;
    }
}

package unnamed;

/**
 * Bakes one skeletal-animation curve into its per-frame table; RangeLoadTask runs a range of
 * these on the loader pool.
 */
class CurveLoadJob {
    final Curve curve;

    CurveLoadJob(Curve curve) {
        this.curve = curve;
    }

    /**
     * A curve without keys is left unbaked, and its channel falls back to the rest pose.
     */
    Object call() {
        // Only a curve with at least one key is recomputed. call always returns null.
        if (this.curve.countKeys((byte) 17) > 0) {
            this.curve.recompute();
        }
        return null;
    }
}

package unnamed;

/**
 * The shape of an ambient sound fade or distance falloff: maps the fraction t (0..1) of a fade
 * that has passed to the fraction of the volume change applied. Loc types name a curve by id
 * (definitions[id], also read by SceneTile.getTileDefinition): 0 is linear, and each further
 * easing family comes as ease-in, ease-out and ease-in-out, in the order sine, quadratic, cubic,
 * quartic, quintic, exponential and circular.
 */
public class FadeCurve {

    static final int LINEAR = 0;
    static final int SINE = 1;
    static final int QUAD = 2;
    static final int CUBIC = 3;
    static final int QUART = 4;
    static final int QUINT = 5;
    static final int EXPO = 6;
    static final int CIRC = 7;
    static final int IN = 0;
    static final int OUT = 1;
    static final int IN_OUT = 2;

    static final FadeCurve[] definitions;
    static final FadeCurve defaultCurve;

    static {
        // 22 entries: linear, plus 7 families times 3 modes.
        definitions = new FadeCurve[22];
        definitions[0] = new FadeCurve(0, LINEAR, IN);
        for (int family = SINE; family <= CIRC; ++family) {
            for (int mode = IN; mode <= IN_OUT; ++mode) {
                // For example, quadratic ease-out is 1 + 1 * 3 + 1 = 5.
                int id = 1 + (family - 1) * 3 + mode;
                definitions[id] = new FadeCurve(id, family, mode);
            }
        }
        defaultCurve = definitions[0];
    }

    final int id;
    final int family;
    final int mode;

    FadeCurve(int id, int family, int mode) {
        this.id = id;
        this.family = family;
        this.mode = mode;
    }

    /**
     * The eased fraction for t, which is clamped to 0..1 first.
     */
    double apply(double t) {
        if (t <= 0.0D) {
            return 0.0D;
        }
        if (t >= 1.0D) {
            return 1.0D;
        }
        if (this.family == LINEAR) {
            return t;
        }
        if (this.mode == IN) {
            return this.easeIn(t);
        }
        if (this.mode == OUT) {
            // Ease-out mirrors ease-in: 1 - in(1 - t).
            return 1.0D - this.easeIn(1.0D - t);
        }
        // The first half squeezes ease-in into 0..0.5 and the second half mirrors it. Both halves
        // give 0.5 at t = 0.5.
        return t < 0.5D ? this.easeIn(t * 2.0D) / 2.0D : 1.0D - this.easeIn((1.0D - t) * 2.0D) / 2.0D;
    }

    /**
     * The ease-in form of the family: starts slow and ends fast, 0 at 0 and 1 at 1.
     */
    double easeIn(double t) {
        switch (this.family) {
            case SINE:
                return 1.0D - Math.cos(t * Math.PI / 2.0D);
            case QUAD:
                return t * t;
            case CUBIC:
                return t * t * t;
            case QUART:
                return t * t * t * t;
            case QUINT:
                return t * t * t * t * t;
            case EXPO:
                // This gives 1 at t = 1, but near 0 it is about 2^-10 rather than 0.
                return t == 0.0D ? 0.0D : Math.pow(2.0D, 10.0D * t - 10.0D);
            case CIRC:
                return 1.0D - Math.sqrt(1.0D - t * t);
            default:
                return t;
        }
    }
}

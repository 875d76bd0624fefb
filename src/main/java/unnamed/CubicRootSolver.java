package unnamed;

import java.util.Arrays;

/**
 * Real roots of a polynomial within an interval, for the weighted skeletal-animation curves.
 */
public final class CubicRootSolver {
    /**
     * The class only holds static methods and cannot be made.
     */
    CubicRootSolver() throws Throwable {
        throw new Error();
    }

    /**
     * Finds the distinct real roots of c[0] + c[1]·t + ... + c[degree]·t^degree between min and
     * max (each end included only when its flag is set), in increasing order, into roots; returns
     * their number. The turning points (the derivative's roots) split the interval into pieces on
     * which the polynomial is monotonic, and each piece whose ends differ in sign holds one root,
     * found by bisection.
     */
    static int findRoots(float[] c, int degree, float min, boolean includeMin, float max, boolean includeMax,
            float[] roots, int guard) {
        // Near-zero leading coefficients are dropped so that degree is the real degree. A
        // constant, even 0, gives no roots.
        while (degree > 0 && Math.abs(c[degree]) < 1.0E-9F) {
            --degree;
        }
        if (degree <= 0) {
            return 0;
        }
        // This holds min, max and at most degree - 1 turning points.
        float[] bounds = new float[degree + 1];
        int count = 0;
        bounds[count++] = min;
        if (degree > 1) {
            float[] derivative = new float[degree];
            for (int i = 0; i < degree; ++i) {
                derivative[i] = c[i + 1] * (i + 1);
            }
            float[] turns = new float[degree];
            // The derivative's roots are searched on the open interval, because min and max are
            // added as bounds anyway.
            int n = findRoots(derivative, degree - 1, min, false, max, false, turns, guard);
            for (int i = 0; i < n; ++i) {
                bounds[count++] = turns[i];
            }
        }
        bounds[count++] = max;
        Arrays.sort(bounds, 0, count);

        int found = 0;
        for (int i = 0; i + 1 < count; ++i) {
            double lo = bounds[i];
            double hi = bounds[i + 1];
            double flo = value(c, degree, lo);
            double fhi = value(c, degree, hi);
            double root;
            // An end that is exactly zero is taken as the root. Neighbouring pieces share that
            // end, and the duplicate check below drops the second copy.
            if (flo == 0.0D) {
                root = lo;
            } else if (fhi == 0.0D) {
                root = hi;
            } else if (flo < 0.0D == fhi < 0.0D) {
                continue;
            } else {
                // Sixty halvings in double precision are far finer than the float result is stored
                // at.
                for (int step = 0; step < 60; ++step) {
                    double mid = (lo + hi) * 0.5D;
                    double fmid = value(c, degree, mid);
                    if (fmid == 0.0D) {
                        lo = hi = mid;
                        break;
                    }
                    // lo keeps the sign of flo, so the root stays between lo and hi.
                    if (fmid < 0.0D == flo < 0.0D) {
                        lo = mid;
                        flo = fmid;
                    } else {
                        hi = mid;
                    }
                }
                root = (lo + hi) * 0.5D;
            }
            float r = (float) root;
            // The bisection result can fall on an end the caller excluded, or on one just outside
            // the interval.
            if (r < min || r > max || r == min && !includeMin || r == max && !includeMax) {
                continue;
            }
            if (found > 0 && roots[found - 1] == r) {
                continue;
            }
            roots[found++] = r;
        }
        return found;
    }

    static double value(float[] c, int degree, double t) {
        double v = 0.0D;
        for (int i = degree; i >= 0; --i) {
            // This is Horner's rule, from the highest power down.
            v = v * t + c[i];
        }
        return v;
    }
}

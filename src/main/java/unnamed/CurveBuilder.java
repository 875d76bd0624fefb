package unnamed;

/**
 * Sets the value polynomial of a weighted curve segment.
 */
public final class CurveBuilder {
    CurveBuilder() throws Throwable {
        throw new Error();
    }

    /**
     * Stores the cubic Bezier through the control values start, handle1, handle2 and end as powers
     * of the segment parameter t: initialValue + maxTime·t + offset·t² + rate·t³, the form that
     * CurveMath.evaluateAtX reads. Example: 0, 1, 2, 3 gives 0, 3, 0, 0 (a straight line).
     */
    static void setValueCoefficients(float start, float handle1, float handle2, float end, Curve curve, int guard) {
        try {
            float first = handle1 - start;
            float middle = handle2 - handle1;
            float last = end - handle2;
            float bend = middle - first;
            // rate is end - 3·handle2 + 3·handle1 - start.
            curve.rate = last - middle - bend;
            // offset is 3·(start - 2·handle1 + handle2).
            curve.offset = bend + bend + bend;
            // maxTime is 3·(handle1 - start).
            curve.maxTime = first + first + first;
            curve.initialValue = start;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ca.ab(" + ')');
        }
    }
}

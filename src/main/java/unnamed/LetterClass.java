package unnamed;

/**
 * Character classes of the text-input filter, and the fill level of the Matrix4 pool.
 */
public final class LetterClass {
    /**
     * Number of pooled matrices held in Matrix4.pool, stored scaled (real = poolIndex * -873958935).
     */
    static int poolIndex;

    /**
     * True for the ASCII letters A to Z and a to z and the digits 0 to 9 (input type 1).
     */
    public static boolean isValidChar(char c, int guard) {
        try {
            // Letters and digits only; anything else, spaces included, is rejected.
            return LocationDefinition.isAlphaChar(c, (byte) 66) || AbstractInterpolator.isDigit(c, (byte) -32);
        } catch (RuntimeException e) {
            // Rethrown through ErrorWrapper with this method's tag added.
            throw ErrorWrapper.wrap(e, "ag.ab(" + ')');
        }
    }
}

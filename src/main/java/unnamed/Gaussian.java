package unnamed;

/**
 * The normal distribution.
 */
public final class Gaussian {
    /**
     * The probability density at x of the normal distribution with the given mean and standard
     * deviation sigma.
     */
    public static double density(double x, double mean, double sigma) {
        // sigma must not be zero. Example: x = mean with sigma 1 gives about 0.3989.
        double z = (x - mean) / sigma;
        return Math.exp(-0.5 * z * z) / (sigma * Math.sqrt(2.0 * Math.PI));
    }
}

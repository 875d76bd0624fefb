package unnamed;

/**
 * Half the Y span of the pick ray, its Y direction for the cross-axis tests, read as
 * rayDirectionY * -2144682921.
 */
public class AxisX {

    /**
     * Writers must store the value scaled so that multiplying by the read constant gives the
     * intended value.
     */
    static int rayDirectionY;
}

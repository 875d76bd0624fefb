/*
 * Thirteen shared instances, FIRST to THIRTEENTH, each holding an id equal to its declaration
 * position; nothing here looks an instance up by its id.
 */
package unnamed;

/**
 * A kind out of thirteen, numbered in order from 0.
 */
public class Kind {

    static final Kind FIRST = new Kind(0);
    static final Kind SECOND = new Kind(1);
    static final Kind THIRD = new Kind(2);
    static final Kind FOURTH = new Kind(3);
    static final Kind FIFTH = new Kind(4);
    static final Kind SIXTH = new Kind(5);
    static final Kind SEVENTH = new Kind(6);
    static final Kind EIGHTH = new Kind(7);
    static final Kind NINTH = new Kind(8);
    static final Kind TENTH = new Kind(9);
    static final Kind ELEVENTH = new Kind(10);
    static final Kind TWELFTH = new Kind(11);
    static final Kind THIRTEENTH = new Kind(12);

    /**
     * Fixed at construction: THIRTEENTH holds 12, so valid ids run 0 to 12.
     */
    final int id;

    Kind(int id) {
        this.id = id;
    }
}

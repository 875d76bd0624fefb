package unnamed;

/**
 * An int held in a hash table: a param value of a struct, or the jump of a script switch case.
 */
public class SwitchKey extends ActorBase {
    /**
     * Set once at construction; getValue returns it unchanged.
     */
    final int value;

    SwitchKey(int value) {
        this.value = value;
    }

    int getValue() {
        return this.value;
    }
}

package unnamed;

/**
 * A string (or other object) held in a hash table: a string param value of a struct.
 */
public class StringValue extends ActorBase {
    /**
     * Set once at construction; getValue returns it as stored.
     */
    final Object value;

    StringValue(Object value) {
        this.value = value;
    }

    Object getValue() {
        return this.value;
    }
}

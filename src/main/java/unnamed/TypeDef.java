package unnamed;

/**
 * The private chat mode: 0 on, 1 friends only, 2 off. Its id (read as id * -1928396639) is what
 * the chat filter packet sends; an unknown id falls back to friends only.
 */
public class TypeDef {
    static final TypeDef ON = new TypeDef(0);
    static final TypeDef FRIENDS = new TypeDef(1);
    static final TypeDef OFF = new TypeDef(2);
    static final TypeDef fallback = FRIENDS;

    final int id;

    TypeDef(int id) {
        // Stored scaled: id * -1928396639 gives back the constructor's argument.
        this.id = id * 780329825;
    }

    /**
     * A new array on every call, so callers cannot change the order of the constants.
     */
    static TypeDef[] values() {
        return new TypeDef[] {ON, FRIENDS, OFF};
    }
}

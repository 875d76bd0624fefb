package unnamed;

/**
 * The error wrapper that every method rethrows its runtime failures through. Each method catches
 * a RuntimeException and throws wrap(e, "cls.m(" + ')'): the first wrap makes an ErrorWrapper
 * holding the original failure, and every method it passes through on its way out appends its own
 * tag, so the message reads as the chain of methods from the failure outwards.
 */
public class ErrorWrapper extends RuntimeException {

    /**
     * The method tags, innermost first, separated by spaces.
     */
    public String trail;
    /**
     * The failure that started the chain.
     */
    public Throwable original;

    ErrorWrapper(Throwable original, String tag) {
        // The original failure is the cause, so the wrapper's own stack trace shows it.
        super(original);
        this.original = original;
        this.trail = tag;
    }

    @Override
    public String getMessage() {
        // The message is only the method trail.
        return this.trail;
    }

    /**
     * Appends tag to the chain of an ErrorWrapper, or starts a chain for any other failure.
     */
    public static ErrorWrapper wrap(Throwable failure, String tag) {
        if (failure instanceof ErrorWrapper) {
            ErrorWrapper wrapper = (ErrorWrapper) failure;
            // The same wrapper is returned, so tags pile up on one object, e.g. "a.b() c.d()".
            wrapper.trail = wrapper.trail + ' ' + tag;
            return wrapper;
        }
        return new ErrorWrapper(failure, tag);
    }

    /**
     * Reads a definition's param table (opcode 249) into table, made here when null: a count byte,
     * then per param a type byte (1 for a string), the key as an unsigned medium and the value, a
     * string (StringValue) or an int (SwitchKey), put under its key.
     */
    static IntKeyedList readParamTable(Buffer2 buffer, IntKeyedList table, int guard) {
        int count = buffer.readUByte((byte) 5);
        // A table passed in keeps its entries, and the new ones are added to it.
        if (table == null) {
            table = new IntKeyedList(MathUtil3.nextPowerOfTwo(count, (byte) 0));
        }
        for (int i = 0; i < count; i++) {
            boolean isString = buffer.readUByte((byte) 5) == 1;
            int key = buffer.readUMedium((byte) 5);
            ActorBase value = isString ? new StringValue(buffer.readString((byte) 5)) : new SwitchKey(buffer.readInt((byte) 5));
            table.put(value, (long) key);
        }
        return table;
    }

    /**
     * Reports a failure that is not rethrown (the sound thread's, for one): the context line, the
     * method chain when there is one, and the original failure's stack trace go to standard error.
     */
    public static void report(String context, Throwable failure, int guard) {
        StringBuilder line = new StringBuilder("Error");
        if (context != null) {
            line.append(": ").append(context);
        }
        Throwable shown = failure;
        if (failure instanceof ErrorWrapper) {
            ErrorWrapper wrapper = (ErrorWrapper) failure;
            line.append(" | ").append(wrapper.trail);
            // The original failure's stack trace is printed rather than the wrapper's.
            shown = wrapper.original;
        }
        System.err.println(line);
        if (shown != null) {
            shown.printStackTrace();
        }
    }
}

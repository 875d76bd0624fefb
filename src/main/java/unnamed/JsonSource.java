package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * An HTTP request body: its bytes (the five forms are one serialization) and its content type.
 */
public interface JsonSource {
    /**
     * All five byte forms give the same serialization, so implement them alike.
     */
    byte[] serialize() throws UnsupportedEncodingException;

    byte[] encode() throws UnsupportedEncodingException;

    byte[] toUtf8() throws UnsupportedEncodingException;

    byte[] getBytes2() throws UnsupportedEncodingException;

    byte[] encodeBytes(int guard) throws UnsupportedEncodingException;

    /**
     * Both type getters return the body's content type.
     */
    ContentType getTypeFor(int guard);

    ContentType getType();
}

/*
 * Holds a JSONObject and converts it to and from UTF-8 bytes. The byte loaders and the byte and
 * String constructors decode input as UTF-8 and pass it to parseJson, which keeps a document
 * starting with '{' as the object and wraps one starting with '[' in a new object under the key
 * arrayValues. Any other first character, and a JSONException from the parser, become
 * UnsupportedEncodingException. The serialize-style methods reverse this, giving an empty array
 * when content is null and otherwise the UTF-8 bytes of content.toString(), so array input comes
 * back as an object holding arrayValues.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON content provider.
 */
public class JsonContent implements JsonSource {
    public static ClipRenderer defaultSettings;

    /**
     * JSON content container.
     */
    JSONObject content;


    /**
     * De-serialize JSON content from a byte array
     * @param bytes The byte array containing serialized JSON content.
     * @throws UnsupportedEncodingException if the content is not valid JSON.
     */
    void loadFromUtf8(byte[] bytes) throws UnsupportedEncodingException {
        // Only the first character picks object or array parsing; an empty string makes charAt(0)
        // throw StringIndexOutOfBoundsException, which parseJson wraps.
        this.parseJson(new String(bytes, "UTF-8"), (byte) 113);
    }

    void loadFromBytes(byte[] bytes) throws UnsupportedEncodingException {
        this.parseJson(new String(bytes, "UTF-8"), (byte) 113);
    }

    void setFromUtf8(byte[] bytes) throws UnsupportedEncodingException {
        this.parseJson(new String(bytes, "UTF-8"), (byte) 113);
    }

    void setFromBytes(byte[] bytes) throws UnsupportedEncodingException {
        this.parseJson(new String(bytes, "UTF-8"), (byte) 113);
    }

    /**
     * The check argument is ignored; parseJson always gets 113, the value it needs before storing
     * the result.
     */
    void setFromBytesChecked(byte[] bytes, byte check) throws UnsupportedEncodingException {
        try {
            this.parseJson(new String(bytes, "UTF-8"), (byte) 113);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "uy.ap(" + ')');
        }
    }

    /**
     * Serialize a JSON content instance as a byte array.
     */
    @Override
    public byte[] serialize() throws UnsupportedEncodingException {
        // A null content, as from the JSONObject constructor given null, serializes to zero bytes
        // rather than throwing.
        if (null == this.content) {
            return new byte[0];
        } else {
            // For an input of [1,2] the output is the object form with the key arrayValues, not
            // the original array text.
            return this.content.toString().getBytes("UTF-8");
        }
    }

    @Override
    public byte[] encode() throws UnsupportedEncodingException {
        if (null == this.content) {
            return new byte[0];
        } else {
            return this.content.toString().getBytes("UTF-8");
        }
    }

    @Override
    public byte[] toUtf8() throws UnsupportedEncodingException {
        if (null == this.content) {
            return new byte[0];
        } else {
            return this.content.toString().getBytes("UTF-8");
        }
    }

    @Override
    public byte[] getBytes2() throws UnsupportedEncodingException {
        if (null == this.content) {
            return new byte[0];
        } else {
            return this.content.toString().getBytes("UTF-8");
        }
    }

    @Override
    public byte[] encodeBytes(int i) throws UnsupportedEncodingException {
        try {
            if (null == this.content) {
                return new byte[0];
            } else {
                return this.content.toString().getBytes("UTF-8");
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "uy.ab(" + ')');
        }
    }

    /**
     * JSON content constructor.
     */
    public JsonContent(JSONObject json) {
        this.content = json;
    }

    public static void parseInto(JsonContent target, String json) throws UnsupportedEncodingException {
        if (target == null) {
            target.getJsonObject();
        } else {
            try {
                // Same parse as parseJson, but on the given target and with no check argument;
                // JSONException still becomes UnsupportedEncodingException.
                if (json.charAt(0) == '{') {
                    target.content = new JSONObject(json);
                } else {
                    if (json.charAt(0) != '[') {
                        throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
                    }

                    JSONArray array = new JSONArray(json);
                    target.content = new JSONObject();
                    // The array goes under arrayValues so content is always a JSONObject.
                    target.content.put("arrayValues", array);
                }
            } catch (JSONException e) {
                throw new UnsupportedEncodingException(e.getMessage());
            }
        }
    }

    public static void parseIntoFromString(JsonContent target, String json) throws UnsupportedEncodingException {
        if (target == null) {
            target.getBytes2();
        } else {
            try {
                if (json.charAt(0) == '{') {
                    target.content = new JSONObject(json);
                } else {
                    if (json.charAt(0) != '[') {
                        throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
                    }

                    JSONArray array = new JSONArray(json);
                    target.content = new JSONObject();
                    target.content.put("arrayValues", array);
                }
            } catch (JSONException e) {
                throw new UnsupportedEncodingException(e.getMessage());
            }
        }
    }

    /**
     * Returns client.hostCache; the check byte is not used.
     */
    public static LinkedQueue getHostCache(byte check) {
        try {
            return client.hostCache;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "uy.jw(" + ')');
        }
    }

    void parseJson(String json, byte check) throws UnsupportedEncodingException {
        try {
            try {
                if (json.charAt(0) == '{') {
                    // With a check other than 113, an object document is dropped and content keeps
                    // its old value, while an array document throws IllegalStateException, wrapped
                    // below.
                    if (check != 113) {
                        return;
                    }

                    this.content = new JSONObject(json);
                } else {
                    if (json.charAt(0) != '[') {
                        throw new UnsupportedEncodingException("Invalid JSON passed to the JSON content builder.");
                    }

                    if (check != 113) {
                        throw new IllegalStateException();
                    }

                    JSONArray array = new JSONArray(json);
                    this.content = new JSONObject();
                    this.content.put("arrayValues", array);
                }

            } catch (JSONException e) {
                // Parser errors are reported as UnsupportedEncodingException, the checked type
                // every loader already declares.
                throw new UnsupportedEncodingException(e.getMessage());
            }
        } catch (RuntimeException e) {
            // Runtime failures such as an empty string's charAt(0) are wrapped with this method's
            // tag.
            throw ErrorWrapper.wrap(e, "uy.am(" + ')');
        }
    }

    public JSONObject getBytes2Content(byte check) {
        try {
            return this.content;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "uy.aj(" + ')');
        }
    }

    /**
     * Retrieves the contained JSONObject.
     * @return The contained JSONObject.
     */
    public JSONObject getJsonObject() {
        return this.content;
    }

    public JsonContent(byte[] bytes) throws UnsupportedEncodingException {
        // The check byte 0 is ignored by setFromBytesChecked, which still parses with 113.
        this.setFromBytesChecked(bytes, (byte) 0);
    }

    public JsonContent(String json) throws UnsupportedEncodingException {
        this.parseJson(json, (byte) 113);
    }

    /**
     * Both type getters give ContentType.JSON whatever the state of content.
     */
    @Override
    public ContentType getTypeFor(int i) {
        try {
            return ContentType.JSON;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "uy.al(" + ')');
        }
    }

    @Override
    public ContentType getType() {
        return ContentType.JSON;
    }
}

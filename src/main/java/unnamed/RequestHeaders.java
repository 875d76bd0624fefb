/*
 * Collects HTTP request headers in a name-to-value map and copies them onto an HttpsURLConnection.
 * Authorization values are written as the scheme's name, a space and the credentials. Content-Type
 * is set from a ContentType's MIME string. Accept is not set directly: the quality setters store a
 * clamped weight for each ContentType in a second map and then rebuild Accept from every stored
 * entry. Headers must be applied before the connection connects, because setRequestProperty
 * refuses changes after that.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class RequestHeaders {
    /**
     * The value is built with "%s %s", so a scheme name N and credentials abc give "N abc", and
     * null credentials become the text null. The guard passed to putHeader is not the one that
     * makes it throw, so the header is written.
     */
    public static void applyAuthorization(RequestHeaders headers, AuthScheme scheme, String credentials, int guard) {
        if (headers == null) {
            headers.setAuthorization(scheme, credentials, guard);
            return;
        }
        try {
            headers.putHeader("Authorization", String.format("%s %s", scheme.getName((byte)1), credentials), -527954760);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.au(" + ')');
        }
    }

    /**
     * Removing first means an empty quality map leaves no Accept header, rather than a stale one.
     */
    void refreshAcceptHeader() {
        this.headers.remove("Accept");
        if (!this.qualities.isEmpty()) {
            this.headers.put("Accept", this.formatAcceptHeader(-399845552));
        }
    }

    /**
     * The incoming guard is ignored, and a fixed one is passed to applyAuthorization with the
     * BASIC scheme.
     */
    public void setBasicAuth(String credentials, int guard) {
        try {
            RequestHeaders.applyAuthorization(this, AuthScheme.BASIC, credentials, 1403791264);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.as(" + ')');
        }
    }

    /**
     * Returns the live map, so a caller's edits change what applyHeaders sends.
     */
    public Map getHeaders() {
        return this.headers;
    }

    /**
     * A null or empty name is ignored, and a null value is stored as an empty string. Putting a
     * name again overwrites the earlier value.
     */
    public void putHeader(String name, String value, int guard) {
        try {
            if (null != name && !name.isEmpty()) {
                if (guard == 1736746345) throw new IllegalStateException();
                if (null != value && guard == 1736746345) return;
                this.headers.put(name, null != value ? value : "");
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.ac(" + ')');
        }
    }

    public void removeHeader(String name, int guard) {
        try {
            // A guard at or below -1473664190 returns before anything is removed, and a null or
            // empty name is also a no-op.
            if (name != null) {
                if (guard <= -1473664190) return;
                if (!name.isEmpty()) {
                    if (guard <= -1473664190) throw new IllegalStateException();
                    this.headers.remove(name);
                }
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.av(" + ')');
        }
    }

    public Map getRequestHeaders() {
        return this.headers;
    }

    /**
     * Filters the editor text through stripNonPrintable. Only when that shortens the text does it
     * write the text back, re-apply the scroll from viewX and viewY, refresh the selection, fire a
     * change and return true. A change is detected by length alone, so a result of equal length
     * counts as unchanged. inputType is set from mode in both cases.
     */
    public static boolean updateSession(TextEditor editor, int mode) {
        if (editor == null) editor.setTextInternal(mode, mode);
        editor.inputType = 2113226835 * mode;
        String text = TextLayout.getTextContent(editor.text, -1810980871);
        int originalLength = text.length();
        String filtered = editor.stripNonPrintable(text, 1223621182);
        if (filtered.length() != originalLength) {
            editor.text.replaceText(filtered, -128882527);
            editor.setScroll(512023293 * editor.viewX, -2104112029 * editor.viewY, -2033539042);
            editor.updateSelection((byte)105);
            editor.fireChanged(-2023967805);
            return true;
        }
        return false;
    }

    /**
     * This is the Bearer counterpart of setBasicAuth, and it likewise ignores its guard.
     */
    public void setBearerAuth(String credentials, int guard) {
        try {
            RequestHeaders.applyAuthorization(this, AuthScheme.BEARER, credentials, 702669931);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.ah(" + ')');
        }
    }

    /**
     * Overwrites any earlier Content-Type and leaves the quality map and Accept untouched.
     */
    public void putContentType(ContentType contentType, int guard) {
        try {
            this.headers.put("Content-Type", contentType.getMimeType(-1816121468));
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.ap(" + ')');
        }
    }

    public void setContentType(ContentType contentType) {
        this.headers.put("Content-Type", contentType.getMimeType(-1816121468));
    }

    void setQuality(ContentType contentType, float quality, int guard) {
        try {
            // Clamps to [0, 1], so 1.5 becomes 1.0 and -0.2 becomes 0.0, while NaN passes through
            // as NaN. Putting an existing type replaces its quality. Accept is rebuilt at once, so
            // it matches the map after each call.
            this.qualities.put(contentType, Math.max(0.0F, Math.min(1.0F, quality)));
            RequestHeaders.refreshAcceptStatic(this, (short)-10439);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.ag(" + ')');
        }
    }

    // Builds the Accept value; a q parameter is only written for qualities below 1.
    String formatAcceptHeader(int guard) {
        try {
            // Copies the entries so that sorting with FloatEntryComparator leaves the map itself
            // unordered. The sorted order decides where each type appears in the header.
            List entries = new ArrayList(this.qualities.entrySet());
            Collections.sort(entries, new FloatEntryComparator(this));
            StringBuilder builder = new StringBuilder();
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                if (guard <= -1062748579) throw new IllegalStateException();
                Map.Entry entry = (Map.Entry) iterator.next();
                // Entries are joined by a bare comma with no space.
                if (builder.length() > 0) {
                    if (guard <= -1062748579) throw new IllegalStateException();
                    builder.append(",");
                }
                builder.append(((ContentType) entry.getKey()).getMimeType(-1816121468));
                float quality = ((Float) entry.getValue()).floatValue();
                // A quality of 1 is the HTTP default, so it stays implicit. A type at 0.333 is
                // written as type;q=0.33, and one at 0 as type;q=0, because the pattern drops
                // trailing zeros.
                if (quality < 1.0F) {
                    String formatted = this.qualityFormat.format(quality);
                    builder.append(";q=").append(formatted);
                }
            }
            return builder.toString();
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.aa(" + ')');
        }
    }

    public void removeContentType() {
        this.headers.remove("Content-Type");
    }

    /**
     * Null or empty names are ignored, giving the same effect as removeHeader without its guard.
     */
    public void deleteHeader(String name) {
        if (name != null && (!name.isEmpty())) {
            this.headers.remove(name);
        }
    }

    /**
     * Follows the same rules as putHeader without a guard: a null value is stored as an empty
     * string.
     */
    public void setHeaderOrEmpty(String name, String value) {
        if (null != name && !name.isEmpty()) {
            this.headers.put(name, null != value ? value : "");
        }
    }

    /**
     * Produces the same string as formatAcceptHeader, without the guard checks or error wrapping.
     */
    String buildAcceptValue() {
        List entries = new ArrayList(this.qualities.entrySet());
        Collections.sort(entries, new FloatEntryComparator(this));
        StringBuilder builder = new StringBuilder();
        for (Map.Entry entry : (List<Map.Entry>) entries) {
            if (builder.length() > 0) builder.append(",");
            builder.append(((ContentType) entry.getKey()).getMimeType(-1816121468));
            float quality = ((Float) entry.getValue()).floatValue();
            if (quality < 1.0F) {
                String formatted = this.qualityFormat.format(quality);
                builder.append(";q=").append(formatted);
            }
        }
        return builder.toString();
    }

    public Map getHeaderMap() {
        return this.headers;
    }

    /**
     * Equivalent to setQuality with 1.0, which adds the type to Accept with no q parameter.
     */
    public void setDefaultQuality(ContentType contentType) {
        this.setQuality(contentType, 1.0F, -593545700);
    }

    public void setHeaderValue(String name, String value) {
        if (null != name && !name.isEmpty()) {
            this.headers.put(name, null != value ? value : "");
        }
    }

    /**
     * For a non-null instance this writes a Basic Authorization header with the given credentials,
     * through applyAuthorization.
     */
    public static void clearAuthorization(RequestHeaders headers, String credentials) {
        if (headers == null) {
            headers.deleteHeader(credentials);
            return;
        }
        RequestHeaders.applyAuthorization(headers, AuthScheme.BASIC, credentials, 1540713943);
    }

    public Map getHeadersView(byte guard) {
        try {
            return this.headers;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.ab(" + ')');
        }
    }

    public void deleteHeaderKey(String name) {
        if (name != null && !name.isEmpty()) {
            this.headers.remove(name);
        }
    }

    void setAuthorizationHeader(AuthScheme scheme, String credentials) {
        this.putHeader("Authorization", String.format("%s %s", scheme.getName((byte)1), credentials), 486503840);
    }

    /**
     * For a non-null instance this sets the type's quality to 1.0, which adds it to Accept, and
     * leaves the Content-Type header unchanged.
     */
    public static void applyContentType(RequestHeaders headers, ContentType contentType, int guard) {
        if (headers == null) headers.setContentTypeAt(contentType, guard);
        try {
            headers.setQuality(contentType, 1.0F, -1820344986);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.aj(" + ')');
        }
    }

    void setAuthScheme(AuthScheme scheme, String credentials) {
        this.putHeader("Authorization", String.format("%s %s", scheme.getName((byte)1), credentials), -19341109);
    }

    void setAuthSchemeValue(AuthScheme scheme, String credentials) {
        this.putHeader("Authorization", String.format("%s %s", scheme.getName((byte)1), credentials), 1235345614);
    }

    /**
     * Writes straight into the map, using the same null and empty rules as putHeader.
     */
    public static void setHeaderSafe(RequestHeaders headers, String name, String value) {
        if (headers==null) headers.deleteHeader(name);
        if (null != name && !name.isEmpty()) {
            headers.headers.put(name, null != value ? value : "");
        }
    }

    public void setBasicHeader(String credentials) {
        RequestHeaders.applyAuthorization(this, AuthScheme.BASIC, credentials, 1327807745);
    }

    public void setBasicValue(String credentials) {
        RequestHeaders.applyAuthorization(this, AuthScheme.BASIC, credentials, 657636557);
    }

    /**
     * Each entry becomes a request property, and setRequestProperty replaces any value already set
     * under that name. HashMap iteration gives no fixed header order. The casts need every key and
     * value to be a String, or a ClassCastException is wrapped.
     */
    public void applyHeaders(HttpsURLConnection connection, int guard) {
        try {
            Iterator iterator = this.headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.al(" + ')');
        }
    }

    /**
     * For a non-null instance this writes Authorization as the scheme name plus the credentials.
     */
    public static void setAuthorizationStatic(RequestHeaders headers, AuthScheme scheme, String credentials) {
        if (headers == null) headers.refreshAccept();
        headers.putHeader("Authorization", String.format("%s %s", scheme.getName((byte)1), credentials), 311380398);
    }

    public Map getAllHeaders() {
        return this.headers;
    }

    public void setBearerHeader(String credentials) {
        RequestHeaders.applyAuthorization(this, AuthScheme.BEARER, credentials, 1770949639);
    }

    public void setBearerValue(String credentials) {
        RequestHeaders.applyAuthorization(this, AuthScheme.BEARER, credentials, 257191612);
    }

    public void setContentTypeValue(ContentType contentType) {
        this.headers.put("Content-Type", contentType.getMimeType(-1816121468));
    }

    /**
     * Applies the same Accept rebuild as refreshAccept to the given instance.
     */
    public static void resetAccept(RequestHeaders headers) {
        headers.headers.remove("Accept");
        if (!headers.qualities.isEmpty()) {
            headers.headers.put("Accept", headers.formatAcceptHeader(-785772639));
        }
    }

    public void setContentTypeHeader(ContentType contentType) {
        this.headers.put("Content-Type", contentType.getMimeType(-1816121468));
    }

    String buildAcceptList() {
        List entries = new ArrayList(this.qualities.entrySet());
        Collections.sort(entries, new FloatEntryComparator(this));
        StringBuilder builder = new StringBuilder();
        for (Map.Entry entry : (List<Map.Entry>) entries) {
            if (builder.length() > 0) builder.append(",");
            builder.append(((ContentType) entry.getKey()).getMimeType(-1816121468));
            float quality = ((Float) entry.getValue()).floatValue();
            if (quality < 1.0F) {
                String formatted = this.qualityFormat.format(quality);
                builder.append(";q=").append(formatted);
            }
        }
        return builder.toString();
    }

    public void clearContentType() {
        this.headers.remove("Content-Type");
    }

    /**
     * Performs the same copy as applyHeaders, without error wrapping.
     */
    public void applyHeadersTo(HttpsURLConnection connection) {
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }
    }

    /**
     * Applies the same clamping and Accept rebuild as setQuality.
     */
    void setQualityValue(ContentType contentType, float quality) {
        this.qualities.put(contentType, Math.max(0.0F, Math.min(1.0F, quality)));
        RequestHeaders.refreshAcceptStatic(this, (short)-27509);
    }

    void refreshAccept() {
        this.headers.remove("Accept");
        if (!this.qualities.isEmpty()) {
            this.headers.put("Accept", this.formatAcceptHeader(-913858841));
        }
    }

    public void applyHeadersToConnection(HttpsURLConnection connection) {
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }
    }

    String buildAcceptString() {
        List entries = new ArrayList(this.qualities.entrySet());
        Collections.sort(entries, new FloatEntryComparator(this));
        StringBuilder builder = new StringBuilder();
        for (Map.Entry entry : (List<Map.Entry>) entries) {
            if (builder.length() > 0) builder.append(",");
            builder.append(((ContentType) entry.getKey()).getMimeType(-1816121468));
            float quality = ((Float) entry.getValue()).floatValue();
            if (quality < 1.0F) {
                String formatted = this.qualityFormat.format(quality);
                builder.append(";q=").append(formatted);
            }
        }
        return builder.toString();
    }

    /**
     * headers is initialised where it is declared; this constructor creates the quality map and
     * the formatter used for q values.
     */
    public RequestHeaders() {
        this.qualities = new HashMap();
        this.qualityFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // The format uses root locale symbols, so the decimal separator is always a period.
        this.qualityFormat.setMaximumFractionDigits(2);
    }

    public void removeContentTypeAt(int guard) {
        try {
            this.headers.remove("Content-Type");
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.am(" + ')');
        }
    }

    /**
     * For a non-null instance this performs the same rebuild as refreshAccept, with failures
     * wrapped.
     */
    public static void refreshAcceptStatic(RequestHeaders headers, short guard) {
        if (headers == null) {
            headers.refreshAcceptShort(guard);
            return;
        }
        try {
            headers.headers.remove("Accept");
            if (!headers.qualities.isEmpty()) {
                headers.headers.put("Accept", headers.formatAcceptHeader(-784719034));
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.ay(" + ')');
        }
    }

    String buildAcceptHeader() {
        List entries = new ArrayList(this.qualities.entrySet());
        Collections.sort(entries, new FloatEntryComparator(this));
        StringBuilder builder = new StringBuilder();
        for (Map.Entry entry : (List<Map.Entry>) entries) {
            if (builder.length() > 0) builder.append(",");
            builder.append(((ContentType) entry.getKey()).getMimeType(-1816121468));
            float quality = ((Float) entry.getValue()).floatValue();
            if (quality < 1.0F) {
                String formatted = this.qualityFormat.format(quality);
                builder.append(";q=").append(formatted);
            }
        }
        return builder.toString();
    }

    // Removes the element at index, shifting the following elements down by one.
    public static Object removeElementAt(IntLongObjectArray array, int index, int guard) {
        try {
            ValueSetting.validateNode(array, (ValueType) null, true, (short)1015);
            if (index >= 0) {
                if (guard != -970472589) throw new IllegalStateException();
                // The bound is array.size multiplied by -519676011, the same product used for the
                // shift and for the new length.
                if (index < array.size * -519676011) {
                    Object removed = array.getValue(index, -536881167);
                    // Later elements are shifted only when the removed one is not last. With a
                    // bound of 5 and index 2, elements 3 and 4 move to 2 and 3, and then the
                    // length drops to 4.
                    if (index < array.size * -519676011 - 1) {
                        ArrayUtil.copy(array, 1 + index, array, index, array.size * -519676011 - (1 + index), 1371181845);
                    }
                    array.setLength(-519676011 * array.size - 1, (byte)34);
                    return removed;
                }
            }
            // Negative or too-large indexes reach this line and are reported through ErrorWrapper.
            throw new RuntimeException();
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.ao(" + ')');
        }
    }

    /**
     * Applies the same formatting as applyAuthorization to this instance.
     */
    void setAuthorization(AuthScheme scheme, String credentials, int guard) {
        try {
            this.putHeader("Authorization", String.format("%s %s", scheme.getName((byte)1), credentials), -527954760);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.au(" + ')');
        }
    }

    public void setContentTypeAt(ContentType contentType, int guard) {
        try {
            this.headers.put("Content-Type", contentType.getMimeType(-1816121468));
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.ap(" + ')');
        }
    }

    /**
     * Performs the same rebuild as refreshAccept, with failures wrapped.
     */
    void refreshAcceptShort(short guard) {
        try {
            this.headers.remove("Accept");
            if (!this.qualities.isEmpty()) {
                this.headers.put("Accept", this.formatAcceptHeader(-784719034));
            }
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "st.ay(" + ')');
        }
    }

    /**
     * A HashMap, so header order on the connection is unspecified and names are case-sensitive:
     * Accept and accept would be separate entries.
     */
    final Map headers = new HashMap<>();
    /**
     * Maps each ContentType to a Float clamped to [0, 1], and is read each time Accept is rebuilt.
     */
    final Map qualities;
    final DecimalFormat qualityFormat;

    public static final String CONTENT_TYPE = "Content-Type";
    static final String ACCEPT = "Accept";

    static final String AUTHORIZATION = "Authorization";

    static final int MAX_FRACTION_DIGITS = 2;
}

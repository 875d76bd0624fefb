package unnamed;

/**
 * An HTTP content type (a MIME type name), for Content-Type and Accept headers.
 */
public class ContentType {
    /**
     * The one type used here, sent unchanged as the header value.
     */
    static final ContentType JSON = new ContentType("application/json");
    final String name;

    ContentType(String name) {
        this.name = name;
    }

    String getMimeType(int guard) {
        return this.name;
    }
}

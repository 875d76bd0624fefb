package unnamed;

import java.util.HashMap;
import org.json.JSONObject;

/**
 * Builds remote content (Canvas) from version-2 JSON and keeps what it built by cache key, so
 * components naming the same key share one copy.
 */
public class MessageSender {
    static final MessageSender instance = new MessageSender();

    final HashMap components = new HashMap();
    JSONObject json;
    int version;
    Cache cache;

    /**
     * Content already in components stays, even when it was built from earlier JSON.
     */
    void loadFrom(JSONObject json, int version, Cache cache, int guard) {
        this.json = json;
        this.version = version;
        this.cache = cache;
    }

    /**
     * The content under key: the one built before, or one parsed now from the loaded JSON; null
     * when that does not parse.
     */
    Canvas build(String key, byte guard) {
        // A null key is never cached, so each such call builds new content.
        Canvas content = key == null ? null : (Canvas) components.get(key);
        if (content != null) {
            return content;
        }
        content = new Canvas();
        // Parsing uses only the loaded json, version and cache, not key; a failed parse is not
        // cached, so the next call tries again.
        if (json == null || !content.parseConfig(json, version, cache, (byte) 0)) {
            return null;
        }
        if (key != null) {
            components.put(key, content);
        }
        return content;
    }
}

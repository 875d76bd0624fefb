package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The remote content a type-11 component shows, as ConfigLoader parses it from JSON: a title
 * (label) and body text, named int and string values, a float list, the images to download
 * (entries, each with its SpriteState in cacheItems) and the links (secondaryItems).
 * <pre>
 * {"version": 1, "title": "...", "text": "...", "ints": {"k": 1}, "strings": {"k": "v"},
 *  "floats": [0.5], "images": [{"url": "https://...", "label": "..."}],
 *  "links": [{"text": "...", "title": "..."}]}
 * </pre>
 */
public class Canvas {
    String label;
    String text;
    final HashMap intValues = new HashMap();
    final HashMap stringValues = new HashMap();
    float[] floatValues = new float[0];
    final ArrayList entries = new ArrayList();
    final ArrayList cacheItems = new ArrayList();
    final ArrayList secondaryItems = new ArrayList();

    String textFor(byte guard) {
        return text;
    }

    /**
     * Reads the content; image downloads are queued on cache. False when the JSON does not have
     * the expected shape.
     */
    boolean parseConfig(JSONObject json, int version, Cache cache, byte guard) {
        try {
            // A missing title or text leaves the field null.
            label = json.optString("title", null);
            text = json.optString("text", null);
            JSONObject ints = json.optJSONObject("ints");
            if (ints != null) {
                for (Iterator keys = ints.keys(); keys.hasNext();) {
                    String key = (String) keys.next();
                    // getInt throws on a value that is not a number; parsing then returns false,
                    // and the values already stored stay stored.
                    intValues.put(key, ints.getInt(key));
                }
            }
            JSONObject strings = json.optJSONObject("strings");
            if (strings != null) {
                for (Iterator keys = strings.keys(); keys.hasNext();) {
                    String key = (String) keys.next();
                    stringValues.put(key, strings.getString(key));
                }
            }
            JSONArray floats = json.optJSONArray("floats");
            if (floats != null) {
                // Replaced only when the key is present; otherwise the empty array stays.
                floatValues = new float[floats.length()];
                for (int i = 0; i < floatValues.length; i++) {
                    floatValues[i] = (float) floats.getDouble(i);
                }
            }
            JSONArray images = json.optJSONArray("images");
            if (images != null) {
                for (int i = 0; i < images.length(); i++) {
                    JSONObject image = images.getJSONObject(i);
                    // new URL runs before either list is added to, so a bad URL adds nothing for
                    // that image; entries and cacheItems grow together, so index i in both is
                    // image i.
                    entries.add(new ObjectConverter(Cache.requestUrl(cache, new URL(image.getString("url")), 0)));
                    SpriteState state = new SpriteState(this);
                    state.label = image.optString("label", null);
                    cacheItems.add(state);
                }
            }
            JSONArray links = json.optJSONArray("links");
            if (links != null) {
                for (int i = 0; i < links.length(); i++) {
                    JSONObject link = links.getJSONObject(i);
                    // A link needs "text"; "title" may be missing and is then null.
                    secondaryItems.add(new NamedEntry(this, link.getString("text"), link.optString("title", null)));
                }
            }
            return true;
        } catch (MalformedURLException | RuntimeException e) {
            return false;
        }
    }
}

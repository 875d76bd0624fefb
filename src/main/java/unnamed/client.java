package unnamed;

/**
 * The main class of the game client: it holds the client-wide state that the other classes read
 * and write as client.x, and is the one instance of the RuneLite Client API.
 */
public final class client
{

    // ---- members used by the core area ----

    // ---- members used by the defs area ----

    // ---- members used by the audio area ----

    // ---- members used by the social area ----

    // ---- members used by the net area ----

    // ---- members used by the ui area ----

    // ---- members used by the world area ----
}

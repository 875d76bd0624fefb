package unnamed;

/**
 * The static host of the running client: the one instance of the main class, as the RuneLite
 * Client the rest of the code posts its events through.
 */
public final class ClientHolder
{
    /**
     * Set by the client's constructor.
     */
    public static client client;
    /**
     * Camera x in the scene, read as cameraX * 1252753073.
     */
    static int cameraX;
}

package unnamed;

/**
 * A surface an area is drawn into, placed by its base in 8-tile chunks (FriendsChat.drawSurface,
 * which nothing calls, is its only user, and nothing in this client draws through one).
 */
public abstract class DrawTarget {
    /**
     * This is the chunk base the surface was placed at; render also takes a base as arguments.
     */
    int baseX;
    int baseY;

    abstract void setBounds(int x, int y, int width, int height);

    abstract void render(int baseX, int baseY, int x, int y, int width, int height);
}

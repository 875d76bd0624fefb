package unnamed;

/**
 * The texture source the 3D rasteriser draws from (Viewport.listener): texture pixels by id, the
 * average colour of a texture, and whether a texture is drawn translucent or tiled. TextureStore
 * is the one the client creates.
 */
public interface Listener {
    int[] fetchTexture(int id, int guard);

    int[] fetchTextureChecked(int id);

    int[] fetchTextureSafe(int id);

    int getTextureColor(int id, int guard);

    int getDefaultColor(int id);

    int getColorAt(int id);

    boolean isTranslucent(int id, int guard);

    boolean isOpaque(int id);

    boolean isAlphaAt(int id);
}

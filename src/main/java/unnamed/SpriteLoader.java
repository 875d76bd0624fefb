package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Turns an encoded image (a JPEG or PNG file: a world map overview, a downloaded picture) into a
 * true-colour sprite.
 */
public final class SpriteLoader {
    SpriteLoader() throws Throwable {
        throw new Error();
    }

    /**
     * The image as a sprite filling its canvas, its pixels as ARGB (so black stays opaque); null
     * when the bytes are not an image.
     */
    static PixelBuffer load(byte[] data, int guard) {
        try {
            // ImageIO.read gives null, not an exception, when no installed reader knows the
            // format.
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null) {
                return null;
            }
            PixelBuffer sprite = new PixelBuffer(image.getWidth(), image.getHeight());
            // getRGB writes ARGB with the alpha byte, so opaque black is 0xFF000000 and never the
            // transparent 0.
            image.getRGB(0, 0, sprite.width, sprite.height, sprite.pixels, 0, sprite.width);
            return sprite;
        } catch (IOException e) {
            // Only an IOException becomes null; runtime failures are wrapped with the method name
            // below.
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "SpriteLoader.load(" + ')');
        }
    }

    /**
     * Same as load.
     */
    static PixelBuffer decode(byte[] data, int guard) {
        return load(data, guard);
    }
}

package unnamed;

/**
 * Holds the raster provider the client draws its frame into, and decodes the underlay colour
 * images of the world map.
 */
public class FlagTable {
	/**
	 * The client's raster provider; drawing that went to another target switches back to it.
	 */
	static AbstractPixelBuffer current;

	/**
	 * Decodes a section's underlay colour image into its tile colours; no data, or an image that
	 * cannot be decoded, gives a grid of zeros.
	 */
	static DataGrid decode(byte[] data, byte guard) {
		// Missing data is not an error here; it gets the same empty grid as an image that fails to
		// decode.
		if (data == null) {
			return new DataGrid();
		}
		// A null from the loader is how an undecodable image shows up.
		PixelBuffer image = SpriteLoader.load(data, -1691338918);
		return image == null ? new DataGrid() : new DataGrid(image.pixels);
	}
}

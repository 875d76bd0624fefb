package unnamed;

/**
 * An indexed set of frames read from one archive group; all frames share one base entry.
 */
public class TextureSet extends LinkedNode {

	static final int MAX_FRAMES = 503;

	/** Frames of this set, indexed by file id. */
	FrameDecoder[] frames;

	/**
	 * Decodes the frames of the given group.
	 *
	 * <p>The first two bytes of the first frame file name the base entry, which all frames share.
	 *
	 * @param backgroundGroup the archive holding the frame files
	 * @param frameData       the archive holding the base entry
	 * @param group           the group index of this set
	 */
	TextureSet(Archive backgroundGroup, Archive frameData, int group) {
		// Slots are indexed by file id, so every id must be below the file count. Ids with no file
		// leave null slots.
		this.frames = new FrameDecoder[backgroundGroup.getFileCount(group, 293287441)];
		FrameBase base = null;
		int[] frameIds = backgroundGroup.getFileIds(group, -1975345787);
		for (int i = 0; i < frameIds.length; i++) {
			byte[] frameBytes = backgroundGroup.readFile(group, frameIds[i], -1100349530);
			if (null == base) {
				// The base id is the first two bytes as unsigned big-endian: 0x01, 0x2C give 300.
				// Only the first frame's header is read, so that file needs at least two bytes;
				// later frames are not checked against it.
				int baseFrameId = ((frameBytes[0] & 255) << 8) | (frameBytes[1] & 255);
				byte[] baseFrameBytes = frameData.getFile(baseFrameId, 0, 1300448010);
				base = new FrameBase(baseFrameId, baseFrameBytes);
			}

			this.frames[frameIds[i]] = new FrameDecoder(frameBytes, base);
		}

	}

	/**
	 * Loads a texture set from an archive group, or returns null if any of its files is missing.
	 */
	public static TextureSet tryLoad(Archive source, Archive imageCount, int group) {
		// Builds the set only when every file of the group and the base entry are present.
		// Otherwise, or if construction throws, it returns null.
		boolean mayLoad = true;
		int baseImageId = -1;
		int[] imageIds = source.getFileIds(group, -954868913);
		for (int j = 0; j < imageIds.length; j++) {
			byte[] imageData = source.getFile(group, imageIds[j], 1300448010);
			if (null == imageData) {
				mayLoad = false;
			} else if (-1 == baseImageId) {
				baseImageId = ((imageData[0] & 255) << 8) | (imageData[1] & 255);
			}
		}

		// An empty group, or one with no readable file, never sets baseImageId, so it yields null.
		if (baseImageId != -1) {
			if (null == imageCount.getFile(baseImageId, 0, 1300448010)) {
				mayLoad = false;
			}
		} else {
			mayLoad = false;
		}

		if (!mayLoad) {
			return null;
		} else {
			try {
				return new TextureSet(source, imageCount, group);
			} catch (Exception exception) {
				return null;
			}
		}
	}

	/**
	 * Loads a texture set from an archive group, or returns null if any of its files is missing.
	 */
	public static TextureSet tryCreate(Archive source, Archive imageCount, int group) {
		boolean mayLoad = true;
		int baseImageId = -1;
		int[] imageIds = source.getFileIds(group, -1585444697);
		for (int j = 0; j < imageIds.length; j++) {
			byte[] imageData = source.getFile(group, imageIds[j], 1300448010);
			if (null == imageData) {
				mayLoad = false;
			} else if (-1 == baseImageId) {
				baseImageId = ((imageData[0] & 255) << 8) | (imageData[1] & 255);
			}
		}

		if (baseImageId != -1) {
			if (null == imageCount.getFile(baseImageId, 0, 1300448010)) {
				mayLoad = false;
			}
		} else {
			mayLoad = false;
		}

		if (!mayLoad) {
			return null;
		} else {
			try {
				return new TextureSet(source, imageCount, group);
			} catch (Exception exception) {
				return null;
			}
		}
	}

	/**
	 * Loads a texture set from an archive group, or returns null if any of its files is missing.
	 */
	public static TextureSet loadIfReady(Archive source, Archive imageCount, int group) {
		boolean mayLoad = true;
		int baseImageId = -1;
		int[] imageIds = source.getFileIds(group, -746848311);
		for (int j = 0; j < imageIds.length; j++) {
			byte[] imageData = source.getFile(group, imageIds[j], 1300448010);
			if (null == imageData) {
				mayLoad = false;
			} else if (-1 == baseImageId) {
				baseImageId = ((imageData[0] & 255) << 8) | (imageData[1] & 255);
			}
		}

		if (baseImageId != -1) {
			if (null == imageCount.getFile(baseImageId, 0, 1300448010)) {
				mayLoad = false;
			}
		} else {
			mayLoad = false;
		}

		if (!mayLoad) {
			return null;
		} else {
			try {
				return new TextureSet(source, imageCount, group);
			} catch (Exception exception) {
				return null;
			}
		}
	}

	/**
	 * flag is not read. A frame id with a null slot throws, and the exception is wrapped.
	 */
	public boolean isFlagSet(int frame, int flag) {
		try {
			return frames[frame].hasAlpha;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "in.ab(" + ')');
		}
	}

	/**
	 * Returns the same hasAlpha as isFlagSet, but without wrapping exceptions.
	 */
	public boolean isActive(int frame) {
		return frames[frame].hasAlpha;
	}

	public boolean isHidden(int frame) {
		return frames[frame].hasAlpha;
	}

	public boolean isLocked(int frame) {
		return frames[frame].hasAlpha;
	}
}

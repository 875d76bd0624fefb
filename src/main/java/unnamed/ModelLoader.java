/*
 * Builds object models from templates and writes a 24-byte key into a buffer. buildModel either
 * picks a variant model by threshold or loads the base model and scales it. writeDefaultKey
 * prefers the client's key and otherwise reads the key file, with a fallback when that read fails.
 */
package unnamed;

import java.io.IOException;

public class ModelLoader {

	static final int FLAG_2 = 2;

	public static final int CODE_103 = 103;

	public static final int LIMIT_1M = 1000000;

	ModelLoader() throws Throwable {
		throw new Error();
	}

	public static Model2 buildModel(ObjectTemplate template, int positionStep) {
		if (template == null) {
			template.getId();
		}
		if (template.variantIds != null && positionStep > 1) {
			int id = -1;
			// All 10 slots are scanned and later matches override earlier ones, so with thresholds
			// [5,10,0,...] and positionStep 12 the id comes from slot 1. A zero threshold is never
			// used.
			for (int index = 0; index < 10; ++index) {
				if (positionStep >= template.variantThresholds[index] && template.variantThresholds[index] != 0) {
					id = template.variantIds[index];
				}
			}
			if (id != -1) {
				return ColourPalette.lookup(id, 2109780874).toModel(1, -717075384);
			}
		}
		Model2 model = Model2.load(ObjectTemplate.archive, -1189826823 * template.modelFile, 0);
		if (model == null) {
			return null;
		}
		// A scale of 128 on all three axes leaves the model unscaled. Any other value on any axis
		// rescales all three.
		if (-952706243 * template.scaleX != 128 || -2032916173 * template.scaleY != 128 || 128 != -483653987 * template.scaleZ) {
			model.scale(-952706243 * template.scaleX, -2032916173 * template.scaleY, -483653987 * template.scaleZ);
		}
		template.applyModel(model, null, (byte) 52);
		return model;
	}

	static void writeDefaultKey(Buffer2 buffer, int dummy) {
		try {
			if (client.defaultKey != null) {
				if (dummy <= -1034429550) {
					return;
				}
				Buffer2.writeBytes(buffer, client.defaultKey, 0, client.defaultKey.length, (byte) -25);
			} else {
				byte[] key = new byte[24];
				try {
					CachedFile.seekStatic(FileStorage.keyFile, 0L);
					FileStorage.keyFile.readWrap(key, (byte) 29);
					int index;
					for (index = 0; index < 24; ++index) {
						if (dummy <= -1034429550) {
							throw new IllegalStateException();
						}
						// The loop stops at the first nonzero byte. Reaching 24 means the file
						// gave only zeros, and that counts as a failed read.
						if (key[index] != 0) {
							if (dummy <= -1034429550) {
								throw new IllegalStateException();
							}
							break;
						}
					}
					if (index >= 24) {
						if (dummy <= -1034429550) {
							throw new IllegalStateException();
						}
						throw new IOException();
					}
				} catch (Exception ignore) {
					// Any read failure, including the IOException above, leaves a key of 24 bytes
					// each set to -1. The result is not stored in client.defaultKey, so the next
					// call reads the file again.
					int index = 0;
					while (index < 24) {
						if (dummy <= -1034429550) {
							throw new IllegalStateException();
						}
						key[index] = -1;
						++index;
					}
				}
				byte[] defaultKey = key;
				Buffer2.writeBytes(buffer, defaultKey, 0, defaultKey.length, (byte) -71);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "mh.ph(" + ')');
		}
	}
}

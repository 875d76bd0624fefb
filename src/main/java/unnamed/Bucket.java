package unnamed;

import net.runelite.api.MessageNode;

/**
 * The chat lines of one chat type, newest first, at most 100. ComponentRegistry.entries maps each
 * type to its bucket. The class also hosts the per-tile rotation bytes of the map being loaded
 * (tileAttributes).
 */
public class Bucket {

	static byte[][][] tileAttributes;
	final ChatLine[] lines = new ChatLine[100];
	int count;

	/**
	 * Puts a new line in front. Once 100 lines are held, the oldest one is taken out of the chat
	 * store and reused for the new line.
	 */
	ChatLine addLine(int type, String name, String text, String sender, int guard) {
		// Take the slot-99 line before shifting; when the bucket is full it is the oldest line and
		// gets reused.
		ChatLine line = this.lines[99];
		for (int i = this.count; i > 0; --i) {
			// At 100 lines, i = 100 would write past the array, so the oldest line is dropped
			// instead.
			if (i != 100) {
				this.lines[i] = this.lines[i - 1];
			}
		}
		if (line == null) {
			line = new ChatLine(type, name, sender, text);
		} else {
			// A reused line is unlinked from the chat store before it is reinitialised.
			line.unlink();
			line.init(type, name, sender, text, 402190652);
		}
		this.lines[0] = line;
		// count stops at 100; from then on, each add replaces the oldest line.
		if (this.count < 100) {
			++this.count;
		}
		return line;
	}

	/**
	 * The lines held, newest first.
	 */
	public MessageNode[] getLines() {
		// This returns the backing array itself, of length 100; only the first count entries are
		// set.
		return this.lines;
	}

	static int getValue(Bucket bucket, int guard) {
		return bucket.count;
	}

	/**
	 * The line at index (0 is the newest), or null past the lines held.
	 */
	static ChatLine getEntry(Bucket bucket, int index, int guard) {
		return index >= 0 && index < bucket.count ? bucket.lines[index] : null;
	}
}

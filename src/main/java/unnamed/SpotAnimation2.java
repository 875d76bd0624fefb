/*
 * Represents a spot animation on an actor: an id, a height, a width and its own AnimationState.
 * The id, height, width and the animation's frame and cycle are stored scaled by constants that
 * the getters and setters apply. The constructor starts the animation on the animationId of the
 * LocationDefinition found for the id. Static helpers compare cache entries through Table2 and
 * point FileStore at a file.
 */
package unnamed;

import java.io.File;

import net.runelite.api.ActorSpotAnim;

public class SpotAnimation2 extends ActorBase implements ActorSpotAnim {
    public int width;
    public final AnimationState animation;
    public int height;
    public int spotId;
    static final int LEGACY_COUNT = 34;

    public SpotAnimation2(int spotId, int height, int width) {
        this.animation = new AnimationState();
        this.spotId = -433582137;
        this.width = 0;
        this.height = 0;
        this.spotId = spotId * 433582137;
        this.height = height * 877321605;
        this.width = width * 708966515;
        // Negative ids skip the definition lookup, leaving the animation state as newly
        // constructed.
        if (this.spotId * 1871773193 >= 0) {
            LocationDefinition layer = LocationDefinition.getDefinition(this.spotId * 1871773193);
            AnimationState.setSequenceId(this.animation, layer.animationId * 902931601, (short)-20532);
        }

    }

    @Override
    public int getId() {
        return this.spotId * 1871773193;
    }

    @Override
    public void setFrame(int frame) {
        this.animation.frame = frame * -728804173;
    }

    @Override
    public int getCycle() {
        return this.animation.cycle * 2116322795;
    }

    @Override
    public void setCycle(int cycle) {
        this.animation.cycle = cycle * 605321923;
    }

    @Override
    public void setId(int id) {
        this.spotId = id * 433582137;
    }

    @Override
    public int getHeight() {
        return this.height * 363369293;
    }

    @Override
    public int getFrame() {
        return this.animation.frame * 1890024059;
    }

    @Override
    public void setHeight(int height) {
        this.height = height * 877321605;
    }

    public static int compareNodes(Table2 comparator, Object first, Object second) {
        if (comparator == null) {
            comparator.compare(first, first);
        }
        // Both objects must be CacheEntryInfo instances, or the casts throw ClassCastException.
        return Table2.compareEntries(comparator, (CacheEntryInfo) first, (CacheEntryInfo)second, -1300180837);
    }


    static void setStoreFile(File file, int n) {
    	try {
	        // The file is recorded even when it does not exist on disk.
	        FileStore.file = file;
	        if (!FileStore.file.exists()) {
	            // A missing file leaves FileStore.ready unchanged; only a large n turns this case
	            // into an exception, which the catch wraps and rethrows.
	            if (n > 1517111456) {
	            	throw new RuntimeException("");
				}
	            return;
	        }
			FileStore.ready = true;
		} catch (RuntimeException ex) {
    		throw ErrorWrapper.wrap(ex, "ty.al(" + ')');
    	}
    }
}

/*
 * A Task whose poll and isDone each check the first two entries of Queues.entries. When both
 * entries are MusicRequests whose midiSource reports isPlayingSynced, the two entries trade
 * places, and both methods return true. The class also holds two static helpers used elsewhere.
 * getSprite builds a Model3 for a LocationDefinition and caches it in
 * LocationDefinition.modelCache. getKinds returns the Kind constants as an array.
 */
package unnamed;

public class SwapSongTask extends Task {

  static final int MODE_SWAP = 1;
  static final int SIZE_LIMIT = 33;

  /**
   * Returns the cached model for this location if there is one. Otherwise it loads the raw model,
   * applies the location's recolour and retexture pairs, builds it and caches the result.
   */
  public static Model3 getSprite(LocationDefinition location) {
    // fails fast on a null location
    if (location == null) {
      location.buildModelAlt();
    }
    // The cache key is definitionId after the same fixed multiplier that the put below uses.
    // Keeping the two keys identical is what makes later calls hit the cache.
    Model3 sprite =
        (Model3) LocationDefinition.modelCache.get(-1317510085 * location.definitionId);
    if (sprite == null) {
      Model2 model =
          Model2.create(RangeLoadTask.sharedCache, 1415075465 * location.modelFileId, 0);
      // A failed load returns null without caching anything, so the next call tries the load
      // again.
      if (null == model) {
        return null;
      } else {
        // recolorFrom and recolorTo are read in step by index, so recolorTo must be at least as
        // long. The texture arrays below follow the same rule.
        if (null != location.recolorFrom) {
          for (int i = 0; i < location.recolorFrom.length; ++i) {
            model.recolor(location.recolorFrom[i], location.recolorTo[i]);
          }
        }

        if (location.textureFrom != null) {
          for (int i = 0; i < location.textureFrom.length; ++i) {
            model.retexture(location.textureFrom[i], location.textureTo[i]);
          }
        }

        // The translation fields set the first two build arguments, and the other three are fixed
        // at -30, -50 and -30.
        sprite =
            model.build(
                location.translateX * -1600288297 - 570906057,
                location.translateY * -1679898878 + 700927910,
                -30,
                -50,
                -30);
        LocationDefinition.modelCache.put(sprite, location.definitionId * -1317510085);
      }
    }
    return sprite;
  }

  /**
   * Returns a new array on every call, holding the thirteen listed Kind constants in order, so
   * callers can change it freely. Any RuntimeException is rethrown through ErrorWrapper.wrap with
   * a fixed tag.
   */
  public static Kind[] getKinds(int i) {
    try {
      return new Kind[] {
        Kind.FIRST,
        Kind.SECOND,
        Kind.THIRD,
        Kind.FOURTH,
        Kind.FIFTH,
        Kind.SIXTH,
        Kind.SEVENTH,
        Kind.EIGHTH,
        Kind.NINTH,
        Kind.TENTH,
        Kind.ELEVENTH,
        Kind.TWELFTH,
        Kind.THIRTEENTH
      };
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "rt.al(" + ')');
    }
  }

  /**
   * Swaps queue entries 0 and 1 when both are non-null and both report isPlayingSynced. It returns
   * true whether or not a swap happens.
   */
  @Override
  public boolean poll() {
    // The && order matters. The size check comes before get(1), and each null check comes before
    // its cast. A non-MusicRequest entry in either slot would throw ClassCastException.
    if (Queues.entries.size() > 1
        && Queues.entries.get(0) != null
        && (((MusicRequest) Queues.entries.get(0)).midiSource.isPlayingSynced(-1159830290)
            && Queues.entries.get(1) != null)
        && ((MusicRequest) Queues.entries.get(1)).midiSource.isPlayingSynced(612175538)) {
      MusicRequest first = (MusicRequest) Queues.entries.get(0);
      Queues.entries.set(0, Queues.entries.get(1));
      Queues.entries.set(1, first);
    }

    return true;
  }

  /**
   * The name field is set after the parent constructor runs, so it replaces any name the parent
   * assigned.
   */
  public SwapSongTask(Task parent) {
    super(parent);
    name = "SwapSongTask";
  }

  /**
   * Runs the same swap test as poll, but each nested step first requires heap to be above
   * 916292500. With more than one entry and heap at or below that value, it throws
   * IllegalStateException before touching the queue, and the exception is wrapped by ErrorWrapper.
   */
  @Override
  public boolean isDone(int heap) {
    try {
      if (Queues.entries.size() > 1) {
        if (heap <= 916292500) {
          throw new IllegalStateException();
        }

        if (Queues.entries.get(0) != null
            && ((MusicRequest) Queues.entries.get(0)).midiSource.isPlayingSynced(-846685095)) {
          if (heap <= 916292500) {
            throw new IllegalStateException();
          }

          if (Queues.entries.get(1) != null) {
            if (heap <= 916292500) {
              throw new IllegalStateException();
            }

            if (((MusicRequest) Queues.entries.get(1)).midiSource.isPlayingSynced(-243997428)) {
              if (heap <= 916292500) {
                throw new IllegalStateException();
              }

              MusicRequest first = (MusicRequest) Queues.entries.get(0);
              Queues.entries.set(0, Queues.entries.get(1));
              Queues.entries.set(1, first);
            }
          }
        }
      }

      // Reached whether or not a swap happened, so a call that does not throw always returns true.
      return true;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "rt.al(" + ')');
    }
  }
}

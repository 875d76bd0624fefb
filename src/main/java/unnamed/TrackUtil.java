/*
 * Advances AnimationState tracks by a number of ticks and reports what happened as a bit set. Bit
 * 4 means at least one frame was stepped, 1 means the sequence wrapped, 2 means the cycle count
 * reached its replay limit, and 8 (walk methods only) means the sequence's frameStep is -1. The
 * four walk methods share one body: they clear a track with no sequence, update its position, then
 * either delegate to ComponentBase.advanceFrame or step frames against getTotalDuration. The three
 * seek methods instead consume ticks against per-frame lengths and store frame, time-in-frame and
 * cycle together. Two small helpers resize an IntLongObjectArray and set a change flag.
 */
package unnamed;

import java.util.Arrays;

public class TrackUtil {
  public static final int FLAG_EIGHT = 8;
  public static final int FLAG_TWO = 2;
  public static final int FLAG_ONE = 1;

  /**
   * Returns 0 and resets the position when the track has no sequence. Otherwise it returns the OR
   * of the bits described above.
   */
  public static int walkForward(AnimationState track, int ticks, ComponentListener listener) {
    int result = 0;
    if (!AnimationState.hasSequence(track, 719059942)) {
      AnimationState.setPosition(track, 0, 1113568443);
      return result;
    }

    SequenceDefinition seq = track.fetchSequenceDef(1105040871);
    // Bit 8 depends only on the sequence and is set before any ticks are applied.
    if (-258050851 * seq.frameStep == -1) {
      result |= 8;
    }

    // A valid override pins the position to 0. Otherwise the ticks are added to the track's
    // current sub-frame value.
    if (seq.isOverrideValid(1425662978)) {
      AnimationState.setPosition(track, 0, 1050738902);
    } else {
      AnimationState.setPosition(track, AnimationState.getSubFrameStatic(track, -54) + ticks, -1131291330);
    }

    // Without an override animation, all stepping is left to ComponentBase.advanceFrame, and its
    // bits are merged into the result.
    if (!seq.hasOverrideAnim(160452075)) {
      result |= ComponentBase.advanceFrame(track, ticks, listener, (byte) -74);
      return result;
    } else {
      SequenceDefinition activeSeq = track.fetchSequenceDef(-1363644705);
      if (activeSeq.frameStep * -258050851 > 0) {
        // Cuts ticks down to the range 1..frameStep, dropping whole steps. For example, step 4 and
        // ticks 10 give (10 - 1) / 4 = 2, so ticks becomes 2. Ticks of 4 stays 4, and ticks of 0
        // stays 0 because -1 / 4 is 0 in Java.
        ticks -= activeSeq.frameStep * -258050851 * ((ticks - 1) / (-258050851 * activeSeq.frameStep));
      }

      int frame = AnimationState.getFrameStatic(track, -1823607931);
      // frame and cycle are kept in locals and written back only once, at the end.
      int cycle = track.getCycleOf((byte) 0);
      while (true) {
        while (ticks > 0) {
          --ticks;
          ++frame;
          result |= 4;
          if (listener != null) {
            listener.onUpdate(activeSeq, frame, -1826818520);
          }

          // A sequence with frameStep -1 may complete only one cycle. Any other sequence uses its
          // replayMode as the limit.
          int replays = activeSeq.frameStep * -258050851 == -1 ? 1 : -1502412247 * activeSeq.replayMode;
          int total = activeSeq.getTotalDuration((short) -7357);
          if (frame >= total) {
            ++cycle;
            result |= 1;
            // On a wrap, frame steps back by frameStep. For example, total 10, step 4 and frame 10
            // give frame 6. A result outside 0..total-1, or a non-positive step, restarts at frame
            // 0.
            if (activeSeq.frameStep * -258050851 > 0) {
              frame -= -258050851 * activeSeq.frameStep;
              if (frame < 0 || frame >= total) {
                frame = 0;
              }
            } else {
              frame = 0;
            }

            // Once the replay limit is reached, only bit 2 is added. Before that, the listener
            // hears about the restarted frame.
            if (cycle >= replays) {
              result |= 2;
            } else if (null != listener) {
              listener.onUpdate(activeSeq, frame, -1826818520);
            }
          }
        }

        // Writes the final frame and cycle in one call, after all ticks are spent.
        track.setFrameAndCycle(frame, cycle);
        return result;
      }
    }
  }

  /**
   * Runs the same steps as walkForward, differing only in the tag arguments passed to the calls it
   * makes.
   */
  public static int walkBackward(AnimationState track, int ticks, ComponentListener listener) {
    int result = 0;
    if (!AnimationState.hasSequence(track, 1501474469)) {
      AnimationState.setPosition(track, 0, -431741452);
      return result;
    }

    SequenceDefinition seq = track.fetchSequenceDef(-1278294181);
    if (-258050851 * seq.frameStep == -1) {
      result |= 8;
    }

    if (seq.isOverrideValid(1425662978)) {
      AnimationState.setPosition(track, 0, 470928627);
    } else {
      AnimationState.setPosition(track, AnimationState.getSubFrameStatic(track, -48) + ticks, 1717575400);
    }

    if (!seq.hasOverrideAnim(1641147029)) {
      result |= ComponentBase.advanceFrame(track, ticks, listener, (byte) -55);
      return result;
    } else {
      SequenceDefinition activeSeq = track.fetchSequenceDef(968890636);
      if (activeSeq.frameStep * -258050851 > 0) {
        ticks -= activeSeq.frameStep * -258050851 * ((ticks - 1) / (-258050851 * activeSeq.frameStep));
      }

      int frame = AnimationState.getFrameStatic(track, -2011718326);
      int cycle = track.getCycleOf((byte) 0);
      while (true) {
        while (ticks > 0) {
          --ticks;
          ++frame;
          result |= 4;
          if (listener != null) {
            listener.onUpdate(activeSeq, frame, -1826818520);
          }

          int replays = activeSeq.frameStep * -258050851 == -1 ? 1 : -1502412247 * activeSeq.replayMode;
          int total = activeSeq.getTotalDuration((short) -12786);
          if (frame >= total) {
            ++cycle;
            result |= 1;
            if (activeSeq.frameStep * -258050851 > 0) {
              frame -= -258050851 * activeSeq.frameStep;
              if (frame < 0 || frame >= total) {
                frame = 0;
              }
            } else {
              frame = 0;
            }

            if (cycle >= replays) {
              result |= 2;
            } else if (null != listener) {
              listener.onUpdate(activeSeq, frame, -1826818520);
            }
          }
        }
        track.setFrameAndCycle(frame, cycle);
        return result;
      }
    }
  }

  // Shrinking clears the dropped slots; growing fills the new slots with the fill value.
  public static void resizeArray(IntLongObjectArray arr, int newSize) {
    // oldSize is read before size is overwritten, because both fill ranges depend on it. The
    // backing array must already hold newSize slots, or Arrays.fill throws
    // ArrayIndexOutOfBoundsException.
    int oldSize = 1595396018 * arr.size;
    arr.size = newSize * -1995775750;
    if (newSize < oldSize) {
      // Any type other than INTEGER or LONG is treated as object data.
      if (ValueType.INTEGER == arr.type) {
        Arrays.fill(arr.intData, newSize, oldSize, 0);
      } else if (arr.type == ValueType.LONG) {
        Arrays.fill(arr.longData, newSize, oldSize, 0L);
      } else {
        Arrays.fill(arr.objectData, newSize, oldSize, null);
      }
    } else if (newSize > oldSize) {
      int intValue;
      long longValue;
      if (arr.type == ValueType.INTEGER) {
        // The unboxing throws if fillValue is not an Integer, or if it is null. A zero fill is
        // skipped, relying on slots past the old size already being zero, as the shrink branch
        // leaves them.
        intValue = (Integer) arr.fillValue;
        if (0 != intValue) {
          Arrays.fill(arr.intData, oldSize, newSize, intValue);
        }
      } else if (arr.type == ValueType.LONG) {
        longValue = (Long) arr.fillValue;
        if (longValue != 0L) {
          Arrays.fill(arr.longData, oldSize, newSize, longValue);
        }
      } else if (null != arr.fillValue) {
        Arrays.fill(arr.objectData, oldSize, newSize, arr.fillValue);
      }
    }
  }

  /**
   * Always throws, so the class cannot be instantiated and is used only through its static
   * methods.
   */
  TrackUtil() throws Throwable {
    throw new Error();
  }

  /**
   * Runs the same steps as walkForward, with its own tag arguments.
   */
  public static int walkLooping(AnimationState track, int ticks, ComponentListener listener) {
    int result = 0;
    if (!AnimationState.hasSequence(track, -1862318956)) {
      AnimationState.setPosition(track, 0, -432431368);
      return result;
    }

    SequenceDefinition seq = track.fetchSequenceDef(126720438);
    if (-258050851 * seq.frameStep == -1) {
      result |= 8;
    }

    if (seq.isOverrideValid(1425662978)) {
      AnimationState.setPosition(track, 0, -1840307990);
    } else {
      AnimationState.setPosition(track, AnimationState.getSubFrameStatic(track, -94) + ticks, -899689147);
    }

    if (!seq.hasOverrideAnim(-2082877160)) {
      result |= ComponentBase.advanceFrame(track, ticks, listener, (byte) -124);
      return result;
    } else {
      SequenceDefinition activeSeq = track.fetchSequenceDef(-44494273);
      if (activeSeq.frameStep * -258050851 > 0) {
        ticks -= activeSeq.frameStep * -258050851 * ((ticks - 1) / (-258050851 * activeSeq.frameStep));
      }

      int frame = AnimationState.getFrameStatic(track, -2122136993);
      int cycle = track.getCycleOf((byte) 0);
      while (true) {
        while (ticks > 0) {
          --ticks;
          ++frame;
          result |= 4;
          if (listener != null) {
            listener.onUpdate(activeSeq, frame, -1826818520);
          }

          int replays = activeSeq.frameStep * -258050851 == -1 ? 1 : -1502412247 * activeSeq.replayMode;
          int total = activeSeq.getTotalDuration((short) -28882);
          if (frame >= total) {
            ++cycle;
            result |= 1;
            if (activeSeq.frameStep * -258050851 > 0) {
              frame -= -258050851 * activeSeq.frameStep;
              if (frame < 0 || frame >= total) {
                frame = 0;
              }
            } else {
              frame = 0;
            }

            if (cycle >= replays) {
              result |= 2;
            } else if (null != listener) {
              listener.onUpdate(activeSeq, frame, -1826818520);
            }
          }
        }

        track.setFrameAndCycle(frame, cycle);
        return result;
      }
    }
  }

  /**
   * Runs the same steps as walkForward, with its own tag arguments.
   */
  public static int walkOnce(AnimationState track, int ticks, ComponentListener listener) {
    int result = 0;
    if (!AnimationState.hasSequence(track, 846707235)) {
      AnimationState.setPosition(track, 0, -72068688);
      return result;
    }

    SequenceDefinition seq = track.fetchSequenceDef(-1697257972);
    if (-258050851 * seq.frameStep == -1) {
      result |= 8;
    }

    if (seq.isOverrideValid(1425662978)) {
      AnimationState.setPosition(track, 0, 708261695);
    } else {
      AnimationState.setPosition(track, AnimationState.getSubFrameStatic(track, -5) + ticks, -1922429863);
    }

    if (!seq.hasOverrideAnim(1068447988)) {
      result |= ComponentBase.advanceFrame(track, ticks, listener, (byte) -30);
      return result;
    } else {
      SequenceDefinition activeSeq = track.fetchSequenceDef(503887817);
      if (activeSeq.frameStep * -258050851 > 0) {
        ticks -= activeSeq.frameStep * -258050851 * ((ticks - 1) / (-258050851 * activeSeq.frameStep));
      }

      int frame = AnimationState.getFrameStatic(track, -1988804956);
      int cycle = track.getCycleOf((byte) 0);
      while (true) {
        while (ticks > 0) {
          --ticks;
          ++frame;
          result |= 4;
          if (listener != null) {
            listener.onUpdate(activeSeq, frame, -1826818520);
          }

          int replays = activeSeq.frameStep * -258050851 == -1 ? 1 : -1502412247 * activeSeq.replayMode;
          int total = activeSeq.getTotalDuration((short) -20401);
          if (frame >= total) {
            ++cycle;
            result |= 1;
            if (activeSeq.frameStep * -258050851 > 0) {
              frame -= -258050851 * activeSeq.frameStep;
              if (frame < 0 || frame >= total) {
                frame = 0;
              }
            } else {
              frame = 0;
            }

            if (cycle >= replays) {
              result |= 2;
            } else if (null != listener) {
              listener.onUpdate(activeSeq, frame, -1826818520);
            }
          }
        }

        track.setFrameAndCycle(frame, cycle);
        return result;
      }
    }
  }

  /**
   * Returns idx only when the stored flag actually flips, and -1 when it already equals value. For
   * example, setting true over false returns idx, and setting it again returns -1.
   */
  public static int setFlagChanged(Collection2 arr, int idx, boolean value) {
    if (arr.changed[idx] == value) {
      return -1;
    } else {
      arr.changed[idx] = value;
      return idx;
    }
  }

  /**
   * Adds ticks to the track's time within its current frame, then moves forward through
   * frameLengths until the remaining time fits inside one frame. It returns the bits described
   * above, never including 8.
   */
  static int seekFrames(AnimationState track, int ticks, ComponentListener listener) {
    int result = 0;
    SequenceDefinition seq = track.fetchSequenceDef(-2030772857);
    // For a looping sequence with a known totalLength, whole passes are dropped first. For
    // example, totalLength 20 and ticks 45 leave 5.
    if (-258050851 * seq.frameStep > 0 && -1287898425 * seq.totalLength > 0) {
      ticks %= seq.totalLength * -1287898425;
    }

    int frame = AnimationState.getFrameStatic(track, -1878838152);
    int pos = track.getFrameIndex(-1375900756);
    int cycle = track.getCycleOf((byte) 0);
    // A stored frame past the end of frameIds restarts the track at frame 0, with no time spent in
    // it.
    if (frame >= seq.frameIds.length) {
      frame = 0;
      pos = 0;
    }

    // For example, frameLengths {3, 5}, frame 0, pos 2 and ticks 4 give frameDur 6. Since 6 > 3,
    // frameDur becomes 3 at frame 1, and since 3 is not > 5 the loop stops. A time equal to a
    // frame's length stays on that frame.
    int frameDur = pos + ticks;
    while (frameDur > seq.frameLengths[frame]) {
      frameDur -= seq.frameLengths[frame];
      ++frame;
      result |= 4;
      if (null != listener) {
        listener.onUpdate(seq, frame, -1826818520);
      }

      int replays = -1 == seq.frameStep * -258050851 ? 1 : seq.replayMode * -1502412247;
      if (frame >= seq.frameIds.length) {
        ++cycle;
        result |= 1;
        // Stepping back keeps the leftover frameDur, so the loop goes on consuming it from the
        // earlier frame. A reset to frame 0 also zeroes frameDur, dropping any time that was left.
        if (-258050851 * seq.frameStep > 0) {
          frame -= seq.frameStep * -258050851;
          if (frame < 0 || frame >= seq.frameIds.length) {
            frameDur = 0;
            frame = 0;
          }
        } else {
          frameDur = 0;
          frame = 0;
        }

        // Reaching the replay limit does not stop the loop, so any remaining time still moves
        // frames forward.
        if (cycle >= replays) {
          result |= 2;
        } else if (listener != null) {
          listener.onUpdate(seq, frame, -1826818520);
        }
      }
    }

    // Stores frame, time-in-frame and cycle together, after the loop has spent the time.
    AnimationState.setFrameState(track, frame, frameDur, cycle);
    return result;
  }

  /**
   * Runs the same steps as seekFrames.
   */
  static int seekPositions(AnimationState track, int ticks, ComponentListener listener) {
    int result = 0;
    SequenceDefinition seq = track.fetchSequenceDef(-1637760592);
    if (-258050851 * seq.frameStep > 0 && -1287898425 * seq.totalLength > 0) {
      ticks %= seq.totalLength * -1287898425;
    }

    int frame = AnimationState.getFrameStatic(track, -2019923454);
    int pos = track.getFrameIndex(-153329892);
    int cycle = track.getCycleOf((byte) 0);
    if (frame >= seq.frameIds.length) {
      frame = 0;
      pos = 0;
    }

    int frameDur = pos + ticks;
    while (frameDur > seq.frameLengths[frame]) {
      frameDur -= seq.frameLengths[frame];
      ++frame;
      result |= 4;
      if (null != listener) {
        listener.onUpdate(seq, frame, -1826818520);
      }

      int replays = -1 == seq.frameStep * -258050851 ? 1 : seq.replayMode * -1502412247;
      if (frame >= seq.frameIds.length) {
        ++cycle;
        result |= 1;
        if (-258050851 * seq.frameStep > 0) {
          frame -= seq.frameStep * -258050851;
          if (frame < 0 || frame >= seq.frameIds.length) {
            frameDur = 0;
            frame = 0;
          }
        } else {
          frameDur = 0;
          frame = 0;
        }

        if (cycle >= replays) {
          result |= 2;
        } else if (listener != null) {
          listener.onUpdate(seq, frame, -1826818520);
        }
      }
    }

    AnimationState.setFrameState(track, frame, frameDur, cycle);
    return result;
  }

  /**
   * Runs the same steps as seekFrames.
   */
  static int seekTimed(AnimationState track, int ticks, ComponentListener listener) {
    int result = 0;
    SequenceDefinition seq = track.fetchSequenceDef(-1209648134);
    if (-258050851 * seq.frameStep > 0 && -1287898425 * seq.totalLength > 0) {
      ticks %= seq.totalLength * -1287898425;
    }

    int frame = AnimationState.getFrameStatic(track, -2125168199);
    int pos = track.getFrameIndex(-1840253301);
    int cycle = track.getCycleOf((byte) 0);
    if (frame >= seq.frameIds.length) {
      frame = 0;
      pos = 0;
    }

    int frameDur = pos + ticks;
    while (frameDur > seq.frameLengths[frame]) {
      frameDur -= seq.frameLengths[frame];
      ++frame;
      result |= 4;
      if (null != listener) {
        listener.onUpdate(seq, frame, -1826818520);
      }

      int replays = -1 == seq.frameStep * -258050851 ? 1 : seq.replayMode * -1502412247;
      if (frame >= seq.frameIds.length) {
        ++cycle;
        result |= 1;
        if (-258050851 * seq.frameStep > 0) {
          frame -= seq.frameStep * -258050851;
          if (frame < 0 || frame >= seq.frameIds.length) {
            frameDur = 0;
            frame = 0;
          }
        } else {
          frameDur = 0;
          frame = 0;
        }

        if (cycle >= replays) {
          result |= 2;
        } else if (listener != null) {
          listener.onUpdate(seq, frame, -1826818520);
        }
      }
    }

    AnimationState.setFrameState(track, frame, frameDur, cycle);
    return result;
  }

}

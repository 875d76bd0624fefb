/*
 * Moves a Position from a start point to an end point over a span of ticks. The begin, start and
 * setup overrides copy the origin and destination.pool into the two endpoints and set startTime
 * and endTime, which are multiplied by fixed constants both when stored and when read. The
 * advance, step, update, applyAt and evaluate overrides turn the current tick into a progress
 * fraction of that span and write the interpolated position into the target, returning true once
 * the tween has finished. The offset family moves both endpoints by the same x and z amount so a
 * tween in flight keeps its shape. Static helpers interpolate positions, taking the plane value
 * the short way round its 2048 wrap, and also manage a shared pair of int arrays and an insertion
 * into a list.
 */
package unnamed;

public class PathTween extends RasterizerBase {
   int startTime;
   final Position startPosition = new Position();
   final Position endPosition = new Position();
   /**
    * Constant not read by any code in this class.
    */
   static final int AR_FRAME_RATE = 12;
   static final int durationOffset;
   int endTime;

   @Override
   boolean advance(Position target, int tick, int guard) {
      // With a start at or past the end there is no span to divide by, so the target snaps to
      // endPosition and the tween reports done.
      if (this.startTime * -920631977 >= 1141711793 * this.endTime) {
         target.copyFromChecked(this.endPosition, (short)4108);
         return true;
      } else {
         int start = -920631977 * this.startTime;
         // Progress is elapsed ticks over the span: start 10, end 20 and tick 15 give 0.5;
         // lerpPosition clamps a late tick's value above 1 back to the end.
         float progress = (float)(tick - start) / (float)(this.endTime * 1141711793 - start);
         lerpPosition(this.startPosition, this.endPosition, progress, target);
         // True once progress reaches 1, telling the caller the tween has finished.
         return progress >= 1.0F;
      }
   }

   @Override
   void start(Position origin, ResourceCache2 destination, int tick) {
      this.startPosition.copyFromChecked(origin, (short)28411);
      this.endPosition.copyFromChecked(destination.pool, (short)16351);
      // startTime comes from tick - 1, and endTime from durationOffset plus destination.count,
      // each through its own multiplier.
      this.startTime = 1705145959 * (tick - 1);
      this.endTime = durationOffset * 1536056451 + -1799969963 * destination.count;
   }

   @Override
   boolean advanceSmooth(Position target, int tick, int guard, byte check) {
      if (this.startTime * -920631977 >= this.endTime * 1141711793) {
         // The finished case copies the end point through CacheEntryInfo.chainInto rather than
         // copyFromChecked.
         CacheEntryInfo.chainInto(target, this.endPosition);
         return true;
      } else {
         // Adding FrameTimer.interpolation to the tick lets the position move between whole ticks;
         // the span is nonzero here because the branch above catches start >= end.
         float progress = normalizeProgress((float)tick + (float)FrameTimer.interpolation, this.startTime * -920631977, this.endTime * 1141711793);
         lerpPosition(this.startPosition, this.endPosition, progress, target);
         return progress >= 1.0F;
      }
   }

   @Override
   void translate(int dx, int dz, int guard) {
      try {
         // Both endpoints shift together, so a tween in flight keeps the same path relative to the
         // new coordinates.
         this.startPosition.offsetXZChecked(dx, dz, (byte)72);
         this.endPosition.offsetXZChecked(dx, dz, (byte)79);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tr.ac(" + ')');
      }
   }

   @Override
   void begin(Position origin, ResourceCache2 destination, int tick, int guard) {
      try {
         this.startPosition.copyFromChecked(origin, (short)27672);
         this.endPosition.copyFromChecked(destination.pool, (short)2308);
         this.startTime = 1705145959 * (tick - 1);
         this.endTime = durationOffset * 1536056451 + -1799969963 * destination.count;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tr.al(" + ')');
      }
   }

   @Override
   void setup(Position origin, ResourceCache2 destination, int tick) {
      this.startPosition.copyFromChecked(origin, (short)30709);
      this.endPosition.copyFromChecked(destination.pool, (short)4937);
      this.startTime = 1705145959 * (tick - 1);
      this.endTime = durationOffset * 1536056451 + -1799969963 * destination.count;
   }

   public static int getSize(ByteMapData2 data) {
      return data.size * 705681979;
   }

   static void interpolateClamped(Position from, Position to, float fraction, Position out) {
      // Works like lerpPosition but goes through the Position accessors and clamps with
      // SoundThread.clampFloat; x from 100 to 200 at 0.25 gives 125.
      float clamped = SoundThread.clampFloat(0.0F, 1.0F, fraction, 2085337303);
      int dx = to.getX(761635057) - from.getX(761635057);
      int dz = to.getZ(-1498233250) - from.getZ(-359052780);
      int x = from.getX(761635057) + (int)((float)dx * clamped);
      int z = from.getZ(1704550929) + (int)((float)dz * clamped);
      out.setXZ(x, z, -1719952251);
      int startPlane = Position.getPlaneStatic(from, (short)5263);
      // Masking with 0x7ff keeps the difference in 0..2047, and values above 1024 become negative,
      // so going from 2000 to 48 gives 96 and moves forward across the wrap instead of back by
      // 1952.
      int delta = Position.getPlaneStatic(to, (short)25200) - startPlane & '\u07ff';
      if (delta > 1024) {
         delta -= '\u0800';
      }

      int plane = Position.getPlaneStatic(from, (short)32352) + (int)((float)delta * clamped);
      Position.setPlaneBits(out, plane, (byte)-33);
   }

   public static float normalizeProgress(float value, int start, int end) {
      // Does no clamping, and a zero span divides by zero in float, giving an infinity or NaN
      // rather than an exception.
      return (value - (float)start) / (float)(end - start);
   }

   @Override
   boolean step(Position target, int tick, int guard) {
      if (this.startTime * -920631977 >= 1141711793 * this.endTime) {
         target.copyFromChecked(this.endPosition, (short)2297);
         return true;
      } else {
         int start = -920631977 * this.startTime;
         float progress = (float)(tick - start) / (float)(this.endTime * 1141711793 - start);
         lerpPosition(this.startPosition, this.endPosition, progress, target);
         return progress >= 1.0F;
      }
   }

   @Override
   boolean update(Position target, int tick, int guard) {
      if (this.startTime * -920631977 >= 1141711793 * this.endTime) {
         target.copyFromChecked(this.endPosition, (short)18985);
         return true;
      } else {
         int start = -920631977 * this.startTime;
         float progress = (float)(tick - start) / (float)(this.endTime * 1141711793 - start);
         lerpPosition(this.startPosition, this.endPosition, progress, target);
         return progress >= 1.0F;
      }
   }

   @Override
   boolean applyAt(Position target, int tick, int guard) {
      if (this.startTime * -920631977 >= 1141711793 * this.endTime) {
         target.copyFromChecked(this.endPosition, (short)12880);
         return true;
      } else {
         int start = -920631977 * this.startTime;
         float progress = (float)(tick - start) / (float)(this.endTime * 1141711793 - start);
         lerpPosition(this.startPosition, this.endPosition, progress, target);
         return progress >= 1.0F;
      }
   }

   @Override
   boolean evaluate(Position target, int tick, int guard) {
      if (this.startTime * -920631977 >= 1141711793 * this.endTime) {
         target.copyFromChecked(this.endPosition, (short)13032);
         return true;
      } else {
         int start = -920631977 * this.startTime;
         float progress = (float)(tick - start) / (float)(this.endTime * 1141711793 - start);
         lerpPosition(this.startPosition, this.endPosition, progress, target);
         return progress >= 1.0F;
      }
   }

   public static void lerpPosition(Position from, Position to, float fraction, Position out) {
      // Clamping keeps the result on the segment, so negative progress gives from and progress
      // past 1 gives to.
      if (fraction < 0.0F) {
         fraction = 0.0F;
      }

      if (fraction > 1.0F) {
         fraction = 1.0F;
      }

      int dx = to.x * 885615569 - from.x * 885615569;
      int dz = to.z * 1886997969 - from.z * 1886997969;
      // The cast truncates toward zero, so small moves can vanish: a dx of 3 at fraction 0.3 steps
      // by 0.
      int stepX = (int)(fraction * (float)dx);
      int stepZ = (int)(fraction * (float)dz);
      out.x = (from.x * 885615569 + stepX) * -346239695;
      out.z = (from.z * 1886997969 + stepZ) * 1289104177;
      // the plane value wraps at 2048, so take the shorter way round
      int delta = to.plane * 1294571729 - from.plane * 1294571729 & 2047;
      if (delta > 1024) {
         delta -= 2048;
      }

      // The sum is masked again so the plane value stays in 0..2047 after crossing the wrap:
      // halfway from 2000 toward 48 gives 2048 & 2047 = 0.
      delta = from.plane * 1294571729 + (int)((float)delta * fraction) & 2047;
      out.plane = delta * 1558036529;
   }

   @Override
   void shift(int dx, int dz) {
      this.startPosition.offsetXZChecked(dx, dz, (byte)51);
      this.endPosition.offsetXZChecked(dx, dz, (byte)44);
   }

   static void blendClamped(Position from, Position to, float fraction, Position out) {
      float clamped = SoundThread.clampFloat(0.0F, 1.0F, fraction, -823503261);
      int dx = to.getX(761635057) - from.getX(761635057);
      int dz = to.getZ(731380881) - from.getZ(613143376);
      int x = from.getX(761635057) + (int)((float)dx * clamped);
      int z = from.getZ(-1523111586) + (int)((float)dz * clamped);
      out.setXZ(x, z, -1768290967);
      int startPlane = Position.getPlaneStatic(from, (short)26541);
      int delta = Position.getPlaneStatic(to, (short)32600) - startPlane & '\u07ff';
      if (delta > 1024) {
         delta -= '\u0800';
      }

      int plane = Position.getPlaneStatic(from, (short)28446) + (int)((float)delta * clamped);
      Position.setPlaneBits(out, plane, (byte)10);
   }

   @Override
   void offset(int dx, int dz) {
      this.startPosition.offsetXZChecked(dx, dz, (byte)14);
      this.endPosition.offsetXZChecked(dx, dz, (byte)40);
   }

   @Override
   void move(int dx, int dz) {
      this.startPosition.offsetXZChecked(dx, dz, (byte)62);
      this.endPosition.offsetXZChecked(dx, dz, (byte)8);
   }

   PathTween() {
      this.startTime = 0;
      this.endTime = 0;
   }

   @Override
   void moveBy(int dx, int dz) {
      this.startPosition.offsetXZChecked(dx, dz, (byte)94);
      this.endPosition.offsetXZChecked(dx, dz, (byte)88);
   }

   @Override
   void shiftBy(int dx, int dz) {
      this.startPosition.offsetXZChecked(dx, dz, (byte)24);
      this.endPosition.offsetXZChecked(dx, dz, (byte)88);
   }

   static void tweenClamped(Position from, Position to, float fraction, Position out) {
      float clamped = SoundThread.clampFloat(0.0F, 1.0F, fraction, 782277120);
      int dx = to.getX(761635057) - from.getX(761635057);
      int dz = to.getZ(-1172152865) - from.getZ(1433651827);
      int x = from.getX(761635057) + (int)((float)dx * clamped);
      int z = from.getZ(-1459069678) + (int)((float)dz * clamped);
      out.setXZ(x, z, -1474888044);
      int startPlane = Position.getPlaneStatic(from, (short)29272);
      int delta = Position.getPlaneStatic(to, (short)15433) - startPlane & '\u07ff';
      if (delta > 1024) {
         delta -= '\u0800';
      }

      int plane = Position.getPlaneStatic(from, (short)23148) + (int)((float)delta * clamped);
      Position.setPlaneBits(out, plane, (byte)8);
   }

   public static void allocateArrays(int length, int guard) {
      try {
         // Both IntBuffers arrays are replaced with new zero-filled arrays of the same length,
         // dropping their old contents, before client.resetPending runs.
         IntBuffers.firstArray = new int[length];
         IntBuffers.secondArray = new int[length];
         client.resetPending(-1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tr.al(" + ')');
      }
   }

   // shifts the elements from index one place up and stores value at index
   public static void insertAt(IntLongObjectArray array, int index, Object value, byte guard) {
      try {
         ValueSetting.validateNode(array, null, true, (short)5753);
         // Valid indexes run from 0 to size inclusive, and index equal to size appends; anything
         // else falls through to the RuntimeException, which is then wrapped.
         if (index >= 0) {
            // A guard of 0 throws IllegalStateException on any path that reaches one of these
            // checks.
            if (guard == 0) {
               throw new IllegalStateException();
            }

            if (index <= array.size * -519676011) {
               // The check runs for the grown size before any element is moved.
               array.checkIndex(-519676011 * array.size + 1, -1139960371);
               // Appending skips the shift because nothing sits at or after index; with size 3 and
               // index 1, two elements move from 1..2 to 2..3.
               if (index < -519676011 * array.size) {
                  if (guard == 0) {
                     throw new IllegalStateException();
                  }

                  ArrayUtil.copy(array, index, array, index + 1, -519676011 * array.size - index, 1285679454);
               }

               IntLongObjectArray.setValue(array, index, value, -2123880166);
               // Size grows by one only after the value is stored, through the same multiplier
               // used to read it.
               array.size += 1527641021;
               return;
            }

            if (guard == 0) {
               throw new IllegalStateException();
            }
         }

         throw new RuntimeException();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tr.aq(" + ')');
      }
   }

   static {
      // Fixed once from client.clientSeed when the class loads; every start, begin and setup adds
      // it into endTime.
      durationOffset = 1256473553 + client.clientSeed * 435268177;
   }
}

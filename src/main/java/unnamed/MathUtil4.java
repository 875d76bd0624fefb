/*
 * Static numeric helpers: a recursive in-place quicksort that keeps a parallel values array
 * aligned with its keys, a normal density formula in two identical copies, and three identical
 * builders that fill an array of length 2·radius+1 by sampling Gaussian.density at each integer
 * offset from -radius to radius. The constructor always throws Error, so the class is used only
 * through its static methods.
 */
package unnamed;

public class MathUtil4 {
   public static final int KERNEL_RADIUS = 6;

   // Sorts keys in place between low and high, moving the matching values along with them.
   public static void quickSortPairs(int[] keys, int[] values, int low, int high, int check) {
      // Both arrays must cover indexes low..high, and a range with low >= high returns at once.
      // Recursive calls pass the same check value; any other value makes the call return early or
      // throw IllegalStateException, which is wrapped like every other runtime failure.
      try {
         if(low < high) {
            int mid = (low + high) / 2;
            int store = low;
            byte tieBreak = 1;
            // Lomuto partition: the middle element becomes the pivot and is parked at high, with
            // its value moved in step, so the scan below never touches it.
            int pivot = keys[mid];
            keys[mid] = keys[high];
            keys[high] = pivot;
            int pivotValue = values[mid];
            values[mid] = values[high];
            values[high] = pivotValue;
            // mask is normally 1, and 0 when the pivot is Integer.MAX_VALUE, where pivot + 1 would
            // overflow to a negative number.
            if(Integer.MAX_VALUE != pivot) {
               tieBreak = 1;
            } else {
               if(check != -1257778455) {
                  return;
               }

               tieBreak = 0;
            }

            int mask = tieBreak;

            for(int index = low; index < high; ++index) {
               if(check != -1257778455) {
                  throw new IllegalStateException();
               }

               // Keys equal to the pivot go left only at odd indexes, which spreads duplicates
               // over both sides. Example: with pivot 5, a key 5 at index 3 tests 5 < 6 and moves
               // left; at index 4 it tests 5 < 5 and stays right.
               if(keys[index] < pivot + (mask & index)) {
                  if(check != -1257778455) {
                     throw new IllegalStateException();
                  }

                  int key = keys[index];
                  keys[index] = keys[store];
                  keys[store] = key;
                  int value = values[index];
                  values[index] = values[store];
                  values[store++] = value;
               }
            }

            // The pivot lands in slot store, its final sorted place, so both recursive calls leave
            // that slot out.
            keys[high] = keys[store];
            keys[store] = pivot;
            values[high] = values[store];
            values[store] = pivotValue;
            quickSortPairs(keys, values, low, store - 1, -1257778455);
            quickSortPairs(keys, values, store + 1, high, -1257778455);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ro.as(" + ')');
      }
   }

   MathUtil4() throws Throwable {
      throw new Error();
   }

   static double gaussianDensity(double value, double mean, double stdDev) {
      double normalized = (value - mean) / stdDev;
      // 6.283185307179586 is 2π, so this is exp(-z²/2)/(√(2π)·stdDev); value == mean with stdDev 1
      // gives about 0.3989. A stdDev of 0 gives NaN.
      return Math.exp(-normalized * normalized / 2.0D) / Math.sqrt(6.283185307179586D) / stdDev;
   }

   public static double[] buildGaussianKernel(double center, double sigma, int radius) {
      // i always equals sample + radius, so radius 2 gives 5 entries for offsets -2..2. A negative
      // radius throws NegativeArraySizeException.
      double[] kernel = new double[2 * radius + 1];

      int i = 0;
      int sample = -radius;

      while(sample <= radius) {
         kernel[i] = Gaussian.density(sample, center, sigma);
         ++sample;
         ++i;
      }

      return kernel;
   }

   public static double[] buildGaussianWeights(double mean, double sigma, int radius) {
      double[] weights = new double[2 * radius + 1];

      int idx = 0;
      int offset = -radius;

      while(offset <= radius) {
         weights[idx] = Gaussian.density(offset, mean, sigma);
         ++offset;
         ++idx;
      }

      return weights;
   }

   public static double[] buildGaussianTaps(double center, double sigma, int count) {
      // Same sampling as buildGaussianKernel; count 0 gives one entry, for offset 0.
      double[] taps = new double[2 * count + 1];

      int i = 0;
      int x = -count;

      while(x <= count) {
         taps[i] = Gaussian.density(x, center, sigma);
         ++x;
         ++i;
      }

      return taps;
   }

   public static int getSlot(ComponentDef def) {
      return def == null?def.computeSlot():-1223625765 * def.slot;
   }

   static double gaussianDensityAlt(double value, double mean, double stdDev) {
      // Same formula as gaussianDensity, with identical results for identical arguments.
      double normalized = (value - mean) / stdDev;
      return Math.exp(-normalized * normalized / 2.0D) / Math.sqrt(6.283185307179586D) / stdDev;
   }
}

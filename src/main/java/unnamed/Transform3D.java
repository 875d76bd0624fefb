/*
 * Stores an affine transform as a 3×3 matrix whose fields are named m<row><column>, plus a
 * translation column (tx, ty, tz), and prints it as three lines of four values. Each rotation
 * method left-multiplies the whole 3×4 matrix, translation included, by a plane rotation that
 * mixes two rows: rows 1 and 2, rows 0 and 1, or rows 0 and 2. The rotation therefore acts after
 * whatever the matrix already does. Many methods share identical bodies, so group them by the rows
 * they change. Translation helpers add to the translation column directly, and drawRotatedImage
 * separately renders a rotated, scaled image into GraphicsContext's shared pixels in 16.16 fixed
 * point.
 */
package unnamed;

public class Transform3D {
   static final int SEGMENT_COUNT = 73;
   float m00;
   float m10;
   float m20;
   float m01;
   float m11;
   float m21;
   float m02;
   float m12;
   float m22;
   float tx;
   float ty;
   float tz;

   static {
      new Transform3D();
   }

   public void addTranslation(float dx, float dy, float dz, byte unused) {
      try {
         // Adds straight to the translation column without passing through the 3×3 part, so the
         // shift follows the existing transform: tx 1 plus dx 2 gives 3 whatever the rotation.
         this.tx += dx;
         this.ty += dy;
         this.tz += dz;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.au(" + ')');
      }
   }

   public String toString() {
      try {
         // Line r holds mr0, mr1, mr2 and then that row's translation, so an identity transform
         // prints 1.0,0.0,0.0,0.0 then 0.0,1.0,0.0,0.0 then 0.0,0.0,1.0,0.0.
         return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.tx + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.ty + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.tz;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.toString(" + ')');
      }
   }

   public void rotateZ(float angle) {
      // Delegates to rotateX, so it mixes rows 1 and 2 exactly as rotateX does; the char goes into
      // rotateX's ignored int parameter.
      this.rotateX(angle, '耀');
   }

   public static void resetMatrix(Transform3D target) {
      if (target == null) {
         target.identity();
      }

      // Sets the same state as identity, loadIdentity and clearMatrix: zero translation, zero
      // off-diagonals and ones on the diagonal.
      target.tx = target.ty = target.tz = 0.0f;

      target.m01 = target.m02 = target.m10 = 0.0f;
      target.m12 = target.m20 = target.m21 = 0.0f;

      target.m00 = target.m11 = target.m22 = 1.0f;
   }

   public void rotateZByRadians(float rad) {
      // Same row 1 and row 2 mix as rotateX, without error wrapping.
      float cosA = (float)Math.cos(rad);
      float sinA = (float)Math.sin(rad);
      float oldM10 = this.m10;
      float oldM11 = this.m11;
      float oldM12 = this.m12;
      float oldTy = this.ty;
      this.m10 = oldM10 * cosA - this.m20 * sinA;
      this.m20 = oldM10 * sinA + this.m20 * cosA;
      this.m11 = oldM11 * cosA - sinA * this.m21;
      this.m21 = oldM11 * sinA + cosA * this.m21;
      this.m12 = oldM12 * cosA - sinA * this.m22;
      this.m22 = oldM12 * sinA + cosA * this.m22;
      this.ty = oldTy * cosA - sinA * this.tz;
      this.tz = oldTy * sinA + cosA * this.tz;
   }

   public void translate(float dx, float dy, float dz) {
      // Same result as shiftBy, with runtime errors wrapped.
      this.addTranslation(dx, dy, dz, (byte)5);
   }

   void identity() {
      this.tx = this.ty = this.tz = 0.0f;

      this.m01 = this.m02 = this.m10 = 0.0f;
      this.m12 = this.m20 = this.m21 = 0.0f;

      this.m00 = this.m11 = this.m22 = 1.0f;
   }

   void rotateY(float angle, int unused) {
      try {
         // Mixes rows 0 and 1 as row0' = cos·row0 − sin·row1 and row1' = cos·row1 + sin·row0,
         // carrying tx and ty along; the int argument is ignored.
         float cosA = (float)Math.cos(angle);
         float sinA = (float)Math.sin(angle);
         // Row 0 is overwritten first, so its old values are kept for the row 1 formulas.
         float oldM00 = this.m00;
         float oldM01 = this.m01;
         float oldM02 = this.m02;
         float oldTx = this.tx;
         this.m00 = cosA * oldM00 - this.m10 * sinA;
         this.m10 = cosA * this.m10 + oldM00 * sinA;
         this.m01 = oldM01 * cosA - this.m11 * sinA;
         this.m11 = cosA * this.m11 + oldM01 * sinA;
         this.m02 = cosA * oldM02 - this.m12 * sinA;
         this.m12 = cosA * this.m12 + sinA * oldM02;
         this.tx = cosA * oldTx - sinA * this.ty;
         this.ty = cosA * this.ty + sinA * oldTx;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.av(" + ')');
      }
   }

   public Transform3D() {
      // Every new instance starts as the identity with zero translation.
      this.clearMatrix(1109888408);
   }

   public void rotateX(float angle, int _unused) {
      try {
         // Mixes rows 1 and 2 across all four columns as row1' = cos·row1 − sin·row2 and row2' =
         // sin·row1 + cos·row2. Example from identity with angle π/2: m12 becomes −1 and m21
         // becomes 1, and a ty of 2 moves into tz as 2, apart from tiny float residue from cos.
         float cosA = (float) Math.cos(angle);
         float sinA = (float) Math.sin(angle);
         // Row 1 is written before row 2, so its old values are saved; row 2 entries are still
         // unchanged when row 1's formulas read them and are updated only afterwards.
         float oldM10 = this.m10;
         float oldM11 = this.m11;
         float oldM12 = this.m12;
         float oldTy = this.ty;
         this.m10 = oldM10 * cosA - this.m20 * sinA;
         this.m20 = oldM10 * sinA + this.m20 * cosA;
         this.m11 = oldM11 * cosA - sinA * this.m21;
         this.m21 = oldM11 * sinA + cosA * this.m21;
         this.m12 = oldM12 * cosA - sinA * this.m22;
         this.m22 = oldM12 * sinA + cosA * this.m22;
         this.ty = oldTy * cosA - sinA * this.tz;
         this.tz = oldTy * sinA + cosA * this.tz;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.ab(" + ')');
      }
   }

   public static void rotateMatrix(Transform3D target, float angle, int _unused) {
      if (target == null) {
         target.rotateMixed(angle, _unused);
      }

      try {
         // Mixes rows 0 and 2 as row0' = cos·row0 + sin·row2 and row2' = cos·row2 − sin·row0,
         // including tx and tz. Example from identity with angle π/2: m02 becomes 1 and m20
         // becomes −1.
         float cosA = (float)Math.cos(angle);
         float sinA = (float)Math.sin(angle);
         float oldM00 = target.m00;
         float oldM01 = target.m01;
         float oldM02 = target.m02;
         float oldTx = target.tx;

         target.m00 = sinA * target.m20 + oldM00 * cosA;
         target.m20 = target.m20 * cosA - oldM00 * sinA;
         target.m01 = sinA * target.m21 + oldM01 * cosA;
         target.m21 = target.m21 * cosA - sinA * oldM01;
         target.m02 = target.m22 * sinA + cosA * oldM02;
         target.m22 = cosA * target.m22 - oldM02 * sinA;
         target.tx = target.tz * sinA + cosA * oldTx;
         target.tz = cosA * target.tz - oldTx * sinA;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.ac(" + ')');
      }
   }

   public void spinY(float angle) {
      // Applies the rows 0 and 2 mix of rotateMatrix to this transform.
      rotateMatrix(this, angle, -906889159);
   }

   public String describeFull() {
      // Same text as toString, without wrapping.
      return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.tx + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.ty + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.tz;
   }

   public String describe() {
      return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.tx + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.ty + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.tz;
   }

   void clearMatrix(int unused) {
      try {
         // Sets the identity state that the constructor relies on; the int argument is ignored.
         this.tx = this.ty = this.tz = 0.0F;
         this.m01 = this.m02 = this.m10 = 0.0F;
         this.m12 = this.m20 = this.m21 = 0.0F;
         this.m00 = this.m11 = this.m22 = 1.0F;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.al(" + ')');
      }
   }

   // Draws the image rotated and scaled into the shared raster, one scanline span per row.
   public static void drawRotatedImage(PixelBuffer image, int xDst, int yDst, int width, int height, int xCenter, int yCenter, int angle, int scale, int[] scanOffsets, int[] scanLengths) {
      if (image == null) {
         image.setAsTarget();
      }
      // Any exception in this block, such as an index outside the source or destination array,
      // ends drawing with no error, and pixels already written stay.
      try {
         // Negative half sizes: the offset, in destination pixels, of the top-left corner from the
         // rotation center.
         int halfWidth = -width / 2;
         int halfHeight = -height / 2;
         // sin and cos become 16.16 fixed point, where 1.0 is 65536, of angle / 326.11 radians.
         int sin = (int) (Math.sin(angle / 326.11D) * 65536.0D);
         int cos = (int) (Math.cos(angle / 326.11D) * 65536.0D);

         // Multiplying and then shifting right by 8 scales each step by scale/256 source pixels
         // per destination pixel: 256 samples 1:1, and 512 skips every other source pixel. The
         // products stay within int only for scale below 32768.
         sin = sin * scale >> 8;
         cos = cos * scale >> 8;

         // Source position of destination pixel (0, 0) in 16.16: the center plus the rotated
         // corner offset. Example: angle 0 and scale 256 give cos 65536 and sin 0, so a 4×4 area
         // centred at (10, 10) starts sampling at source (8, 8).
         int rowX = (xCenter << 16) + (halfHeight * sin + halfWidth * cos);
         int rowY = (yCenter << 16) + (halfHeight * cos - halfWidth * sin);

         // Index of the first destination pixel; savedPixels rows are savedPitch entries apart.
         int rowStart = xDst + yDst * GraphicsContext.savedPitch;

         for (int y = 0; y < height; ++y) {
            // Each row skips scanOffsets[y] pixels and writes scanLengths[y] pixels, and both
            // arrays need at least height entries. The source start moves by the same skip along
            // the row direction (cos, −sin).
            int yStart = scanOffsets[y];
            int dest = rowStart + yStart;
            int srcX = rowX + cos * yStart;
            int srcY = rowY - sin * yStart;

            // Counts up from −length to 0, running exactly length times; a length of 0 or less
            // writes nothing.
            for (int remaining = -scanLengths[y]; remaining < 0; ++remaining) {
               // Shifting right by 16 floors both coordinates, negatives included, and picks one
               // pixel from the image's row-major array.
               GraphicsContext.savedPixels[dest++] = image.pixels[(srcX >> 16) + (srcY >> 16) * image.width];

               srcX += cos;
               srcY -= sin;
            }

            // One destination row down steps the source by (sin, cos), perpendicular to the in-row
            // step.
            rowX += sin;
            rowY += cos;
            rowStart += GraphicsContext.savedPitch;
         }
      } catch (Exception e) {
      }

   }


   void loadIdentity() {
      this.tx = this.ty = this.tz = 0.0f;

      this.m01 = this.m02 = this.m10 = 0.0f;
      this.m12 = this.m20 = this.m21 = 0.0f;

      this.m00 = this.m11 = this.m22 = 1.0f;
   }

   public void rotateYRadians(float rad) {
      // Same rows 0 and 2 mix as rotateMatrix, without wrapping.
      float cosA = (float)Math.cos(rad);
      float sinA = (float)Math.sin(rad);
      float oldM00 = this.m00;
      float oldM01 = this.m01;
      float oldM02 = this.m02;
      float oldTx = this.tx;
      this.m00 = sinA * this.m20 + oldM00 * cosA;
      this.m20 = this.m20 * cosA - oldM00 * sinA;
      this.m01 = sinA * this.m21 + oldM01 * cosA;
      this.m21 = this.m21 * cosA - sinA * oldM01;
      this.m02 = this.m22 * sinA + cosA * oldM02;
      this.m22 = cosA * this.m22 - oldM02 * sinA;
      this.tx = this.tz * sinA + cosA * oldTx;
      this.tz = cosA * this.tz - oldTx * sinA;
   }

   void rotateXRadians(float rad) {
      // Same rows 0 and 1 mix as rotateY, without wrapping.
      float cosA = (float) Math.cos(rad);
      float sinA = (float) Math.sin(rad);
      float oldM00 = this.m00;
      float oldM01 = this.m01;
      float oldM02 = this.m02;
      float oldTx = this.tx;
      this.m00 = cosA * oldM00 - this.m10 * sinA;
      this.m10 = cosA * this.m10 + oldM00 * sinA;
      this.m01 = oldM01 * cosA - this.m11 * sinA;
      this.m11 = cosA * this.m11 + oldM01 * sinA;
      this.m02 = cosA * oldM02 - this.m12 * sinA;
      this.m12 = cosA * this.m12 + sinA * oldM02;
      this.tx = cosA * oldTx - sinA * this.ty;
      this.ty = cosA * this.ty + sinA * oldTx;
   }

   public void turnY(float angle) {
      // Delegates to rotateY, mixing rows 0 and 1.
      this.rotateY(angle, 223920238);
   }

   public void rotateZRadians(float rad) {
      // Identical to rotateZByRadians: rows 1 and 2.
      float cosA = (float) Math.cos(rad);
      float sinA = (float) Math.sin(rad);
      float oldM10 = this.m10;
      float oldM11 = this.m11;
      float oldM12 = this.m12;
      float oldTy = this.ty;
      this.m10 = oldM10 * cosA - this.m20 * sinA;
      this.m20 = oldM10 * sinA + this.m20 * cosA;
      this.m11 = oldM11 * cosA - sinA * this.m21;
      this.m21 = oldM11 * sinA + cosA * this.m21;
      this.m12 = oldM12 * cosA - sinA * this.m22;
      this.m22 = oldM12 * sinA + cosA * this.m22;
      this.ty = oldTy * cosA - sinA * this.tz;
      this.tz = oldTy * sinA + cosA * this.tz;
   }

   public void rotateYLocal(float angle) {
      // Same rows 0 and 2 mix as rotateMatrix; since it also left-multiplies, the translation
      // turns with it.
      float cosA = (float)Math.cos(angle);
      float sinA = (float)Math.sin(angle);
      float oldM00 = this.m00;
      float oldM01 = this.m01;
      float oldM02 = this.m02;
      float oldTx = this.tx;
      this.m00 = oldM00 * cosA + sinA * this.m20;
      this.m20 = cosA * this.m20 - sinA * oldM00;
      this.m01 = oldM01 * cosA + sinA * this.m21;
      this.m21 = cosA * this.m21 - sinA * oldM01;
      this.m02 = sinA * this.m22 + cosA * oldM02;
      this.m22 = cosA * this.m22 - sinA * oldM02;
      this.tx = sinA * this.tz + cosA * oldTx;
      this.tz = cosA * this.tz - oldTx * sinA;
   }

   void rotateXLocal(float angle) {
      // Rows 0 and 1, as in rotateY.
      float cosA = (float) Math.cos(angle);
      float sinA = (float) Math.sin(angle);
      float oldM00 = this.m00;
      float oldM01 = this.m01;
      float oldM02 = this.m02;
      float oldTx = this.tx;
      this.m00 = oldM00 * cosA - this.m10 * sinA;
      this.m10 = oldM00 * sinA + this.m10 * cosA;
      this.m01 = oldM01 * cosA - sinA * this.m11;
      this.m11 = oldM01 * sinA + cosA * this.m11;
      this.m02 = oldM02 * cosA - sinA * this.m12;
      this.m12 = oldM02 * sinA + cosA * this.m12;
      this.tx = oldTx * cosA - sinA * this.ty;
      this.ty = oldTx * sinA + cosA * this.ty;
   }

   public void rotateZLocal(float angle) {
      // Rows 1 and 2, as in rotateX, including ty and tz.
      float cosA = (float)Math.cos(angle);
      float sinA = (float)Math.sin(angle);
      float oldM10 = this.m10;
      float oldM11 = this.m11;
      float oldM12 = this.m12;
      float oldTy = this.ty;
      this.m10 = oldM10 * cosA - this.m20 * sinA;
      this.m20 = oldM10 * sinA + this.m20 * cosA;
      this.m11 = oldM11 * cosA - sinA * this.m21;
      this.m21 = oldM11 * sinA + cosA * this.m21;
      this.m12 = oldM12 * cosA - sinA * this.m22;
      this.m22 = oldM12 * sinA + cosA * this.m22;
      this.ty = oldTy * cosA - sinA * this.tz;
      this.tz = oldTy * sinA + cosA * this.tz;
   }

   void rotateXAlt(float angle) {
      // Rows 0 and 1 again; the products only appear in a different order, and since float
      // multiplication and addition are commutative the results match rotateXRadians.
      float cosA = (float)Math.cos(angle);
      float sinA = (float)Math.sin(angle);
      float oldM00 = this.m00;
      float oldM01 = this.m01;
      float oldM02 = this.m02;
      float oldTx = this.tx;
      this.m00 = cosA * oldM00 - sinA * this.m10;
      this.m10 = cosA * this.m10 + sinA * oldM00;
      this.m01 = cosA * oldM01 - sinA * this.m11;
      this.m11 = cosA * this.m11 + sinA * oldM01;
      this.m02 = cosA * oldM02 - sinA * this.m12;
      this.m12 = cosA * this.m12 + sinA * oldM02;
      this.tx = cosA * oldTx - sinA * this.ty;
      this.ty = cosA * this.ty + sinA * oldTx;
   }

   public void shiftBy(float dx, float dy, float dz) {
      // Adds to the translation with no error wrapping; translate gives the same result.
      this.tx += dx;
      this.ty += dy;
      this.tz += dz;
   }

   public void rotateMixed(float angle, int _ignored) {
      try {
         // Same result as rotateMatrix: the old values are saved in a different order, which has
         // no effect because all four are read before any write. The int argument is ignored.
         float cosA = (float) Math.cos(angle);
         float sinA = (float) Math.sin(angle);

         float oldM01 = this.m01;
         float oldM00 = this.m00;
         float oldTx = this.tx;
         float oldM02 = this.m02;

         this.m00 = sinA * this.m20 + oldM00 * cosA;
         this.m20 = this.m20 * cosA - oldM00 * sinA;
         this.m01 = sinA * this.m21 + oldM01 * cosA;
         this.m21 = this.m21 * cosA - sinA * oldM01;
         this.m02 = this.m22 * sinA + cosA * oldM02;
         this.m22 = cosA * this.m22 - oldM02 * sinA;
         this.tx = this.tz * sinA + cosA * oldTx;
         this.tz = cosA * this.tz - oldTx * sinA;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.ac(" + ')');
      }
   }
}

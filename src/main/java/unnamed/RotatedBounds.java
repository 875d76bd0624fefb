/*
 * Precomputes, for 16 rotation steps of 128 angle units each, a box's four rotated corners placed
 * around a rotated offset centre. The sines and cosines come from Angles2 tables, and every
 * product is shifted right by 16. Three axis-aligned rectangles per step are derived from those
 * corners: one around all four, and one around each pair of corners together with the centre. The
 * constructor fills every array, and every field is final.
 */
package unnamed;

public class RotatedBounds extends SpriteBounds {

	/**
	 * Per step, the absolute sine term of the half height after its fixed multiplier, shifted
	 * right by 16.
	 */
	final int[] maxRadii;

	final int[][] vertexX = new int[16][4];

	final int[][] vertexY = new int[16][4];

	/**
	 * Per step, the absolute cosine term of the same half height, shifted right by 16.
	 */
	final int[] radii;

	final Rect[] boundsC;

	final Rect[] boundsB;

	final Rect[] boundsMain;

	public RotatedBounds(int x, int y, int offsetX, int offsetY) {
		super(x, y, offsetX, offsetY);
		this.maxRadii = new int[16];
		this.radii = new int[16];
		this.boundsC = new Rect[16];
		this.boundsB = new Rect[16];
		this.boundsMain = new Rect[16];

		for (int step = 0; step < 16; ++step) {
			// The sine table is indexed with & 2047, so steps of 128 cover its 2048 entries in 16
			// steps; step 4 is angle 512.
			int angle = 128 * step;
			int cos = Angles2.cos(angle);
			int sin = Angles2.sinTable[angle & 2047];
			// The offset is rotated by the step's angle, and the x result is negated.
			int centerX = -((cos * offsetX - sin * offsetY) >> 16);
			int centerY = (sin * offsetX + cos * offsetY) >> 16;
			// The two half-diagonals are rotated. Each vertex is the centre plus or minus one of
			// them, so vertices 0 and 2, and 1 and 3, mirror each other about the centre.
			int cornerX1 = (cos * (-93626389 * this.halfWidth) - 253159523 * this.halfHeight * sin) >> 16;
			int cornerY1 = (this.halfHeight * 253159523 * cos + -93626389 * this.halfWidth * sin) >> 16;
			int cornerX2 = (253159523 * this.halfHeight * sin + this.halfWidth * -93626389 * cos) >> 16;
			int cornerY2 = (this.halfHeight * 253159523 * cos - -93626389 * this.halfWidth * sin) >> 16;
			// Replaces the inner arrays made by the field initializers with fresh four-slot
			// arrays.
			this.vertexX[step] = new int[4];
			this.vertexY[step] = new int[4];
			this.vertexX[step][0] = centerX - cornerX1;
			this.vertexY[step][0] = cornerY1 + centerY;
			this.vertexX[step][1] = centerX + cornerX2;
			this.vertexY[step][1] = cornerY2 + centerY;
			this.vertexX[step][2] = centerX + cornerX1;
			this.vertexY[step][2] = centerY - cornerY1;
			this.vertexX[step][3] = centerX - cornerX2;
			this.vertexY[step][3] = centerY - cornerY2;
			this.maxRadii[step] = Math.abs(253159523 * this.halfHeight * sin) >> 16;
			this.radii[step] = Math.abs(cos * (this.halfHeight * 253159523)) >> 16;
			int minX = Math.min(this.vertexX[step][0], Math.min(this.vertexX[step][1],
					Math.min(this.vertexX[step][2], this.vertexX[step][3])));
			int maxX = Math.max(this.vertexX[step][0], Math.max(this.vertexX[step][1],
					Math.max(this.vertexX[step][2], this.vertexX[step][3])));
			int minY = Math.min(this.vertexY[step][0], Math.min(this.vertexY[step][1],
					Math.min(this.vertexY[step][2], this.vertexY[step][3])));
			int maxY = Math.max(this.vertexY[step][0], Math.max(this.vertexY[step][1],
					Math.max(this.vertexY[step][2], this.vertexY[step][3])));
			// Width and height are max minus min over all four vertices.
			this.boundsC[step] = new Rect(minX, minY, maxX - minX, maxY - minY);
			// Bounds vertices 2 and 3 together with the centre.
			int lowerMinX = Math.min(this.vertexX[step][2], Math.min(this.vertexX[step][3], centerX));
			int lowerMaxX = Math.max(this.vertexX[step][2], Math.max(this.vertexX[step][3], centerX));
			int lowerMinY = Math.min(this.vertexY[step][2], Math.min(this.vertexY[step][3], centerY));
			int lowerMaxY = Math.max(this.vertexY[step][2], Math.max(this.vertexY[step][3], centerY));
			this.boundsB[step] = new Rect(lowerMinX, lowerMinY, lowerMaxX - lowerMinX, lowerMaxY - lowerMinY);
			// Bounds vertices 0 and 1 together with the centre.
			int upperMinX = Math.min(this.vertexX[step][0], Math.min(this.vertexX[step][1], centerX));
			int upperMaxX = Math.max(this.vertexX[step][0], Math.max(this.vertexX[step][1], centerX));
			int upperMinY = Math.min(this.vertexY[step][0], Math.min(this.vertexY[step][1], centerY));
			int upperMaxY = Math.max(this.vertexY[step][0], Math.max(this.vertexY[step][1], centerY));
			this.boundsMain[step] = new Rect(upperMinX, upperMinY, upperMaxX - upperMinX, upperMaxY - upperMinY);
		}

	}
}

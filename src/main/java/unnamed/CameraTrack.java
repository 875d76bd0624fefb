package unnamed;

/**
 * A scripted camera move along a straight line: from one scene point to another over a number of
 * cycles. advance steps it one cycle; the getters give the point reached.
 */
public class CameraTrack {
    final int fromX;
    final int fromY;
    final int fromZ;
    final int toX;
    final int toY;
    final int toZ;
    final int cycles;
    int elapsed;

    CameraTrack(int fromX, int fromY, int fromZ, int toX, int toY, int toZ, int cycles) {
        this.fromX = fromX;
        this.fromY = fromY;
        this.fromZ = fromZ;
        this.toX = toX;
        this.toY = toY;
        this.toZ = toZ;
        // At least 1, so at never divides by zero and a zero-cycle move ends after one advance.
        this.cycles = Math.max(1, cycles);
    }

    int at(int from, int to) {
        // E.g. from 100 to 200 over 4 cycles with elapsed 3 gives 100 + 100 * 3 / 4 = 175;
        // truncated toward zero.
        return from + (to - from) * this.elapsed / this.cycles;
    }

    int getX(byte guard) {
        return this.at(this.fromX, this.toX);
    }

    int getY(byte guard) {
        return this.at(this.fromY, this.toY);
    }

    /**
     * The height.
     */
    int getZ(int guard) {
        return this.at(this.fromZ, this.toZ);
    }

    void advance(int guard) {
        // Stops at cycles, so the getters then keep returning the end point.
        if (this.elapsed < this.cycles) {
            ++this.elapsed;
        }
    }
}

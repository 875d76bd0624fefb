package unnamed;

/**
 * A scripted camera turn (pitch or yaw): from one angle to another over a number of cycles.
 */
public class CameraAngle {
    final int from;
    final int to;
    final int cycles;
    int elapsed;

    CameraAngle(int from, int to, int cycles) {
        this.from = from;
        this.to = to;
        // Clamped to at least 1 so getValue never divides by zero; a zero or negative count makes
        // the turn take one cycle.
        this.cycles = Math.max(1, cycles);
    }

    int getValue(int guard) {
        // Integer interpolation that truncates toward zero, e.g. from 0 to 100 over 4 cycles with
        // elapsed 1 gives 25, and elapsed 4 gives exactly 100.
        return this.from + (this.to - this.from) * this.elapsed / this.cycles;
    }

    void advance(int guard) {
        // elapsed stops at cycles, so once finished the value stays at to.
        if (this.elapsed < this.cycles) {
            ++this.elapsed;
        }
    }
}

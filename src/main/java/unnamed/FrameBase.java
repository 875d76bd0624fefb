package unnamed;

/**
 * A skeleton: the transform groups that animation frames move. Entry i has a transform type
 * (0 origin, 1 translate, 2 rotate, 3 scale, 5 alpha) and the vertex or face labels it acts on.
 * Newer skeletons add bones (EntryTable) for skeletal animation.
 *
 * <p>The spot-animation lookups that some callers make through FrameBase.getFrameSet/lookup are
 * LocationDefinition.getDefinition (its animationId).
 */
public class FrameBase extends LinkedNode {
    int id;
    int count;
    int[] transformTypes;
    int[][] labels;
    EntryTable bones;

    /**
     * Layout: count, count types, count label counts, the labels (all unsigned bytes); then, if
     * bytes remain, an unsigned short bone count and the bones.
     */
    FrameBase(int id, byte[] data) {
        this.id = id;
        Buffer2 buffer = new Buffer2(data);
        // Counts and labels are unsigned bytes, so at most 255 groups with 255 labels each.
        this.count = buffer.readUByte((byte) 5);
        this.transformTypes = new int[this.count];
        this.labels = new int[this.count][];
        for (int i = 0; i < this.count; ++i) {
            this.transformTypes[i] = buffer.readUByte((byte) 5);
        }
        // The file holds every type, then every label count, then the labels, so these three loops
        // must keep this order.
        for (int i = 0; i < this.count; ++i) {
            this.labels[i] = new int[buffer.readUByte((byte) 5)];
        }
        for (int i = 0; i < this.count; ++i) {
            for (int j = 0; j < this.labels[i].length; ++j) {
                this.labels[i][j] = buffer.readUByte((byte) 5);
            }
        }
        // The bone block is optional. A bone count of 0 leaves bones null, as does its absence.
        if (buffer.position * -602712499 < data.length) {
            int boneCount = Buffer2.readUnsignedShortStatic(buffer, 1983369477);
            if (boneCount > 0) {
                this.bones = new EntryTable(buffer, boneCount);
            }
        }
    }
}

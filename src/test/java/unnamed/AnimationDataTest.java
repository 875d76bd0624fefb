package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.MakeData;

/**
 * Animation data through the holders start-up sets: sequences of config group 12, their frames
 * (frame archive) over a skeleton (skeleton archive 3, id 2: translate label 0, translate label 1)
 * moving a model's labelled vertices as an interface's model component is drawn, and a skeletal
 * animation's keyframe curve.
 */
class AnimationDataTest {
	static final client game = new client();

	static Buffer2 buffer() {
		return new Buffer2(new byte[128]);
	}

	/**
	 * A frame of skeleton 2: per transform its flags (bit 0 x, 1 y, 2 z), then the values present.
	 */
	static byte[] frame(int[] x, int[] z) {
		Buffer2 frame = buffer();
		frame.writeShort(2, 0);
		frame.writeByte(2, 0);
		for (int i = 0; i < 2; i++) {
			frame.writeByte((x[i] != 0 ? 1 : 0) | (z[i] != 0 ? 4 : 0), 0);
		}
		for (int i = 0; i < 2; i++) {
			for (int value : new int[] {x[i], z[i]}) {
				if (value != 0) {
					frame.writeByte(value + 64, 0);
				}
			}
		}
		return TestCache.bytes(frame);
	}

	/**
	 * Model 0: PlayerAppearanceTest's triangle, its vertices labelled 0, 1 and 1 (after the face
	 * shapes; the footer's flag).
	 */
	static byte[] labelled() {
		byte[] triangle = PlayerAppearanceTest.triangle(0);
		byte[] model = new byte[triangle.length + 3];
		System.arraycopy(triangle, 0, model, 0, 4);
		model[5] = model[6] = 1;
		System.arraycopy(triangle, 4, model, 7, triangle.length - 4);
		model[model.length - 9] = 1;
		return model;
	}

	@BeforeEach
	void setUp(@TempDir Path dir) throws Exception {
		// Sequence 4: frames 0 and 1 of group 6, 3 and 5 cycles long; sequence 5: skeletal, file 0
		// of group 7.
		Buffer2 sequence = buffer();
		sequence.writeByte(1, 0);
		for (int value : new int[] {2, 3, 5, 0, 1, 6, 6}) {
			sequence.writeShort(value, 0);
		}
		sequence.writeByte(0, 0);
		Buffer2 skeletal = buffer();
		skeletal.writeByte(13, 0);
		skeletal.writeInt(7 << 16, (byte) 0);
		skeletal.writeByte(0, 0);
		// Its file: version 0, skeleton 2, frames 0 to 10, pose 0, one curve on transform 0's x:
		// keys 0 at frame 0 and 100 at frame 10, their handles along the straight line between.
		Buffer2 curves = buffer();
		curves.writeByte(0, 0);
		for (int value : new int[] {2, 0, 10}) {
			curves.writeShort(value, 0);
		}
		curves.writeByte(0, 0);
		curves.writeShort(1, 0);
		curves.writeByte(FrameSet.KIND_TRANSFORM, 0);
		curves.writeShort(0, 0);
		curves.writeByte(0, 0);
		curves.writeShort(2, 0);
		curves.writeInt(0, (byte) 0);
		for (float[] key : new float[][] {{0, 0, 0, 0, 10, 100}, {10, 100, 10, 100, 10, 100}}) {
			curves.writeShort((int) key[0], 0);
			for (int i = 1; i < key.length; i++) {
				curves.writeInt(Float.floatToIntBits(key[i]), (byte) 0);
			}
		}
		byte[] skeleton = {2, 1, 1, 1, 1, 0, 1};
		client.tracker = new Tracker();
		TestCache.archive(dir, client.tracker, client.CONFIG_ARCHIVE, Map.of(12, new byte[][] {{0}, {0}, {0}, {0}, TestCache.bytes(sequence), TestCache.bytes(skeletal)}), null);
		// Group 8: a frame with a byte after its values.
		byte[] longer = java.util.Arrays.copyOf(frame(new int[] {1, 0}, new int[] {0, 0}), 7);
		TestCache.archive(dir, client.tracker, client.FRAME_ARCHIVE, Map.of(6, new byte[][] {frame(new int[] {10, 0}, new int[] {-3, 0}), frame(new int[] {0, 5}, new int[] {0, 0})}, 7, new byte[][] {TestCache.bytes(curves)}, 8, new byte[][] {longer}), null);
		TestCache.archive(dir, client.tracker, client.SKELETON_ARCHIVE, Map.of(2, new byte[][] {skeleton}), null);
		TestCache.archive(dir, client.tracker, client.MODEL_ARCHIVE, Map.of(0, new byte[][] {labelled()}), null);
		client.setArchives();
		SequenceDefinition.clearAllCaches();
	}

	@AfterEach
	void tearDown() {
		client.tracker = null;
		SequenceDefinition.clearAllCaches();
	}

	static float[] vertex(Model3 model, int v) {
		return new float[] {model.vertexX[v], model.vertexY[v], model.vertexZ[v]};
	}

	/**
	 * A model component (type 6) showing model 0 animated by sequence 4 is drawn in the game posed
	 * by the sequence's first frame, its own copy unmoved.
	 */
	@Test
	void modelComponentIsDrawnPosedByItsSequencesFrame(@TempDir Path dir) throws Exception {
		byte[] fields = InterfaceTest.model(0);
		fields[14] = 0;
		fields[15] = 4;
		byte[] component = MakeData.if3(6, 0, 0, 0, 50, 50, 0, 65535, fields, 0, "", new String[0], new Object[18][]);
		ComponentRegistry2.resourceCache = new ResourceCache(TestCache.archive(dir, new Tracker(), 6, Map.of(0, new byte[][] {component}), null), null, null, null, null);
		new InterfaceTest().inGame();
		client.localPlayer = new Actor2();
		InterfaceTest.open(-1, 0);
		game.cycleGame();
		game.doFrame();
		client.gameState = 0;
		client.localPlayer = null;
		InterfaceState.root = -1;
		assertArrayEquals(new float[] {10, 0, -3}, vertex(Model3.sharedSpotAnim, 0));
		assertArrayEquals(new float[] {10, 0, 0}, vertex(Model3.sharedSpotAnim, 1));
		assertArrayEquals(new float[] {0, 0, 0}, vertex((Model3) ComponentRegistry2.resourceCache.mediumCache.get(1L << 16), 0));
	}

	@Test
	void skeletalCurveIsSampledBetweenItsKeys() throws Exception {
		SequenceDefinition sequence = SequenceDefinition.getSequence(5);
		assertEquals(5, sequence.getId());
		Model3 model = Model2.load(RangeLoadTask.sharedCache, 0, 0).light(64, 768, -50, -10, -50);
		FrameSet frames = SequenceDefinition.loadFrameSet(7 << 16);
		long deadline = System.currentTimeMillis() + 5000;
		while (!frames.isLoaded(0) && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		assertTrue(frames.isLoaded(0));
		assertEquals(50, SequenceDefinition.animate(sequence, model, 5, (byte) 4).vertexX[0]);
		assertEquals(100, SequenceDefinition.animate(sequence, model, 12, (byte) 4).vertexX[0]);
	}

	@Test
	void frameWithBytesLeftOverIsRefused() {
		assertNull(RangeLoadTask.loadParamType(8, -1011261633));
	}
}

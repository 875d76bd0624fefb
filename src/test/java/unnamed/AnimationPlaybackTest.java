package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Sequences played by cycles: a graphics object (spot anim 7, sequence 4: frames of 3, 5 and 2
 * cycles, played once) steps its frames and ends; sequence 5 (frames of 2 and 2 cycles) loops
 * back one frame at its end, twice; spot anim 6 names sequence 9, which is not there. Their frame
 * data is not loaded (its skeleton is missing), which does not hold the frames back.
 */
class AnimationPlaybackTest {
	@TempDir
	static Path dir;

	@BeforeAll
	static void archives() throws Exception {
		new client();
		client.tracker = new Tracker();
		byte[][] sequences = new byte[6][];
		// Every id without its own data gets a lone 0 byte, so sequences 4 and 5 and spot anims 6
		// and 7 sit at their indices.
		java.util.Arrays.fill(sequences, new byte[] {0});
		sequences[4] = new byte[] {1, 0, 3, 0, 3, 0, 5, 0, 2, 0, 0, 0, 1, 0, 2, 0, 0, 0, 0, 0, 0, 0};
		sequences[5] = new byte[] {1, 0, 2, 0, 2, 0, 2, 0, 0, 0, 1, 0, 0, 0, 0, 2, 0, 1, 8, 2, 0};
		byte[][] spots = new byte[8][];
		java.util.Arrays.fill(spots, new byte[] {0});
		spots[7] = new byte[] {2, 0, 4, 0};
		// Sequence 9 lies past the six sequence files.
		spots[6] = new byte[] {2, 0, 9, 0};
		TestCache.archive(dir, client.tracker, 0, Map.of(12, sequences, 13, spots), null);
		// frame group 0 names skeleton 9, which is not there
		TestCache.archive(dir, client.tracker, 2, Map.of(0, new byte[][] {{0, 9}}), null);
		TestCache.archive(dir, client.tracker, 3, Map.of(), null);
		client.setArchives();
		client.tracker = null;
		// Cleared, so that nothing decoded from another test class's archives is served.
		SequenceDefinition.sequenceCache.clear();
		LocationDefinition.definitionCache.clear();
	}

	@AfterAll
	static void reset() {
		SequenceDefinition.sequenceCache.clear();
		LocationDefinition.definitionCache.clear();
		// Holders reset, so this class's archives do not reach later tests.
		ModelLoader2.archive = null;
		ViewState.archive = null;
	}

	/**
	 * The graphics-object packet: the spot anim at tile 5,5 of a new top-level world, at once.
	 */
	static SceneWorld graphicsObject(int spot) {
		SceneWorld world = WorldRegistry.topLevelWorld = client.scenes.addCurrent(104, 104, 4, (byte) 0);
		TestPackets.handle("graphics_object 5 5 0 " + spot + " 0 0");
		return world;
	}

	static void cycles(int count) {
		for (int i = 0; i < count; i++) {
			client.stepSequences();
		}
	}

	@Test
	void graphicsObjectPlaysItsSequenceOnceThenEnds() {
		PrintStream out = System.out;
		ByteArrayOutputStream posted = new ByteArrayOutputStream();
		// The created event goes to System.out; it is captured here and restored in finally, even
		// if the packet throws.
		System.setOut(new PrintStream(posted, true));
		SceneWorld world;
		try {
			world = graphicsObject(7);
		} finally {
			System.setOut(out);
		}
		assertTrue(posted.toString().startsWith("post GraphicsObjectCreated"));
		SpotAnimation spot = (SpotAnimation) world.graphicsObjects.first();
		assertSame(SequenceDefinition.getSequence(4), spot.getAnimation());
		// Frame 0 lasts 3 cycles, so after 4 the spot anim is in frame 1; after 3 + 5 = 8, frame
		// 2; after 3 + 5 + 2 = 10 it is gone.
		cycles(4);
		assertEquals(1, spot.getAnimationFrame());
		cycles(5);
		assertEquals(2, spot.getAnimationFrame());
		cycles(2);
		assertNull(world.graphicsObjects.first());
	}

	@Test
	void graphicsObjectWhoseSequenceIsMissingEndsAtItsFirstCycle() {
		SceneWorld world = graphicsObject(6);
		// One step is enough for a spot anim whose sequence is not there to end.
		client.stepSequences();
		assertNull(world.graphicsObjects.first());
	}

	@Test
	void loopingSequenceStepsBackByItsFrameStepUntilItsReplaysAreDone() {
		AnimationState state = new AnimationState();
		AnimationState.setSequenceId(state, 5, (short) 0);
		assertEquals(4, TrackUtil.walkForward(state, 3, null));
		assertEquals(1, state.frame * 1890024059);
		// past the end: back one frame, the first replay done
		assertEquals(5, TrackUtil.walkForward(state, 2, null));
		assertEquals(1, state.frame * 1890024059);
		assertEquals(1, state.getCycleOf((byte) 0));
		// The second replay makes its cycle count 2.
		assertEquals(7, TrackUtil.walkForward(state, 2, null));
		assertEquals(2, state.getCycleOf((byte) 0));
	}

	@Test
	void actorSequenceChangeIsMarkedForItsEvent() {
		Actor2 actor = new Actor2();
		// Reset in finally, so an exception does not leave events deferred for other tests.
		ActorModel.deferEvents = true;
		try {
			AnimationState.setSequenceId(actor.sequencePlayer, 5, (short) 0);
		} finally {
			ActorModel.deferEvents = false;
		}
		// Bit 2 of dirtyFlags marks the sequence change.
		assertEquals(2, actor.dirtyFlags & 2);
		assertEquals(5, actor.sequencePlayer.getSequenceIdAlt(0));
	}
}

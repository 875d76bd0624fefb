package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The loop's pacing as Config.run asks for it: timer.tick(step, 1, 0) gives the logic cycles to
 * run and FrameTimer.ticked whether to draw. The tests take 50 ms steps (the loop's are 20 ms) so
 * that a slow sleep does not change the count.
 */
class FramePacingTest {

	static final long MS = 1000000L;
	static final net.runelite.api.Client host = new client();

	/** Sets the timer's next step to now + ms (baseNanos is stored times its odd multiplier). */
	static FrameTimer timerDue(long ms) {
		FrameTimer timer = new FrameTimer();
		timer.baseNanos = (System.nanoTime() + ms * MS) * 7657290559138176327L;
		return timer;
	}

	@BeforeEach
	@AfterEach
	void reset() {
		client.unlockedFps = false;
		client.fpsTarget = 0;
		client.frameNanos = 0L;
	}

	@Test
	void tickSleepsUntilTheStepThenRunsOneCycle() {
		long start = System.nanoTime();
		assertEquals(1, timerDue(30).tick(50, 1, 0));
		assertTrue(System.nanoTime() - start >= 25 * MS);
		assertTrue(FrameTimer.ticked);
	}

	@Test
	void tickRunsOneCycleForEachStepOfLag() {
		// 160 ms behind: cycles for the steps due at -160, -110, -60 and -10 ms
		assertEquals(4, timerDue(-160).tick(50, 1, 0));
	}

	@Test
	void tickRunsAtMostTenCyclesAndDropsTheRest() {
		FrameTimer timer = timerDue(-2000);
		assertEquals(10, timer.tick(50, 1, 0));
		assertEquals(1, timer.tick(50, 1, 0));
	}

	@Test
	void smoothTickSkipsTheDrawWhenTheLogicStepComesFirst() {
		// the RuneLite host turns the smooth path on: a frame every 40 ms
		host.setUnlockedFps(true);
		host.setUnlockedFpsTarget(25);
		FrameTimer timer = timerDue(100);
		timer.targetNanos = System.nanoTime() + 2 * MS;
		assertEquals(1, timer.tick(50, 1, 0));
		assertFalse(FrameTimer.ticked);
	}

	@Test
	void smoothTickDrawsBetweenLogicSteps() {
		host.setUnlockedFps(true);
		host.setUnlockedFpsTarget(100);
		FrameTimer timer = timerDue(2);
		timer.targetNanos = System.nanoTime() + 100 * MS;
		timer.lastNanos = System.nanoTime() - 20 * MS;
		assertEquals(0, timer.tick(50, 1, 0));
		assertTrue(FrameTimer.ticked);
		// at least 20 ms of the 50 ms step since the last cycle
		assertTrue(FrameTimer.interpolation >= 0.4 && FrameTimer.interpolation <= 1.0);
	}

	@Test
	void clockDoesNotRunBackwardsWhenTheSystemClockIsSetBack() {
		long ahead = System.currentTimeMillis() + 10000L;
		long offset = MonotonicClock.clockOffset;
		long reading = MonotonicClock.lastReading;
		try {
			// as if the last reading was taken 10 s in the future
			MonotonicClock.lastReading = ahead * -8655997059219431183L;
			assertTrue(MonotonicClock.nextTimestamp() >= ahead);
		} finally {
			MonotonicClock.clockOffset = offset;
			MonotonicClock.lastReading = reading;
		}
	}
}

package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The loop's pacing (Config.run): timer.tick(step, 1, 0) gives the logic cycles to run and
 * FrameTimer.ticked whether to draw. The rules' tests take 50 ms steps (the loop's are 20 ms) so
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
		FrameTimer.interpolation = 0;
	}

	@Test
	void loopRunsAtMostTenCyclesForItsLagThenOneAStep() {
		List<Integer> cycles = new ArrayList<>();
		Config shell = new Config() {
			int count;

			void setUp() {
			}

			void doCycle() {
				count++;
			}

			void doFrame() {
				cycles.add(count);
				if (cycles.size() == 2) {
					destroy();
				}
			}

			void shutDown() {
			}
		};
		// 2 s behind: ten cycles and the rest dropped, then one a step
		shell.timer.baseNanos = (System.nanoTime() - 2000 * MS) * 7657290559138176327L;
		Config.current = shell;
		shell.run();
		Config.current = null;
		Config.suspended = false;
		Config.deadline = 0L;
		assertEquals(List.of(10, 11), cycles);
	}

	@Test
	void tickSleepsUntilTheStepThenRunsOneCycle() {
		long start = System.nanoTime();
		assertEquals(1, timerDue(30).tick(50, 1, 0));
		assertTrue(System.nanoTime() - start >= 25 * MS);
		assertTrue(FrameTimer.ticked);
	}

	@Test
	void smoothTickDrawsBetweenLogicSteps() {
		// the RuneLite host turns the smooth path on: a frame every 10 ms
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

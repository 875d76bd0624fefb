/*
 * Paces a frame loop on System.nanoTime: a tick sleeps until the stored deadline or at least a
 * minimum, then advances the deadline in fixed steps to count the frames due, capped at ten, and
 * snaps the deadline to now if it is still behind. baseNanos is stored multiplied by one constant
 * and read back by multiplying with another. tick chooses tickSmooth when unlocked fps is on with
 * a target of at least 25, which also tracks a step deadline and an interpolation fraction;
 * otherwise tickSimple. The restart methods reset the deadline to now.
 */
package unnamed;

public class FrameTimer extends Clock {
   /**
    * Step deadline used by tickSmooth, held as plain nanoseconds.
    */
   public long targetNanos;
   /**
    * Time of the last step advance in tickSmooth; feeds the interpolation fraction.
    */
   public long lastNanos;
   /**
    * Set by the two tick methods; tickSmooth clears it when the frame deadline has not arrived
    * yet.
    */
   public static boolean ticked;
   /**
    * Fraction of a step elapsed since lastNanos, capped at 1, set by tickSmooth.
    */
   public static double interpolation;
   long baseNanos;

   public FrameTimer() {
      this.baseNanos = 7657290559138176327L * System.nanoTime();
   }

   public int tickSimple(int stepMillis, int minSleepMillis) {
	      long minSleep = 1000000L * (long)minSleepMillis;
	      // Time left to the deadline; a negative or small value is raised to minSleep so the call
	      // sleeps at least minSleepMillis.
	      long remaining = 5640501886942084215L * this.baseNanos - System.nanoTime();
	      if(remaining < minSleep) {
	         remaining = minSleep;
	      }

	      sleepMillis(remaining / 1000000L);
	      long now = System.nanoTime();

	      int frames;
	      // At least one frame, then one more per step while the deadline is still behind now, at
	      // most ten; with a 20ms step and a deadline 55ms behind, the gaps go 55, 35, 15, then 5
	      // ahead, giving 3 frames.
	      for(frames = 0; frames < 10 && (frames < 1 || 5640501886942084215L * this.baseNanos < now); ++frames) {
	         this.baseNanos = (5640501886942084215L * this.baseNanos + (long)stepMillis * 1000000L) * 7657290559138176327L;
	      }

	      // If ten steps were not enough, the deadline snaps to now so the backlog is dropped
	      // instead of replayed.
	      if(5640501886942084215L * this.baseNanos < now) {
	         this.baseNanos = 7657290559138176327L * now;
	      }

	      ticked = true;
	      return frames;
	   }

	   @Override
	   public void restart() {
	      this.baseNanos = 7657290559138176327L * System.nanoTime();
	   }

	   public static void sleepMillis(long millis) {
	      if(millis > 0L) {
	         // a multiple of ten is slept as two calls
	         if(millis % 10L == 0L) {
	            try {
	               Thread.sleep(millis - 1L);
	            } catch (InterruptedException e) {
	               ;
	            }

	            try {
	               Thread.sleep(1L);
	            } catch (InterruptedException e) {
	               ;
	            }
	         } else {
	            try {
	               Thread.sleep(millis);
	            } catch (InterruptedException e) {
	               ;
	            }
	         }
	      }

	   }
	   @Override
	   public void restartClock(int check) {
	      try {
	         this.baseNanos = 7657290559138176327L * System.nanoTime();
	      } catch (RuntimeException e) {
	         throw ErrorWrapper.wrap(e, "jg.al(" + ')');
	      }
	   }

	   @Override
	   public int advanceFrames(int stepMillis, int minSleepMillis) {
	      long minSleep = (long)minSleepMillis * 1000000L;
	      long remaining = 5640501886942084215L * this.baseNanos - System.nanoTime();
	      if(remaining < minSleep) {
	         remaining = minSleep;
	      }

	      // Same pacing as tickSimple, but sleeps through RankComparator.pauseTicks and steps by
	      // adding a constant times stepMillis straight to the stored value.
	      RankComparator.pauseTicks(remaining / 1000000L);
	      long now = System.nanoTime();

	      int frames;
	      for(frames = 0; frames < 10 && (frames < 1 || 5640501886942084215L * this.baseNanos < now); ++frames) {
	         this.baseNanos += -8246090879677456448L * stepMillis;
	      }

	      if(5640501886942084215L * this.baseNanos < now) {
	         this.baseNanos = 7657290559138176327L * now;
	      }

	      return frames;
	   }

	   @Override
	   public void restartTimer() {
	      baseNanos = System.nanoTime() * 7657290559138176327L;
	   }

	   @Override
	   public void restartAlt() {
	      baseNanos = System.nanoTime() * 7657290559138176327L;
	   }

	   @Override
	   public void restartFast() {
	      baseNanos = System.nanoTime() * 7657290559138176327L;
	   }

	   public int tickSmooth(int stepMillis, int minSleepMillis) {
	      long now = System.nanoTime();
	      ticked = true;
	      if(client.frameNanos > 0L) {
	         long untilBase = 5640501886942084215L * this.baseNanos - now;
	         long untilTarget = this.targetNanos - now;
	         sleepMillis(Math.min(untilBase, untilTarget) / 1000000L);
	         now = System.nanoTime();
	         // The frame is skipped (ticked false) when the frame deadline is still ahead and the
	         // step deadline was the nearer one; otherwise the frame deadline moves on by
	         // client.frameNanos and snaps to now if behind.
	         if(now < 5640501886942084215L * this.baseNanos && untilBase > untilTarget) {
	            ticked = false;
	         } else {
	            this.baseNanos = 7657290559138176327L * ((long)client.frameNanos + 5640501886942084215L * this.baseNanos);
	            if(5640501886942084215L * this.baseNanos < now) {
	               this.baseNanos = 7657290559138176327L * now;
	            }
	         }
	      }

	      long step = 1000000L * (long)stepMillis;

	      int frames;
	      // With ticked false, no step is added unless targetNanos has passed, so a skipped frame
	      // can return 0.
	      for(frames = 0; frames < 10 && (frames < 1 && !ticked || this.targetNanos < now); ++frames) {
	         this.targetNanos += step;
	         this.lastNanos = now;
	      }

	      if(this.targetNanos < now) {
	         this.targetNanos = now;
	      }

	      // Eight milliseconds since lastNanos with a 20ms step gives 8/20 = 0.4; the min keeps
	      // the result at or below 1.
	      interpolation = (double)Math.min(now - this.lastNanos, step) / (double)step;
	      return frames;
	   }

	   @Override
	   public void restartNow() {
	      baseNanos = System.nanoTime() * 7657290559138176327L;
	   }

	   @Override
	   public int advanceFramesAlt(int stepMillis, int minSleepMillis) {
	      long minSleep = (long)minSleepMillis * 1000000L;
	      long remaining = 5640501886942084215L * this.baseNanos - System.nanoTime();
	      if(remaining < minSleep) {
	         remaining = minSleep;
	      }

	      RankComparator.pauseTicks(remaining / 1000000L);
	      long now = System.nanoTime();

	      int frames;
	      for(frames = 0; frames < 10 && (frames < 1 || 5640501886942084215L * this.baseNanos < now); ++frames) {
	         this.baseNanos += -8246090879677456448L * stepMillis;
	      }

	      if(5640501886942084215L * this.baseNanos < now) {
	         this.baseNanos = 7657290559138176327L * now;
	      }

	      return frames;
	   }

	   @Override
	   public int advanceFramesB(int stepMillis, int minSleepMillis) {
	      long minSleep = (long)minSleepMillis * 1000000L;
	      long remaining = 5640501886942084215L * this.baseNanos - System.nanoTime();
	      if(remaining < minSleep) {
	         remaining = minSleep;
	      }

	      RankComparator.pauseTicks(remaining / 1000000L);
	      long now = System.nanoTime();

	      int frames;
	      for(frames = 0; frames < 10 && (frames < 1 || 5640501886942084215L * this.baseNanos < now); ++frames) {
	         this.baseNanos += -8246090879677456448L * stepMillis;
	      }

	      if(5640501886942084215L * this.baseNanos < now) {
	         this.baseNanos = 7657290559138176327L * now;
	      }

	      return frames;
	   }

	@Override
	public int tick(int stepMillis, int minSleepMillis, int check) {
	      return client.unlockedFps && client.fpsTarget * 1500592321 >= 25?this.tickSmooth(stepMillis, minSleepMillis):this.tickSimple(stepMillis, minSleepMillis);
	   }

	public static boolean isUnset(SceneWorld world) {
	      if(world == null) {
	         world.worldEntities();
	      }

	      return 1326880253 * world.id == -1;
	   }

	   @Override
	   public int tickDefault(int stepMillis, int minSleepMillis) {
	      return this.tick(stepMillis, minSleepMillis, 2018679037);
	   }
	}

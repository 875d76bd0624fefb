/*
 * Mixes a set of child audio streams into one output and runs timed events at exact sample
 * positions while it mixes or skips audio. The `events` queue holds handlers sorted by ascending
 * `stateIndex`, which is each handler's delay in samples. `nextEventTime` mirrors the head's
 * delay, or is -1 when the queue is empty. `pendingSkip` counts the samples consumed since those
 * delays were last rebased. The mix and skip loops work in chunks. Each chunk stops at the next
 * event, rebases every delay, and lets the head handler return a new delay or remove itself.
 * Changes to the stream list and the mixing share the group's monitor.
 */
package unnamed;

import java.security.SecureRandom;

public class ChannelGroup extends AudioStream {
   /**
    * The mixer that sound effects and ambient sounds play through.
    */
   static ChannelGroup instance;
   /**
    * Event handlers kept in ascending `stateIndex` order; ties sit in insertion order because
    * insertion walks past equal delays.
    */
   LinkedQueue events;
   /**
    * Samples mixed or skipped since the event delays were last reduced; always below
    * `nextEventTime` between calls.
    */
   int pendingSkip;
   /**
    * Child streams mixed or advanced together; iterated with the queue's own `first`/`next`
    * cursor.
    */
   LinkedQueue streams = new LinkedQueue();
   /**
    * Delay of the head event relative to the last rebase, or -1 when no event is queued.
    */
   int nextEventTime;

   public LinkedQueue getChannels() {
      return this.streams;
   }

   void advanceAll(int samples) {
      // Advances each child by the same count and does not touch the event queue or `pendingSkip`.
      for(AudioStream stream = (AudioStream)this.streams.first(); stream != null; stream = (AudioStream)this.streams.next()) {
         stream.skipSamples(samples);
      }

   }

   /**
    * Synchronized so a stream is never appended while a mix or skip loop is walking the list.
    */
   public final synchronized void addStream(AudioStream stream) {
      this.streams.addLast(stream);
   }

   public static void insertTimed(ChannelGroup group, ActorBase node, StateHandler event) {
      // Starts at `node` and stops at the first entry with a strictly larger delay, so an event
      // with an equal delay runs after those already queued.
      while(node != group.events.sentinel && ((StateHandler)node).stateIndex <= event.stateIndex) {
         node = node.next;
      }

      LinkedQueue.insertBefore(event, node);
      // The head may have changed, so the cached next time is re-read from the first real entry.
      group.nextEventTime = ((StateHandler)group.events.sentinel.next).stateIndex;
   }

   public final synchronized void queueStream(AudioStream stream) {
      this.streams.addLast(stream);
   }

   void decrementDelays() {
      if(this.pendingSkip > 0) {
         // Rebases every queued delay by the samples already consumed so the head's delay becomes
         // relative to the current position.
         for(StateHandler event = (StateHandler)this.events.first(); event != null; event = (StateHandler)this.events.next()) {
            event.stateIndex -= this.pendingSkip;
         }

         this.nextEventTime -= this.pendingSkip;
         this.pendingSkip = 0;
      }

   }

   void mixInto2(int[] buffer, int offset, int length) {
      for(AudioStream stream = (AudioStream)this.streams.first(); stream != null; stream = (AudioStream)this.streams.next()) {
         AudioStream.mixStatic(stream, buffer, offset, length);
      }

   }

   @Override
   protected AudioStream detachNext() {
      return (AudioStream)this.streams.next();
   }

   @Override
   public final synchronized void mixInto(int[] buffer, int offset, int length) {
      // Mix up to the next scheduled event, then let that event reschedule or remove itself.
      do {
         // With no event queued, the whole request is mixed without tracking `pendingSkip`.
         if(this.nextEventTime < 0) {
            this.mixBuffer(buffer, offset, length);
            return;
         }

         // Strict `<`: when the chunk ends exactly on the event time, the event path runs with
         // `step == length`, fires the event, and exits with `length` at 0.
         if(this.pendingSkip + length < this.nextEventTime) {
            this.pendingSkip += length;
            this.mixBuffer(buffer, offset, length);
            return;
         }

         // Worked example: `nextEventTime` 100, `pendingSkip` 30 and `length` 256 give `step` 70.
         // Then 70 samples are mixed, `length` becomes 186 and `pendingSkip` reaches 100. The
         // rebase then makes the head's delay 0.
         int step = this.nextEventTime - this.pendingSkip;
         this.mixBuffer(buffer, offset, step);
         offset += step;
         length -= step;
         this.pendingSkip += step;
         // After this call `pendingSkip` is 0 and the head event is due now, so `events.first()`
         // is the handler to run.
         this.decrementDelays();
         StateHandler event = (StateHandler)this.events.first();
         // Locks the handler as well as the group, so the handler's own state is not changed by
         // another thread while it runs and is requeued.
         synchronized(event) {
            int delay = event.processSecond(this);
            // A negative result removes the handler and recomputes `nextEventTime`. Otherwise the
            // result becomes its new delay and the handler is re-sorted.
            if(delay < 0) {
               event.stateIndex = 0;
               resetEventStatic(this, event);
            } else {
               event.stateIndex = delay;
               // The search starts after the handler itself, which is the head, so all other
               // queued entries are still examined.
               scheduleEvent(this, event.next, event);
            }
         }
      } while(length != 0);

   }

   void mixBuffer(int[] buffer, int offset, int length) {
      for(AudioStream stream = (AudioStream)this.streams.first(); stream != null; stream = (AudioStream)this.streams.next()) {
         AudioStream.mixStatic(stream, buffer, offset, length);
      }

   }

   /**
    * Same event stepping as `mixInto`, but children are only advanced, so output is discarded
    * while events still fire at the right sample counts.
    */
   @Override
   public final synchronized void skipSamples(int samples) {
      do {
         if(this.nextEventTime < 0) {
            this.advanceStreams(samples);
            return;
         }

         if(this.pendingSkip + samples < this.nextEventTime) {
            this.pendingSkip += samples;
            this.advanceStreams(samples);
            return;
         }

         int step = this.nextEventTime - this.pendingSkip;
         this.advanceStreams(step);
         samples -= step;
         this.pendingSkip += step;
         this.decrementDelays();
         StateHandler event = (StateHandler)this.events.first();
         synchronized(event) {
            // `step` is reused to hold the handler's returned delay.
            step = event.processSecond(this);
            if(step < 0) {
               event.stateIndex = 0;
               resetEventStatic(this, event);
            } else {
               event.stateIndex = step;
               scheduleEvent(this, event.next, event);
            }
         }
      } while(samples != 0);

   }

   /**
    * Sorted insertion shared by the mix and skip loops; identical in effect to `insertTimed`,
    * `insertEvent` and `insertEventAlt`.
    */
   public static void scheduleEvent(ChannelGroup group, ActorBase node, StateHandler event) {
      if(group == null) {
         group.insertSortedInstance(node, event);
      }

      while(node != group.events.sentinel && ((StateHandler)node).stateIndex <= event.stateIndex) {
         node = node.next;
      }

      LinkedQueue.insertBefore(event, node);
      group.nextEventTime = ((StateHandler)group.events.sentinel.next).stateIndex;
   }

   void advanceStreams(int samples) {
      // Identical to `advanceAll` and `advanceAllStatic`; used by the skip loops between events.
      for(AudioStream stream = (AudioStream)this.streams.first(); stream != null; stream = (AudioStream)this.streams.next()) {
         stream.skipSamples(samples);
      }

   }

   /**
    * Any exception from the provider falls back to a platform-seeded generator instead of propagating.
    */
   public static SecureRandom newSecureRandom(java.util.concurrent.Future counter) {
      try {
         // Blocks until the future completes; any failure, including interruption or a failed
         // task, takes the catch branch.
         return (SecureRandom)counter.get();
      } catch (Exception e) {
         return FallbackRandom.fallback(1712960978);
      }
   }

   /**
    * Detaching is done by unlinking the node from whatever queue holds it, under the group's
    * monitor.
    */
   public final synchronized void closeStream(AudioStream stream) {
      stream.unlink();
   }

   public final synchronized void addStreamLast(AudioStream stream) {
      this.streams.addLast(stream);
   }

   public final synchronized void disposeStream(AudioStream stream) {
      stream.unlink();
   }

   public static void decrementDelaysStatic(ChannelGroup group) {
      // Same rebase as `decrementDelays`, callable with an explicit group.
      if(group.pendingSkip > 0) {
         for(StateHandler event = (StateHandler)group.events.first(); event != null; event = (StateHandler)group.events.next()) {
            event.stateIndex -= group.pendingSkip;
         }

         group.nextEventTime -= group.pendingSkip;
         group.pendingSkip = 0;
      }

   }

   public final synchronized void releaseStream(AudioStream stream) {
      stream.unlink();
   }

   /**
    * Same rebase as `decrementDelays`.
    */
   void shiftDelays() {
      if(this.pendingSkip > 0) {
         for(StateHandler event = (StateHandler)this.events.first(); event != null; event = (StateHandler)this.events.next()) {
            event.stateIndex -= this.pendingSkip;
         }

         this.nextEventTime -= this.pendingSkip;
         this.pendingSkip = 0;
      }

   }

   void insertEvent(ActorBase node, StateHandler event) {
      while(node != this.events.sentinel && ((StateHandler)node).stateIndex <= event.stateIndex) {
         node = node.next;
      }

      LinkedQueue.insertBefore(event, node);
      this.nextEventTime = ((StateHandler)this.events.sentinel.next).stateIndex;
   }

   void insertEventAlt(ActorBase node, StateHandler event) {
      while(node != this.events.sentinel && ((StateHandler)node).stateIndex <= event.stateIndex) {
         node = node.next;
      }

      LinkedQueue.insertBefore(event, node);
      this.nextEventTime = ((StateHandler)this.events.sentinel.next).stateIndex;
   }

   @Override
   protected int channelCount() {
      return 0;
   }

   void resetEvent(StateHandler event) {
      // Removes the event and takes the next event time from the new queue head.
      event.unlink();
      // `start` runs after unlinking, so the handler has left the queue before it is restarted.
      event.start();
      ActorBase head = this.events.sentinel.next;
      // An empty queue (head is the sentinel) sets -1, which makes the mix and skip loops fall
      // through to plain mixing.
      if(head == this.events.sentinel) {
         this.nextEventTime = -1;
      } else {
         this.nextEventTime = ((StateHandler)head).stateIndex;
      }

   }

   /**
    * Used by the mix and skip loops when a handler returns a negative delay.
    */
   public static void resetEventStatic(ChannelGroup group, StateHandler event) {
      if(group == null) {
         group.resetEventTail(event);
      }

      event.unlink();
      event.start();
      ActorBase head = group.events.sentinel.next;
      if(head == group.events.sentinel) {
         group.nextEventTime = -1;
      } else {
         group.nextEventTime = ((StateHandler)head).stateIndex;
      }

   }

   /**
    * Same removal as `resetEvent`.
    */
   void resetEventInstance(StateHandler event) {
      event.unlink();
      event.start();
      ActorBase head = this.events.sentinel.next;
      if(head == this.events.sentinel) {
         this.nextEventTime = -1;
      } else {
         this.nextEventTime = ((StateHandler)head).stateIndex;
      }

   }

   @Override
   protected AudioStream copyStream() {
      return (AudioStream)this.streams.first();
   }

   public static void advanceAllStatic(ChannelGroup group, int samples) {
      for(AudioStream stream = (AudioStream)group.streams.first(); stream != null; stream = (AudioStream)group.streams.next()) {
         stream.skipSamples(samples);
      }

   }

   @Override
   protected AudioStream cloneStream() {
      // Continues the shared cursor of `streams`, so it is only meaningful after `copyStream` or
      // `getNext` has started an iteration.
      return (AudioStream)this.streams.next();
   }

   public final synchronized void addStreamAlt(AudioStream stream) {
      this.streams.addLast(stream);
   }

   /**
    * Not synchronized itself, but takes the group's monitor through `addStream`.
    */
   public void addStreamPublic(AudioStream stream) {
      this.addStream(stream);
   }

   @Override
   protected int remainingSamples() {
      return 0;
   }

   @Override
   public final synchronized void mixChannels(int[] buffer, int offset, int length) {
      do {
         if(this.nextEventTime < 0) {
            this.mixBuffer(buffer, offset, length);
            return;
         }

         if(this.pendingSkip + length < this.nextEventTime) {
            this.pendingSkip += length;
            this.mixBuffer(buffer, offset, length);
            return;
         }

         int step = this.nextEventTime - this.pendingSkip;
         this.mixBuffer(buffer, offset, step);
         offset += step;
         length -= step;
         this.pendingSkip += step;
         this.decrementDelays();
         StateHandler event = (StateHandler)this.events.first();
         synchronized(event) {
            int delay = event.processSecond(this);
            if(delay < 0) {
               event.stateIndex = 0;
               resetEventStatic(this, event);
            } else {
               event.stateIndex = delay;
               scheduleEvent(this, event.next, event);
            }
         }
      } while(length != 0);

   }

   @Override
   public final synchronized void fillBuffer(int[] buffer, int offset, int length) {
      do {
         if(this.nextEventTime < 0) {
            this.mixBuffer(buffer, offset, length);
            return;
         }

         if(this.pendingSkip + length < this.nextEventTime) {
            this.pendingSkip += length;
            this.mixBuffer(buffer, offset, length);
            return;
         }

         int step = this.nextEventTime - this.pendingSkip;
         this.mixBuffer(buffer, offset, step);
         offset += step;
         length -= step;
         this.pendingSkip += step;
         this.decrementDelays();
         StateHandler event = (StateHandler)this.events.first();
         synchronized(event) {
            int delay = event.processSecond(this);
            if(delay < 0) {
               event.stateIndex = 0;
               resetEventStatic(this, event);
            } else {
               event.stateIndex = delay;
               scheduleEvent(this, event.next, event);
            }
         }
      } while(length != 0);

   }

   @Override
   protected int getOffset() {
      return 0;
   }

   @Override
   public final synchronized void advanceSamples(int samples) {
      do {
         if(this.nextEventTime < 0) {
            this.advanceStreams(samples);
            return;
         }

         if(this.pendingSkip + samples < this.nextEventTime) {
            this.pendingSkip += samples;
            this.advanceStreams(samples);
            return;
         }

         int step = this.nextEventTime - this.pendingSkip;
         this.advanceStreams(step);
         samples -= step;
         this.pendingSkip += step;
         this.decrementDelays();
         StateHandler event = (StateHandler)this.events.first();
         synchronized(event) {
            step = event.processSecond(this);
            if(step < 0) {
               event.stateIndex = 0;
               resetEventStatic(this, event);
            } else {
               event.stateIndex = step;
               scheduleEvent(this, event.next, event);
            }
         }
      } while(samples != 0);

   }

   @Override
   public final synchronized void setLevel(int samples) {
      do {
         if(this.nextEventTime < 0) {
            this.advanceStreams(samples);
            return;
         }

         if(this.pendingSkip + samples < this.nextEventTime) {
            this.pendingSkip += samples;
            this.advanceStreams(samples);
            return;
         }

         int step = this.nextEventTime - this.pendingSkip;
         this.advanceStreams(step);
         samples -= step;
         this.pendingSkip += step;
         this.decrementDelays();
         StateHandler event = (StateHandler)this.events.first();
         synchronized(event) {
            step = event.processSecond(this);
            if(step < 0) {
               event.stateIndex = 0;
               resetEventStatic(this, event);
            } else {
               event.stateIndex = step;
               scheduleEvent(this, event.next, event);
            }
         }
      } while(samples != 0);

   }

   @Override
   protected AudioStream getNext() {
      return (AudioStream)this.streams.first();
   }

   public ChannelGroup() {
      this.events = new LinkedQueue();
      this.pendingSkip = 0;
      // -1 marks the empty event queue, so mixing starts without event stepping.
      this.nextEventTime = -1;
   }

   void insertSortedInstance(ActorBase node, StateHandler event) {
      while(node != this.streams.sentinel && ((StateHandler)node).stateIndex <= event.stateIndex) {
         node = node.next;
      }

      LinkedQueue.insertBefore(event, node);
      this.pendingSkip = ((StateHandler)this.events.sentinel.next).stateIndex;
   }

   /**
    * Unlinks the handler and calls `reset` instead of `start`, then takes the time from the
    * queue's last entry rather than its head.
    */
   void resetEventTail(StateHandler event) {
      event.unlink();
      event.reset();
      ActorBase tail = this.events.sentinel.prev;
      if(tail == this.events.sentinel) {
         this.nextEventTime = -1;
      } else {
         this.nextEventTime = ((StateHandler)tail).stateIndex;
      }

   }
}

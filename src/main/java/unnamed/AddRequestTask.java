/*
 * Moves queued music requests onto the active list, giving each one a synthesizer picked from the
 * shared Queues.synths list. The file also holds a helper that places a Canvas2 inside its parent.
 * Both isDone and poll drain Queues.pending until it is empty. They skip null entries and fill
 * each request's midiSource from pollHighest. The four synthesizer pickers share one selection
 * rule and the same side effects on the winner. putEntry and getKey are small static helpers over
 * SceneGraph maps and a synthesizer's volume.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class AddRequestTask extends Task {
	public static final int KIND = 0;
	static final int PRIORITY = 3;
	static CacheEntry fileCache;

	/**
	 * Loops until Queues.pending is empty, so it returns true on every normal exit. A
	 * RuntimeException from any step is rethrown through ErrorWrapper.wrap with a fixed tag.
	 */
	@Override
	public boolean isDone(int dummy) {
		try {
			while (!Queues.pending.isEmpty()) {
				MusicRequest request;
				// A null head is popped with no other work, so a null entry cannot stall the loop.
				if ((request = (MusicRequest) Queues.pending.peek()) == null) Queues.pending.pop();
				else {
					// pollHighest throws IllegalStateException unless it gets 737729121, so this
					// argument must not change. The request is added to activeRequests before it
					// is popped from pending.
					request.midiSource = this.pollHighest(737729121);
					Queues.activeRequests.add(request);
					Queues.pending.pop();
				}
			}

			return true;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("rj.al(").append(')').toString());
		}
	}

	public AddRequestTask(Task next) {
		super(next);
		this.name = "AddRequestTask";
	}

	/**
	 * Runs the same draining loop as isDone but without the ErrorWrapper wrapping, so a failure
	 * reaches the caller as the original exception.
	 */
	@Override
	public boolean poll() {
		while (!Queues.pending.isEmpty()) {
			MusicRequest request;
			if ((request = (MusicRequest) Queues.pending.peek()) == null) Queues.pending.pop();
			else {
				request.midiSource = this.pollHighest(737729121);
				Queues.activeRequests.add(request);
				Queues.pending.pop();
			}
		}
		return true;
	}

	/**
	 * Picks one synthesizer and prepares it. A later list entry replaces the current choice when
	 * the choice has a larger scaled tempoOffset, or when the entry has a zero volume base and is
	 * playing. For example, with scaled offsets 5, 3 and 7 and no silent player, 5 is taken first,
	 * then 3 (since 5 > 3), and 7 is rejected. Returns null when the list holds no non-null entry.
	 */
	MidiSynthesizer pollLowest() {
		MidiSynthesizer synthesizer = null;
		for (MidiSynthesizer current : (ArrayList<MidiSynthesizer>) Queues.synths) {
			if (null != current) {
				if (null == synthesizer || -739832509 * synthesizer.tempoOffset > -739832509 * current.tempoOffset || current.getVolumeBase((byte) 62) == 0 && current.isPlayingSynced(-1977682404)) {
					synthesizer = current;
				}
			}
		}

		if (synthesizer != null) {
			// Adds a fixed step to the winner's tempoOffset, which changes how it compares on the
			// next pick.
			synthesizer.tempoOffset += 1716709227;
			// A winner that is silent yet still playing has its channels reset, its events flushed
			// and its master volume set to 0, so it starts clean for the new request.
			if (synthesizer.getVolumeBase((byte) 123) == 0 && synthesizer.isPlayingSynced(651616064)) {
				MidiSynthesizer.resetChannels(synthesizer, 1045924876);
				synthesizer.flushEvents(608497427);
				synthesizer.setMasterVolume(0, (byte)11);
			}
		}

		return synthesizer;
	}

	/**
	 * Static twin of pollLowest. When task is non-null, the task plays no part in the choice.
	 */
	public static MidiSynthesizer pollBest(AddRequestTask task) {
		if (task == null) task.poll();
		MidiSynthesizer synthesizer = null;
		for (MidiSynthesizer current : (ArrayList<MidiSynthesizer>) Queues.synths) {
			if (null != current) {
				if (null == synthesizer || -739832509 * synthesizer.tempoOffset > -739832509 * current.tempoOffset || current.getVolumeBase((byte) 109) == 0 && current.isPlayingSynced(-178538099)) {
					synthesizer = current;
				}
			}
		}

		if (synthesizer != null) {
			synthesizer.tempoOffset += 1716709227;
			if (synthesizer.getVolumeBase((byte) 94) == 0 && synthesizer.isPlayingSynced(-1571416058)) {
				MidiSynthesizer.resetChannels(synthesizer, 1045924876);
				synthesizer.flushEvents(-1554422483);
				synthesizer.setMasterVolume(0, (byte)11);
			}
		}

		return synthesizer;
	}

	MidiSynthesizer pollNext() {
		MidiSynthesizer synthesizer = null;
		for (MidiSynthesizer current : (ArrayList<MidiSynthesizer>) Queues.synths) {
			if (null != current) {
				if (null == synthesizer || -739832509 * synthesizer.tempoOffset > -739832509 * current.tempoOffset || current.getVolumeBase((byte) 37) == 0 && current.isPlayingSynced(-1657271954)) {
					synthesizer = current;
				}
			}
		}

		if (synthesizer != null) {
			synthesizer.tempoOffset += 1716709227;
			if (synthesizer.getVolumeBase((byte) 89) == 0 && synthesizer.isPlayingSynced(-558047229)) {
				MidiSynthesizer.resetChannels(synthesizer, 1045924876);
				synthesizer.flushEvents(-1656737001);
				synthesizer.setMasterVolume(0, (byte)11);
			}
		}

		return synthesizer;
	}

	/**
	 * Applies the same rule as pollLowest as nested tests. A candidate is skipped only when a
	 * choice exists, the choice's scaled offset is not greater than the candidate's, and the
	 * candidate fails the silent-and-playing test. Each guard requires dummy to equal 737729121.
	 * With an empty list no guard is reached and null is returned.
	 */
	MidiSynthesizer pollHighest(int dummy) {
		try {
			MidiSynthesizer synthesizer = null;
			Iterator iterator = Queues.synths.iterator();
			while (iterator.hasNext()) {
				if (dummy != 737729121) throw new IllegalStateException();
				MidiSynthesizer current = (MidiSynthesizer) iterator.next();
				if (null != current) {
					if (dummy != 737729121) throw new IllegalStateException();
					if (null != synthesizer) {
						if (dummy != 737729121) throw new IllegalStateException();
						if (-739832509 * synthesizer.tempoOffset <= -739832509 * current.tempoOffset) {
							if (dummy != 737729121) throw new IllegalStateException();
							if (current.getVolumeBase((byte) 32) != 0 || !current.isPlayingSynced(-2034035899)) {
								continue;
							}
							if (dummy != 737729121) throw new IllegalStateException();
						}
					}
					synthesizer = current;
				}
			}

			if (synthesizer != null) {
				if (dummy != 737729121) throw new IllegalStateException();
				synthesizer.tempoOffset += 1716709227;
				if (synthesizer.getVolumeBase((byte) 118) == 0) {
					if (dummy != 737729121) throw new IllegalStateException();
					if (synthesizer.isPlayingSynced(-672994498)) {
						if (dummy != 737729121) throw new IllegalStateException();
						MidiSynthesizer.resetChannels(synthesizer, 1045924876);
						synthesizer.flushEvents(472201261);
						synthesizer.setMasterVolume(0, (byte)11);
					}
				}
			}

			return synthesizer;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("rj.ab(").append(')').toString());
		}
	}

	/**
	 * Returns the synthesizer's volume field multiplied by a fixed factor. It reads no other
	 * state.
	 */
	public static int getKey(MidiSynthesizer synthesizer) {
		return synthesizer.volume * 2146350089;
	}

	/**
	 * Stores category and value under the same id in two separate maps of the graph, so both maps
	 * stay keyed alike.
	 */
	public static void putEntry(SceneGraph graph, int id, Category2 category, LongArrayValue value) {
		graph.floorTypes.put(id, category);
		graph.overlayTypes.put(id, value);
	}

	/**
	 * Sets c.x and c.y from the parent size, the child size and the child offset, then calls
	 * applyX and applyY. In modes 3 to 5 the offset is a fraction of the parent in 1/16384 steps
	 * (the >> 14). In most branches dummy must be below -1169255913, or the method throws.
	 */
	static void layoutOffsets(Canvas2 c, int parentWidth, int parentHeight, int dummy) {
		try {
			if (660959261 * c.modeX == 0) {
				// In mode 0 an allowed dummy lets the method continue. A dummy at or above the
				// limit returns here, before x or y is set.
				if (dummy >= -1169255913) return;
				c.x = 1867932619 * c.offsetX;
				c.applyX(-1);
			} else if (c.modeX * 660959261 == 1) {
				if (dummy >= -1169255913) throw new IllegalStateException();
				// Centres the child and then shifts it by the offset. For example, parent 800,
				// width 200 and offset 10 give (800 - 200) / 2 + 10 = 310.
				c.x = 780375915 * ((parentWidth - -540565877 * c.width) / 2 + -1533387487 * c.offsetX);
				c.applyX(-1);
			} else if (660959261 * c.modeX == 2) {
				if (dummy >= -1169255913) throw new IllegalStateException();
				c.x = 780375915 * (parentWidth - -540565877 * c.width - c.offsetX * -1533387487);
				c.applyX(-1);
			} else if (660959261 * c.modeX == 3) {
				if (dummy >= -1169255913) throw new IllegalStateException();
				// Places the child proportionally. For example, parent 800 and offset 8192 give
				// 800 * 8192 >> 14 = 400, which is halfway across.
				c.x = 780375915 * (c.offsetX * -1533387487 * parentWidth >> 14);
				c.applyX(-1);
			} else if (c.modeX * 660959261 == 4) {
				c.x = 780375915 * ((parentWidth * (c.offsetX * -1533387487) >> 14) + (parentWidth - c.width * -540565877) / 2);
				c.applyX(-1);
			} else {
				// Any modeX other than 0 to 4 right-aligns the child, then pulls it left by the
				// proportional offset.
				c.x = (parentWidth - c.width * -540565877 - (parentWidth * (-1533387487 * c.offsetX) >> 14)) * 780375915;
				c.applyX(-1);
			}

			// The vertical pass mirrors the horizontal one with parentHeight, height and offsetY.
			// Mode 0 again returns early when dummy is allowed.
			if (c.modeY * 1334640743 == 0) {
				if (dummy >= -1169255913) return;
				c.y = c.offsetY * 552799359;
				c.applyY(-1);
			} else if (1334640743 * c.modeY == 1) {
				if (dummy >= -1169255913) throw new IllegalStateException();
				c.y = -290976571 * ((parentHeight - c.height * -1326764757) / 2 + c.offsetY * -862646157);
				c.applyY(-1);
			} else if (c.modeY * 1334640743 == 2) {
				c.y = (parentHeight - -1326764757 * c.height - -862646157 * c.offsetY) * -290976571;
				c.applyY(-1);
			} else if (c.modeY * 1334640743 == 3) {
				if (dummy >= -1169255913) throw new IllegalStateException();
				c.y = (c.offsetY * -862646157 * parentHeight >> 14) * -290976571;
				c.applyY(-1);
			} else if (4 == c.modeY * 1334640743) {
				c.y = ((parentHeight - c.height * -1326764757) / 2 + (parentHeight * (c.offsetY * -862646157) >> 14)) * -290976571;
				c.applyY(-1);
			} else {
				c.y = -290976571 * (parentHeight - c.height * -1326764757 - (parentHeight * (-862646157 * c.offsetY) >> 14));
				c.applyY(-1);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, new StringBuilder("rj.mf(").append(')').toString());
		}
	}

}

/*
 * Synthesizes a sound effect into a static buffer of 32-bit samples, using settings decoded from a
 * Buffer2. A read method fills the envelopes, up to five tones, the echo settings and the filter.
 * A render method then resets the envelopes and mixes each tone with a square, sine, ramp or noise
 * waveform whose pitch and volume follow envelopes and optional vibrato. It then gates the mix on
 * and off, adds echo, runs a filter whose coefficients change over time, and clamps the result to
 * the signed 16-bit range. The lookup tables, the output buffer and the per-tone working arrays
 * are static, so every instance shares them and each render overwrites the array the previous
 * render returned. A read must run before render, because render uses the pitch, volume, filter
 * and filter envelope fields without checking them for null.
 */
package unnamed;

import java.util.Random;

public class SoundSynth {

	/**
	 * Holds 32768 entries of -1 or +1 from a Random seeded with 0, so the noise sequence is the
	 * same on every run.
	 */
	static int[] noiseTable;
	/**
	 * Holds one sine cycle over 32768 entries scaled to plus or minus 16384, so a 15-bit phase
	 * indexes it directly.
	 */
	static int[] sineTable;
	/**
	 * Shared result of every render, 220500 samples long; count may not exceed this length,
	 * because mixing writes at indices below count.
	 */
	static int[] outputBuffer;
	/**
	 * Per-tone working state indexed 0 to 4, filled by render only for tones with a nonzero
	 * volume; because it is static, two renders must not run at the same time.
	 */
	static int[] phases = new int[5];
	static int[] startOffsets = new int[5];
	static int[] amplitudes = new int[5];
	static int[] phaseRates = new int[5];
	static int[] phaseSteps = new int[5];
	/**
	 * Multiplier for one unit of a tone's pitch offset. render raises the same literal to
	 * pitchOffsets[tone], so offset 0 leaves the pitch range unchanged and a negative offset
	 * narrows it.
	 */
	static final double PITCH_RATIO = 1.0057929410678534;

	static {
		noiseTable = new int[32768];
		Random random = new Random(0L);
		// nextInt() & 2 is either 0 or 2, so subtracting 1 stores -1 or +1.
		for (int index = 0; index < 32768; index++)
			noiseTable[index] = (random.nextInt() & 2) - 1;

		sineTable = new int[32768];
		// Dividing by 5215.1903 spreads one full sine cycle across the 32768 entries, because
		// 32768 / 2π is about 5215.19.
		for (int index = 0; index < 32768; index++)
			sineTable[index] = (int) (Math.sin((double) index / 5215.1903D) * 16384D);

		outputBuffer = new int[220500];
	}

	/**
	 * start gives every tone's base phase step, and end - start gives the range that the stepped
	 * level scales; waveType selects the waveform for all tones.
	 */
	Envelope pitchEnvelope;
	/**
	 * Its stepped level multiplies each tone's amplitude and is then shifted down 15 bits.
	 */
	Envelope volumeEnvelope;
	/**
	 * Vibrato comes in depth and rate pairs that are decoded together and are null when absent. In
	 * the mixing loop the depth envelope's level sets how fast the vibrato phase moves, and the
	 * rate envelope's level is the vibrato waveform's amplitude.
	 */
	Envelope pitchVibratoDepth;
	Envelope pitchVibratoRate;
	Envelope volumeVibratoDepth;
	Envelope volumeVibratoRate;
	/**
	 * In the tremolo gate, the depth envelope's level sets the length of silent stretches and the
	 * rate envelope's level sets the length of sounding ones.
	 */
	Envelope tremoloDepth;
	Envelope tremoloRate;
	/**
	 * Stepped with count + 1 once per filtered sample; its level divided by 65536 is passed to
	 * Filter.compute.
	 */
	Envelope filterEnvelope;

	int loopStart = 500;
	int loopEnd = 0;
	Filter filter;

	/**
	 * Per-tone volume in hundredths, where 100 maps to amplitude 16384; 0 marks a tone slot that
	 * render skips.
	 */
	int[] volumes = new int[5];
	/**
	 * Per-tone exponent of the pitch ratio; it scales only the pitch range, never the base step
	 * from the pitch envelope's start.
	 */
	int[] pitchOffsets = new int[5];
	/**
	 * Per-tone start time in rate units; render turns it into a sample offset, and the tone is
	 * silent before that offset.
	 */
	int[] startTimes = new int[5];
	/**
	 * Echo delay in rate units; 0, the constructor default, turns echo off.
	 */
	int delay;
	/**
	 * Echo level as a percentage of the delayed sample.
	 */
	int delayFeedback;

	/**
	 * Static counterpart of waveform with the same four cases and results; any other type returns
	 * 0.
	 */
	public static int computeWaveform(SoundSynth synth, int phase, int amplitude,
			int type) {

		if(synth == null) {
			synth.waveform(phase, phase, phase);
		}

		if (type == 1) {
			if ((phase & 0x7fff) < 16384)
				return amplitude;
			return -amplitude;
		} else if (type == 2) {
			return sineTable[phase & 0x7fff] * amplitude >> 14;
		} else if (type == 3) {
			return ((phase & 0x7fff) * amplitude >> 14) - amplitude;
		} else if (type == 4) {
			return noiseTable[phase / 2607 & 0x7fff] * amplitude;
		} else {
			return 0;
		}
	}

	/**
	 * Synthesizes count samples into the shared buffer and returns that buffer. rate sets the time
	 * scale: start times, delay and phase steps are given per unit, with count / rate samples to a
	 * unit. offsetMs is only passed on to Filter.compute.
	 */
	final int[] render(int count, int rate, int offsetMs) {
		// Only the first count entries are cleared; entries at count or beyond keep data from
		// earlier renders and are never read here.
		ArrayUtil.clear(outputBuffer, 0, count);

		// A rate below 10 yields the cleared buffer with no synthesis. This also keeps samplesPerUnit from
		// coming out of a zero or tiny divisor.
		if (rate < 10) {
			return outputBuffer;
		} else {
			// samplesPerUnit is samples per unit of rate, e.g. 22050 samples over rate 1000 gives 22.05.
			double rateAsDouble = 0.0D + (double) rate;
			double samplesPerUnit = (double) count / rateAsDouble;
			// The envelopes are reset so that each render steps them from their beginning; they
			// are then stepped once per sample in the mixing loop.
			pitchEnvelope.reset();
			volumeEnvelope.reset();
			int pitchVibratoRange = 0;
			int pitchVibratoBase = 0;
			int pitchVibratoPhase = 0;

			if (pitchVibratoDepth != null) {
				pitchVibratoDepth.reset();
				pitchVibratoRate.reset();
				// The vibrato phase speed uses the same per-sample scaling as the tone steps: a
				// base from start and a range from end - start.
				pitchVibratoRange = (int) (((pitchVibratoDepth.end - pitchVibratoDepth.start) * 32.768D) / samplesPerUnit);
				pitchVibratoBase = (int) ((pitchVibratoDepth.start * 32.768D) / samplesPerUnit);
			}

			int volumeVibratoRange = 0;
			int volumeVibratoBase = 0;
			int volumeVibratoPhase = 0;

			if (volumeVibratoDepth != null) {
				volumeVibratoDepth.reset();
				volumeVibratoRate.reset();
				volumeVibratoRange = (int) (((volumeVibratoDepth.end - volumeVibratoDepth.start) * 32.768D) / samplesPerUnit);
				volumeVibratoBase = (int) ((volumeVibratoDepth.start * 32.768D) / samplesPerUnit);
			}

			for (int tone = 0; tone < 5; tone++)
				if (volumes[tone] != 0) {
					// Phase restarts at 0 on each render, so repeated renders with the same fields
					// give the same samples.
					phases[tone] = 0;
					// startTimes are scaled by samplesPerUnit, the same factor that turns rate units into
					// samples.
					startOffsets[tone] = (int) ((double) startTimes[tone] * samplesPerUnit);
					// Volume 100 maps to 16384. The later (volume * amplitude) >> 15 then scales it by
					// the volume envelope.
					amplitudes[tone] = (volumes[tone] << 14) / 100;
					// Phase step per sample, in table units where one cycle is 32768. value *
					// 32.768 / samplesPerUnit equals value * 32768 / (1000 * samplesPerUnit). For example, with count
					// 22050, rate 1000 (samplesPerUnit = 22.05) and start 440, the step is about 653.9, a
					// cycle of about 50 samples. Each pitch offset multiplies the range by
					// PITCH_RATIO once.
					phaseRates[tone] = (int) (((pitchEnvelope.end - pitchEnvelope.start) * 32.768D * Math
							.pow(1.0057929410678534D, pitchOffsets[tone])) / samplesPerUnit);
					phaseSteps[tone] = (int) ((pitchEnvelope.start * 32.768D) / samplesPerUnit);
				}

			// mix every active tone into the buffer, shifted by its start offset
			for (int sample = 0; sample < count; sample++) {
				// Both envelopes step once for every output sample, including samples where no
				// tone writes anything.
				int pitch = pitchEnvelope.step(count);
				int volume = volumeEnvelope.step(count);
				int depthLevel;
				int rateLevel;

				if (pitchVibratoDepth != null) {
					depthLevel = pitchVibratoDepth.step(count);
					rateLevel = pitchVibratoRate.step(count);
					// Half the vibrato waveform, whose amplitude is rateLevel, is added to the
					// pitch level before the tones use it.
					pitch += waveform(pitchVibratoPhase, rateLevel, pitchVibratoDepth.waveType) >> 1;
					pitchVibratoPhase += (depthLevel * pitchVibratoRange >> 16) + pitchVibratoBase;
				}

				if (volumeVibratoDepth != null) {
					depthLevel = volumeVibratoDepth.step(count);
					rateLevel = volumeVibratoRate.step(count);
					// The factor is (wave / 2 + 32768) / 32768, so a zero wave leaves the volume
					// unchanged. With rateLevel 32768, a sine peak gives 49152 / 32768, which is
					// 1.5 times, and a trough gives 0.5 times.
					volume = (volume * ((waveform(volumeVibratoPhase, rateLevel, volumeVibratoDepth.waveType) >> 1) + 32768)) >> 15;
					volumeVibratoPhase += (depthLevel * volumeVibratoRange >> 16) + volumeVibratoBase;
				}

				for (int tone = 0; tone < 5; tone++)
					if (volumes[tone] != 0) {
						// A tone writes at sample plus its start offset, so its last startOffsets
						// samples would fall at count or beyond and are dropped; its phase
						// advances only while it writes.
						int writeIndex = sample + startOffsets[tone];

						if (writeIndex < count) {
							// The amplitude is volume times the tone amplitude shifted down 15
							// bits, e.g. volume 32768 with amplitude 16384 gives a peak of 16384.
							outputBuffer[writeIndex] += waveform(phases[tone],
									(volume * amplitudes[tone]) >> 15, pitchEnvelope.waveType);
							// For example, pitch 32768 with phaseRates 1000 and phaseSteps 600
							// advances the phase by (32768 * 1000 >> 16) + 600 = 500 + 600 = 1100
							// this sample.
							phases[tone] += ((pitch * phaseRates[tone]) >> 16)
									+ phaseSteps[tone];
						}
					}

			}

			// gate the output on and off, silencing the samples while the gate is closed
			if (tremoloDepth != null) {
				// The tremolo envelopes are reset here because this pass steps them across the
				// buffer on its own.
				tremoloDepth.reset();
				tremoloRate.reset();
				int gateLength = 0;
				int gateCounter = 0;
				int muted = 1;

				for (int sample = 0; sample < count; sample++) {
					int depthLevel = tremoloDepth.step(count);
					int rateLevel = tremoloRate.step(count);

					if (muted != 0) {
						// While muted, the gate length follows the depth envelope; while sounding,
						// it follows the rate envelope. For example, start 0, end 2560 and level
						// 128 give 0 + (2560 * 128 >> 8) = 1280, a stretch of 5 samples.
						gateLength = tremoloDepth.start + (((tremoloDepth.end - tremoloDepth.start) * depthLevel) >> 8);
					} else {
						gateLength = tremoloDepth.start + (((tremoloDepth.end - tremoloDepth.start) * rateLevel) >> 8);
					}

					// The counter rises 256 per sample and flips the gate on reaching gateLength, so each
					// on or off stretch lasts about gateLength / 256 samples. muted starts at 1, so the
					// output begins silenced.
					gateCounter += 256;

					if (gateCounter >= gateLength) {
						gateCounter = 0;
						muted = muted == 0 ? 1 : 0;
					}

					if (muted != 0) {
						// Silenced samples are zeroed in place, so they add nothing to the echo
						// pass that follows, although echoes of earlier samples can still land on
						// them.
						outputBuffer[sample] = 0;
					}
				}

			}

			// In-place forward pass: once sample >= 2 * delaySamples the source sample already contains an echo,
			// so echoes repeat and decay by delayFeedback percent each time. A delayFeedback of
			// 100 repeats them at full level.
			if (delay > 0 && delayFeedback > 0) {
				// Delay offset in samples, e.g. delay 100 with samplesPerUnit = 22.05 gives 2205 samples. A delaySamples
				// of count or more adds nothing.
				int delaySamples = (int) ((double) delay * samplesPerUnit);
				for (int sample = delaySamples; sample < count; sample++) {
					outputBuffer[sample] += (outputBuffer[sample - delaySamples] * delayFeedback) / 100;
				}
			}

			// filter the buffer in place, recomputing the coefficients every 128 samples
			if (filter.pairCounts[0] > 0 || filter.pairCounts[1] > 0) {
				filterEnvelope.reset();
				// The first level is read before any sample is filtered, and one more step follows
				// each filtered sample.
				int filterLevel = filterEnvelope.step(count + 1);
				// compute returns the tap count for each side; the loops then read Filter.gain and
				// Filter.coefficients, so the latest compute call decides which coefficients are
				// used.
				int forwardOrder = filter.compute(0, (float) filterLevel / 65536F, offsetMs);
				int feedbackOrder = filter.compute(1, (float) filterLevel / 65536F, offsetMs);

				// The filter only runs when the buffer holds at least forwardOrder + feedbackOrder samples. Otherwise
				// the filtered indices would leave the array and the buffer is left unfiltered.
				if (count >= forwardOrder + feedbackOrder) {
					int sample = 0;
					// The start-up loop covers at most feedbackOrder samples and is capped so that
					// sample + forwardOrder stays below count.
					int blockEnd = feedbackOrder;

					if (blockEnd > count - forwardOrder) {
						blockEnd = count - forwardOrder;
					}

					for (; sample < blockEnd; sample++) {
						// Filter start-up: feedback may only reach back over the sample outputs
						// already written, so this loop stops at feedbackOrder samples. Reading
						// outputBuffer[sample + forwardOrder] ahead while writing at sample works in place, because
						// the feed-forward taps only read slots at or beyond sample that still hold
						// unfiltered input.
						int filtered = (int) (((long) outputBuffer[sample + forwardOrder] * (long) Filter.gain) >> 16);
						for (int tap = 0; tap < forwardOrder; tap++) {
							filtered += (int) (((long) outputBuffer[(sample + forwardOrder) - 1 - tap] * (long) Filter.coefficients[0][tap]) >> 16);
						}
						// At sample s only s earlier outputs exist, so the feedback sum uses s
						// taps: none at the first sample and two at the third.
						for (int tap = 0; tap < sample; tap++) {
							filtered -= (int) (((long) outputBuffer[(sample - 1) - tap] * (long) Filter.coefficients[1][tap]) >> 16);
						}
						outputBuffer[sample] = filtered;
						filterLevel = filterEnvelope.step(count + 1);
					}

					// Coefficients are recomputed only at 128-sample boundaries. filterLevel still advances
					// every sample, so each recompute uses the envelope value reached at that
					// boundary.
					char blockSize = '\200';
					// The first block always ends at index 128, so after the start-up loop it can
					// be shorter than 128, e.g. feedbackOrder 4 leaves 124 samples in it.
					blockEnd = blockSize;

					do {
						// The cap keeps the last forwardOrder samples for the tail loop.
						if (blockEnd > count - forwardOrder) {
							blockEnd = count - forwardOrder;
						}

						for (; sample < blockEnd; sample++) {
							// Products are formed as long so that a sample times a coefficient
							// cannot overflow int before the 16-bit shift.
							int filtered = (int) (((long) outputBuffer[sample + forwardOrder] * (long) Filter.gain) >> 16);
							for (int tap = 0; tap < forwardOrder; tap++) {
								filtered += (int) (((long) outputBuffer[(sample + forwardOrder) - 1 - tap] * (long) Filter.coefficients[0][tap]) >> 16);
							}
							for (int tap = 0; tap < feedbackOrder; tap++) {
								filtered -= (int) (((long) outputBuffer[(sample - 1) - tap] * (long) Filter.coefficients[1][tap]) >> 16);
							}
							outputBuffer[sample] = filtered;
							filterLevel = filterEnvelope.step(count + 1);
						}

						// Stop once the feed-forward window would run past the end. The tail loop
						// below handles the last forwardOrder samples.
						if (sample >= count - forwardOrder) {
							break;
						}
						// The recomputed orders can differ from the previous ones and so change
						// how many taps the next block and the tail use.
						forwardOrder = filter.compute(0, (float) filterLevel / 65536F, offsetMs);
						feedbackOrder = filter.compute(1, (float) filterLevel / 65536F, offsetMs);
						blockEnd += blockSize;
					} while (true);

					for (; sample < count; sample++) {
						int filtered = 0;
						// Tail: input past count is taken as zero by skipping taps whose index
						// would fall outside the buffer. Gain is not applied because its input
						// at index sample + forwardOrder lies beyond count.
						for (int tap = (sample + forwardOrder) - count; tap < forwardOrder; tap++) {
							// For example, with count 1000, forwardOrder 4 and sample 998, taps
							// start at 2, so only indices 999 and 998 are read.
							filtered += (int) (((long) outputBuffer[(sample + forwardOrder) - 1 - tap] * (long) Filter.coefficients[0][tap]) >> 16);
						}
						for (int tap = 0; tap < feedbackOrder; tap++) {
							filtered -= (int) (((long) outputBuffer[(sample - 1) - tap] * (long) Filter.coefficients[1][tap]) >> 16);
						}
						outputBuffer[sample] = filtered;
						filterLevel = filterEnvelope.step(count + 1);
					}
				}
			}
			// Clamping runs after every stage, so mixing, echo and filtering may all exceed the
			// 16-bit range along the way.
			for (int sample = 0; sample < count; sample++) {
				if (outputBuffer[sample] < -32768) {
					outputBuffer[sample] = -32768;
				}
				if (outputBuffer[sample] > 32767) {
					outputBuffer[sample] = 32767;
				}
			}

			return outputBuffer;
		}
	}


	/**
	 * Runs the same stages as render, with the same arguments, the same shared buffer and the same
	 * per-tone state, so the comments in render apply line for line.
	 */
	final int[] renderAlt(int count, int rate, int offsetMs) {
		ArrayUtil.clear(outputBuffer, 0, count);

		if (rate < 10) {
			return outputBuffer;
		} else {
			double rateAsDouble = 0.0D + (double) rate;
			// rate is at least 10 here, so samplesPerUnit is finite; with count 0 it is 0, and
			// every start offset and delay becomes 0.
			double samplesPerUnit = (double) count / rateAsDouble;
			pitchEnvelope.reset();
			volumeEnvelope.reset();
			int pitchVibratoRange = 0;
			int pitchVibratoBase = 0;
			int pitchVibratoPhase = 0;

			if (pitchVibratoDepth != null) {
				pitchVibratoDepth.reset();
				pitchVibratoRate.reset();
				pitchVibratoRange = (int) (((pitchVibratoDepth.end - pitchVibratoDepth.start) * 32.768D) / samplesPerUnit);
				pitchVibratoBase = (int) ((pitchVibratoDepth.start * 32.768D) / samplesPerUnit);
			}

			int volumeVibratoRange = 0;
			int volumeVibratoBase = 0;
			int volumeVibratoPhase = 0;

			if (volumeVibratoDepth != null) {
				volumeVibratoDepth.reset();
				volumeVibratoRate.reset();
				volumeVibratoRange = (int) (((volumeVibratoDepth.end - volumeVibratoDepth.start) * 32.768D) / samplesPerUnit);
				volumeVibratoBase = (int) ((volumeVibratoDepth.start * 32.768D) / samplesPerUnit);
			}

			for (int tone = 0; tone < 5; tone++)
				if (volumes[tone] != 0) {
					phases[tone] = 0;
					// Start offsets are truncated toward zero, e.g. a start of 3 with 22.05
					// samples per unit gives 66.
					startOffsets[tone] = (int) ((double) startTimes[tone] * samplesPerUnit);
					amplitudes[tone] = (volumes[tone] << 14) / 100;
					phaseRates[tone] = (int) (((pitchEnvelope.end - pitchEnvelope.start) * 32.768D * Math
							.pow(1.0057929410678534D, pitchOffsets[tone])) / samplesPerUnit);
					phaseSteps[tone] = (int) ((pitchEnvelope.start * 32.768D) / samplesPerUnit);
				}

			for (int sample = 0; sample < count; sample++) {
				int pitch = pitchEnvelope.step(count);
				int volume = volumeEnvelope.step(count);
				int depthLevel;
				int rateLevel;

				if (pitchVibratoDepth != null) {
					depthLevel = pitchVibratoDepth.step(count);
					rateLevel = pitchVibratoRate.step(count);
					pitch += waveform(pitchVibratoPhase, rateLevel, pitchVibratoDepth.waveType) >> 1;
					pitchVibratoPhase += (depthLevel * pitchVibratoRange >> 16) + pitchVibratoBase;
				}

				if (volumeVibratoDepth != null) {
					depthLevel = volumeVibratoDepth.step(count);
					rateLevel = volumeVibratoRate.step(count);
					volume = (volume * ((waveform(volumeVibratoPhase, rateLevel, volumeVibratoDepth.waveType) >> 1) + 32768)) >> 15;
					volumeVibratoPhase += (depthLevel * volumeVibratoRange >> 16) + volumeVibratoBase;
				}

				for (int tone = 0; tone < 5; tone++)
					if (volumes[tone] != 0) {
						int writeIndex = sample + startOffsets[tone];

						// A tone whose offset is count or more writes nothing during this render.
						if (writeIndex < count) {
							outputBuffer[writeIndex] += waveform(phases[tone],
									(volume * amplitudes[tone]) >> 15, pitchEnvelope.waveType);
							phases[tone] += ((pitch * phaseRates[tone]) >> 16)
									+ phaseSteps[tone];
						}
					}

			}

			if (tremoloDepth != null) {
				tremoloDepth.reset();
				tremoloRate.reset();
				int gateLength = 0;
				int gateCounter = 0;
				int muted = 1;

				for (int sample = 0; sample < count; sample++) {
					int depthLevel = tremoloDepth.step(count);
					int rateLevel = tremoloRate.step(count);

					if (muted != 0) {
						gateLength = tremoloDepth.start + (((tremoloDepth.end - tremoloDepth.start) * depthLevel) >> 8);
					} else {
						gateLength = tremoloDepth.start + (((tremoloDepth.end - tremoloDepth.start) * rateLevel) >> 8);
					}

					gateCounter += 256;

					if (gateCounter >= gateLength) {
						gateCounter = 0;
						muted = muted == 0 ? 1 : 0;
					}

					if (muted != 0) {
						outputBuffer[sample] = 0;
					}
				}

			}

			// If delay * samplesPerUnit is below 1, delaySamples is 0 and each sample is scaled by
			// 1 + delayFeedback / 100 in place instead of being echoed.
			if (delay > 0 && delayFeedback > 0) {
				int delaySamples = (int) ((double) delay * samplesPerUnit);
				for (int sample = delaySamples; sample < count; sample++) {
					outputBuffer[sample] += (outputBuffer[sample - delaySamples] * delayFeedback) / 100;
				}
			}

			if (filter.pairCounts[0] > 0 || filter.pairCounts[1] > 0) {
				filterEnvelope.reset();
				int filterLevel = filterEnvelope.step(count + 1);
				int forwardOrder = filter.compute(0, (float) filterLevel / 65536F, offsetMs);
				int feedbackOrder = filter.compute(1, (float) filterLevel / 65536F, offsetMs);

				// When count is less than the two orders together, filtering is skipped but the
				// clamp below still runs.
				if (count >= forwardOrder + feedbackOrder) {
					int sample = 0;
					int blockEnd = feedbackOrder;

					if (blockEnd > count - forwardOrder) {
						blockEnd = count - forwardOrder;
					}

					for (; sample < blockEnd; sample++) {
						int filtered = (int) (((long) outputBuffer[sample + forwardOrder] * (long) Filter.gain) >> 16);
						for (int tap = 0; tap < forwardOrder; tap++) {
							filtered += (int) (((long) outputBuffer[(sample + forwardOrder) - 1 - tap] * (long) Filter.coefficients[0][tap]) >> 16);
						}
						for (int tap = 0; tap < sample; tap++) {
							filtered -= (int) (((long) outputBuffer[(sample - 1) - tap] * (long) Filter.coefficients[1][tap]) >> 16);
						}
						outputBuffer[sample] = filtered;
						filterLevel = filterEnvelope.step(count + 1);
					}

					char blockSize = '\200';
					blockEnd = blockSize;

					do {
						if (blockEnd > count - forwardOrder) {
							blockEnd = count - forwardOrder;
						}

						for (; sample < blockEnd; sample++) {
							int filtered = (int) (((long) outputBuffer[sample + forwardOrder] * (long) Filter.gain) >> 16);
							for (int tap = 0; tap < forwardOrder; tap++) {
								filtered += (int) (((long) outputBuffer[(sample + forwardOrder) - 1 - tap] * (long) Filter.coefficients[0][tap]) >> 16);
							}
							for (int tap = 0; tap < feedbackOrder; tap++) {
								filtered -= (int) (((long) outputBuffer[(sample - 1) - tap] * (long) Filter.coefficients[1][tap]) >> 16);
							}
							outputBuffer[sample] = filtered;
							filterLevel = filterEnvelope.step(count + 1);
						}

						if (sample >= count - forwardOrder) {
							break;
						}
						// Each recompute uses the filterLevel reached by the envelope step after
						// the block's last sample.
						forwardOrder = filter.compute(0, (float) filterLevel / 65536F, offsetMs);
						feedbackOrder = filter.compute(1, (float) filterLevel / 65536F, offsetMs);
						blockEnd += blockSize;
					} while (true);

					for (; sample < count; sample++) {
						int filtered = 0;
						for (int tap = (sample + forwardOrder) - count; tap < forwardOrder; tap++) {
							filtered += (int) (((long) outputBuffer[(sample + forwardOrder) - 1 - tap] * (long) Filter.coefficients[0][tap]) >> 16);
						}
						for (int tap = 0; tap < feedbackOrder; tap++) {
							filtered -= (int) (((long) outputBuffer[(sample - 1) - tap] * (long) Filter.coefficients[1][tap]) >> 16);
						}
						outputBuffer[sample] = filtered;
						filterLevel = filterEnvelope.step(count + 1);
					}
				}
			}
			// After this loop, every index below count holds a value from -32768 to 32767.
			for (int sample = 0; sample < count; sample++) {
				if (outputBuffer[sample] < -32768) {
					outputBuffer[sample] = -32768;
				}
				if (outputBuffer[sample] > 32767) {
					outputBuffer[sample] = 32767;
				}
			}

			return outputBuffer;
		}
	}

	/**
	 * A third copy of the render stages; for the same fields and arguments it fills the shared
	 * buffer with the same samples as render.
	 */
	final int[] renderRaw(int count, int rate, int offsetMs) {
		ArrayUtil.clear(outputBuffer, 0, count);

		if (rate < 10) {
			return outputBuffer;
		} else {
			double rateAsDouble = 0.0D + (double) rate;
			// As in render, the count / rate ratio converts every per-unit setting into samples.
			double samplesPerUnit = (double) count / rateAsDouble;
			pitchEnvelope.reset();
			volumeEnvelope.reset();
			int pitchVibratoRange = 0;
			int pitchVibratoBase = 0;
			int pitchVibratoPhase = 0;

			if (pitchVibratoDepth != null) {
				pitchVibratoDepth.reset();
				pitchVibratoRate.reset();
				pitchVibratoRange = (int) (((pitchVibratoDepth.end - pitchVibratoDepth.start) * 32.768D) / samplesPerUnit);
				pitchVibratoBase = (int) ((pitchVibratoDepth.start * 32.768D) / samplesPerUnit);
			}

			int volumeVibratoRange = 0;
			int volumeVibratoBase = 0;
			int volumeVibratoPhase = 0;

			if (volumeVibratoDepth != null) {
				volumeVibratoDepth.reset();
				volumeVibratoRate.reset();
				volumeVibratoRange = (int) (((volumeVibratoDepth.end - volumeVibratoDepth.start) * 32.768D) / samplesPerUnit);
				volumeVibratoBase = (int) ((volumeVibratoDepth.start * 32.768D) / samplesPerUnit);
			}

			for (int tone = 0; tone < 5; tone++)
				if (volumes[tone] != 0) {
					phases[tone] = 0;
					// startTimes are multiplied by the same samplesPerUnit as the delay, so both
					// use the same unit.
					startOffsets[tone] = (int) ((double) startTimes[tone] * samplesPerUnit);
					amplitudes[tone] = (volumes[tone] << 14) / 100;
					phaseRates[tone] = (int) (((pitchEnvelope.end - pitchEnvelope.start) * 32.768D * Math
							.pow(1.0057929410678534D, pitchOffsets[tone])) / samplesPerUnit);
					phaseSteps[tone] = (int) ((pitchEnvelope.start * 32.768D) / samplesPerUnit);
				}

			for (int sample = 0; sample < count; sample++) {
				int pitch = pitchEnvelope.step(count);
				int volume = volumeEnvelope.step(count);
				int depthLevel;
				int rateLevel;

				if (pitchVibratoDepth != null) {
					depthLevel = pitchVibratoDepth.step(count);
					rateLevel = pitchVibratoRate.step(count);
					pitch += waveform(pitchVibratoPhase, rateLevel, pitchVibratoDepth.waveType) >> 1;
					pitchVibratoPhase += (depthLevel * pitchVibratoRange >> 16) + pitchVibratoBase;
				}

				if (volumeVibratoDepth != null) {
					depthLevel = volumeVibratoDepth.step(count);
					rateLevel = volumeVibratoRate.step(count);
					// The volume vibrato multiplies the envelope level instead of adding to it, so
					// a zero volume level stays zero whatever the vibrato does.
					volume = (volume * ((waveform(volumeVibratoPhase, rateLevel, volumeVibratoDepth.waveType) >> 1) + 32768)) >> 15;
					volumeVibratoPhase += (depthLevel * volumeVibratoRange >> 16) + volumeVibratoBase;
				}

				for (int tone = 0; tone < 5; tone++)
					if (volumes[tone] != 0) {
						int writeIndex = sample + startOffsets[tone];

						if (writeIndex < count) {
							outputBuffer[writeIndex] += waveform(phases[tone],
									(volume * amplitudes[tone]) >> 15, pitchEnvelope.waveType);
							phases[tone] += ((pitch * phaseRates[tone]) >> 16)
									+ phaseSteps[tone];
						}
					}

			}

			if (tremoloDepth != null) {
				tremoloDepth.reset();
				tremoloRate.reset();
				int gateLength = 0;
				int gateCounter = 0;
				// The gate starts muted with a counter of 0, so the first samples are silenced
				// until the counter reaches gateLength.
				int muted = 1;

				for (int sample = 0; sample < count; sample++) {
					int depthLevel = tremoloDepth.step(count);
					int rateLevel = tremoloRate.step(count);

					if (muted != 0) {
						gateLength = tremoloDepth.start + (((tremoloDepth.end - tremoloDepth.start) * depthLevel) >> 8);
					} else {
						gateLength = tremoloDepth.start + (((tremoloDepth.end - tremoloDepth.start) * rateLevel) >> 8);
					}

					gateCounter += 256;

					if (gateCounter >= gateLength) {
						gateCounter = 0;
						muted = muted == 0 ? 1 : 0;
					}

					if (muted != 0) {
						outputBuffer[sample] = 0;
					}
				}

			}

			if (delay > 0 && delayFeedback > 0) {
				// Echo source samples are read after tremolo has run, so gating shapes what is
				// echoed.
				int delaySamples = (int) ((double) delay * samplesPerUnit);
				for (int sample = delaySamples; sample < count; sample++) {
					outputBuffer[sample] += (outputBuffer[sample - delaySamples] * delayFeedback) / 100;
				}
			}

			if (filter.pairCounts[0] > 0 || filter.pairCounts[1] > 0) {
				filterEnvelope.reset();
				// The filter envelope is reset and read once before any compute call, so the first
				// coefficients use its starting level.
				int filterLevel = filterEnvelope.step(count + 1);
				int forwardOrder = filter.compute(0, (float) filterLevel / 65536F, offsetMs);
				int feedbackOrder = filter.compute(1, (float) filterLevel / 65536F, offsetMs);

				if (count >= forwardOrder + feedbackOrder) {
					int sample = 0;
					int blockEnd = feedbackOrder;

					if (blockEnd > count - forwardOrder) {
						blockEnd = count - forwardOrder;
					}

					for (; sample < blockEnd; sample++) {
						int filtered = (int) (((long) outputBuffer[sample + forwardOrder] * (long) Filter.gain) >> 16);
						for (int tap = 0; tap < forwardOrder; tap++) {
							filtered += (int) (((long) outputBuffer[(sample + forwardOrder) - 1 - tap] * (long) Filter.coefficients[0][tap]) >> 16);
						}
						for (int tap = 0; tap < sample; tap++) {
							filtered -= (int) (((long) outputBuffer[(sample - 1) - tap] * (long) Filter.coefficients[1][tap]) >> 16);
						}
						outputBuffer[sample] = filtered;
						filterLevel = filterEnvelope.step(count + 1);
					}

					// Blocks after the first advance by 128 samples each until the last
					// forwardOrder samples are reached.
					char blockSize = '\200';
					blockEnd = blockSize;

					do {
						if (blockEnd > count - forwardOrder) {
							blockEnd = count - forwardOrder;
						}

						for (; sample < blockEnd; sample++) {
							int filtered = (int) (((long) outputBuffer[sample + forwardOrder] * (long) Filter.gain) >> 16);
							for (int tap = 0; tap < forwardOrder; tap++) {
								filtered += (int) (((long) outputBuffer[(sample + forwardOrder) - 1 - tap] * (long) Filter.coefficients[0][tap]) >> 16);
							}
							for (int tap = 0; tap < feedbackOrder; tap++) {
								filtered -= (int) (((long) outputBuffer[(sample - 1) - tap] * (long) Filter.coefficients[1][tap]) >> 16);
							}
							outputBuffer[sample] = filtered;
							filterLevel = filterEnvelope.step(count + 1);
						}

						if (sample >= count - forwardOrder) {
							break;
						}
						forwardOrder = filter.compute(0, (float) filterLevel / 65536F, offsetMs);
						feedbackOrder = filter.compute(1, (float) filterLevel / 65536F, offsetMs);
						blockEnd += blockSize;
					} while (true);

					// The tail loop always runs to count, even when the block loop broke early
					// after a larger recomputed forwardOrder.
					for (; sample < count; sample++) {
						int filtered = 0;
						for (int tap = (sample + forwardOrder) - count; tap < forwardOrder; tap++) {
							filtered += (int) (((long) outputBuffer[(sample + forwardOrder) - 1 - tap] * (long) Filter.coefficients[0][tap]) >> 16);
						}
						for (int tap = 0; tap < feedbackOrder; tap++) {
							filtered -= (int) (((long) outputBuffer[(sample - 1) - tap] * (long) Filter.coefficients[1][tap]) >> 16);
						}
						outputBuffer[sample] = filtered;
						filterLevel = filterEnvelope.step(count + 1);
					}
				}
			}
			// The returned array is the static buffer; any later render by any instance overwrites
			// it.
			for (int sample = 0; sample < count; sample++) {
				if (outputBuffer[sample] < -32768) {
					outputBuffer[sample] = -32768;
				}
				if (outputBuffer[sample] > 32767) {
					outputBuffer[sample] = 32767;
				}
			}

			return outputBuffer;
		}
	}

	SoundSynth() {
		delay = 0;
		delayFeedback = 100;
	}


	/**
	 * Returns one sample of the chosen waveform at a phase where 32768 units make one cycle. Only
	 * the low 15 bits of phase count, except for noise, which divides the phase first. Types 1 to
	 * 4 give square, sine, ramp and noise; any other type returns 0.
	 */
	final int waveform(int phase, int amplitude, int type) {
		if (type == 1) {
			// For example, phase 20000 masks to 20000, which is not below 16384, so the result is
			// -amplitude.
			if ((phase & 0x7fff) < 16384) {
				return amplitude;
			}
			return -amplitude;
		}
		if (type == 2) {
			// sineTable holds values of up to plus or minus 16384, so the product shifted down 14
			// bits spans plus or minus amplitude. For example, amplitude 1000 at phase 8192 gives
			// 16384 * 1000 >> 14 = 1000.
			return sineTable[phase & 0x7fff] * amplitude >> 14;
		}
		if (type == 3) {
			// The ramp rises from -amplitude at phase 0 to 0 at 16384 and to nearly +amplitude at
			// 32767; amplitude 1000 at phase 8192 gives 500 - 1000 = -500.
			return ((phase & 0x7fff) * amplitude >> 14) - amplitude;
		}
		if (type == 4) {
			// Each noise entry covers 2607 phase units and is -1 or +1, so the output is plus or
			// minus amplitude; the mask keeps the index in range even for a negative phase.
			return noiseTable[phase / 2607 & 0x7fff] * amplitude;
		}
		return 0;
	}

	/**
	 * Same cases and results as waveform.
	 */
	final int waveformAlt(int phase, int amplitude, int type) {
		if (type == 1) {
			if ((phase & 0x7fff) < 16384) {
				return amplitude;
			}
			return -amplitude;
		}
		if (type == 2) {
			return sineTable[phase & 0x7fff] * amplitude >> 14;
		}
		if (type == 3) {
			return ((phase & 0x7fff) * amplitude >> 14) - amplitude;
		}
		if (type == 4) {
			return noiseTable[phase / 2607 & 0x7fff] * amplitude;
		}
		return 0;
	}

	/**
	 * Decodes a sound definition in a fixed order: pitch and volume envelopes, three optional
	 * envelope pairs each behind a flag byte, a tone list ended by a zero volume, delay, delay
	 * feedback, loopStart, loopEnd, and finally the filter with its envelope. Each field is read
	 * directly after the previous one, so the order must not change.
	 */
	final void readVariantA(Buffer2 buffer) {
		pitchEnvelope = new Envelope();
		pitchEnvelope.decode(buffer);
		volumeEnvelope = new Envelope();
		volumeEnvelope.decode(buffer);
		int flags = buffer.readUByte((byte) 5);
		// When the flag is zero, the pitch vibrato fields stay as they were, null on a fresh
		// instance, and render then skips pitch vibrato.
		if (flags != 0) {
			buffer.position -= 944624261;
			pitchVibratoDepth = new Envelope();
			pitchVibratoDepth.decode(buffer);
			pitchVibratoRate = new Envelope();
			pitchVibratoRate.decode(buffer);
		}
		// The same flag rule applies to the volume vibrato pair.
		flags = buffer.readUByte((byte) 5);
		if (flags != 0) {
			buffer.position -= 944624261;
			volumeVibratoDepth = new Envelope();
			volumeVibratoDepth.decode(buffer);
			volumeVibratoRate = new Envelope();
			volumeVibratoRate.decode(buffer);
		}
		// The same flag rule applies to the tremolo pair; while tremoloDepth is null, render
		// applies no gate.
		flags = buffer.readUByte((byte) 5);
		if (flags != 0) {
			buffer.position -= 944624261;
			tremoloDepth = new Envelope();
			tremoloDepth.decode(buffer);
			tremoloRate = new Envelope();
			tremoloRate.decode(buffer);
		}
		// Tones are read until a zero volume; slots after the last tone read keep their old
		// values, which are zero on a fresh instance, so render treats them as unused.
		for (int i = 0; i < 10; i++) {
			int volume = Buffer2.readSmartStatic4(buffer, (byte) -7);
			if (volume == 0) {
				break;
			}
			volumes[i] = volume;
			pitchOffsets[i] = buffer.readSmartOffset(1135282890);
			startTimes[i] = Buffer2.readSmartStatic4(buffer, (byte) -14);
		}
		// Delay and feedback are always read here, replacing the constructor defaults of 0 and
		// 100.
		delay = Buffer2.readSmartStatic4(buffer, (byte) -11);
		delayFeedback = Buffer2.readSmartStatic4(buffer, (byte) 32);
		loopStart = Buffer2.readUnsignedShortStatic(buffer, -121167375);
		loopEnd = Buffer2.readUnsignedShortStatic(buffer, 185366130);
		// A new filter and filter envelope are decoded together; render needs both of them set.
		filter = new Filter();
		filterEnvelope = new Envelope();
		filter.decode(buffer, filterEnvelope);
	}

	/**
	 * Reads the same field sequence as readVariantA; only the constant arguments passed to the
	 * buffer readers differ.
	 */
	final void readVariantB(Buffer2 buffer) {
		pitchEnvelope = new Envelope();
		pitchEnvelope.decode(buffer);
		volumeEnvelope = new Envelope();
		volumeEnvelope.decode(buffer);
		// The flag byte decides whether the pitch vibrato pair follows in the stream.
		int flags = buffer.readUByte((byte) 5);
		if (flags != 0) {
			buffer.position -= 944624261;
			pitchVibratoDepth = new Envelope();
			pitchVibratoDepth.decode(buffer);
			pitchVibratoRate = new Envelope();
			pitchVibratoRate.decode(buffer);
		}
		flags = buffer.readUByte((byte) 5);
		if (flags != 0) {
			buffer.position -= 944624261;
			volumeVibratoDepth = new Envelope();
			volumeVibratoDepth.decode(buffer);
			volumeVibratoRate = new Envelope();
			volumeVibratoRate.decode(buffer);
		}
		flags = buffer.readUByte((byte) 5);
		if (flags != 0) {
			buffer.position -= 944624261;
			tremoloDepth = new Envelope();
			tremoloDepth.decode(buffer);
			tremoloRate = new Envelope();
			tremoloRate.decode(buffer);
		}
		// Tone reading stops at the first zero volume, exactly as in readVariantA.
		for (int i = 0; i < 10; i++) {
			int volume = Buffer2.readSmartStatic4(buffer, (byte) -30);
			if (volume == 0) {
				break;
			}
			volumes[i] = volume;
			pitchOffsets[i] = buffer.readSmartOffset(-19057268);
			startTimes[i] = Buffer2.readSmartStatic4(buffer, (byte) -53);
		}
		delay = Buffer2.readSmartStatic4(buffer, (byte) -54);
		delayFeedback = Buffer2.readSmartStatic4(buffer, (byte) -30);
		loopStart = Buffer2.readUnsignedShortStatic(buffer, 106777852);
		loopEnd = Buffer2.readUnsignedShortStatic(buffer, 1817462478);
		// The filter is always the last item, so it consumes whatever remains of this sound's
		// data.
		filter = new Filter();
		filterEnvelope = new Envelope();
		filter.decode(buffer, filterEnvelope);
	}

	/**
	 * Reads the same field sequence as readVariantA, with different constant arguments to the
	 * buffer readers.
	 */
	final void readVariantC(Buffer2 buffer) {
		pitchEnvelope = new Envelope();
		pitchEnvelope.decode(buffer);
		volumeEnvelope = new Envelope();
		volumeEnvelope.decode(buffer);
		int flags = buffer.readUByte((byte) 5);
		if (flags != 0) {
			buffer.position -= 944624261;
			pitchVibratoDepth = new Envelope();
			pitchVibratoDepth.decode(buffer);
			pitchVibratoRate = new Envelope();
			pitchVibratoRate.decode(buffer);
		}
		flags = buffer.readUByte((byte) 5);
		if (flags != 0) {
			buffer.position -= 944624261;
			volumeVibratoDepth = new Envelope();
			volumeVibratoDepth.decode(buffer);
			volumeVibratoRate = new Envelope();
			volumeVibratoRate.decode(buffer);
		}
		flags = buffer.readUByte((byte) 5);
		if (flags != 0) {
			buffer.position -= 944624261;
			tremoloDepth = new Envelope();
			tremoloDepth.decode(buffer);
			tremoloRate = new Envelope();
			tremoloRate.decode(buffer);
		}
		// Each tone takes three values in turn: volume, pitch offset and start time.
		for (int i = 0; i < 10; i++) {
			int volume = Buffer2.readSmartStatic4(buffer, (byte) 45);
			if (volume == 0) {
				break;
			}
			volumes[i] = volume;
			pitchOffsets[i] = buffer.readSmartOffset(2112113404);
			startTimes[i] = Buffer2.readSmartStatic4(buffer, (byte) -72);
		}
		delay = Buffer2.readSmartStatic4(buffer, (byte) -101);
		delayFeedback = Buffer2.readSmartStatic4(buffer, (byte) -19);
		loopStart = Buffer2.readUnsignedShortStatic(buffer, 1947588058);
		loopEnd = Buffer2.readUnsignedShortStatic(buffer, 1495575336);
		filter = new Filter();
		filterEnvelope = new Envelope();
		filter.decode(buffer, filterEnvelope);
	}

	/**
	 * Reads the same field sequence as readVariantA, with different constant arguments to the
	 * buffer readers.
	 */
	final void readVariantD(Buffer2 buffer) {
		pitchEnvelope = new Envelope();
		pitchEnvelope.decode(buffer);
		volumeEnvelope = new Envelope();
		volumeEnvelope.decode(buffer);
		int flags = buffer.readUByte((byte) 5);
		if (flags != 0) {
			buffer.position -= 944624261;
			pitchVibratoDepth = new Envelope();
			pitchVibratoDepth.decode(buffer);
			pitchVibratoRate = new Envelope();
			pitchVibratoRate.decode(buffer);
		}
		flags = buffer.readUByte((byte) 5);
		if (flags != 0) {
			buffer.position -= 944624261;
			volumeVibratoDepth = new Envelope();
			volumeVibratoDepth.decode(buffer);
			volumeVibratoRate = new Envelope();
			volumeVibratoRate.decode(buffer);
		}
		flags = buffer.readUByte((byte) 5);
		if (flags != 0) {
			buffer.position -= 944624261;
			tremoloDepth = new Envelope();
			tremoloDepth.decode(buffer);
			tremoloRate = new Envelope();
			tremoloRate.decode(buffer);
		}
		for (int i = 0; i < 10; i++) {
			int volume = Buffer2.readSmartStatic4(buffer, (byte) 48);
			if (volume == 0) {
				break;
			}
			volumes[i] = volume;
			pitchOffsets[i] = buffer.readSmartOffset(502457690);
			startTimes[i] = Buffer2.readSmartStatic4(buffer, (byte) 18);
		}
		// Delay and feedback follow the tone list directly, whatever number of tones was read.
		delay = Buffer2.readSmartStatic4(buffer, (byte) 32);
		delayFeedback = Buffer2.readSmartStatic4(buffer, (byte) -61);
		loopStart = Buffer2.readUnsignedShortStatic(buffer, -7262575);
		loopEnd = Buffer2.readUnsignedShortStatic(buffer, 511119231);
		filter = new Filter();
		filterEnvelope = new Envelope();
		filter.decode(buffer, filterEnvelope);
	}

	/**
	 * Shuts down the engine's sound executor and then clears the field, so later code sees no
	 * executor; the field must be non-null when this is called.
	 */
	public static void stopAudio(client engine) {
		engine.soundExecutor.shutdown();
		engine.soundExecutor = null;
	}

	/**
	 * Returns the settings' hideUsername flag; a null settings object throws.
	 */
	public static boolean isUsernameHidden(GameSettings settings) {
		return settings.hideUsername;
	}

}

/*
 * Walks a range of widget entities and recurses through their layers, advancing each matching
 * entity's state by the cycles elapsed. A matching container type 0 recurses into its child range
 * and its own children array, and a top-level one also unpacks the node entry found under its id.
 * A matching type 6 steps its animation frames and spins its rotation, then marks the entity
 * through MiscUtils.markVisible. clearActive is a separate helper that drops a buffer's payload.
 */
package unnamed;

public class SceneUpdater {

	public static int pendingCount;
	public static final String VERSION_FILE = "version.dat";

	/**
	 * Visits indices start through end inclusive and skips null slots. An entity is handled only
	 * when its parent ref equals typeId and its group equals groupId. A b of 8 ends the walk by
	 * returning or throwing IllegalStateException; the recursive calls pass 73 and -58, so they
	 * never reach those exits.
	 */
	static final void updateEntities(Canvas2[] entities, int start, int end, int typeId, int groupId,
			byte b) {
		try {
			for (int index = start; index <= end; index++) {
				if (b == 8) {
					throw new IllegalStateException();
				}
				Canvas2 entity = entities[index];
				if (null == entity) {
					if (b == 8) {
						return;
					}
				} else if (typeId == entity.parentRef * -8451855) {
					if (b == 8) {
						return;
					}
					if (groupId != entity.groupId * -502912513) {
						if (b == 8) {
							return;
						}
					} else {
						// A hidden if3 entity is skipped entirely, including its children.
						if (entity.isIf3) {
							if (b == 8) {
								throw new IllegalStateException();
							}
							if (CameraPitch.isHidden(entity, 1782613859)) {
								if (b == 8) {
									return;
								}
								continue;
							}
						}

						if (0 == -1300290173 * entity.type) {
							if (b == 8) {
								throw new IllegalStateException();
							}
							// A hidden non-if3 container is skipped unless it is
							// FileStorage.focusedWidget.
							if (!entity.isIf3) {
								if (b == 8) {
									throw new IllegalStateException();
								}
								if (CameraPitch.isHidden(entity, 1782613859)) {
									if (b == 8) {
										throw new IllegalStateException();
									}
									if (entity != FileStorage.focusedWidget) {
										continue;
									}
								}
							}

							// Children in the flat range must name this entity's id as parent ref
							// and its childIndex as group. Entries in the children array are
							// matched with group -1.
							updateEntities(entities, entity.minChildIndex * -1983617125, entity.maxChildIndex * -32189175,
									-1992961173 * entity.id, entity.childIndex * -64977777, (byte) 73);
							if (null != entity.children) {
								updateEntities(entity.children, 0, entity.children.length - 1,
										entity.id * -1992961173, -1, (byte) -58);
							}

							// Only an entity whose childIndex is -1 looks up a node entry by its
							// id and unpacks it.
							if (-64977777 * entity.childIndex == -1) {
								if (b == 8) {
									throw new IllegalStateException();
								}
								WidgetNodeEntry widget = (WidgetNodeEntry) NodeHashTable
										.lookupStatic(client.widgetNodes, -1992961173 * entity.id);
								if (widget != null) {

									LazyHandle.unpackEntry(-993511513 * widget.nodeId, 1497652567);

								}
							}
						}

						if (entity.type * -1300290173 == 6) {
							if (b == 8) {
								throw new IllegalStateException();
							}
							// The block is left when both animation ids are -1; otherwise
							// WidgetStates.useAlternate decides which one is played.
							animation: {
								if (-1 == entity.animation * 1442885011) {
									if (b == 8) {
										return;
									}
									if (entity.alternateAnimation * 275848073 == -1) {
										break animation;
									}
									if (b == 8) {
										return;
									}
								}

								int frameId;
								if (WidgetStates.useAlternate(entity, 1853431036)) {
									if (b == 8) {
										throw new IllegalStateException();
									}
									frameId = 275848073 * entity.alternateAnimation;
								} else {
									frameId = 1442885011 * entity.animation;
								}

								if (-1 != frameId) {
									if (b == 8) {
										throw new IllegalStateException();
									}

									SequenceDefinition sequence = SequenceLoader.getSequence(frameId,
											(byte) -87);
									if (!sequence.hasOverrideAnim(1458265140)) {
										if (b == 8) {
											throw new IllegalStateException();
										}

										// Each full frame length that frameCycle exceeds is
										// consumed and the frame moves on. With every frame 5
										// cycles long, a count of 12 makes two passes and leaves
										// 2.
										entity.frameCycle += -240019647 * client.elapsedCycles;

										while (entity.frameCycle * 1288930983 > sequence.frameLengths[380104199
												* entity.frame]) {
											if (b == 8) {
												throw new IllegalStateException();
											}
											entity.frameCycle -= sequence.frameLengths[entity.frame
													* 380104199] * 638435607;
											entity.frame -= 28434505;

											// Past the last frame, the index steps back by
											// frameStep; if that lands below 0 or is still past
											// the end, it restarts at 0.
											if (380104199 * entity.frame >= sequence.frameIds.length) {
												if (b == 8) {
													throw new IllegalStateException();
												}
												entity.frame -= 314723579 * sequence.frameStep;

												if (380104199 * entity.frame >= 0) {
													if (b == 8) {
														throw new IllegalStateException();
													}
													if (entity.frame * 380104199 >= sequence.frameIds.length) {
														entity.frame = 0;
													}
												} else {
													entity.frame = 0;
												}
											}

											MiscUtils.markVisible(entity, (byte) 2);
										}
									} else {
										// Sequences with an override animation count the frame in
										// cycles and wrap against the total duration rather than
										// per-frame lengths.
										entity.frame += client.elapsedCycles * 1678002593;

										int duration = sequence.getTotalDuration((short) -26735);

										if (380104199 * entity.frame >= duration) {
											entity.frame -= sequence.frameStep * 314723579;

											if (380104199 * entity.frame >= 0) {
												if (b == 8) {
													return;
												}
												if (entity.frame * 380104199 >= duration) {
													entity.frame = 0;
												}
											} else {
												entity.frame = 0;
											}
										}

										MiscUtils.markVisible(entity, (byte) 2);
									}
								}
							}

							// Only non-if3 entities rotate.
							if (-1100893573 * entity.rotationSpeed != 0) {
								if (b == 8) {
									return;
								}

								if (!entity.isIf3) {
									if (b == 8) {
										throw new IllegalStateException();
									}
									// high 16 bits hold the X speed, low 16 bits the Y speed
									int shiftX = entity.rotationSpeed * -1100893573 >> 16;
									// Shifting left 16 then right 16 sign-extends the low half, so
									// 0xFFFF gives -1.
									int shiftY = -1100893573 * entity.rotationSpeed << 16 >> 16;
									int deltaX = shiftX * (client.elapsedCycles * -1768378009);
									int deltaY = shiftY * (client.elapsedCycles * -1768378009);
									// Both angles wrap with & 0x7ff into 0 to 2047, so 2040 plus
									// 20 gives 12.
									entity.rotationX = -747184197
											* (deltaX + -1670967949 * entity.rotationX & 0x7ff);
									entity.rotationY = (entity.rotationY * -1139997191 + deltaY & 0x7ff)
											* -1141461943;
									MiscUtils.markVisible(entity, (byte) 2);
								}
							}
						}
					}
				}
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vw.nc(" + ')');
		}
	}

	/**
	 * Clears only the payload reference; the buffer object itself remains usable by the caller.
	 */
	public static void clearActive(ChannelBuffer buffer) {
		if (buffer == null) {
			buffer.dispose();
		}

		buffer.payload = null;
	}

	SceneUpdater() throws Throwable {
		throw new Error();
	}

}

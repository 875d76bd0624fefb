/*
 * Serves as the base for anything the scene draws as a model. Every draw method follows the same
 * steps: get a model from getModelInternal, record its height, apply the state from resolveState,
 * draw, then restore ModelState.DEFAULT. The base getModelInternal returns null, so nothing is
 * drawn unless a subclass supplies a model. Two static helpers sit alongside: one picks a
 * component's action label, and one queues a packet naming a channel member.
 */
package unnamed;

import net.runelite.api.Renderable;

public abstract class SceneRenderable extends LinkedNode implements Renderable {

	/**
	 * Stored multiplied by a fixed constant; getModelHeight decodes it and setModelHeight encodes
	 * it. The draw methods copy the model's stored value as it is.
	 */
	public int modelHeight;

	// The guard argument is an opaque check value; any other value than expected throws.
	static String getOptionText(Canvas2 component, int index, byte guard) {
		try {
			// When the bit for this index is clear in the component's resolved flags and
			// listener1409 is null, there is no option. Otherwise the action name at that index is
			// used if one is present.
			if (!WorldMapElement.isBitSet(SequenceDefinition.resolveFrameOffset(component, (byte) 94), index, -730566082)) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				if (component.listener1409 == null) {
					if (guard != 1) {
						throw new IllegalStateException();
					}
					return null;
				}
			}
			if (component.actionNames != null) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				if (component.actionNames.length > index) {
					if (guard != 1) {
						throw new IllegalStateException();
					}
					if (component.actionNames[index] != null) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
						// A name made only of whitespace counts as no option, so the method falls
						// through to null.
						if (!component.actionNames[index].trim().isEmpty()) {
							return component.actionNames[index];
						}
						if (guard != 1) {
							throw new IllegalStateException();
						}
					}
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iq.op(" + ')');
		}
	}

	/**
	 * The last three offsets are subtracted before drawing: localY - yaw, localZ - pitch and
	 * worldZ - roll. For example, localY 500 with yaw 100 sends 400 to the model.
	 */
	void drawModelAt(int localX, int worldX, int worldY, int localY, int localZ, int worldZ, int yaw, int pitch, int roll, long textureKey, int shadowHash, int sortHash, boolean flag) {
		try {
			Model3 model = this.getModelInternal((byte) 15);
			if (model != null) {
				this.modelHeight = 1 * model.modelHeight;
				Model3.applyState(model, this.resolveState(1952103211));
				model.draw(localX, worldX, worldY, localY - yaw, localZ - pitch, worldZ - roll, textureKey);
				// Restoring DEFAULT after the draw keeps this object's state from carrying over
				// into the next draw of the same model.
				Model3.applyState(model, ModelState.DEFAULT);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iq.fz(" + ')');
		}
	}

	/**
	 * Follows the same steps as drawModelAt, but passes the matrix and the positions to the model
	 * unchanged.
	 */
	void renderWithMatrix(int frameId, Matrix4 matrix, int worldPosX, int worldPosY, int worldPosZ, long textureKey) {
		try {
			Model3 model = this.getModelInternal((byte) 15);
			if (model != null) {
				this.modelHeight = 1 * model.modelHeight;
				Model3.applyState(model, this.resolveState(2137374627));
				model.renderWithMatrix(frameId, matrix, worldPosX, worldPosY, worldPosZ, textureKey);
				Model3.applyState(model, ModelState.DEFAULT);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iq.kt(" + ')');
		}
	}

	@Override
	public Model3 getModel() {
		return this.getModelInternal((byte) 15);
	}

	protected SceneRenderable() {
		this.modelHeight = -411762152;
	}

	/**
	 * A subclass overrides this to choose the state applied while drawing. The base returns
	 * DEFAULT, so the applied state and the restored state are the same.
	 */
	protected ModelState resolveState(int guard) {
		try {
			return ModelState.DEFAULT;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iq.aw(" + ')');
		}
	}

	/**
	 * These alternate model and state hooks return null or DEFAULT here, and none of the draw
	 * methods shown calls them.
	 */
	protected Model3 getAltModelA() {
		return null;
	}

	protected Model3 getAltModelB() {
		return null;
	}

	/**
	 * This public entry point hands every argument straight to renderWithMatrix.
	 */
	public void drawModelFrame(int frameId, Matrix4 matrix, int worldPosX, int worldPosY, int worldPosZ, long textureKey) {
		this.renderWithMatrix(frameId, matrix, worldPosX, worldPosY, worldPosZ, textureKey);
	}

	protected Model3 getAltModelC() {
		return null;
	}

	protected ModelState getAltStateA() {
		return ModelState.DEFAULT;
	}

	@Override
	public void setModelHeight(int modelHeight) {
		this.modelHeight = modelHeight * -56246337;
	}

	/**
	 * This public entry point hands every argument straight to drawModelAt.
	 */
	public void drawModelTransformed(int localX, int worldX, int worldY, int localY, int localZ, int worldZ, int yaw, int pitch, int roll, long textureKey, int shadowHash, int sortHash, boolean flag) {
		this.drawModelAt(localX, worldX, worldY, localY, localZ, worldZ, yaw, pitch, roll, textureKey, shadowHash, sortHash, flag);
	}

	protected ModelState getAltStateB() {
		return ModelState.DEFAULT;
	}

	/**
	 * Performs the same steps with the same argument arithmetic as drawModelAt, without the error
	 * wrapping. The base resolveState ignores the number it is given.
	 */
	void drawModelShift(int localX, int worldX, int worldY, int localY, int localZ, int worldZ, int yaw, int pitch, int roll, long textureKey, int shadowHash, int sortHash, boolean flag) {
		Model3 model = this.getModelInternal((byte) 15);
		if (model != null) {
			this.modelHeight = 1 * model.modelHeight;
			Model3.applyState(model, this.resolveState(1963503124));
			model.draw(localX, worldX, worldY, localY - yaw, localZ - pitch, worldZ - roll, textureKey);
			Model3.applyState(model, ModelState.DEFAULT);
		}

	}

	void drawModelScaled(int localX, int worldX, int worldY, int localY, int localZ, int worldZ, int yaw, int pitch, int roll, long textureKey, int shadowHash, int sortHash, boolean flag) {
		Model3 model = this.getModelInternal((byte) 15);
		if (model != null) {
			this.modelHeight = 1 * model.modelHeight;
			Model3.applyState(model, this.resolveState(1949427309));
			model.draw(localX, worldX, worldY, localY - yaw, localZ - pitch, worldZ - roll, textureKey);
			Model3.applyState(model, ModelState.DEFAULT);
		}

	}

	@Override
	public int getModelHeight() {
		return modelHeight * 1899900991;
	}

	void drawModelRotated(int localX, int worldX, int worldY, int localY, int localZ, int worldZ, int yaw, int pitch, int roll, long textureKey, int shadowHash, int sortHash, boolean flag) {
		Model3 model = this.getModelInternal((byte) 15);
		if (model != null) {
			this.modelHeight = 1 * model.modelHeight;
			Model3.applyState(model, this.resolveState(1984670368));
			model.draw(localX, worldX, worldY, localY - yaw, localZ - pitch, worldZ - roll, textureKey);
			Model3.applyState(model, ModelState.DEFAULT);
		}

	}

	void drawModelMirrored(int localX, int worldX, int worldY, int localY, int localZ, int worldZ, int yaw, int pitch, int roll, long textureKey, int shadowHash, int sortHash, boolean flag) {
		Model3 model = this.getModelInternal((byte) 15);
		if (model != null) {
			this.modelHeight = 1 * model.modelHeight;
			Model3.applyState(model, this.resolveState(2102501734));
			model.draw(localX, worldX, worldY, localY - yaw, localZ - pitch, worldZ - roll, textureKey);
			Model3.applyState(model, ModelState.DEFAULT);
		}

	}

	/**
	 * The base returns null, so every draw method does nothing until a subclass overrides this;
	 * getModel returns the same result.
	 */
	protected Model3 getModelInternal(byte guard) {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iq.ac(" + ')');
		}
	}

	/**
	 * Does the same as renderWithMatrix, without the error wrapping.
	 */
	void drawModelMatrixAlt(int frameId, Matrix4 matrix, int worldPosX, int worldPosY, int worldPosZ, long textureKey) {
		Model3 model = this.getModelInternal((byte) 15);
		if (model != null) {
			this.modelHeight = 1 * model.modelHeight;
			Model3.applyState(model, this.resolveState(1956034091));
			model.renderWithMatrix(frameId, matrix, worldPosX, worldPosY, worldPosZ, textureKey);
			Model3.applyState(model, ModelState.DEFAULT);
		}

	}

	void drawModelOffset(int localX, int worldX, int worldY, int localY, int localZ, int worldZ, int yaw, int pitch, int roll, long textureKey, int shadowHash, int sortHash, boolean flag) {
		Model3 model = this.getModelInternal((byte) 15);
		if (model != null) {
			this.modelHeight = 1 * model.modelHeight;
			Model3.applyState(model, this.resolveState(2094043660));
			model.draw(localX, worldX, worldY, localY - yaw, localZ - pitch, worldZ - roll, textureKey);
			Model3.applyState(model, ModelState.DEFAULT);
		}
	}

	/**
	 * Queues a packet about member entryIndex of channel list listIndex. Nothing is sent when that
	 * list is null or entryIndex is outside 0 to size - 1.
	 */
	static final void sendExamineRequest(int listIndex, int entryIndex, boolean flag, int guard) {
		try {
			if (client.channelMembers[listIndex] == null) {
				if (guard >= 1368284075) {
					throw new IllegalStateException();
				}
			} else if (entryIndex >= 0) {
				if (guard >= 1368284075) {
					throw new IllegalStateException();
				}

				if (entryIndex < client.channelMembers[listIndex].size(-597434475)) {
					PlayerState member = (PlayerState) client.channelMembers[listIndex].members.get(entryIndex);
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_17, client.connection.streamHandle, -70648283);
					// The leading byte sizes the rest of the packet: the name's measured length
					// plus 4 for the fixed fields that follow it. After it come the list index
					// byte, the entry index as a short, the flag and then the name as a C string.
					packet.buffer.writeByte(4 + TextMetrics.measureLength(member.username.getName(-1797967383), 718890769), -1392630105);
					packet.buffer.writeByte(listIndex, -795644396);
					packet.buffer.writeShort(entryIndex, 202469149);
					Buffer2.writeBooleanStatic(packet.buffer, flag, -480772055);
					packet.buffer.writeCString(member.username.getName(-1797967383), (byte) -77);
					client.connection.queuePacket(packet, (byte) -86);
				} else if (guard >= 1368284075) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iq.oe(" + ')');
		}
	}
}

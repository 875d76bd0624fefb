/*
 * Collects unrelated static helpers with a ReflectiveBinder subclass whose try methods compare a
 * coordinate pair with the stored base position. drawLine fills a thick line as two triangles
 * placed relative to RenderUtil's origin. updateCamera sets the camera position and its look
 * direction each call, either from computed targets or from scripted sources. decodeBytes chooses
 * a decoding by input length and a flag. Many methods take a trailing byte or int that must lie in
 * a given range; otherwise they return early or throw IllegalStateException, which is rethrown
 * wrapped by ErrorWrapper.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public class MiscUtils extends ReflectiveBinder {

	static final int LAYER_OVERLAY = 1;
	static String cachedName;
	public static final int MAX_SIZE = 1024;
	static final int PRIORITY_LEVEL = 7;

	/**
	 * b must be nonzero: with b == 0 the method throws or returns without drawing, depending on
	 * the branch reached. A zero-length line draws nothing.
	 */
	static final void drawLine(int sx, int sy, int ex, int ey, int color, int width, byte b) {
		try {
			int dx = ex - sx;
			int dy = ey - sy;
			int absDx;
			if (dx >= 0) {
				if (b == 0) {
					throw new IllegalStateException();
				}

				absDx = dx;
			} else {
				absDx = -dx;
			}

			int absDy;
			if (dy >= 0) {
				if (b == 0) {
					throw new IllegalStateException();
				}

				absDy = dy;
			} else {
				absDy = -dy;
			}

			int length = absDx;
			if (length < absDy) {
				if (b == 0) {
					throw new IllegalStateException();
				}

				length = absDy;
			}

			if (length == 0) {
				if (b == 0) {
					throw new IllegalStateException();
				}

				return;
			}

			// Direction per unit of length in 16.16 fixed point; from (0,0) to (10,0) the length
			// is 10, so stepX = (10 << 16) / 10 = 65536 and stepY = 0.
			int stepX = (dx << 16) / length;
			int stepY = (dy << 16) / length;
			// Negating one component turns the direction into its perpendicular, which the offsets
			// below use to push the edges out to either side.
			if (stepY <= stepX) {
				if (b == 0) {
					return;
				}

				stepX = -stepX;
			} else {
				stepY = -stepY;
			}

			// Shifting by 17 rather than 16 halves the width, giving half to each side. For the
			// horizontal line above with width 4, offsetX1 and offsetX2 are 0 and offsetY1 and
			// offsetY2 are both -2, so the corners lie at y - 2 and y + 2 at each end.
			int offsetX1 = stepY * width >> 17;
			int offsetX2 = 1 + stepY * width >> 17;
			int offsetY1 = stepX * width >> 17;
			int offsetY2 = 1 + stepX * width >> 17;
			int startX = sx - RenderUtil.originX;
			int startY = sy - RenderUtil.originY;
			int x1 = startX + offsetX1;
			int x2 = startX - offsetX2;
			int x3 = startX + dx - offsetX2;
			int x4 = startX + dx + offsetX1;
			int y1 = offsetY1 + startY;
			int y2 = startY - offsetY2;
			int y3 = startY + dy - offsetY2;
			int y4 = offsetY1 + (dy + startY);
			// The thick line is drawn as two triangles.
			ColorUtils.beginTriangle(x1, x2, x3);
			ColorUtils.drawTriangle(y1, y2, y3, x1, x2, x3, 0.0F, 0.0F, 0.0F, color);
			ColorUtils.beginTriangle(x1, x3, x4);
			ColorUtils.drawTriangle(y1, y3, y4, x1, x3, x4, 0.0F, 0.0F, 0.0F, color);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.mi(" + ')');
		}
	}

	/**
	 * Returns 2 whatever the arguments.
	 */
	static int getStatus(int i, ScriptDefinition def, boolean onlyActive, byte b) {
		try {
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.cs(" + ')');
		}
	}

	/**
	 * True only when y and x equal the stored base coordinates; i and map are not consulted.
	 * tryInsert, tryRemove, tryUpdate and tryLookup make the same test.
	 */
	@Override
	protected boolean tryStore(int i, int y, int x, CollisionMap map) {
		return y == this.baseY * 850654573 && this.baseX * 977960119 == x;
	}

	@Override
	protected boolean tryInsert(int i, int y, int x, CollisionMap map) {
		return y == this.baseY * 850654573 && this.baseX * 977960119 == x;
	}

	/**
	 * A null socket is skipped; otherwise the given names replace the enabled protocols, and
	 * SSLSocket rejects a null or unsupported list with IllegalArgumentException.
	 */
	public static void setProtocols(SSLSocket sslSocket, String[] Protocols) {
		if (sslSocket != null) {
			sslSocket.setEnabledProtocols(Protocols);
		}
	}

	@Override
	protected boolean tryRemove(int i, int y, int x, CollisionMap map) {
		return y == this.baseY * 850654573 && this.baseX * 977960119 == x;
	}

	@Override
	protected boolean tryUpdate(int i, int y, int x, CollisionMap map) {
		return y == this.baseY * 850654573 && this.baseX * 977960119 == x;
	}

	@Override
	protected boolean tryLookup(int i, int y, int x, CollisionMap map) {
		return y == this.baseY * 850654573 && this.baseX * 977960119 == x;
	}

	/**
	 * Marks the object's region dirty only when the object's cycle equals the current draw cycle;
	 * b must be 2 for a non-null object.
	 */
	public static void markVisible(Canvas2 object, byte b) {
		try {
			if (object != null) {
				if (b != 2) {
					throw new IllegalStateException();
				}

				if (client.drawCycle * -1735642619 == object.cycle * 817168159) {
					if (b != 2) {
						throw new IllegalStateException();
					}

					client.rootDirty[object.regionIndex * -1518473373] = true;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.nk(" + ')');
		}
	}

	/**
	 * Same coordinate test as tryStore, but guard must stay below 529862177 whenever y matches.
	 */
	@Override
	protected boolean tryMatch(int i, int y, int x, CollisionMap map, int guard) {
		try {
			if (y == this.baseY * 850654573) {
				if (guard >= 529862177) {
					throw new IllegalStateException();
				}

				if (this.baseX * 977960119 == x) {
					if (guard >= 529862177) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.al(" + ')');
		}
	}

	/**
	 * Position and look are decided separately, each either from computed targets or from a
	 * scripted source. b must be below 16, or the method returns or throws part way and leaves
	 * some camera fields updated and others not.
	 */
	static final void updateCamera(byte b) {
		try {
			int destX;
			int destY;
			if (!client.cameraMoveScripted) {
				destX = PackedCoord.localCenter(1249372231 * SceneGraph.instanceCount, -908395314);
				destY = PackedCoord.localCenter(1054088091 * MoveState.destinationY, -1615330840);
				int y = TerrainHeights.getHeight(WorldRegistry.topLevelWorld, destX, destY, WorldRegistry.topLevelWorld.plane * -978921491, (byte) 1) - CameraMove.destinationHeight * -1075704077;
				CameraPlacement.moveTo(destX, y, destY, -801758302);
			} else if (client.cameraMoveSource != null) {
				if (b >= 16) {
					return;
				}

				ClientHolder.cameraX = -1880487343 * client.cameraMoveSource.getX((byte) 0);
				ViewState.cameraY = 519556601 * client.cameraMoveSource.getY((byte) 31);
				if (client.cameraHeightAbsolute) {
					if (b >= 16) {
						return;
					}

					CameraY.value = -620482335 * client.cameraMoveSource.getZ(-170491900);
				} else {
					// With relative height, the source's Z is subtracted from the terrain height
					// under the new camera X and Y.
					CameraY.value = (TerrainHeights.getHeight(WorldRegistry.topLevelWorld, 1252753073 * ClientHolder.cameraX, ViewState.cameraY * -232168375, -978921491 * WorldRegistry.topLevelWorld.plane, (byte) 1) - client.cameraMoveSource.getZ(-170491900)) * -620482335;
				}

				client.cameraMoveSource.advance(1576124590);
			}

			if (!client.cameraLookScripted) {
				if (b >= 16) {
					return;
				}

				destX = PackedCoord.localCenter(253812281 * FocusPoint.targetX, -1407584261);
				destY = PackedCoord.localCenter(-1364486313 * FocusState.targetY, -1743175905);
				int y = TerrainHeights.getHeight(WorldRegistry.topLevelWorld, destX, destY, -978921491 * WorldRegistry.topLevelWorld.plane, (byte) 1) - -648383669 * FocusHeight.targetHeight;
				int xDiff = destX - 1252753073 * ClientHolder.cameraX;
				int yDiff = y - -562752735 * CameraY.value;
				int zDiff = destY - ViewState.cameraY * -232168375;
				// atan2 gives radians, and 325.949 equals 2048 / (2π), so one full turn maps onto
				// 2048 units; & 0x7ff wraps negatives into 0..2047. For yaw, a target on +x with
				// zDiff 0 gives -512, which wraps to 1536.
				int pitch = (int) (Math.atan2(yDiff, (int) Math.sqrt(xDiff * xDiff + zDiff * zDiff)) * 325.9490051269531) & 0x7ff;
				int yaw = (int) (Math.atan2(xDiff, zDiff) * -325.9490051269531) & 0x7ff;
				CameraRotation.setRotation(pitch, yaw, 1954621119);
			} else {
				if (client.cameraPitchSource != null) {
					if (b >= 16) {
						return;
					}

					PitchState.cameraPitch = client.cameraPitchSource.getValue(842089418) * -680578115;
					// Scripted pitch is clamped to 128..383.
					PitchState.cameraPitch = Math.min(Math.max(-406904939 * PitchState.cameraPitch, 128), 383) * -680578115;
					client.cameraPitchSource.advance(-168098177);
				}

				if (null != client.cameraYawSource) {
					if (b >= 16) {
						throw new IllegalStateException();
					}

					// Scripted yaw is only wrapped into 0..2047, not clamped.
					YawState.cameraYaw = (client.cameraYawSource.getValue(842089418) & 0x7ff) * 1968509423;
					client.cameraYawSource.advance(1370001777);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.iw(" + ')');
		}
	}

	/**
	 * Drops the low four bits with an unsigned shift, then keeps only the mask's bits; 0x1234
	 * becomes 0x123 before masking. guard is ignored.
	 */
	public static int getMaskValue(int value, int guard) {
		try {
			return value >>> 4 & -1437594587 * Constants2.mask;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.ab(" + ')');
		}
	}

	/**
	 * Inputs longer than 136 bytes are decoded into a ByteStream. Shorter ones are decompressed
	 * when compress is set, or else returned as the same array. For null and long inputs guard
	 * must exceed 397408860.
	 */
	public static Object decodeBytes(byte[] src, boolean compress, int guard) {
		try {
			if (src == null) {
				if (guard <= 397408860) {
					throw new IllegalStateException();
				}

				return null;
			} else if (src.length > 136) {
				if (guard <= 397408860) {
					throw new IllegalStateException();
				}

				Encodable encodable = new ByteStream();
				encodable.decode(src, -223658194);
				return encodable;
			} else if (compress) {
				return Compressor.decompress(src, 1553970929);
			} else {
				return src;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.al(" + ')');
		}
	}

	MiscUtils() {
	}

}

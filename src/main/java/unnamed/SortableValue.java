/*
 * Pairs an object key with a long rank. Equality and hashing use the key alone, while every
 * comparison method orders by rank multiplied by one fixed constant. Also holds static helpers
 * that work apart from the class: a pixel spreading pass used for icon outlines, an interpreter
 * for widget script opcodes in the 2700 range that works on the shared ExecStack, and a forwarder
 * that removes a scene object.
 */
package unnamed;

public final class SortableValue implements Comparable {
	static final int BASE_FLAG = 0;
	public static final int LIMIT = 5000;
	long weight;
	/**
	 * Compared only as rank times 6152567500610307137L, and long overflow wraps, so order follows
	 * the products: rank 1 gives 6152567500610307137, rank 2 wraps to -6141609072488937342, so
	 * rank 2 sorts before rank 1.
	 */
	long rank;
	Object tag;
	/**
	 * Sole identity of the value: equals and hashCode read only this, so entries with equal keys
	 * are equal whatever their ranks.
	 */
	Object key;

	/**
	 * True when both keys are equal; a non-SortableValue argument, null included, throws
	 * IllegalArgumentException instead of returning false.
	 */
	public boolean isSameKey(Object object) {
		if (object instanceof SortableValue) {
			return key.equals(((SortableValue) object).key);
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Identical to isSameKey.
	 */
	public boolean sameKeyAs(Object object) {
		if (object instanceof SortableValue) {
			return key.equals(((SortableValue) object).key);
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Same test as isSameKey, but any RuntimeException, including the IllegalArgumentException for
	 * a foreign argument, is rethrown through ErrorWrapper tagged sv.equals.
	 */
	@Override
	public boolean equals(Object object) {
		try {
			if (object instanceof SortableValue) {
				return key.equals(((SortableValue) object).key);
			}
			throw new IllegalArgumentException();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sv.equals(" + ')');
		}
	}

	/**
	 * Agrees with equals because both depend only on key.
	 */
	@Override
	public int hashCode() {
		try {
			return key.hashCode();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sv.hashCode(" + ')');
		}
	}

	/**
	 * Returns -1, 0 or 1 from the scaled ranks. A nonzero result requires token -120238080 or
	 * throws IllegalStateException; equal ranks return 0 for any token.
	 */
	int compareWithToken(SortableValue other, int token) {
		try {
			if (rank * 6152567500610307137L
					< other.rank * 6152567500610307137L) {
				if (token != -120238080) {
					throw new IllegalStateException();
				}
				return -1;
			}
			if (rank * 6152567500610307137L
					> other.rank * 6152567500610307137L) {
				if (token != -120238080) {
					throw new IllegalStateException();
				}
				return 1;
			}
			return 0;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sv.al(" + ')');
		}
	}

	/**
	 * Identical to isSameKey.
	 */
	public boolean matchesKey(Object object) {
		if (object instanceof SortableValue) {
			return key.equals(((SortableValue) object).key);
		}
		throw new IllegalArgumentException();
	}

	SortableValue(Object tag, Object key) {
		this.tag = tag;
		this.key = key;
	}

	/**
	 * Static, unchecked form of compareWithToken over the same scaled ranks.
	 */
	public static int compareByValue(SortableValue first,
			SortableValue second) {
		if (first.rank * 6152567500610307137L
				< second.rank * 6152567500610307137L) {
			return -1;
		}
		if (first.rank * 6152567500610307137L
				> second.rank * 6152567500610307137L) {
			return 1;
		}
		return 0;
	}

	/**
	 * Identical to isSameKey.
	 */
	public boolean hasSameKey(Object object) {
		if (object instanceof SortableValue) {
			return key.equals(((SortableValue) object).key);
		}
		throw new IllegalArgumentException();
	}

	/**
	 * Same ordering as compareByValue, with this as the first operand.
	 */
	int compareToValue(SortableValue other) {
		if (rank * 6152567500610307137L < other.rank * 6152567500610307137L) {
			return -1;
		}
		if (rank * 6152567500610307137L
				> other.rank * 6152567500610307137L) {
			return 1;
		}
		return 0;
	}

	/**
	 * Casts the argument, so a foreign type throws ClassCastException, which ErrorWrapper wraps;
	 * passes the token compareWithToken expects, so it never trips that check.
	 */
	@Override
	public int compareTo(Object object) {
		try {
			return this.compareWithToken((SortableValue) object, -120238080);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, ("sv.compareTo(" + ')'));
		}
	}

	/**
	 * Same ordering as compareToValue.
	 */
	int compareValueTo(SortableValue other) {
		if (rank * 6152567500610307137L < other.rank * 6152567500610307137L) {
			return -1;
		}
		if (rank * 6152567500610307137L
				> other.rank * 6152567500610307137L) {
			return 1;
		}
		return 0;
	}

	/**
	 * Same as compareTo, without the ErrorWrapper wrapping.
	 */
	public int compareToBoxed(Object object) {
		return this.compareWithToken((SortableValue) object, -120238080);
	}

	/**
	 * Scans from bottom-right toward top-left, skipping row 0 and column 0. Each zero pixel whose
	 * up-left neighbour (x-1, y-1) is nonzero gets fillValue. Rows go bottom-up, so a pixel
	 * written in this pass is never read as a source, and shapes grow by exactly one pixel toward
	 * the bottom-right. Example: width 4, only (1,1) set, so (2,2) gets fillValue.
	 */
	public static void spreadFill(PixelBuffer buffer, int fillValue) {
		for (int y = buffer.height - 1; y > 0; y--) {
			int row = y * buffer.width;
			for (int x = buffer.width - 1; x > 0; x--) {
				if (buffer.pixels[x + row] == 0
						&& buffer.pixels[x
						+ row - 1 - buffer.width]
						!= 0) {
					buffer.pixels[x + row] = fillValue;
				}
			}
		}

	}

	/**
	 * Same as compareToBoxed.
	 */
	public int compareToObject(Object object) {
		return this.compareWithToken((SortableValue) object, -120238080);
	}

	/**
	 * Same as compareToBoxed.
	 */
	public int compareToOther(Object object) {
		return this.compareWithToken((SortableValue) object, -120238080);
	}

	/**
	 * Runs one widget script opcode against the shared ExecStack. Most handlers pop arguments,
	 * push one result and return 1; 2708 and 2709 return what their delegate returns, and an
	 * unknown opcode, 2705 included, returns 2 and leaves the stacks alone. Changing
	 * WorldMapElement.intStackSize by -= -286155393 is followed by a read at the new index (a
	 * pop), and by -= 286155393 by a write one below it (a push). Every opcode but 2706 checks
	 * token 254767734, 2701 only when the widget index is not -1.
	 */
	static int executeScriptOp(int opcode, ScriptDefinition script,
			boolean flag, int token) {
		try {
			// Pops a widget id and pushes that widget's index.
			if (opcode == 2700) {
				if (token != 254767734) {
					throw new IllegalStateException();
				}
				Canvas2 widget = ComponentRegistry2.resourceCache
						.getEntry(ExecStack.intStack[(WorldMapElement.intStackSize
								-= -286155393)
								* -1396170113],
								-1379910284);
				ExecStack.intStack[(WorldMapElement.intStackSize
						-= 286155393)
						* -1396170113 - 1] =
						(-23200605 * widget.index);
				return 1;
			}
			// Pushes the widget's extra value when its index is not -1, else 0.
			if (2701 == opcode) {
				Canvas2 widget = ComponentRegistry2.resourceCache
						.getEntry(ExecStack.intStack[(WorldMapElement.intStackSize
								-= -286155393)
								* -1396170113],
								-1624199154);
				if (-1 != -23200605 * widget.index) {
					if (token != 254767734) {
						throw new IllegalStateException();
					}
					ExecStack.intStack[(WorldMapElement.intStackSize
							-= 286155393)
							* -1396170113
							- 1
							] = 1704537035 * widget.extra;
				} else {
					ExecStack.intStack[(WorldMapElement.intStackSize
							-= 286155393)
							* -1396170113
							- 1
							] = 0;
				}
				return 1;
			}
			// Pushes 1 when client.widgetNodes holds a node for the popped id, else 0.
			if (2702 == opcode) {
				if (token != 254767734) {
					throw new IllegalStateException();
				}
				int id = (ExecStack.intStack
						[(WorldMapElement.intStackSize -= -286155393)
								* -1396170113]);
				if ((NodeHashTable.lookupStatic
						(client.widgetNodes,
								id)
						!= null)) {
					ExecStack.intStack[(WorldMapElement.intStackSize
							-= 286155393)
							* -1396170113
							- 1
							] = 1;
				} else {
					ExecStack.intStack[(WorldMapElement.intStackSize
							-= 286155393)
							* -1396170113
							- 1
							] = 0;
				}
				return 1;
			}
			// Takes three ints in one adjustment: the first is the param id and the next two
			// locate the widget. String params go on altStack through CounterB.stringPointer; other
			// params go on intStack.
			if (opcode == 2703) {
				if (token != 254767734) {
					throw new IllegalStateException();
				}
				WorldMapElement.intStackSize -= -858466179;
				int paramId = (ExecStack.intStack
						[(WorldMapElement.intStackSize
								* -1396170113)]);
				Canvas2 widget = (ComponentRegistry2.resourceCache
						.getChildEntry(ExecStack.intStack[(WorldMapElement.intStackSize
								* -1396170113)
								+ 1],
								ExecStack.intStack[((-1396170113
										* (WorldMapElement
										.intStackSize))
										+ 2)],
								1066776616));
				ParamDefinition param
						= (ComponentRegistry.getDefinition
						(paramId, 982009020));
				if (param.isStringType(-1991048206)) {
					if (token != 254767734) {
						throw new IllegalStateException();
					}
					ExecStack.objectStack[((CounterB.stringPointer -= 1011261633)
							* -1950216001) - 1]
							= (widget.getStringParam
							(paramId,
									param.stringValue,
									1043261384));
				} else {
					ExecStack.intStack[(WorldMapElement.intStackSize
							-= 286155393)
							* -1396170113
							- 1
							] = (widget
							.getIntParam(paramId,
									param.intValue * 1252663157,
									1296922277));
				}
				return 1;
			}
			// Takes three ints: two locate the child widget and the third is decoded into the
			// value. It then pops a fourth int from below them, the key passed to
			// Canvas2.setProperty, and pushes nothing.
			if (opcode == 2704) {
				if (token != 254767734) {
					throw new IllegalStateException();
				}
				WorldMapElement.intStackSize -= -858466179;
				Canvas2 widget = (ComponentRegistry2.resourceCache
						.getChildEntry(ExecStack.intStack[(WorldMapElement.intStackSize
								* -1396170113)],
								ExecStack.intStack[(1 + ((WorldMapElement
										.intStackSize)
										* -1396170113))],
								1175322235));
				Object value
						= (Codec.decode
						((ExecStack.intStack
								[(2 + ((WorldMapElement.intStackSize)
										* -1396170113))]),
								(byte) 126));
				Canvas2.setProperty(widget,
						(ExecStack.intStack
								[((WorldMapElement.intStackSize
										-= -286155393)
										* -1396170113)]),
						value, 910703921);
				return 1;
			}
			// Pops nothing; only pushes client.activeGroupId.
			if (2706 == opcode) {
				ExecStack.intStack[((WorldMapElement.intStackSize
						-= 286155393)
						* -1396170113)
						- 1]
						= -1520084451 * client.activeGroupId;
				return 1;
			}
			// Pushes 1 when the popped widget is flagged, else 0.
			if (opcode == 2707) {
				if (token != 254767734) {
					throw new IllegalStateException();
				}
				Canvas2 widget = ComponentRegistry2.resourceCache
						.getEntry(ExecStack.intStack[(WorldMapElement.intStackSize
								-= -286155393)
								* -1396170113],
								-1981787960);
				int[] stack = ExecStack.intStack;
				int index = (WorldMapElement.intStackSize
						-= 286155393)
						* -1396170113
						- 1;
				int result;
				if (widget.isFlagged((byte) -1)) {
					if (token != 254767734) {
						throw new IllegalStateException();
					}
					result = 1;
				} else {
					result = 0;
				}
				stack[index] = result;
				return 1;
			}
			// 2708 and 2709 pop the widget id here, and the delegate does the rest, including any
			// push.
			if (2708 == opcode) {
				if (token != 254767734) {
					throw new IllegalStateException();
				}
				Canvas2 widget = ComponentRegistry2.resourceCache
						.getEntry(ExecStack.intStack[(WorldMapElement.intStackSize
								-= -286155393)
								* -1396170113],
								-902772591);
				return ObjectRenderer.measure(widget, -1240130909);
			}
			if (2709 == opcode) {
				if (token != 254767734) {
					throw new IllegalStateException();
				}
				Canvas2 widget = ComponentRegistry2.resourceCache
						.getEntry(ExecStack.intStack[(WorldMapElement.intStackSize
								-= -286155393)
								* -1396170113],
								1693221191);
				return ValueUtil.pushStringField(widget, (byte) 1);
			}
			// 2 tells the caller this interpreter did not handle the opcode.
			return 2;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sv.bi(" + ')');
		}
	}

	/**
	 * Forwards to SceneHelper.removeObject on the shared DrawConstants.scene.
	 */
	static void submitDrawCall(int depth, int x,
			int y, int color, int flags, int texId) {
		try {
			SceneHelper.removeObject(DrawConstants.scene, depth, x,
					y, color, flags, (byte) -20);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sv.kb(" + ')');
		}
	}
}

/*
 * Orders Map.Entry objects by their Float values in descending order. compare, compareObjects and
 * compareAlt all route through compareValues. The equality helpers fall back to Object identity.
 * The class also hosts a static script-op handler, executeOp, which reads fields from a chosen
 * runner and pushes them onto the shared ExecStack int and object stacks, plus a static pass,
 * refreshNearbyEntities, that updates each active player in every loaded scene.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

class FloatEntryComparator implements Comparator {

    final RequestHeaders headers;

    FloatEntryComparator(RequestHeaders headers) {
        this.headers = headers;
    }

    /**
     * The second entry's value is compared against the first's, which reverses the natural order.
     * For values 1.0 and 2.0 this gives a positive result, so the 1.0 entry sorts after the 2.0
     * entry. A null or non-Float value throws, and compare wraps that error.
     */
    int compareValues(Map.Entry entry, Map.Entry entry1, int guard) {
        try {
            return ((Float) entry1.getValue()).compareTo((Float) entry.getValue());
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sn.al(" + ')');
        }
    }

    public int compareObjects(Object o1, Object o2) {
        return compareValues((Map.Entry) o1, (Map.Entry) o2, -59911848);
    }


    /**
     * For a non-null comparator this returns plain identity equality with other.
     */
    public static boolean equalsOrSuper(FloatEntryComparator comparator, Object other) {
        if (comparator == null) {
            comparator.compareAlt(other, other);
        }
        return comparator.super$equals(other);
    }

    public int compareAlt(Object o1, Object o2) {
        return compareValues((Map.Entry) o1, (Map.Entry) o2, 743285068);
    }

    public boolean objectEquals(Object other) {
        return super.equals(other);
    }

    @Override
    public int compare(Object o1, Object o2) {
        try {
            return compareValues((Map.Entry) o1, (Map.Entry) o2, -1459066273);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sn.compare(" + ')');
        }
    }

    /**
     * For a non-null comparator this is identity equality with other, the same as equalsOrSuper.
     */
    public static boolean equalsHelper(FloatEntryComparator comparator, Object other) {
        if (comparator == null) {
            return comparator.equals(other);
        } else {
            return comparator.super$equals(other);
        }
    }

    public boolean defaultEquals(Object other) {
        return super.equals(other);
    }

    /**
     * Identity comparison; a runtime error is wrapped with a location tag.
     */
    @Override
    public boolean equals(Object o) {
        try {
            return super.equals(o);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sn.equals(" + ')');
        }
    }

    /**
     * Gives the same descending order as compareValues, but exceptions propagate unwrapped.
     */
    int compareEntryValues(Map.Entry e1, Map.Entry e2) {
        return ((Float) e2.getValue()).compareTo((Float) e1.getValue());
    }

    public static int getSlot(EnumDefinition definition) {
        return definition.size * -1195541527;
    }

    /**
     * Returns 1 for each op handled inline, 2 for any op outside 1700–1704 and 1707–1709, and the
     * helper's result for 1708 and 1709. The runner is EntityHolder.primary when isPrimary is true
     * and ExecStack.activeComponent otherwise. On most branches a guard at or below -1819273008
     * throws.
     */
    static int executeOp(int op, ScriptDefinition script, boolean isPrimary, int guard) {
        try {
            Canvas2 runner;
            if (isPrimary) {
                if (guard <= -1819273008) {
                    throw new IllegalStateException();
                }
                runner = EntityHolder.primary;
            } else {
                runner = ExecStack.activeComponent;
            }
            if (1700 == op) {
                // A push steps the shared size counter by a fixed amount and writes to the slot
                // one below the new scaled size.
                ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = -23200605 * runner.index;
                return 1;
            } else if (1701 == op) {
                if (guard <= -1819273008) {
                    throw new IllegalStateException();
                }
                // The extra field is pushed only when the scaled index is not -1; otherwise 0 is
                // pushed, so the stack always grows by one.
                if (-1 != runner.index * -23200605) {
                    if (guard <= -1819273008) {
                        throw new IllegalStateException();
                    }
                    ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 1704537035 * runner.extra;
                } else {
                    ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = 0;
                }

                return 1;
            } else if (op == 1702) {
                if (guard <= -1819273008) {
                    throw new IllegalStateException();
                }
                ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = -64977777 * runner.childIndex;
                return 1;
            } else if (1703 == op) {
                // The counter steps the opposite way here, which pops the param id. Its definition
                // decides the target: string params go onto objectStack with the definition's
                // stringValue passed in, and all others go onto intStack with its scaled intValue.
                int paramId = ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113];
                ParamDefinition param = ComponentRegistry.getDefinition(paramId, 433909593);
                if (param.isStringType(1975744520)) {
                    if (guard <= -1819273008) {
                        throw new IllegalStateException();
                    }
                    ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = runner.getStringParam(paramId, param.stringValue, 1153998507);
                } else {
                    ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = runner.getIntParam(paramId, param.intValue * 1252663157, -478583514);
                }

                return 1;
            } else if (1704 == op) {
                // The first pop is decoded as the value and the second pop is the property key, so
                // callers must push the key first and the value last.
                Object value = Codec.decode(ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113], (byte) 118);
                Canvas2.setProperty(runner, ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113], value, 859281649);
                return 1;
            } else if (1707 == op) {
                // the result slot is reserved before the flag is read
                int[] intStack = ExecStack.intStack;
                int slot = (WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1;
                int flag;
                if (runner.isFlagged((byte) -1)) {
                    if (guard <= -1819273008) {
                        throw new IllegalStateException();
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }
                intStack[slot] = flag;
                return 1;
            } else if (op == 1708) {
                if (guard <= -1819273008) {
                    throw new IllegalStateException();
                }
                return ObjectRenderer.measure(runner, -1806669307);
            } else if (1709 == op) {
                if (guard <= -1819273008) {
                    throw new IllegalStateException();
                }
                return ValueUtil.pushStringField(runner, (byte) 1);
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sn.az(" + ')');
        }
    }

    /**
     * The guard must equal 549740775, or each scene iteration throws. The active count and index
     * array are read once before the loop, so every scene is checked against the same player
     * slots, and updateActor is called only where that scene holds a player in the slot.
     */
    static final void refreshNearbyEntities(int guard) {
        try {
            int size = 79798673 * client.playerIndexList.activeCount;
            int[] slots = client.playerIndexList.activeIndices;
            Iterator iterator = client.scenes.iterator();
            while (iterator.hasNext()) {
                if (guard != 549740775) {
                    throw new IllegalStateException();
                }

                SceneWorld sceneWorld = (SceneWorld) iterator.next();
                for (int i = 0; i < size; i++) {
                    Actor2 clientEntity = (Actor2) sceneWorld.players.get(slots[i]);
                    if (null != clientEntity) {
                        if (guard != 549740775) {
                            return;
                        }

                        CachedConfig.updateActor(sceneWorld, slots[i], true, -1306681092);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sn.il(" + ')');
        }
    }

    /**
     * Identity equality from Object; used by the static helpers.
     */
    private boolean super$equals(Object other) {
        return super.equals(other);
    }
}

package unnamed;

/**
 * IF1 component conditions: a component whose every condition holds is drawn in its active
 * state (alternate text, colours, sprite, model and animation).
 */
public final class WidgetStates {
    /**
     * True when the component has conditions and each compares as its kind says: 2 the value
     * must be below the target, 3 above it, 4 different, anything else equal.
     */
    static boolean useAlternate(Canvas2 widget, int guard) {
        // With no conditions, the component never takes its alternate state.
        if (widget.comparisons == null) {
            return false;
        }
        for (int i = 0; i < widget.comparisons.length; i++) {
            // Each condition runs its own script. A failed script gives -1, which is compared like
            // any other value.
            int value = runCs1(widget, i);
            int target = widget.scriptTargets[i];
            int kind = widget.comparisons[i];
            if (kind == 2) {
                if (value >= target) {
                    return false;
                }
            } else if (kind == 3) {
                if (value <= target) {
                    return false;
                }
            } else if (kind == 4) {
                if (value == target) {
                    return false;
                }
            } else if (value != target) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the component's cs1 instruction list number index: operands are summed, subtracted,
     * divided or multiplied left to right as the operator codes 15, 16 and 17 switch; 0 ends
     * it. Gives -2 when there is no such list and -1 when it fails or asks for state this
     * client does not hold.
     */
    static int runCs1(Canvas2 widget, int index) {
        // A missing list or an index past it gives -2 without running anything.
        if (widget.scripts == null || index >= widget.scripts.length) {
            return -2;
        }
        try {
            int[] code = widget.scripts[index];
            int result = 0;
            int pc = 0;
            int operator = 0;
            while (true) {
                // Reading past the end of code throws, and the catch below turns that into -1.
                int op = code[pc++];
                int value = 0;
                int nextOperator = 0;
                if (op == 0) {
                    return result;
                }
                if (op == 5) {
                    // A varp id outside 0..4999 throws into the catch and gives -1.
                    value = Varps.values[code[pc++]];
                } else if (op == 7) {
                    // value * 100 / 46875, truncated: 46875 gives 100, 23437 gives 49.
                    value = Varps.values[code[pc++]] * 100 / 46875;
                } else if (op == 13) {
                    int varp = Varps.values[code[pc++]];
                    int bit = code[pc++];
                    // 1 << bit uses only the low 5 bits of bit, as Java int shifts do.
                    value = (varp & 1 << bit) != 0 ? 1 : 0;
                } else if (op == 14) {
                    value = SequenceDefinition.getVarbitValue(code[pc++], -1987009659);
                } else if (op == 15) {
                    // Operator codes set the operator for the next operand and leave result
                    // unchanged.
                    nextOperator = 1;
                } else if (op == 16) {
                    nextOperator = 2;
                } else if (op == 17) {
                    nextOperator = 3;
                } else if (op == 20) {
                    value = code[pc++];
                } else {
                    return -1;
                }
                // Operands apply left to right with no precedence: 2 and 3, then 17 and 4, give (2
                // + 3) * 4 = 20.
                if (nextOperator == 0) {
                    if (operator == 0) {
                        result += value;
                    } else if (operator == 1) {
                        result -= value;
                    } else if (operator == 2 && value != 0) {
                        result /= value;
                    } else if (operator == 3) {
                        result *= value;
                    }
                    // After each operand the operator falls back to adding.
                    operator = 0;
                } else {
                    operator = nextOperator;
                }
            }
        } catch (Exception e) {
            return -1;
        }
    }
}

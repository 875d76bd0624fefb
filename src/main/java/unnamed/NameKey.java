/*
 * Pairs a raw name with a key that NameNormalizer derives from it at construction, and bases
 * equality, hashing and ordering on the key alone. Objects with a null key equal each other and
 * sort after every non-null key. Many accessors return the same key or name, and several
 * comparison methods repeat the same logic. The methods that catch RuntimeException rethrow it
 * through ErrorWrapper.wrap with a label, while the plain variants let exceptions pass unchanged.
 * toString and the name accessors return the raw name.
 */
package unnamed;

public class NameKey implements Comparable {
    public static final int CAPACITY = 32;
    String key;
    String name;
    static final int FLAG_VALUE_ONE = 1;

    /**
     * Returns the raw name exactly as stored by the constructor; the int argument is ignored.
     */
    public String getName(int i) {
        try {
            return this.name;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xf.al(" + ')');
        }
    }

    /**
     * Reports whether a key is set, but with a key present and b zero or positive it throws
     * IllegalStateException, which the catch below hands to ErrorWrapper.wrap. So true comes back
     * only for negative b, and a null key gives false for any b.
     */
    public boolean hasKeyChecked(byte b) {
        try {
            boolean hasKey;
            if(this.key != null) {
                if(b >= 0) {
                    throw new IllegalStateException();
                }

                hasKey = true;
            } else {
                hasKey = false;
            }

            return hasKey;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xf.ac(" + ')');
        }
    }

    // Throws NullPointerException when nameKey is null.
    public static boolean keysEqual(NameKey nameKey, Object obj) {
        if(nameKey == null) {
            nameKey.getKey();
        }

        // Same rules as equals: two null keys match, a single null key never matches, and hash
        // codes are compared before the strings, so differing hashes return false without a
        // character comparison.
        if(obj instanceof NameKey) {
            NameKey other = (NameKey)obj;
            if(nameKey.key == null) {
                return null == other.key;
            } else if(other.key == null) {
                return false;
            } else if(nameKey.hashCode() != other.hashCode()) {
                return false;
            } else {
                return nameKey.key.equals(other.key);
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean equals(Object obj) {
        try {
            if(obj instanceof NameKey) {
                NameKey other = (NameKey)obj;
                // Only the key takes part in equality; the raw name plays no part, which keeps
                // equals consistent with hashCode, since that also depends only on the key.
                if(this.key == null) {
                    return null == other.key;
                } else if(other.key == null) {
                    return false;
                } else if(this.hashCode() != other.hashCode()) {
                    return false;
                } else {
                    return this.key.equals(other.key);
                }
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xf.equals(" + ')');
        }
    }

    @Override
    public int hashCode() {
        try {
            // A null key hashes to 0, the same value keyHash returns.
            return null == this.key?0:this.key.hashCode();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xf.hashCode(" + ')');
        }
    }

    @Override
    public String toString() {
        try {
            // Prints the raw name, not the normalized key.
            return this.getName(-1797967383);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xf.toString(" + ')');
        }
    }

    /**
     * Orders by key with null keys last: null against null gives 0, null against non-null gives 1,
     * non-null against null gives -1, otherwise String.compareTo decides. For example, key "a"
     * against a null key returns -1, placing "a" first. The short s matters only in the null
     * branches, where a value at or below -27106 throws IllegalStateException; every caller in
     * this class passes a larger value. A null other fails on the field read and is wrapped.
     */
    public int compareKeys(NameKey other, short s) {
        try {
            if(null == this.key) {
                if(other.key == null) {
                    if(s <= -27106) {
                        throw new IllegalStateException();
                    }

                    return 0;
                } else {
                    return 1;
                }
            } else if(null == other.key) {
                if(s <= -27106) {
                    throw new IllegalStateException();
                }

                return -1;
            } else {
                return this.key.compareTo(other.key);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xf.av(" + ')');
        }
    }

    /**
     * Same ordering as compareKeys, without the guard argument or exception wrapping; a null
     * argument throws NullPointerException directly.
     */
    public static int compareKeysOf(NameKey first, NameKey second) {
        if(null == first.key) {
            if(second.key == null) {
                return 0;
            }
            return 1;
        }
        if(null == second.key) {
            return -1;
        }
        return first.key.compareTo(second.key);
    }

    /**
     * The cast makes any non-NameKey argument throw ClassCastException; the guard values passed
     * here and in the next two methods all stay above the throwing threshold.
     */
    public int compareWithOther(Object obj) {
        return this.compareKeys((NameKey)obj, (short)-1352);
    }

    public int compareWithAlt(Object obj) {
        return this.compareKeys((NameKey)obj, (short)-10887);
    }

    public int compareWith(Object obj) {
        return this.compareKeys((NameKey)obj, (short)-26866);
    }

    @Override
    public int compareTo(Object obj) {
        try {
            // Comparable is used raw, so the argument arrives as Object; a foreign type fails at
            // the cast and is then wrapped.
            return this.compareKeys((NameKey)obj, (short)-13054);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xf.compareTo(" + ')');
        }
    }

    public String getKeyValue(int i) {
        try {
            return this.key;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xf.ab(" + ')');
        }
    }

    // Throws NullPointerException when nameKey is null.
    public static String keyOf(NameKey nameKey, int i) {
        if(nameKey == null) {
            return nameKey.getKeyValue(i);
        }

        try {
            // Reads the field directly, giving the same result as getKeyValue.
            return nameKey.key;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xf.ab(" + ')');
        }
    }

    // Throws NullPointerException when nameKey is null.
    public static String nameOf(NameKey nameKey) {
        if(nameKey == null) {
            return nameKey.getSortKey();
        }

        // Returns the raw name, not the key.
        return nameKey.getName(-1797967383);
    }

    public String getNameText() {
        return this.getName(-1797967383);
    }

    /**
     * hasKeyPresent, hasKeyFlag and hasKeyValue all report whether the stored key is non-null.
     */
    public boolean hasKeyPresent() {
        return this.key != null;
    }

    /**
     * getSortKey, getCanonicalKey, getKey, getHashKey and getKeyValue all return the same
     * normalized key field.
     */
    public String getSortKey() {
        return this.key;
    }

    public String getRawName() {
        return this.name;
    }

    public String getCanonicalKey() {
        return this.key;
    }

    public boolean hasKeyFlag() {
        return this.key != null;
    }

    public String getKey() {
        return this.key;
    }

    public String getHashKey() {
        return this.key;
    }

    /**
     * Same value as hashCode, without the exception wrapping.
     */
    public int keyHash() {
        return null == this.key?0:this.key.hashCode();
    }

    public boolean hasKeyValue() {
        return this.key != null;
    }

    /**
     * matchesKey, keyMatches and isSameKey repeat the equals logic without the exception wrapping.
     */
    public boolean matchesKey(Object obj) {
        if(obj instanceof NameKey) {
            NameKey nameKey = (NameKey)obj;
            if(this.key == null) {
                return null == nameKey.key;
            } else if(nameKey.key == null) {
                return false;
            } else if(this.hashCode() != nameKey.hashCode()) {
                return false;
            } else {
                return this.key.equals(nameKey.key);
            }
        } else {
            return false;
        }
    }

    public boolean keyMatches(Object obj) {
        if(obj instanceof NameKey) {
            NameKey nameKey = (NameKey)obj;
            if(this.key == null) {
                return null == nameKey.key;
            } else if(nameKey.key == null) {
                return false;
            } else if(this.hashCode() != nameKey.hashCode()) {
                return false;
            } else {
                return this.key.equals(nameKey.key);
            }
        } else {
            return false;
        }
    }

    public boolean isSameKey(Object obj) {
        if(obj instanceof NameKey) {
            NameKey nameKey = (NameKey)obj;
            if(this.key == null) {
                return null == nameKey.key;
            } else if(nameKey.key == null) {
                return false;
            } else if(this.hashCode() != nameKey.hashCode()) {
                return false;
            } else {
                return this.key.equals(nameKey.key);
            }
        } else {
            return false;
        }
    }

    /**
     * The raw name is kept as given and the key is computed once here by NameNormalizer with the
     * chosen mode; nothing in this class reassigns either field afterwards, so hash and order stay
     * stable.
     */
    public NameKey(String name, ModeType type) {
        this.name = name;
        this.key = NameNormalizer.normalize(name, type, -1495901682);
    }

    /**
     * Uses ModeType.EMPTY as the normalization mode.
     */
    public NameKey(String name) {
        this.name = name;
        this.key = NameNormalizer.normalize(name, ModeType.EMPTY, 405207517);
    }
}

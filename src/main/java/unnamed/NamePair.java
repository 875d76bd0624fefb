/*
 * Pairs a required primary NameKey with an optional secondary one. It exposes them as raw names,
 * as display text that is empty when a key is absent, and as an ordering that compares only the
 * primary keys. compareTo and every compare helper go through NameKey.compareKeys on primaryName.
 * setNames also posts a NameableNameChanged event through the client callbacks, while
 * setNamesPlain and assignNames replace the names without posting anything.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.events.NameableNameChanged;

public class NamePair implements Comparable, Nameable {

    /**
     * Each setter rejects null here. The compare methods and getName use it without a null check,
     * so a pair whose names were never set fails there.
     */
    NameKey primaryName;
    /**
     * May be null; getPrevName then returns null, while the text getters return an empty string.
     */
    NameKey secondaryName;
    static String debugLabel;

    /**
     * Reports the secondary key's raw name as the previous name, or null when no secondary key is
     * set.
     */
    @Override
    public String getPrevName() {
        NameKey previous = getSecondaryName();
        return previous == null ? null : previous.getRawName();
    }

    public int compareKey(NamePair other) {
        return this.primaryName.compareKeys(other.primaryName, (short) 7603);
    }

    public NameKey getPrimaryNameSafe(byte check) {
        try {
            return this.primaryName;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tb.bw(" + ')');
        }
    }

    public NameKey getPrimaryName() {
        return this.primaryName;
    }

    /**
     * Unlike getName, this returns an empty string instead of failing when primaryName is null.
     */
    public String getPrimaryText(byte check) {
        try {
            if(null == this.primaryName) {
                return "";
            } else {
                return this.primaryName.getName(-1797967383);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tb.bo(" + ')');
        }
    }

    /**
     * A null primary throws NullPointerException when check is 3 and IllegalStateException
     * otherwise, leaving both fields unchanged. On success both names are stored before the change
     * event is posted, so listeners see the new values.
     */
    void setNames(NameKey primary, NameKey secondary, byte check) {
        try {
            if(primary == null) {
                if(check != 3) {
                    throw new IllegalStateException();
                } else {
                    throw new NullPointerException();
                }
            } else {
                this.primaryName = primary;
                this.secondaryName = secondary;
                this.postNameChanged(-1);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tb.bm(" + ')');
        }
    }

    /**
     * The check byte is not read, so every caller gets the same ordering whatever byte it passes.
     */
    public int compareNames(NamePair other, byte check) {
        try {
            return this.primaryName.compareKeys(other.primaryName, (short) 4894);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tb.ab(" + ')');
        }
    }

    public String getSecondaryText() {
        return this.secondaryName == null ? "" : this.secondaryName.getName(-1797967383);
    }

    /**
     * compareFirst, compareSecond and compareThird give the same result as compareTo; only the
     * unread check byte differs.
     */
    public int compareFirst(Object other) {
        return this.compareNames((NamePair)other, (byte)81);
    }

    public int compareSecond(Object other) {
        return this.compareNames((NamePair)other, (byte)117);
    }

    public int compareThird(Object other) {
        return this.compareNames((NamePair)other, (byte)20);
    }

    void setNamesPlain(NameKey primary, NameKey secondary) {
        if(primary == null) {
            throw new NullPointerException();
        } else {
            this.primaryName = primary;
            this.secondaryName = secondary;
        }
    }

    public int compareName(NamePair other) {
        return this.primaryName.compareKeys(other.primaryName, (short) 22472);
    }

    public NameKey getSecondaryName() {
        return this.secondaryName;
    }

    public NameKey getPrimaryKey() {
        return this.primaryName;
    }

    /**
     * Builds the event with this pair as its subject and posts it on the client's callbacks; the
     * argument is not read.
     */
    public void postNameChanged(int unused) {
        NameableNameChanged changed = new NameableNameChanged(this);
        ClientHolder.client.getCallbacks().post(changed);
    }

    public String getSecondaryTextCopy() {
        return this.secondaryName == null ? "" : this.secondaryName.getName(-1797967383);
    }

    @Override
    public String getName() {
        return getPrimaryName().getRawName();
    }

    NamePair() {}

    /**
     * For a non-null pair this matches getSecondaryNameOrEmpty: empty text when there is no
     * secondary key, and check 945 is required on that path.
     */
    public static String secondaryNameOf(NamePair pair, short check) {
        if(pair == null) {
            pair.getSecondaryNameOrEmpty(check);
        }

        try {
            if(pair.secondaryName == null) {
                if(check != 945) {
                    throw new IllegalStateException();
                }
                return "";
            }
            return pair.secondaryName.getName(-1797967383);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tb.be(" + ')');
        }
    }

    public String getPrimaryStr() {
        return null == this.primaryName ? "" : this.primaryName.getName(-1797967383);
    }

    void assignNames(NameKey primary, NameKey secondary) {
        if(primary == null) {
            throw new NullPointerException();
        } else {
            this.primaryName = primary;
            this.secondaryName = secondary;
        }
    }

    /**
     * Natural order by primary key, so sorting pairs sorts them by primary name. A non-NamePair
     * argument fails the cast and is wrapped like any other runtime error.
     */
    @Override
    public int compareTo(Object other) {
        try {
            return this.compareNames((NamePair)other, (byte)73);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tb.compareTo(" + ')');
        }
    }

    /**
     * Needs check 945 only when secondaryName is null; any other value then throws, and the catch
     * rethrows it through ErrorWrapper.wrap.
     */
    public String getSecondaryNameOrEmpty(short check) {
        try {
            if(this.secondaryName == null) {
                if(check != 945) {
                    throw new IllegalStateException();
                }
                return "";
            }
            return this.secondaryName.getName(-1797967383);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tb.be(" + ')');
        }
    }

}

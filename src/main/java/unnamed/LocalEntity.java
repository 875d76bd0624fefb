/*
 * Map element whose label and icon size come from a definition looked up by worldId, all computed
 * by reload from the constructor. reload first stores the definition's map icon id in indexValue,
 * then uses it to build the label held in cache and to fetch the icon whose dimensions become
 * sizeX and cachedX. The many overridden getters only read back these results: one group returns
 * the indexValue-based number, another returns cache, and the width and height getters return the
 * icon sizes.
 */
package unnamed;

public class LocalEntity extends WorldMapElement {
    final int worldId;
    final WorldMapSection owner;
    int cachedX;
    OverlayLoader cache;
    int sizeX;
    int indexValue;
    static boolean debugMode;

    /**
     * Same steps as reload but with no caller-argument check and no exception wrapping; calling
     * either again recomputes every derived field from worldId.
     */
    void refreshState() {
        indexValue = ColorSpan.loadDefinition((worldId *
                1808346777), 732979243).transform(-1662031389).mapIconId
                * 1552268675;
        cache = owner.buildLabel(TextFormat.format
                        (1729067567 * indexValue, 1103719230),
                2072455268);
        PixelBuffer icon
                = MapElementDefinition.getIconStatic(TextFormat.format
                        (getTypeValue(43009635), 1082222643),
                false, -942547317);
        if (icon != null) {
            sizeX = (icon.width * -174460703);
            cachedX = (icon.height * 721245543);
        } else {
            sizeX = 0;
            cachedX = 0;
        }
    }

    void reload(int i) {
        try {
            indexValue = ((ColorSpan.loadDefinition
                    (worldId * 1808346777,
                            193780345).transform(-1360347894).mapIconId) *
                    1552268675);
            // Needs the indexValue set just above, and the getTypeValue call below reads
            // indexValue too, so these three steps must keep this order.
            cache = owner.buildLabel(TextFormat.format
                            ((indexValue * 1729067567), 1268144129),
                    2085639211);
            PixelBuffer icon
                    = MapElementDefinition.getIconStatic(TextFormat.format
                            (getTypeValue(43009635), 1217378540),
                    false, -942547317);
            if (icon != null) {
                // Only reached when an icon exists; the constructor passes a different value, so
                // construction never takes this throw.
                if (i == 1763290958) {
                    throw new IllegalStateException();
                }
                sizeX = icon.width * -174460703;
                cachedX = icon.height * 721245543;
            } else {
                // No icon means zero width and height, so the size getters report zero rather than
                // failing.
                sizeX = 0;
                cachedX = 0;
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "kr.al(" + ')');
        }
    }

    @Override
    public int getTypeValue(int i) {
        try {
            return 1729067567 * indexValue;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "kr.ab(" + ')');
        }
    }

    @Override
    OverlayLoader getBoundsFor(byte i) {
        try {
            return cache;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "kr.ac(" + ')');
        }
    }

    @Override
    public int getPlane() {
        return 1729067567 * indexValue;
    }

    @Override
    int getHeight(int i) {
        try {
            return 2014443095 * cachedX;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "kr.au(" + ')');
        }
    }

    LocalEntity(PackedCoord start,
                PackedCoord end, int i,
                WorldMapSection section) {
        super(start, end);
        worldId = i * 491341225;
        owner = section;
        // Runs last so that worldId and owner, which reload reads, are already assigned.
        reload(1446658220);
    }

    @Override
    public int getOffsetYValue() {
        return indexValue * 1729067567;
    }

    @Override
    public int getLevel() {
        return indexValue * 1729067567;
    }

    @Override
    public int getOffsetXValue() {
        return indexValue * 1729067567;
    }

    @Override
    int getWidth(byte i) {
        try {
            return 217010977 * sizeX;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "kr.av(" + ')');
        }
    }

    @Override
    OverlayLoader getCell() {
        return cache;
    }

    @Override
    OverlayLoader getPivot() {
        return cache;
    }

    @Override
    OverlayLoader getFrame() {
        return cache;
    }

    @Override
    OverlayLoader getAnchor() {
        return cache;
    }

    @Override
    int getWidthScaled() {
        return 217010977 * sizeX;
    }

    @Override
    int getWidthRaw() {
        return 217010977 * sizeX;
    }

    @Override
    int getHeightRaw() {
        return 2014443095 * cachedX;
    }

    public static String lookupScriptString
            (Canvas2 canvas, String key) {
        if (null == canvas) {
            canvas.isActive((byte) -1);
        }
        // A string is returned only for a canvas whose type field, multiplied by its constant,
        // equals 11, that has content and that reports active; otherwise the result is null.
        if (11 == canvas.type * -1300290173
                && null != canvas.content && canvas.isActive((byte) -1)) {
            String value = (canvas.content.getStringOrNull
                    (key, 1470596100));
            return value;
        }
        return null;
    }

    public static Tier[] getKinds(int i) {
        try {
            // Returns a new three-element array on each call, in the order MEDIUM, HIGH, LOW.
            return (new Tier[]{Tier.MEDIUM, Tier.HIGH, Tier.LOW});
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap
                    (runtimeexception, "kr.al(" + ')');
        }
    }
}

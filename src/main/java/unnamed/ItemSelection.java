package unnamed;

/**
 * The interface component of the selected ("used") item, stored scaled (real = widgetId *
 * -1120464947); its slot is Entity.selectedItemSlot and its item ObjectTemplate.selectedItemId.
 */
public final class ItemSelection {
    static int widgetId;

    /**
     * Static holder only: constructing it always throws.
     */
    ItemSelection() throws Throwable {
        throw new Error();
    }
}

package unnamed;

public enum InterpType implements IndexedValue
{
    TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4;

    public int getId(int guard)
    {
        return ordinal();
    }
}

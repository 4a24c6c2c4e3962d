package app.common;

// Raw attribute resource ids
public final class AttrIds {
    /**
     * Final fixes only the array reference; its elements can still be reassigned by any caller.
     */
    public static final int attrPair[] = new int[]{2130968630, 2130969086};
    public static final int attrQuad[] = new int[]{2130968645, 2130968882, 2130968885, 2130969203};
}

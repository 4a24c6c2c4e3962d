/*
 * Process-wide holder for one Integer. The value is static, so the single instance shares it, and
 * it reads null until setValue is called.
 */
package app.data.cache;

public final class IntegerStore {
    public static final IntegerStore instance = new IntegerStore();
    private static Integer value;

    private IntegerStore() {
    }

    public final Integer getValue() {
        return value;
    }

    public final void setValue(Integer newValue) {
        value = newValue;
    }
}

package app.util;

public final class LogUtils {
    /**
     * Any message, null included, is discarded.
     */
    public static final void log(String message) {
        // Intentionally left empty: nothing is logged.
    }
}

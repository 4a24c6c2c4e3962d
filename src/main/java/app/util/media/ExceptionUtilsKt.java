package app.util.media;

public final class ExceptionUtilsKt {
    /**
     * Any exception routed here is effectively swallowed.
     */
    public static final void logStackTrace(Exception exception) {
        // Intentionally left empty: the exception is not reported.
    }
}

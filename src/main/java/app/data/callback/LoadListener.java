package app.data.callback;

/**
 * Progress is boxed and may be null; onSuccess takes any result type.
 */
public interface LoadListener {

    void onError(String message);

    void onLoading(Integer progress);

    void onRetry();

    void onSuccess(Object result);

    final class DefaultImpls {
        // Default-argument bridge: bit 0 of mask means the progress was omitted and defaults to 0.
        public static void onLoading(LoadListener listener, Integer progress, int mask, Object marker) {
            // A non-null marker means a super call, which this bridge rejects.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onLoading");
            }
            listener.onLoading((mask & 1) != 0 ? Integer.valueOf(0) : progress);
        }
    }

}

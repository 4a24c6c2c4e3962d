/*
 * Polls a condition from the test thread, running 50 ms of the paused main looper and then
 * sleeping 20 ms between checks so background work can post back; throws AssertionError once about
 * 10 seconds pass without the condition holding.
 */
package me.renlenia.learn.agri;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Lets the paused main looper run while background threads (OkHttp, file reads) post back. */
public final class Await {
    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever was posted during the final check so callers assert against settled views.
        ShadowLooper.idleMainLooper();
    }
}

/*
 * Process start-up that first publishes the application as a static instance, then starts the ad
 * library, turns on Firebase offline persistence and starts OneSignal, in that order.
 */
package me.renlenia.learn.agri.ui;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.database.FirebaseDatabase;
import com.onesignal.OneSignal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util.media.ExceptionUtilsKt;

public final class BaseApplication extends Application {
    public static final Companion companion = new Companion(null);
    /**
     * Null until onCreate runs for this process.
     */
    public static BaseApplication instance;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Throws UninitializedPropertyAccessException when called before onCreate has set
         * instance, where the static getter would return null.
         */
        public final BaseApplication getInstance() {
            BaseApplication instance = BaseApplication.getInstance();
            if (instance != null) {
                return instance;
            }
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
    }

    public static final BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any library starts, so code those calls trigger can already reach the
        // instance.
        instance = this;
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        try {
            // Firebase accepts this only before the database instance is used in other ways; a
            // failure is logged and start-up goes on.
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (Exception e) {
            ExceptionUtilsKt.logStackTrace(e);
        }
        OneSignal.Builder builder = OneSignal.startInit(this);
        // Notifications that arrive while the app is in front are shown as system notifications.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
    }
}

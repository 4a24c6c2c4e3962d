package me.renlenia.learn.agri.ui;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.database.g_2;
import com.onesignal.k1;

import i.z.d.i_2;

import app.util.media.ExceptionUtilsKt;

/**
 * Application that stores itself as the shared instance before running its startup setup.
 */
public final class BaseApplication extends Application {
    public static final Companion companion = new Companion(null);
    public static BaseApplication instance;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(i.z.d.g_2 marker) {
            this();
        }

        /**
         * Never returns null; if no instance is set, this ends in an exception instead.
         */
        public final BaseApplication getInstance() {
            BaseApplication instance = BaseApplication.getInstance();
            if (instance != null) {
                return instance;
            }
            i_2.q("instance");
            throw null;
        }
    }

    public static final BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code started below can reach the application through getInstance.
        instance = this;
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        try {
            // Failures are logged, so startup still reaches the builder setup below.
            g_2.c().h(true);
        } catch (Exception e) {
            ExceptionUtilsKt.logStackTrace(e);
        }
        k1.p builder = k1.q1(this);
        builder.a(k1.b0.Notification);
        builder.c(true);
        builder.b();
    }
}

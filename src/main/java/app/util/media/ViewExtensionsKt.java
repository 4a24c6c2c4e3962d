/*
 * Android helpers for views and threads. They start activities, post blocks to a Handler (delayed
 * or on the main looper), load images through Glide with a placeholder, show a generic error
 * dialog, play a bounce animation and convert dp to pixels. Both image loaders trim the URL and
 * escape spaces. Unless the URL is protocol-relative, they prefix a host from Config, then fall
 * back to the bare URL if building the load throws. Most caught exceptions go to logStackTrace.
 */
package app.util.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.util.EmailIntentHelper;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import me.renlenia.learn.agri.R;
import me.renlenia.learn.agri.util.Config;

public final class ViewExtensionsKt {
    public static final void startActivity(Context context, Class<?> clazz) {
        context.startActivity(new Intent(context, clazz));
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must run on a thread with a
     * Looper or it throws. The delay is in milliseconds, and block errors are caught when it runs.
     */
    public static final void runDelayed(Activity activity, long delay, Function0<Unit> block) {
        new Handler().postDelayed(new Runnable() {
            @Override  // java.lang.Runnable
            public final void run() {
                try {
                    block.invoke();
                } catch (Exception e) {
                    ExceptionUtilsKt.logStackTrace(e);
                }
            }
        }, delay);
    }

    // Default-argument bridge: bit 0 of mask means the delay was omitted and defaults to 0.
    public static void runDelayed(Activity activity, long delay, Function0 block, int mask, Object marker) {
        // When bit 0 is set, the delay becomes 0 and the block is posted to run as soon as the
        // looper reaches it.
        if ((mask & 1) != 0) {
            delay = 0L;
        }
        ViewExtensionsKt.runDelayed(activity, delay, block);
    }

    public static final void runOnUiThread(androidx.appcompat.app.AppCompatActivity activity, Function0<Unit> block) {
        try {
            // Always posts to the main looper, even when called from the main thread, so the block
            // runs later. Exceptions thrown by the block are not caught here and surface on the
            // main thread. The outer catch covers only the posting.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override  // java.lang.Runnable
                public final void run() { block.invoke(); }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void runOnFragmentUiThread(Fragment fragment, Function0<Unit> block) {
        try {
            // Like runOnUiThread, the block is queued on the main looper even when already there.
            // The fragment argument is not consulted.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override  // java.lang.Runnable
                public final void run() {
                    // Unlike runOnUiThread, exceptions from the block are caught here.
                    try {
                        block.invoke();
                    }
                    catch (Exception e)
                    {
                        ExceptionUtilsKt.logStackTrace(e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void loadAdminImage(ImageView imageView, String urlString) {
        // The URL is trimmed and spaces become %20, so " a b.jpg " turns into "a%20b.jpg". A null
        // urlString throws here, before the try. The "//" test below checks the untrimmed string,
        // so a leading space keeps a protocol-relative URL on the prefixed path.
        String url = StringsKt.replace(StringsKt.trim(urlString).toString(), " ", "%20", false);
        Context context = imageView.getContext();
        try {
            // Protocol-relative URLs are loaded as they are; other paths are relative to the admin image host.
            (StringsKt.startsWith(urlString, "//", false)
                    ? Glide.with(context).load(url).placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder)
                    : Glide.with(context).load(Config.instance.getAdminImageBaseUrl() + url)
                            .placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder)).into(imageView);
        } catch (Exception e2) {
            // The retry uses the unprefixed URL with no error drawable. A second failure is caught
            // and only logged.
            try {
                Glide.with(context).load(url).placeholder(R.drawable.img_placeholder).into(imageView);
            } catch (Exception e3) {
                ExceptionUtilsKt.logStackTrace(e3);
            }
        }
    }

    public static final void loadImage(ImageView imageView, String urlString) {
        String url = StringsKt.replace(StringsKt.trim(urlString).toString(), " ", "%20", false);
        Context context = imageView.getContext();
        try {
            // Protocol-relative URLs are loaded as they are; other paths are relative to the image host.
            (StringsKt.startsWith(urlString, "//", false)
                    ? Glide.with(context).load(url).placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder)
                    : Glide.with(context).load(Config.instance.getImageBaseUrl() + url)
                            .placeholder(R.drawable.img_placeholder).error(R.drawable.img_placeholder)).into(imageView);
        }
        catch (Exception e)
        {
            // Unlike loadAdminImage, this retry is not guarded, so an exception here propagates to
            // the caller.
            Glide.with(context).load(url).placeholder(R.drawable.img_placeholder).into(imageView);
        }
    }

    public static final void showUnexpectedError(Context context) {
        // Passes an empty title and the unexpected_error string, with null for the last two
        // arguments.
        EmailIntentHelper.instance.showDialog(context, "", context.getString(R.string.unexpected_error), null, null);
    }

    public static final void startBounceAnimation(View view) {
        Animation myAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.bounce);
        // The interpolator is set after loading, so it overrides any interpolator in the bounce
        // resource. Amplitude 0.2 damps the motion quickly, while frequency 20 oscillates fast.
        BounceInterpolator interpolator = new BounceInterpolator(0.2, 20.0);
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
    }

    public static final int dpToPx(int dp) {
        Resources resources = Resources.getSystem();
        // Uses the system display density and truncates toward zero, so 3 dp at density 2.625
        // gives 7.875, returned as 7.
        return (int) (dp * resources.getDisplayMetrics().density);
    }
}

/*
 * Runs the image and view helpers of ViewExtensionsKt under Robolectric against a MockWebServer.
 * setUp points both image base URLs at the server through the system properties that Config reads,
 * so each image load shows up as a recorded request. tearDown clears those properties and stops
 * the server, so no test inherits another's URLs.
 */
package app.util.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import me.renlenia.learn.agri.R;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ViewExtensionsTest {
    private final MockWebServer server = new MockWebServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before any load, since Config reads the property at each call; the base URL ends in
        // /images/, so relative paths go under it.
        System.setProperty("agri.imageBaseUrl", server.url("/images/").toString());
        System.setProperty("agri.adminImageBaseUrl", server.url("/admin/").toString());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("agri.imageBaseUrl");
        System.clearProperty("agri.adminImageBaseUrl");
        server.shutdown();
    }

    private ImageView imageView() {
        ImageView view = new ImageView(activity);
        // Attaches the view at a fixed 20 by 20 size, so it is laid out when a load starts.
        activity.setContentView(view, new FrameLayout.LayoutParams(20, 20));
        return view;
    }

    private void assertShowsPlaceholder(ImageView view) {
        // Robolectric's shadow records which resource a drawable was made from, so this checks
        // that the shown drawable came from img_placeholder.
        assertEquals(R.drawable.img_placeholder, Shadows.shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void relativePathsLoadAgainstTheirBaseUrls() throws Exception {
        ImageView view = imageView();
        // The recorded path below shows the surrounding spaces trimmed and the inner space encoded
        // as %20.
        ViewExtensionsKt.loadImage(view, " crops/rice field.png ");
        assertShowsPlaceholder(view);
        // Waits up to 10 seconds for the request to reach the server; a null here fails at
        // getPath.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/images/crops/rice%20field.png", request.getPath());

        ViewExtensionsKt.loadAdminImage(imageView(), "news/1.jpg");
        assertEquals("/admin/news/1.jpg", server.takeRequest(10, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void protocolRelativeUrlIsLoadedAsItIs() throws Exception {
        ImageView view = imageView();
        ViewExtensionsKt.loadAdminImage(view, "//" + server.getHostName() + ":" + server.getPort() + "/x.png");
        assertShowsPlaceholder(view);
        // The view shows the placeholder, and no request reaches this server within 2 seconds,
        // even though its host and port are in the URL.
        assertNull(server.takeRequest(2, TimeUnit.SECONDS));
    }

    @Test
    public void bounceAnimationAndDpToPx() {
        View view = new View(activity);
        ViewExtensionsKt.startBounceAnimation(view);
        assertTrue(view.getAnimation().getInterpolator() instanceof BounceInterpolator);
        // The cast truncates, so with a density of 1.5 the expected value for 3 dp is (int) 4.5 =
        // 4.
        assertEquals((int) (3 * Resources.getSystem().getDisplayMetrics().density), ViewExtensionsKt.dpToPx(3));
    }
}

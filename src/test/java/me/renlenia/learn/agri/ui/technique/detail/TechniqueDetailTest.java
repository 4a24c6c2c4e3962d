/*
 * Robolectric tests for TechniqueDetailActivity: each one builds the screen with a FileItem whose
 * URL points at a MockWebServer path and checks which view the downloaded file ends up in. The
 * file extension chooses the viewer: PDFs go to the PDF view, images to the photo view, videos to
 * the video view and anything else to the error layout. The tests also cover download progress,
 * dark-mode reloads, the app bar hiding on tap, the offline state and retry after reconnecting,
 * and the storage permission request.
 */
package me.renlenia.learn.agri.ui.technique.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.api.response.FileItem;
import app.common.ViewIds;
import app.receiver.ConnectivityReceiver;

import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.renlenia.learn.agri.Await;
import me.renlenia.learn.agri.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class TechniqueDetailTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The application shadow is where permissions are granted, connectivity is faked and
     * registered receivers are counted.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The download only starts once write-storage permission is held; the denied-permission test
     * shows this.
     */
    private void grantStorage() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The file name saved on disk is derived from the title, so "Nursery" with a .pdf path is
     * stored as Nursery.pdf.
     */
    private ActivityController<TechniqueDetailActivity> start(String title, String path) {
        FileItem item = new FileItem();
        item.setTitle(title);
        item.setUrl(server.url(path).toString());
        item.setFile(true);
        return Robolectric.buildActivity(TechniqueDetailActivity.class, new Intent().putExtra("paramTechnique", item))
                .setup();
    }

    private TechniqueDetailActivity open(String title, String path) {
        return start(title, path).get();
    }

    /**
     * A body of the given number of zero bytes; only its length is checked.
     */
    private static MockResponse file(int bytes) {
        return new MockResponse().setBody(new Buffer().write(new byte[bytes]));
    }

    private static boolean visible(TechniqueDetailActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pdfIsDownloadedWithProgressThenShownWithDarkModeAndHidingAppBar() throws Exception {
        grantStorage();
        server.enqueue(file(40_000));
        TechniqueDetailActivity activity = open("Nursery", "/files/nursery.pdf");
        assertEquals("Nursery", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        Await.until(() -> visible(activity, R.id.pdfView));
        assertEquals(100, ((NumberProgressBar) activity.findViewById(R.id.loading)).getProgress());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // The file is saved under filesDir/techniques as the title plus the URL's extension, and
        // its length matches the 40,000 bytes served.
        File saved = new File(new File(activity.getFilesDir(), "techniques"), "Nursery.pdf");
        assertEquals(40_000, saved.length());
        assertEquals("/files/nursery.pdf", server.takeRequest().getPath());

        ImageButton darkMode = activity.findViewById(R.id.ibtnDarkMode);
        assertTrue(darkMode.getVisibility() == View.VISIBLE);
        server.enqueue(file(10));
        // Toggling dark mode swaps the icon and downloads the file again, which is why a second
        // response is enqueued and the request count reaches 2.
        darkMode.performClick();
        assertEquals(R.drawable.ic_wb_sunny_black_24dp, Shadows.shadowOf(darkMode.getDrawable()).getCreatedFromResId());
        Await.until(() -> server.getRequestCount() == 2);
        Await.until(() -> visible(activity, R.id.pdfView));

        View appBar = activity.findViewById(R.id.appBarLayout);
        activity.findViewById(R.id.pdfView).performClick();
        // After 500 ms the app bar has slid up (negative translation). After a further 1500 ms it
        // is back at 0.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(appBar.getTranslationY() < 0);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(0f, appBar.getTranslationY(), 0f);
    }

    @Test
    public void imagesGoToPhotoViewAndOtherFilesToTheErrorLayout() {
        grantStorage();
        server.enqueue(file(10));
        // The upper-case .PNG extension still reaches the photo view, so the extension match
        // ignores case.
        TechniqueDetailActivity image = open("Pond", "/files/pond.PNG");
        Await.until(() -> visible(image, R.id.photoView));

        server.enqueue(file(10));
        TechniqueDetailActivity unknown = open("Notes", "/files/notes.txt");
        Await.until(() -> visible(unknown, R.id.lytError));

        // A 404 goes to the error layout and never reveals the PDF view.
        server.enqueue(new MockResponse().setResponseCode(404));
        TechniqueDetailActivity missing = open("Gone", "/files/gone.pdf");
        Await.until(() -> visible(missing, R.id.lytError));
        assertEquals(View.GONE, missing.findViewById(R.id.pdfView).getVisibility());
    }

    @Test
    @Config(shadows = ShadowSurfaceEnvelope.class, instrumentedPackages = "com.devbrackets.android.exomedia")
    public void videosGoToTheVideoView() {
        grantStorage();
        server.enqueue(file(10));
        TechniqueDetailActivity video = open("Planting", "/files/planting.mp4");
        Await.until(() -> visible(video, R.id.videoView));
    }

    private void setConnected(boolean connected) {
        // Fakes the active network as Wi-Fi, either connected or disconnected, through the shadow
        // ConnectivityManager.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void offlineShowsTheNetworkProblemAndReconnectingRetries() {
        grantStorage();
        setConnected(false);
        ActivityController<TechniqueDetailActivity> controller = start("Nursery", "/files/nursery.pdf");
        TechniqueDetailActivity activity = controller.get();
        Await.until(() -> visible(activity, R.id.lytNetworkProblem));
        // While offline, the dark-mode toggle sends no request.
        activity.findViewById(R.id.ibtnDarkMode).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, server.getRequestCount());
        assertEquals(1, connectivityReceivers());

        setConnected(true);
        server.enqueue(file(10));
        // Two responses are enqueued but exactly one request is expected, so the reconnect
        // broadcast triggers a single retry.
        server.enqueue(file(10));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Await.until(() -> visible(activity, R.id.pdfView));
        assertEquals(1, server.getRequestCount());
        // Destroying the activity must unregister its connectivity receiver.
        controller.destroy();
        assertEquals(0, connectivityReceivers());
    }

    private long connectivityReceivers() {
        return Shadows.shadowOf(app).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof ConnectivityReceiver).count();
    }

    @Test
    public void deniedPermissionAsksWithCode111AndAGrantRetries() {
        server.enqueue(file(10));
        TechniqueDetailActivity activity = open("Nursery", "/files/nursery.pdf");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Without the grant the activity asks with request code 111 and downloads nothing.
        assertEquals(111, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, server.getRequestCount());

        grantStorage();
        // Robolectric does not call back after a permission request, so the test delivers the
        // grant itself. That triggers the download.
        activity.onRequestPermissionsResult(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Await.until(() -> visible(activity, R.id.pdfView));
    }
}

/*
 * Starts a local Python server on agri.port and waits up to about five seconds for it to accept
 * connections. It points the three base-URL properties at that server, runs LaunchActivity, and
 * builds MainActivity from the intent LaunchActivity started. Once the articles card is visible,
 * it prints the title, the drawer items, the visible texts and the article count, then draws the
 * decor view to a PNG. The server process is destroyed in finally, whatever happens.
 */
package me.renlenia.learn.agri;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ViewIds;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;

import me.renlenia.learn.agri.ui.launch.LaunchActivity;
import me.renlenia.learn.agri.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would, under Robolectric: the stand-in server from stubs/, then
 * LaunchActivity, followed to MainActivity; prints what the main screen holds and saves a
 * screenshot to target/main-screen.png. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Integer.getInteger reads a system property, so the port is set with -Dagri.port; without
        // it the port is 8080.
        int port = Integer.getInteger("agri.port", 8080);
        Process server = new ProcessBuilder("python3", "stubs/server/server.py", String.valueOf(port)).inheritIO().start();
        try {
            // Polls up to 50 times, 100 ms apart, which is about five seconds; the test goes on
            // even if the server is still not listening.
            for (int i = 0; i < 50 && !listening(port); i++) {
                Thread.sleep(100);
            }
            String host = "http://localhost:" + port + "/";
            // Set before any activity is built, since Config reads these properties at each call.
            System.setProperty("agri.baseUrl", host + "api/");
            System.setProperty("agri.imageBaseUrl", host + "images/");
            System.setProperty("agri.adminImageBaseUrl", host + "admin/images/");

            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            // Runs pending main-thread work, so LaunchActivity has started its next activity
            // before that intent is read.
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(launch).getNextStartedActivity();
            System.out.println("LaunchActivity started " + next.getComponent().getShortClassName()
                    + " and finished: " + launch.isFinishing());

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            View root = main.getWindow().getDecorView();
            // Blocks until cardArticles is visible, then idles the main looper so that posted UI
            // work runs before the screen is read.
            Await.until(() -> root.findViewById(ViewIds.cardArticles).getVisibility() == View.VISIBLE);
            ShadowLooper.idleMainLooper();

            System.out.println("Title: " + main.getSupportActionBar().getTitle());
            NavigationView nav = main.findViewById(ViewIds.navigationView);
            Menu menu = nav.getMenu();
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < menu.size(); i++) {
                // The checked item is wrapped in brackets and items are comma-separated: for items
                // A, B and C with B checked, the result is " A, [B], C".
                items.append(menu.getItem(i).isChecked() ? " [" : " ").append(menu.getItem(i).getTitle())
                        .append(menu.getItem(i).isChecked() ? "]" : "").append(i < menu.size() - 1 ? "," : "");
            }
            // The version text comes from the first header view of the drawer.
            System.out.println("Drawer (" + ((TextView) nav.getHeaderView(0).findViewById(ViewIds.txtVersion)).getText() + "):" + items);
            System.out.println("Screen: " + texts(main.findViewById(ViewIds.fragment), new StringBuilder()));
            RecyclerView articles = main.findViewById(ViewIds.rclNews);
            System.out.println("Latest articles from the stand-in server: " + articles.getAdapter().getItemCount());

            // Measures and lays out at the window's current size with EXACTLY specs, so the bitmap
            // below matches the root's width and height.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream does not create folders, so a target folder must already exist
            // under the working directory.
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getPath());
        } finally {
            // Stops the Python process even when a step above throws.
            server.destroy();
        }
    }

    private static boolean listening(int port) {
        // Any exception, such as a refused connection, counts as not listening; try-with-resources
        // closes a successful connection at once.
        try (Socket socket = new Socket("localhost", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The texts of the shown views, in layout order. */
    private static StringBuilder texts(View view, StringBuilder out) {
        // A hidden or gone view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are skipped, and " | " goes only between texts: a followed by b gives "a |
        // b".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}

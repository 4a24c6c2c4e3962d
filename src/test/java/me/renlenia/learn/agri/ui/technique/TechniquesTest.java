/*
 * Robolectric tests for the technique screens: the category fragment, whose latest-articles list
 * comes from a MockWebServer, and the TechniqueActivity folder browser, which is fed the JSON tree
 * in TREE. setUp writes TREE to a temp file, points the firebase.databaseFile property at it,
 * starts the server and points agri.baseUrl at it; tearDown undoes all of this. Loads happen off
 * the main thread, so the tests wait on the UI with Await.until before asserting. The
 * TechniqueActivity tests walk folders down and back with clicks and back presses, counting
 * fragments on the back stack.
 */
package me.renlenia.learn.agri.ui.technique;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.api.response.FileItem;
import app.common.ViewIds;
import app.data.cache.IntegerStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.renlenia.learn.agri.Await;
import me.renlenia.learn.agri.R;
import me.renlenia.learn.agri.ui.technique.category.CategoryFragment;
import me.renlenia.learn.agri.ui.technique.detail.TechniqueDetailActivity;
import me.renlenia.learn.agri.util.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TechniquesTest {
    /**
     * Agronomy holds a Rice folder (Nursery folder plus Transplanting file), a bare string and a
     * Vegetables file; the tests expect 2 top-level rows, so the string never shows and
     * Transplanting's extra author key is tolerated. Agro-industry's only child has no title,
     * which the no-result test relies on.
     */
    private static final String TREE = "{\"technique\":["
            + "{\"title\":\"Agro-industry\",\"children\":[{\"id\":16,\"is_file\":true,\"url\":\"x.png\"}]},"
            + "{\"title\":\"Agronomy\",\"children\":["
            + "{\"id\":10,\"title\":\"Rice\",\"is_file\":false,\"children\":["
            + "  {\"id\":11,\"title\":\"Nursery\",\"children\":[{\"id\":12,\"title\":\"Seedlings\",\"is_file\":true,\"url\":\"s.pdf\"}]},"
            + "  {\"id\":13,\"title\":\"Transplanting\",\"is_file\":true,\"url\":\"http://localhost/t.mp4\",\"author\":\"extra\"}]},"
            + "\"not an item\","
            + "{\"id\":14,\"title\":\"Vegetables\",\"is_file\":true,\"url\":\"v.png\"}]}]}";

    /**
     * JUnit builds a new test instance for each test, so every test gets its own server and its
     * own request queue.
     */
    private final MockWebServer server = new MockWebServer();
    private File tree;

    @Before
    public void setUp() throws Exception {
        // Each test writes a fresh copy, because the failure test deletes this file to make the
        // tree read fail.
        tree = File.createTempFile("database", ".json");
        Files.write(tree.toPath(), TREE.getBytes(StandardCharsets.UTF_8));
        // Set before any screen is built, because the tree is read as soon as a technique screen
        // opens.
        System.setProperty("firebase.databaseFile", tree.getPath());
        server.start();
        // server.url gives the base URL with the port the server picked, so the server is started
        // first.
        System.setProperty("agri.baseUrl", server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("firebase.databaseFile");
        System.clearProperty("agri.baseUrl");
        server.shutdown();
        tree.delete();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Enqueues the body before the fragment is added, so the articles request the fragment makes
     * after it is attached gets this response.
     */
    private CategoryFragment showCategories(String articles) {
        server.enqueue(json(articles));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CategoryFragment fragment = new CategoryFragment();
        // commitNow attaches the fragment at once, so callers can use requireView right after this
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void categoryCardsGameCardAndLatestArticles() {
        CategoryFragment fragment = showCategories("{\"success\":true,\"result\":[{\"id\":1,\"title\":\"Paddy\"}]}");
        View root = fragment.requireView();
        // The articles load is asynchronous; the card only turns visible once a non-empty result
        // arrives, so this waits rather than asserting straight away.
        Await.until(() -> root.findViewById(ViewIds.cardArticles).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(ViewIds.txtArticleSection).getVisibility());
        assertEquals(1, ((RecyclerView) root.findViewById(ViewIds.rclNews)).getAdapter().getItemCount());

        root.findViewById(ViewIds.cardFishery).performClick();
        // The click leaves the fishery colour in the shared IntegerStore singleton and starts
        // TechniqueActivity with the category extra.
        assertEquals(Integer.valueOf(R.color.colorFishery), IntegerStore.instance.getValue());
        Intent opened = Shadows.shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(TechniqueActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Config.TechniqueCategory.FISHERY, opened.getSerializableExtra("paramCategory"));

        View game = root.findViewById(ViewIds.gameLayout);
        String[] expected = {"Five more times", "Now you are disappointed", "Don't click me"};
        // The title is checked only after taps 5, 10 and 11; step moves on only when a checkpoint
        // is hit. For example, tap 5 expects "Five more times" and tap 10 expects "Now you are
        // disappointed". After tap 11 the loop ends, so taps[3] is never read.
        int[] taps = {5, 10, 11};
        for (int tap = 1, step = 0; tap <= 11; tap++) {
            game.performClick();
            if (tap == taps[step]) {
                assertEquals(expected[step++], text(root, ViewIds.txtGameTitle));
            }
        }
        // A twelfth tap must leave the last title unchanged.
        game.performClick();
        assertEquals("Don't click me", text(root, ViewIds.txtGameTitle));
    }

    @Test
    public void noLatestArticlesKeepsTheArticleCardHidden() throws Exception {
        View root = showCategories("{\"success\":true,\"result\":[]}").requireView();
        // takeRequest blocks until the fragment has sent its request. The main looper is then run
        // for a second so the empty response can be handled. Nothing becomes visible, so there is
        // no condition Await.until could wait for.
        server.takeRequest();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, root.findViewById(ViewIds.cardArticles).getVisibility());
    }

    /**
     * Also returns the controller, because the recreate test needs it to rebuild the activity.
     */
    private ActivityController<TechniqueActivity> start(Config.TechniqueCategory category) {
        Intent intent = new Intent().putExtra("paramCategory", category);
        return Robolectric.buildActivity(TechniqueActivity.class, intent).setup();
    }

    private TechniqueActivity open(Config.TechniqueCategory category) {
        return start(category).get();
    }

    private RecyclerView currentList(TechniqueActivity activity) {
        // The last fragment in the manager's list is the folder level currently shown.
        androidx.fragment.app.Fragment top = activity.getSupportFragmentManager().getFragments()
                .get(activity.getSupportFragmentManager().getFragments().size() - 1);
        RecyclerView list = top.requireView().findViewById(R.id.rclNews);
        // Measuring and laying out the list at a fixed 480 by 2000 size makes the RecyclerView
        // bind its rows. Without this, getChildAt has no rows to return and nothing can be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void foldersOpenNestedListsFilesOpenTheDetailAndBackPopsALevel() {
        TechniqueActivity activity = open(Config.TechniqueCategory.AGRONOMY);
        Await.until(() -> activity.getSupportFragmentManager().getFragments().size() == 1);
        RecyclerView top = currentList(activity);
        // Two rows: Rice at index 0 and Vegetables at index 1.
        assertEquals(2, top.getAdapter().getItemCount());
        assertEquals("Vegetables", text(top.getChildAt(1), ViewIds.txtTitle));
        assertEquals("Agronomy", text(activity.getWindow().getDecorView(), ViewIds.txtTitle));

        // Rice is a folder, so the click pushes a second list fragment instead of opening a file.
        top.getChildAt(0).performClick();
        Await.until(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        assertEquals("Rice", text(activity.getWindow().getDecorView(), ViewIds.txtTitle));
        currentList(activity).getChildAt(0).performClick();
        Await.until(() -> activity.getSupportFragmentManager().getFragments().size() == 3);
        assertEquals("Nursery", text(activity.getWindow().getDecorView(), ViewIds.txtTitle));

        // Back from Nursery pops one level, returning to Rice.
        activity.onBackPressed();
        Await.until(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        assertEquals("Rice", text(activity.getWindow().getDecorView(), ViewIds.txtTitle));
        RecyclerView rice = currentList(activity);
        // Row 1 of Rice is Transplanting, a file, so the detail activity opens with the whole
        // FileItem as an extra.
        rice.getChildAt(1).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TechniqueDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://localhost/t.mp4", ((FileItem) opened.getSerializableExtra("paramTechnique")).getUrl());

        activity.onBackPressed();
        Await.until(() -> activity.getSupportFragmentManager().getFragments().size() == 1);
        assertEquals("Agronomy", text(activity.getWindow().getDecorView(), ViewIds.txtTitle));
        assertFalse(activity.isFinishing());
        // At the top level, back no longer pops a fragment and finishes the activity instead.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backButtonPopsAllAndReloadsTheCategory() {
        TechniqueActivity activity = open(Config.TechniqueCategory.AGRONOMY);
        Await.until(() -> activity.getSupportFragmentManager().getFragments().size() == 1);
        // At the top level the back button leaves the spinner hidden once it has been handled.
        activity.findViewById(ViewIds.backButton).performClick();
        assertEquals(View.GONE, activity.findViewById(ViewIds.loading).getVisibility());
        currentList(activity).getChildAt(0).performClick();
        Await.until(() -> activity.getSupportFragmentManager().getFragments().size() == 2);
        activity.findViewById(ViewIds.backButton).performClick();
        // After the pop, the category is read again and shows its two rows.
        Await.until(() -> activity.getSupportFragmentManager().getFragments().size() == 1
                && currentList(activity).getAdapter().getItemCount() == 2);
    }

    @Test
    public void anOpenFolderKeepsItsEntriesAndTitleWhenTheScreenIsRecreated() {
        ActivityController<TechniqueActivity> controller = start(Config.TechniqueCategory.AGRONOMY);
        Await.until(() -> controller.get().getSupportFragmentManager().getFragments().size() == 1);
        currentList(controller.get()).getChildAt(0).performClick();
        Await.until(() -> controller.get().getSupportFragmentManager().getFragments().size() == 2);

        // After recreation the back stack, the Rice rows and the Rice title are restored, and the
        // loading view stays hidden.
        TechniqueActivity restored = controller.recreate().get();
        assertEquals(View.GONE, restored.findViewById(ViewIds.loading).getVisibility());
        assertEquals(2, restored.getSupportFragmentManager().getFragments().size());
        assertEquals(2, currentList(restored).getAdapter().getItemCount());
        assertEquals("Rice", text(restored.getWindow().getDecorView(), ViewIds.txtTitle));
    }

    @Test
    public void noTitledChildShowsNoResultAndAFailedReadShowsTheError() {
        // The only child of Agro-industry has no title, so nothing is listed and the no-result
        // layout shows.
        TechniqueActivity empty = open(Config.TechniqueCategory.AGRO_INDUSTRY);
        Await.until(() -> empty.findViewById(ViewIds.lytNoResult).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(ViewIds.loading).getVisibility());

        // With the tree file gone the read fails, and the next screen shows the error layout.
        tree.delete();
        TechniqueActivity failed = open(Config.TechniqueCategory.AGRONOMY);
        Await.until(() -> failed.findViewById(ViewIds.lytError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.findViewById(ViewIds.loading).getVisibility());
    }
}

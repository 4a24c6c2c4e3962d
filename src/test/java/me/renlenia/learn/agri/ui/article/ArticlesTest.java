/*
 * Drives the article list fragment, its presenter and the article detail screen against a
 * MockWebServer. The dispatcher holds each API request until a test queues a reply, so every test
 * queues as many API replies as the screens it builds will fetch. Tests then wait with Await for
 * the background result to reach the views, and read the recorded requests to check paths and form
 * bodies. setUp and tearDown point the app's base URL properties at the server and remove them
 * again.
 */
package me.renlenia.learn.agri.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ViewIds;
import app.model.article.Article;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.renlenia.learn.agri.Await;
import me.renlenia.learn.agri.ui.article.detail.ArticleDetailActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {
    /**
     * Three articles: the second has an empty shortDescription and the third a createdAt that is
     * not a date.
     */
    private static final String ARTICLES = "{\"success\":true,\"message\":\"\",\"result\":["
            + "{\"id\":1,\"title\":\"Paddy\",\"shortDescription\":\"Levelling\",\"createdAt\":\"2024-05-02 08:00:00\",\"thumbnail\":\"a/1.png\",\"body\":\"<p>Level</p>\"},"
            + "{\"id\":2,\"title\":\"Compost\",\"shortDescription\":\"\",\"createdAt\":\"2024-05-09 09:30:00\",\"thumbnail\":\"a/2.png\",\"body\":\"<p>Heap</p>\"},"
            + "{\"id\":3,\"title\":\"Drip\",\"shortDescription\":\"Less water\",\"createdAt\":\"bad date\",\"thumbnail\":\"a/3.png\",\"body\":\"<p>Drip</p>\"}]}";

    private final MockWebServer server = new MockWebServer();
    /** API replies in order; images and other files get 404. */
    private final BlockingQueue<MockResponse> replies = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // take() holds the server thread until a reply is queued, so a request that
                // arrives before the test queues its reply still gets it.
                return request.getPath().startsWith("/api/") ? replies.take() : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Both properties are set before any screen is built, so the code under test sees the mock
        // server's URLs when it makes its first call.
        System.setProperty("agri.baseUrl", server.url("/api/").toString());
        System.setProperty("agri.adminImageBaseUrl", server.url("/admin/").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Cleared after each test so the next one never inherits the URL of a server that has shut
        // down.
        System.clearProperty("agri.baseUrl");
        System.clearProperty("agri.adminImageBaseUrl");
        server.shutdown();
    }

    private MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * Skips image and other non-API requests the screens make and returns the first recorded /api/
     * request; takeRequest blocks until the server has one.
     */
    private RecordedRequest takeApiRequest() throws InterruptedException {
        RecordedRequest request;
        do {
            request = server.takeRequest();
        } while (!request.getPath().startsWith("/api/"));
        return request;
    }

    private ArticleListFragment showList(AppCompatActivity activity) {
        ArticleListFragment fragment = new ArticleListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void listShowsTheFirstPageOfArticles() throws Exception {
        replies.add(json(ARTICLES));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArticleListFragment fragment = showList(activity);
        RecyclerView list = fragment.requireView().findViewById(ViewIds.rclNews);
        // Waits for the three rows before layout, since the adapter fills only after the response
        // posts back to the main thread.
        Await.until(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying out at 480 by 4000 pixels makes the RecyclerView create its child
        // rows, which getChildAt needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);

        RecordedRequest request = takeApiRequest();
        assertEquals("/api/article/articles", request.getPath());
        // The page number travels as a form body, not in the query string.
        assertEquals("page=0", request.getBody().readUtf8());
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(2, list.getAdapter().getItemViewType(1));
        View first = list.getChildAt(0);
        assertEquals("Paddy", ((TextView) first.findViewById(ViewIds.txtTitle)).getText().toString());
        // A createdAt in year-month-day time form is shown as a two-digit day, short month name
        // and year joined by dashes.
        assertEquals("02-May-2024", ((TextView) first.findViewById(ViewIds.txtDate)).getText().toString());
        View second = list.getChildAt(1);
        assertEquals(View.GONE, second.findViewById(ViewIds.txtShortDes).getVisibility());
        assertEquals(View.GONE, fragment.requireView().findViewById(ViewIds.loading).getVisibility());

        // Tapping a row's layout starts the detail activity with the tapped Article as the
        // serializable extra paramArticle.
        first.findViewById(ViewIds.layoutItem).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Paddy", ((Article) opened.getSerializableExtra("paramArticle")).getTitle());
    }

    @Test
    public void listShowsNoResultAndErrorLayouts() {
        // A successful reply with an empty list shows the no-result layout.
        replies.add(json("{\"success\":true,\"message\":\"\",\"result\":[]}"));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View root = showList(activity).requireView();
        Await.until(() -> root.findViewById(ViewIds.lytNoResult).getVisibility() == View.VISIBLE);

        // A second fragment is added over the first in the same container and takes the next
        // queued reply; success false shows the error layout.
        replies.add(json("{\"success\":false,\"message\":\"no\",\"result\":null}"));
        View root2 = showList(activity).requireView();
        Await.until(() -> root2.findViewById(ViewIds.lytError).getVisibility() == View.VISIBLE);
    }

    /** Records what the presenter tells its view. */
    private static class RecordingView implements ArticleListView {
        /**
         * add and last are synchronized because the test thread polls last while the presenter's
         * callbacks add entries.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void showArticles(ArrayList<Article> items) { add("articles:" + items.size()); }
        @Override public void showEmpty() { add("empty"); }
        @Override public void showLoading(boolean isLoading, int taskId) { add("loading:" + isLoading); }
        /**
         * Records whether a message came, not its text, so the branches below can tell a parse
         * failure from a reply-level error.
         */
        @Override public void showError(String message) { add("error:" + (message != null)); }

        synchronized void add(String call) {
            calls.add(call);
        }

        synchronized String last() {
            return calls.isEmpty() ? "" : calls.get(calls.size() - 1);
        }
    }

    /**
     * Queues one reply, runs a fresh presenter with a recording view for page 0, waits until the
     * last call is not a loading call, and checks that the loading pair came first. For the
     * three-article reply the calls are loading:true, loading:false, articles:3, and articles:3 is
     * returned.
     */
    private String loadWith(MockResponse response) {
        replies.add(response);
        RecordingView view = new RecordingView();
        ArticleListPresenterImpl presenter = new ArticleListPresenterImpl();
        presenter.setView(view);
        presenter.loadArticles(0);
        Await.until(() -> !view.last().startsWith("loading"));
        assertEquals("loading:true", view.calls.get(0));
        assertEquals("loading:false", view.calls.get(1));
        return view.last();
    }

    @Test
    public void presenterBranches() {
        // Success with items shows them, success with an empty list shows empty, success false or
        // a null result gives an error with no message, and a body that is not JSON gives an error
        // carrying a message.
        assertEquals("articles:3", loadWith(json(ARTICLES)));
        assertEquals("empty", loadWith(json("{\"success\":true,\"result\":[]}")));
        assertEquals("error:false", loadWith(json("{\"success\":false,\"result\":[]}")));
        assertEquals("error:false", loadWith(json("{\"success\":true,\"result\":null}")));
        assertEquals("error:true", loadWith(json("not json")));
    }

    private Article article(String json) {
        return new Gson().fromJson(json, Article.class);
    }

    private ActivityController<ArticleDetailActivity> detail(Article article) {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("paramArticle", article);
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
    }

    @Test
    public void detailShowsTheArticleAndRelatedOnesWithoutIt() throws Exception {
        replies.add(json(ARTICLES));
        // Detail for article 2 fetches the same three-article list as related items and leaves the
        // current one out, so two rows remain.
        ArticleDetailActivity activity = detail(article("{\"id\":2,\"title\":\"Compost\",\"shortDescription\":\"\","
                + "\"createdAt\":\"2024-05-09 09:30:00\",\"thumbnail\":\"a/2.png\",\"body\":\"<p>Heap</p>\"}")).get();
        Await.until(() -> ((RecyclerView) activity.findViewById(ViewIds.rclRelated)).getAdapter().getItemCount() == 2);

        assertEquals("Compost", ((TextView) activity.findViewById(ViewIds.txtName)).getText().toString());
        assertEquals("09-May-2024", ((TextView) activity.findViewById(ViewIds.txtDate)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(ViewIds.txtShortDes).getVisibility());
        // The article body is handed to the WebView unchanged through loadDataWithBaseURL.
        assertEquals("<p>Heap</p>", Shadows.shadowOf((android.webkit.WebView) activity.findViewById(ViewIds.webView))
                .getLastLoadDataWithBaseURL().data);
        assertEquals("/api/article/articles", takeApiRequest().getPath());
    }

    @Test
    public void detailWithoutAnArticleCloses() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends a three-event horizontal drag at y 100: down at fromX, one move halfway, up at toX,
     * all with one down time.
     */
    private void drag(View view, float fromX, float toX) {
        long t = 0;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void swipeFromTheTrackedEdgeClosesTheScreen() {
        replies.add(json(ARTICLES));
        // An article with only id and title is enough to build the screen; the queued reply serves
        // its related-articles request.
        ArticleDetailActivity activity = detail(article("{\"id\":1,\"title\":\"Paddy\"}")).get();
        SwipeBackLayout layout = activity.getSwipeBackLayout();
        // The swipe-back layout sits directly under the window decor view and has been laid out,
        // since its width is positive.
        assertTrue(layout.getParent() == activity.getWindow().getDecorView());
        int width = layout.getWidth();
        assertTrue(width > 0);

        // A drag from the left edge to a tenth of the width does not close the screen.
        drag(layout, 2, width * 0.1f);
        assertFalse(activity.isFinishing());
        // With only the right edge tracked, a left-edge drag to 80% is ignored, while a drag from
        // the right edge to 20% finishes the activity; with a width of 480 that is a drag from 478
        // to 96.
        layout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_RIGHT);
        drag(layout, 2, width * 0.8f);
        assertFalse(activity.isFinishing());
        drag(layout, width - 2, width * 0.2f);
        assertTrue(activity.isFinishing());
    }
}

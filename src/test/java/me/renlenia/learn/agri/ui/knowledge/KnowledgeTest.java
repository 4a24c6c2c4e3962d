/*
 * Drives the knowledge category fragment, the knowledge list and detail activities, and the list
 * presenter against a MockWebServer. The dispatcher records every request and answers from the
 * replies map, so a test can swap or remove a reply between loads and later look up what was sent,
 * including image fetches under the image base URL. Tests wait with Await for results to post
 * back, lay lists out to get their rows, and read started intents through Robolectric shadows.
 */
package me.renlenia.learn.agri.ui.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ViewIds;
import app.model.knowledge.Knowledge;
import app.model.knowledge.KnowledgeCategory;

import com.google.gson.Gson;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import me.renlenia.learn.agri.Await;
import me.renlenia.learn.agri.ui.knowledge.detail.KnowledgeDetailActivity;
import me.renlenia.learn.agri.ui.knowledge.list.KnowledgeListActivity;
import me.renlenia.learn.agri.ui.knowledge.list.KnowledgeListPresenterImpl;
import me.renlenia.learn.agri.ui.knowledge.list.KnowledgeListView;
import me.renlenia.learn.agri.ui.topic.list.KnowledgeCategoryFragment;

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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {
    /**
     * Two items of category 1: item 11 has the literal khTitle NULL, a null khDescription and a
     * scientific title; item 12 has khTitle Borer NULL, the literal khDescription NULL and no
     * scientific title.
     */
    private static final String ITEMS = "[{\"id\":11,\"categoryId\":1,\"title\":\"Brown planthopper\",\"khTitle\":\"NULL\","
            + "\"description\":\"Sucks sap\",\"khDescription\":null,\"stTitle\":\"Nilaparvata lugens\",\"thumbnail\":\"k/hopper.png\"},"
            + "{\"id\":12,\"categoryId\":1,\"title\":\"Rice stem borer\",\"khTitle\":\"Borer NULL\",\"description\":\"Larvae bore\","
            + "\"khDescription\":\"NULL\",\"stTitle\":null,\"thumbnail\":\"k/borer.png\"}]";

    private final MockWebServer server = new MockWebServer();
    /** Reply bodies by API path; other paths get 404. */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Written by the server thread and read by the test thread, hence the copy-on-write list.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                // Lookup is by the full path, so a request path carrying a query string would not
                // match its reply.
                String body = replies.get(request.getPath());
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start();
        System.setProperty("agri.baseUrl", server.url("/api/").toString());
        System.setProperty("agri.imageBaseUrl", server.url("/images/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("agri.baseUrl");
        System.clearProperty("agri.imageBaseUrl");
        server.shutdown();
    }

    /**
     * Wraps a result in a successful envelope with an empty message.
     */
    private static String ok(String result) {
        return "{\"success\":true,\"message\":\"\",\"result\":" + result + "}";
    }

    /**
     * Returns the first recorded request with exactly this path without waiting; callers wait
     * first, since the list fills as requests arrive.
     */
    private RecordedRequest request(String path) {
        for (RecordedRequest request : requests) {
            if (request.getPath().equals(path)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + path + " in " + requests);
    }

    /**
     * Gives the view a 480 by 4000 pixel layout so a RecyclerView creates the child rows that
     * getChildAt returns.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    @Test
    public void categoriesAreListedAndOpenTheirList() {
        // The second category has no thumbnail.
        replies.put("/api/knowledge/categories", ok("[{\"id\":1,\"title\":\"Crop pests\",\"thumbnail\":\"c/p.png\"},{\"id\":2,\"title\":\"Weeds\"}]"));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        KnowledgeCategoryFragment fragment = new KnowledgeCategoryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(ViewIds.rclNews);
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        assertEquals("Weeds", ((TextView) list.getChildAt(1).findViewById(ViewIds.txtTitle)).getText().toString());

        // Tapping a category row opens the list activity with that category as the serializable
        // extra category.
        list.getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(KnowledgeListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Crop pests", ((KnowledgeCategory) opened.getSerializableExtra("category")).getTitle());

        // Each new fragment fetches again and sees the reply in the map at that moment: an empty
        // list shows the no-result layout and success false shows the error layout.
        replies.put("/api/knowledge/categories", ok("[]"));
        KnowledgeCategoryFragment empty = new KnowledgeCategoryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, empty).commitNow();
        Await.until(() -> empty.requireView().findViewById(ViewIds.lytNoResult).getVisibility() == View.VISIBLE);

        replies.put("/api/knowledge/categories", "{\"success\":false}");
        KnowledgeCategoryFragment failed = new KnowledgeCategoryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, failed).commitNow();
        Await.until(() -> failed.requireView().findViewById(ViewIds.lytError).getVisibility() == View.VISIBLE);
    }

    private static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    @Test
    public void listLoadsTheCategorysFirstPageFiltersAndOpensDetail() throws Exception {
        replies.put("/api/knowledge/knowledge", ok(ITEMS));
        Intent intent = new Intent().putExtra("category", fromJson("{\"id\":1,\"title\":\"Crop pests\"}", KnowledgeCategory.class));
        KnowledgeListActivity activity = Robolectric.buildActivity(KnowledgeListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.rclNews);
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        // The category id, page and limit go as a form body in this order.
        assertEquals("categoryID=1&page=1&limit=10", request("/api/knowledge/knowledge").getBody().readUtf8());
        // Items are laid out two per row.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        EditText search = activity.findViewById(ViewIds.edtSearch);
        // Larvae matches only item 12's description, leaving one row; clearing restores both rows
        // and hides the clear button again.
        search.setText("Larvae");
        Await.until(() -> list.getAdapter().getItemCount() == 1);
        View clear = activity.findViewById(ViewIds.btnClear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        Await.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        layOut(list);
        // Row 1 is item 12, which the detail activity receives as the extra knowledge.
        list.getChildAt(1).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(KnowledgeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Integer.valueOf(12), ((Knowledge) opened.getSerializableExtra("knowledge")).getId());

        ((Toolbar) activity.findViewById(ViewIds.toolbar)).getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Records the last thing the presenter tells its view. */
    private static class RecordingView implements KnowledgeListView {
        /**
         * Volatile because the presenter's callbacks set these while the test thread polls them;
         * shown keeps the list most recently passed.
         */
        volatile String last = "";
        volatile ArrayList<Knowledge> shown;

        @Override public void showArticles(ArrayList<Knowledge> articles) { shown = articles; last = "list:" + articles.size(); }
        @Override public void showFilteredArticles(ArrayList<Knowledge> filtered) { shown = filtered; last = "filtered:" + filtered.size(); }
        @Override public void showEmpty() { last = "empty"; }
        @Override public void showLoading(boolean isLoading, int taskId) { last = "loading:" + isLoading; }
        @Override public void showError(String message) { last = "error"; }
    }

    /**
     * A null reply removes the path so the server answers 404. last is cleared before the call so
     * the wait ends only on a new, non-loading result; the load is always category 1, page 1,
     * limit 10.
     */
    private String load(KnowledgeListPresenterImpl presenter, RecordingView view, String reply) {
        if (reply == null) {
            replies.remove("/api/knowledge/knowledge");
        } else {
            replies.put("/api/knowledge/knowledge", reply);
        }
        view.last = "";
        presenter.loadKnowledge(fromJson("{\"id\":1}", KnowledgeCategory.class), 1, 10);
        Await.until(() -> !view.last.isEmpty() && !view.last.startsWith("loading"));
        return view.last;
    }

    @Test
    public void presenterBranchesAndTheFilterRule() {
        KnowledgeListPresenterImpl presenter = new KnowledgeListPresenterImpl();
        RecordingView view = new RecordingView();
        presenter.attachView(view);

        // An empty list gives empty; success false gives an error even with items in it, yet an
        // empty filter still returns those two items, so they are kept. After a 404 the same
        // filter returns none.
        assertEquals("empty", load(presenter, view, ok("[]")));
        assertEquals("error", load(presenter, view, "{\"success\":false,\"result\":" + ITEMS + "}"));
        presenter.filterItems("");
        assertEquals("filtered:2", view.last);
        assertEquals("error", load(presenter, view, null));
        presenter.filterItems("");
        assertEquals("filtered:0", view.last);

        // The filter is a case-sensitive substring match: rice finds nothing while Rice finds item
        // 12's title. It also searches the scientific title (lugens finds item 11) and khTitle
        // (Borer NULL finds item 12), and NULL matches both items, so the literal text NULL is
        // searched like any other.
        assertEquals("list:2", load(presenter, view, ok(ITEMS)));
        presenter.filterItems("rice");
        assertEquals("filtered:0", view.last);
        presenter.filterItems("Rice");
        assertEquals("filtered:1", view.last);
        presenter.filterItems("lugens");
        assertEquals(Integer.valueOf(11), view.shown.get(0).getId());
        presenter.filterItems("Borer NULL");
        assertEquals(Integer.valueOf(12), view.shown.get(0).getId());
        presenter.filterItems("NULL");
        assertEquals("filtered:2", view.last);
    }

    @Test
    public void detailShowsSlidesNamesRelatedItemsAndFeedback() {
        // The substring starts at item 12's object and keeps the closing bracket of ITEMS, so the
        // related reply is a one-item array holding item 12.
        replies.put("/api/knowledge/related", ok("[" + ITEMS.substring(ITEMS.indexOf("{\"id\":12")) ));
        // Characters from index 1 up to the first },{ plus one give just item 11's object.
        Knowledge knowledge = fromJson(ITEMS.substring(1, ITEMS.indexOf("},{") + 1), Knowledge.class);
        Intent intent = new Intent().putExtra("knowledge", knowledge);
        KnowledgeDetailActivity activity = Robolectric.buildActivity(KnowledgeDetailActivity.class, intent).setup().get();
        RecyclerView related = activity.findViewById(ViewIds.rclRelated);
        Await.until(() -> related.getAdapter().getItemCount() == 1);
        // The related request sends the category and the current item's id as a form body.
        assertEquals("categoryID=1&currentID=11", request("/api/knowledge/related").getBody().readUtf8());

        // The literal khTitle NULL and the null khDescription both display as N/A; the English and
        // scientific names come from title and stTitle.
        assertEquals("N/A", ((TextView) activity.findViewById(ViewIds.txtName)).getText().toString());
        assertEquals("Brown planthopper", ((TextView) activity.findViewById(ViewIds.txtEnName)).getText().toString());
        assertEquals("Nilaparvata lugens", ((TextView) activity.findViewById(ViewIds.txtScientificName)).getText().toString());
        assertEquals("N/A", ((TextView) activity.findViewById(ViewIds.txtDescription)).getText().toString());

        SliderView slider = activity.findViewById(ViewIds.imageSlider);
        ImageView firstSlide = slider.getChildAt(0).findViewById(ViewIds.img);
        // Three seconds of main-looper time let the slider advance, so its first child now holds a
        // different image view.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ImageView secondSlide = slider.getChildAt(0).findViewById(ViewIds.img);
        assertTrue(firstSlide != secondSlide);
        // The second slide loads the thumbnail path with -2 before the extension, so k/hopper.png
        // becomes /images/k/hopper-2.png; the plain thumbnail is also requested.
        Await.until(() -> requests.stream().anyMatch(r -> r.getPath().equals("/images/k/hopper-2.png")));
        request("/images/k/hopper.png");

        layOut(related);
        // Tapping the related row opens detail for item 12.
        related.getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Integer.valueOf(12), ((Knowledge) opened.getSerializableExtra("knowledge")).getId());

        // Feedback starts a chooser whose wrapped SENDTO intent carries a mailto address and a
        // subject ending in the knowledge id, here 11.
        activity.findViewById(ViewIds.btnFeedback).performClick();
        Intent mail = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("Feedback on Knowledge: 11", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void detailWithoutAnItemIgnoresFeedback() {
        // Without a knowledge extra, the feedback button starts nothing.
        KnowledgeDetailActivity activity = Robolectric.buildActivity(KnowledgeDetailActivity.class, new Intent()).setup().get();
        activity.findViewById(ViewIds.btnFeedback).performClick();
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Covers app start-up, the main activity's navigation drawer and the terms screen under
 * Robolectric. Tests idle the main looper before checking work the screens post, use the fragment
 * manager to see which fragment fills the main container, and read the intents that drawer items
 * start through Robolectric shadows. A MockWebServer supplies the API base URL for fragments that
 * load data but serves no prepared replies.
 */
package me.renlenia.learn.agri.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.common.ViewIds;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;

import me.renlenia.learn.agri.R;
import me.renlenia.learn.agri.ui.BaseApplication;
import me.renlenia.learn.agri.ui.GlideRequests;
import me.renlenia.learn.agri.ui.article.ArticleListFragment;
import me.renlenia.learn.agri.ui.launch.LaunchActivity;
import me.renlenia.learn.agri.ui.technique.category.CategoryFragment;
import me.renlenia.learn.agri.ui.term.TermsAndConditionsActivity;
import me.renlenia.learn.agri.ui.topic.list.KnowledgeCategoryFragment;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * The store page that both the review item and the share text point to.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.example.learn.agri";
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("agri.baseUrl", server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("agri.baseUrl");
        server.shutdown();
    }

    @Test
    public void applicationIsSetUpAndLaunchOpensMain() {
        // BaseApplication.getInstance is the Robolectric application, and Glide returns the app's
        // generated GlideRequests type.
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        assertTrue(Glide.with(RuntimeEnvironment.getApplication()) instanceof GlideRequests);

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The launch screen moves on through posted work, so the looper is idled before checking
        // that it started MainActivity and finished.
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    private Fragment shown(MainActivity activity) {
        // Runs pending transactions first so a fragment committed by the menu handler is in the
        // container when looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Fires a drawer menu item, asserting it was handled, and returns the next started activity;
     * callers ignore it for items that only swap fragments.
     */
    private Intent select(MainActivity activity, NavigationView nav, int item) {
        assertTrue(nav.getMenu().performIdentifierAction(item, 0));
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerSwapsScreensAndStartsTheStoreShareAndTerms() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = activity.findViewById(ViewIds.navigationView);
        // Technique is the first screen and its item starts checked.
        assertTrue(shown(activity) instanceof CategoryFragment);
        assertTrue(nav.getMenu().findItem(R.id.nav_technique).isChecked());
        assertSame(activity.findViewById(ViewIds.toolbar), getToolbar(activity));
        // The header's version text is shown only after posted work runs.
        ShadowLooper.idleMainLooper();
        assertEquals("v2.0.6+20", ((TextView) nav.getHeaderView(0).findViewById(ViewIds.txtVersion)).getText().toString());

        // Each screen item swaps the fragment and sets the matching action bar title.
        select(activity, nav, R.id.nav_article);
        assertTrue(shown(activity) instanceof ArticleListFragment);
        assertEquals("Article", activity.getSupportActionBar().getTitle().toString());
        select(activity, nav, R.id.nav_knowledge);
        assertTrue(shown(activity) instanceof KnowledgeCategoryFragment);
        assertEquals("Knowledge", activity.getSupportActionBar().getTitle().toString());
        select(activity, nav, R.id.nav_technique);
        assertTrue(shown(activity) instanceof CategoryFragment);
        assertEquals("Technique", activity.getSupportActionBar().getTitle().toString());

        // Review and other apps open store pages with ACTION_VIEW; share wraps a plain-text intent
        // carrying the store page in a chooser; terms starts TermsAndConditionsActivity.
        Intent review = select(activity, nav, R.id.nav_review);
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals(STORE_PAGE, review.getDataString());
        Intent otherApps = select(activity, nav, R.id.nav_other_apps);
        assertEquals(Intent.ACTION_VIEW, otherApps.getAction());
        assertTrue(otherApps.getDataString().contains("store/apps/developer"));
        Intent share = select(activity, nav, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals(STORE_PAGE, text.getStringExtra(Intent.EXTRA_TEXT));
        Intent terms = select(activity, nav, R.id.nav_terms);
        assertEquals(TermsAndConditionsActivity.class.getName(), terms.getComponent().getClassName());
    }

    private static Toolbar getToolbar(MainActivity activity) {
        return (Toolbar) activity.findViewById(ViewIds.toolbar);
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(ViewIds.drawerLayout);
        // Opened without animation so the drawer is open at once.
        drawer.openDrawer(Gravity.START, false);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Back closes the drawer with an animation instead of finishing the activity; the loop
        // advances it one 16 ms frame at a time, up to 100 frames, calling computeScroll to move
        // the drawer's scroller.
        activity.onBackPressed();
        for (int frame = 0; frame < 100 && drawer.isDrawerOpen(Gravity.START); frame++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void termsShowTheirTextAndBackCloses() {
        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class).setup().get();
        ListView list = terms.findViewById(ViewIds.lstTerms);
        // One row per entry of the terms string array.
        assertEquals(terms.getResources().getStringArray(R.array.terms).length, list.getAdapter().getCount());
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = terms.findViewById(ViewIds.toolbar);
        assertTrue(toolbar.getNavigationIcon() != null);
        // The navigation icon is an ImageButton child of the toolbar; clicking it finishes the
        // screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(terms.isFinishing());
    }
}

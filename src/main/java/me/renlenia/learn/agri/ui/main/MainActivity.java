/*
 * Main screen with a navigation drawer and a fragment container. onCreate sets the layout,
 * installs the toolbar as the action bar, creates and attaches the lazy presenter, shows
 * CategoryFragment, then wires the drawer toggle and item listener. A drawer tap swaps the
 * fragment in R.id.fragment and retitles the action bar, opens an external page, starts another
 * activity, or launches a share chooser, and then closes the drawer. View lookups go through
 * findCachedView, which memoizes findViewById results by id.
 */
package me.renlenia.learn.agri.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import app.common.ViewIds;
import app.util.media.ViewExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

import me.renlenia.learn.agri.R;
import me.renlenia.learn.agri.ui.article.ArticleListFragment;
import me.renlenia.learn.agri.ui.base.BaseActivity;
import me.renlenia.learn.agri.ui.base.UiParams;
import me.renlenia.learn.agri.ui.technique.category.CategoryFragment;
import me.renlenia.learn.agri.ui.term.TermsAndConditionsActivity;
import me.renlenia.learn.agri.ui.topic.list.KnowledgeCategoryFragment;

public final class MainActivity extends BaseActivity implements NavigationView
    .OnNavigationItemSelectedListener, MainView {
  /**
   * Maps a view id (boxed Integer) to its View; the map is created on the first findCachedView
   * call rather than at construction.
   */
  private HashMap viewCache;

  /**
   * These BaseView callbacks have empty bodies, so the main screen shows no loading state or error
   * of its own.
   */
  @Override
  public void updateUI(UiParams uiParams) {
  }

  @Override
  public void showLoading(boolean loading, int message) {

  }

  @Override
  public void showError(String message) {
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    // Each fragment case uses replace, so only one top-level fragment sits in the container; the
    // title is set only when an action bar exists.
    switch(item.getItemId()) {
      case  R.id.nav_technique: {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, new CategoryFragment());
        transaction.commit();

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
          actionBar.setTitle(R.string.technique);
        }

        break;
      }
      case R.id.nav_article: {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, new ArticleListFragment());
        transaction.commit();

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
          actionBar.setTitle(R.string.article);
        }

        break;
      }
      case R.id.nav_knowledge: {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, new KnowledgeCategoryFragment());
        transaction.commit();

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
          actionBar.setTitle(R.string.knowledge);
        }

        break;
      }
      // The review and other-apps entries hand a web URL to ACTION_VIEW, so whichever app handles
      // it opens while this activity stays in place.
      case R.id.nav_review:
        this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.learn.agri")));
        break;
      case R.id.nav_other_apps:
        ContextCompat.startActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")), null);
        break;
      case R.id.nav_terms:
        ViewExtensionsKt.startActivity(this, TermsAndConditionsActivity.class);
        break;
      // Builds a plain-text share intent and shows the system chooser with the title below.
      case R.id.nav_share: {
        ShareCompat.IntentBuilder shareBuilder = ShareCompat.IntentBuilder.from(this);
        shareBuilder.setType("text/plain");
        shareBuilder.setChooserTitle("Share App to Friends");
        String shareText = "https://play.google.com/store/apps/details?id=com.example.learn.agri";
        shareBuilder.setText(shareText);
        shareBuilder.startChooser();
      }
    }

    ((DrawerLayout) this.findCachedView(ViewIds.drawerLayout)).closeDrawer(Gravity.START);
    // The drawer is closed above for every id, including ids no case matches; returning true shows
    // the tapped item as selected in the NavigationView.
    return true;
  }

  @Override
  public void onBackPressed() {
    // Back first collapses an open drawer; only when the drawer is closed does the default back
    // handling run, which may finish the activity.
    if (((DrawerLayout) this.findCachedView(ViewIds.drawerLayout)).isDrawerOpen(Gravity.START)) {
      ((DrawerLayout) this.findCachedView(ViewIds.drawerLayout)).closeDrawer(Gravity.START);
    } else {
      super.onBackPressed();
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setContentView must come before any findCachedView call, because until then findViewById
    // finds nothing.
    this.setContentView(R.layout.activity_main);
    Toolbar toolbar = (Toolbar) this.findCachedView(ViewIds.toolbar);
    // The toolbar becomes the action bar here, and onNavigationItemSelected relies on that when it
    // sets titles through getSupportActionBar.
    this.setSupportActionBar(toolbar);
    // attachPresenter is the first access to the lazy presenter, so the MainPresenterImpl is
    // created at this point.
    this.attachPresenter();
    this.setupInitialFragment();
    this.setupDrawer();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returns true without inflating any menu resource.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    boolean handled;
    // The settings item is consumed with no action; every other id goes to the superclass.
    if (itemId == R.id.settings) {
      handled = true;
    } else {
      handled = super.onOptionsItemSelected(item);
    }

    return handled;
  }

  public void attachPresenter() {
    presenter.getValue().attachView(this);
    this.setupPlaceholder();
  }

  public void setupInitialFragment() {
    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.fragment, new CategoryFragment());
    transaction.commit();
    ((NavigationView) this.findCachedView(ViewIds.navigationView)).setCheckedItem(R.id.nav_technique);

    final class SetVersionText extends Lambda<Unit> implements Function0<Unit> {
      SetVersionText() {
        super(0);
      }

      public final void showVersion() {
        DrawerLayout drawerLayout = (DrawerLayout) MainActivity.this.findCachedView(ViewIds.drawerLayout);
        NavigationView navigationView = ((NavigationView) drawerLayout.findViewById(ViewIds.navigationView));
        // The drawer header is index 0 of the NavigationView's header views, and the version label
        // is looked up inside it.
        View drawerHeader = navigationView.getHeaderView(0);
        TextView txtVersion = (TextView) drawerHeader.findViewById(ViewIds.txtVersion);
        txtVersion.setText("v2.0.6+20");
      }

      @Override
      public Unit invoke() {
        showVersion();
        return Unit.INSTANCE;
      }
    }

    ViewExtensionsKt.runOnUiThread(this, new SetVersionText());
  }

  public void setupDrawer() {
    ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,
            (DrawerLayout) this.findCachedView(ViewIds.drawerLayout),
            (Toolbar) this.findCachedView(ViewIds.toolbar),
            R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    ((DrawerLayout) this.findCachedView(ViewIds.drawerLayout)).addDrawerListener(drawerToggle);
    // addDrawerListener lets the toggle's icon follow drawer slides; syncState then matches the
    // icon to whether the drawer is open or closed now.
    drawerToggle.syncState();
    ((NavigationView) this.findCachedView(ViewIds.navigationView)).setNavigationItemSelectedListener(this);
  }

  private final void setupPlaceholder() {
  }

  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    // For example, the first call with the toolbar id stores the View it finds, and later calls
    // return it from the map. A null result is stored too, but the null check forces a fresh
    // findViewById on the next call.
    View view = (View) this.viewCache.get(Integer.valueOf(id));
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    }

    return view;
  }

  /**
   * PresenterFactory builds it on the first getValue, and it is reused after that, giving one
   * presenter per activity instance.
   */
  private final Lazy<MainPresenterImpl> presenter = LazyKt.lazy(PresenterFactory.instance);

}

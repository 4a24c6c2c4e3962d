/*
 * Shows the technique entries of one category, read from the Firebase Realtime Database, as a
 * stack of list fragments with one title kept per level. The category arrives as an intent extra.
 * loadArticles runs a one-shot query, and its ArticleListener turns the snapshot into a list. The
 * listener reports back through this activity's ExtendedLoadListener methods, which switch between
 * the loading, list, error and no-result views. Each successful load pushes a new
 * TechniqueListFragment and title; back navigation pops them, and the titles survive recreation
 * through the saved state bundle.
 */
package me.renlenia.learn.agri.ui.technique

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.github.ybq.android.spinkit.SpinKitView
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import me.imid.swipebacklayout.lib.app.SwipeBackActivity
import me.renlenia.learn.agri.R
import app.common.ViewIds
import app.data.callback.ExtendedLoadListener
import app.api.response.FileItem as Technique
import me.renlenia.learn.agri.ui.technique.list.TechniqueListFragment
import me.renlenia.learn.agri.util.Config.TechniqueCategory
import me.renlenia.learn.agri.util.media.logStackTrace
import me.renlenia.learn.agri.util.media.showUnexpectedError
import java.util.Date

class TechniqueActivity : SwipeBackActivity(), ExtendedLoadListener {

    /**
     * Nullable so that onDestroy can skip destroying it if initAdView has not run.
     */
    private var adView: AdView? = null

    private var category: TechniqueCategory? = null

    /**
     * Set in readCategoryFromIntent and reused by the back button to reload the same category;
     * because it is lateinit, reading it before then throws.
     */
    private lateinit var currentDBRef: DatabaseReference

    /**
     * Holds one title per level: the category title first, then one per pushed fragment. The last
     * entry is the one shown in the title view.
     */
    private val titles = ArrayList<String>()

    private fun initAdView() {
        adView = AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
        // Find the Ad Container
        val adContainer = findViewById<LinearLayout>(ViewIds.adContainer)
        // Add the ad view to your activity layout
        adContainer.addView(adView)
        // Request an ad
        adView?.loadAd()
    }

    private fun loadArticles(dbRef: DatabaseReference, extension: ExtendedLoadListener?) {
        if(extension != null) {
            // Switches to the spinner before the query starts; onLoading in this class ignores the
            // 0 progress value.
            extension.onLoading(0)
        }
        val listener = ArticleListener(extension)
        // Reads the node once and then detaches, so later database changes do not push more
        // fragments.
        dbRef.addListenerForSingleValueEvent(listener)
    }

    private fun setViewState(
        loadingView: Boolean,
        listView: Boolean,
        errorView: Boolean,
        noResult: Boolean
    ) {
        // Posted to the UI thread so that callers on any thread can use it; each caller in this
        // class passes exactly one true flag.
        runOnUiThread {
            findViewById<SpinKitView>(ViewIds.loading).visibility = if (loadingView) View.VISIBLE else View.GONE
            findViewById<FrameLayout>(ViewIds.fragment).visibility = if (listView) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(ViewIds.lytError).visibility = if (errorView) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(ViewIds.lytNoResult).visibility = if (noResult) View.VISIBLE else View.GONE
        }

    }

    fun showFragment(fragment: TechniqueListFragment, title: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fragment, fragment)
        // A timestamp gives each back stack entry its own name.
        transaction.addToBackStack(Date().time.toString())
        transaction.commit()
        // Kept in step with the back stack so onBackPressed can restore the previous title; a null
        // title is stored as an empty string.
        titles.add(title ?: "")

        findViewById<TextView>(ViewIds.txtTitle).text = title ?: ""
    }

    /**
     * A nested class with no reference to the activity. Results flow only through the passed
     * listener, which may be null.
     */
    private class ArticleListener(
        private val listener: ExtendedLoadListener?
    ) : ValueEventListener {
        override fun onCancelled(error: DatabaseError) {
            logStackTrace(error.toException())
            listener?.onError(error.message)
        }

        override fun onDataChange(snapshot: DataSnapshot) {
            val articleList = ArrayList<Technique>()
            try {
                val children = snapshot.child("children")
                children.children.forEach { child ->
                    try {
                        val article = child.getValue(Technique::class.java)
                        // An entry that fails to map or has an empty title is skipped, and the
                        // rest of the load goes on.
                        if (article != null && !TextUtils.isEmpty(article.title)) {
                            articleList.add(article)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // For example, three children where one has an empty title give a two-item list
                // and onSuccess. A node with no valid entries goes to onRetry, which shows the
                // no-result view instead of the error view.
                if (articleList.isNotEmpty()) {
                    listener?.onSuccess(articleList)
                } else {
                    listener?.onRetry()
                }
            } catch (ex: Exception) {
                // Failures outside the per-item handler, such as reading the snapshot itself, are
                // logged and reported through onError.
                logStackTrace(ex)
                listener?.onError(ex.message)
            }
        }
    }

    fun setupBackButton() {
        // Pops every stacked fragment and reloads the category from the database; the first list
        // alone is left as it is.
        findViewById<ImageButton>(ViewIds.backButton).setOnClickListener {
            val size = supportFragmentManager.fragments.size
            if (size > 1) {
                for (i in 0 until size) {
                    try {
                        supportFragmentManager.popBackStack()
                    } catch (e: Exception) {
                        logStackTrace(e)
                    }
                }
                // The reload pushes a fresh list fragment through onSuccess.
                loadArticles(currentDBRef, this@TechniqueActivity)
            }
        }
    }

    fun setupToolbar() {
        val toolbar: Toolbar = findViewById(ViewIds.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle("")
        }

        // The toolbar's up arrow goes through the same back handling as the system back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    fun readCategoryFromIntent() {
        // The key "paramCategory" matches the extra written by CategoryFragment.openTechnique.
        category = intent.extras?.getSerializable("paramCategory") as TechniqueCategory
        // Seeds the title list with the category title, which onSuccess also uses for each pushed
        // fragment.
        titles.add(category?.title ?: "")
        if (category == null) {
            showUnexpectedError(this@TechniqueActivity)
            return
        }
        currentDBRef = category?.dbNode?.getDBReference()!!
        // Restored list fragments keep their entries, so only a fresh start reads the category.
        if (supportFragmentManager.fragments.isEmpty()) loadArticles(currentDBRef, this@TechniqueActivity)
    }

    override fun onBackPressed() {
        try {
            // popBackStack is asynchronous, so the fragment count checked below still includes the
            // fragment being removed. With one list the count is 1 and the activity finishes; with
            // two it is 2 and the first list stays.
            supportFragmentManager.popBackStack()
            // Drops the popped level's title and shows the one beneath it; any exception in these
            // steps is logged and the activity finishes.
            titles.removeAt(titles.size - 1)
            runOnUiThread {
                findViewById<TextView>(ViewIds.txtTitle).text = titles[titles.size - 1]
            }
            if (supportFragmentManager.fragments.size <= 1) {
                finish()
            }
        } catch (ex: Exception) {
            logStackTrace(ex)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_technique)
        setupToolbar()
        setupBackButton()
        // Runs before the title restore below, so on recreation the category title it adds is
        // replaced by the saved list.
        readCategoryFromIntent()
        // Replaces the list rather than appending to it, and shows its last entry, which is the
        // title of the top fragment.
        savedInstanceState?.getStringArrayList("titles")?.let {
            titles.clear()
            titles.addAll(it)
            findViewById<TextView>(ViewIds.txtTitle).text = it.last()
        }
        initAdView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList("titles", titles)
    }

    override fun onDestroy() {
        // Releases the banner's resources when the activity goes away.
        adView?.destroy()
        super.onDestroy()
    }

    override fun onError(message: String?) {
        setViewState(false, false, true, false)
    }

    override fun onRetry() {
        // Used for an empty result, so it shows the no-result layout rather than the error layout.
        setViewState(false, false, false, true)
    }

    override fun onSuccess(data: Any?) {
        setViewState(false, true, false, false)
        runOnUiThread {
            // The cast expects ArticleListener to pass an ArrayList of Technique; each success
            // pushes a new fragment on top of any already shown.
            showFragment(TechniqueListFragment.newInstance().apply { techniques = data as ArrayList<Technique> }, category?.title)
        }
    }

    override fun onLoading(progress: Int?) {
        setViewState(true, false, false, false)
    }

}

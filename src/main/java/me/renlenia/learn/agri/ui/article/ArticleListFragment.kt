/*
 * Shows a vertical list of articles from a presenter and switches between the list, empty, loading
 * and error layouts. The presenter is built lazily with this fragment as its view, and it is asked
 * for page 0 on each resume. Results come back through the view callbacks, and each callback
 * passes its view changes to runOnFragmentUiThread.
 */
package me.renlenia.learn.agri.ui.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ViewIds
import me.renlenia.learn.agri.R
import app.adapter.ArticleAdapter
import app.model.article.Article
import me.renlenia.learn.agri.ui.base.BaseFragment
import me.renlenia.learn.agri.ui.base.UiParams
import me.renlenia.learn.agri.util.media.runOnFragmentUiThread

class ArticleListFragment : BaseFragment(), ArticleListView {

    /**
     * Created on first use and kept for the fragment's lifetime, so the same adapter is attached
     * again if the view is recreated.
     */
    private val adapter by lazy { ArticleAdapter() }

    /**
     * Each getter searches the view tree on every access, and requireView throws while the
     * fragment has no view, so these only work between onCreateView and view destruction.
     */
    private val rclNews get() = requireView().findViewById<RecyclerView>(ViewIds.rclNews)
    private val lytNoResult get() = requireView().findViewById<LinearLayout>(ViewIds.lytNoResult)
    private val lytError get() = requireView().findViewById<LinearLayout>(ViewIds.lytError)
    private val loading get() = requireView().findViewById<View>(ViewIds.loading)

    private val presenter by lazy {
        ArticleListPresenterImpl().apply {
            setView(this@ArticleListFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_article_list, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so coming back to this screen reloads page 0
        // and replaces the list.
        loadFirstPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupListeners()
    }

    fun setupRecyclerView() {
        rclNews.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rclNews.adapter = adapter
    }

    fun setupListeners() {
    }

    fun loadFirstPage() {
        presenter.loadArticles(0)
    }

    override fun updateUI(uiParams: UiParams) {
        runOnFragmentUiThread {
            // Example: 3 items make the list visible and hide the no-result layout. 0 items hide
            // the list and fall through to showEmpty, which clears the adapter and shows the
            // no-result layout.
            rclNews.isVisible = uiParams.items.size > 0
            if (uiParams.items.size > 0) {
                adapter.setArticles(uiParams.items as ArrayList<Article>)
                lytNoResult.isVisible = false
            } else {
                showEmpty()
            }
        }
    }

    override fun showArticles(articles: ArrayList<Article>) {
        runOnFragmentUiThread {
            adapter.setArticles(articles)
        }
    }

    override fun showEmpty() {
        runOnFragmentUiThread {
            adapter.setArticles(arrayListOf())
            lytError.isVisible = false
            lytNoResult.isVisible = true
        }
    }

    override fun showLoading(isLoading: Boolean, value: Int) {
        runOnFragmentUiThread {
            // Starting a load hides any earlier error, while ending one (false) leaves the error
            // layout as it was.
            loading.isVisible = isLoading
            if (isLoading)
                lytError.isVisible = false
        }
    }

    override fun showError(message: String?) {
        runOnFragmentUiThread {
            lytError.isVisible = true
        }
    }
}

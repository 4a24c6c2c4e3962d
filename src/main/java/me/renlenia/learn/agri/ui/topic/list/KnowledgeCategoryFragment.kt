/*
 * Shows knowledge categories in a vertical list and opens KnowledgeListActivity for a tapped
 * category. Loading starts once per view creation: onViewCreated wires up the list and the click
 * handler, then asks the lazily built presenter for topics. Results come back through showTopics,
 * which wraps them in UiParams and sends them through updateUI, so the list and empty visibility
 * rules live in one place.
 */
package me.renlenia.learn.agri.ui.topic.list

import android.content.Intent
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
import app.adapter.KnowledgeCategoryAdapter
import app.model.knowledge.KnowledgeCategory
import me.renlenia.learn.agri.ui.base.BaseFragment
import me.renlenia.learn.agri.ui.base.UiParams
import me.renlenia.learn.agri.ui.knowledge.list.KnowledgeListActivity
import me.renlenia.learn.agri.util.media.runOnFragmentUiThread

class KnowledgeCategoryFragment : BaseFragment(), TopicListView {

    private val adapter by lazy { KnowledgeCategoryAdapter() }

    private val rclNews get() = requireView().findViewById<RecyclerView>(ViewIds.rclNews)
    private val lytNoResult get() = requireView().findViewById<LinearLayout>(ViewIds.lytNoResult)
    private val lytError get() = requireView().findViewById<LinearLayout>(ViewIds.lytError)
    private val loading get() = requireView().findViewById<View>(ViewIds.loading)

    private val presenter: TopicListPresenterImpl by lazy {
        TopicListPresenterImpl().apply {
            attachView(this@KnowledgeCategoryFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is discarded. The layout is inflated unattached because the fragment
        // manager adds it to the container itself.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_knowledge_category, container, false)
    }

    fun setupItemClick() {
        adapter.setOnItemClick { _, item ->
            val category = item as? KnowledgeCategory
            category?.run {
                val intent = Intent(context, KnowledgeListActivity::class.java)
                // The whole category is sent as an extra under the key category, so the opened
                // activity has to read it with that same key.
                intent.putExtra("category", category)
                startActivity(intent)
            }
        }
    }

    fun setupRecyclerView() {
        rclNews.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rclNews.adapter = adapter
    }

    fun loadCategories() {
        presenter.loadTopics()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list gets its layout manager and adapter before the load starts, so results are
        // bound to a ready list.
        setupRecyclerView()
        setupItemClick()
        loadCategories()
    }

    override fun updateUI(uiParams: UiParams) {
        runOnFragmentUiThread {
            rclNews.isVisible = uiParams.items.size > 0
            if (uiParams.items.size > 0) {
                adapter.setCategories(uiParams.items as ArrayList<KnowledgeCategory>)
                lytNoResult.isVisible = false
            } else {
                showEmpty()
            }
        }
    }

    override fun showTopics(categories: ArrayList<KnowledgeCategory>) {
        runOnFragmentUiThread {
            lytError.isVisible = false
        }
        // Copies the categories into a new ArrayList before handing them on. An empty list ends up
        // in showEmpty.
        val uiParams = UiParams().apply {
            items = ArrayList(categories)
        }
        updateUI(uiParams)
    }

    override fun showEmpty() {
        runOnFragmentUiThread {
            adapter.setCategories(arrayListOf())
            lytError.isVisible = false
            lytNoResult.isVisible = true
        }
    }

    override fun showLoading(isLoading: Boolean, value: Int) {
        runOnFragmentUiThread {
            loading.isVisible = isLoading
            // Only the start of a load hides the error. When loading ends, the error layout keeps
            // its state, so showError can still reveal it.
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

/*
 * Fetches one page of a category's articles through Retrofit's asynchronous enqueue, keeps the
 * returned list, and filters it locally by search text. Each outcome is reported to the attached
 * view. attachView must be called before loadKnowledge or filterItems, because view is lateinit.
 * knowledgeItems is replaced on every response or failure and is the only source that filterItems
 * searches.
 */
package me.renlenia.learn.agri.ui.knowledge.list

import app.api.response.ApiResponse
import app.model.knowledge.Knowledge
import app.model.knowledge.KnowledgeCategory
import app.data.network.KnowledgeRepo
import kotlinx.coroutines.Job
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KnowledgeListPresenterImpl : KnowledgeListPresenter {
    private lateinit var view: KnowledgeListView

    private val scope: Job = Job()
    override val job: Job
        get() = scope

    private var knowledgeItems = arrayListOf<Knowledge>()

    override fun attachView(view: KnowledgeListView) {
        this.view = view
    }

    override fun loadKnowledge(category: KnowledgeCategory, page: Int, size: Int) {
        view.showLoading(true, 0)
        KnowledgeRepo.provider.getKnowledgeRepo().getKnowledge(category.id, page, size)
            .enqueue(object : Callback<ApiResponse<ArrayList<Knowledge>>> {
                override fun onResponse(
                    call: Call<ApiResponse<ArrayList<Knowledge>>>,
                    response: Response<ApiResponse<ArrayList<Knowledge>>>
                ) {
                    view.showLoading(false, 0)
                    // The list is stored before success is checked. A null body or a null result
                    // stores an empty list.
                    knowledgeItems = response.body()?.result ?: arrayListOf<Knowledge>()
                    // The outcome is chosen as follows: success with one or more items shows them;
                    // success with 0 items shows the empty state; anything else, including a null
                    // result, shows the error layout.
                    if (response.body()?.success == true && response.body()?.result != null) {
                        if (response.body()?.result!!.size > 0) {
                            view.showArticles(response.body()?.result!!)
                        } else {
                            view.showEmpty()
                        }
                    } else {
                        view.showError(null)
                    }
                }

                override fun onFailure(
                    call: Call<ApiResponse<ArrayList<Knowledge>>>, throwable: Throwable
                ) {
                    throwable.printStackTrace()
                    // Clearing the list means a later search finds nothing.
                    knowledgeItems = arrayListOf()
                    view.showLoading(false, 0)
                    view.showError(throwable.localizedMessage)
                }
            })
    }

    /**
     * Empty text returns a copy of the whole list. Any other text keeps the items where at least
     * one of the five text fields contains it; null fields are skipped. The match is
     * case-sensitive, so "rice" matches "rice farming" but not "Rice".
     */
    override fun filterItems(text: String) {
        val subItems = ArrayList(knowledgeItems)
        if (text.isEmpty()) {
            view.showFilteredArticles(subItems)
            return
        }

        val resultItems = arrayListOf<Knowledge>()
        subItems.filter {
            listOf(it.title, it.khTitle, it.description, it.khDescription, it.stTitle).any {
                it?.contains(
                    text
                ) == true
            }
        }.forEach {
            resultItems.add(it)
        }
        view.showFilteredArticles(ArrayList(resultItems))
    }
}

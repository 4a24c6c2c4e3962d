/*
 * Fetches the knowledge categories and shows them as topics on an attached TopicListView.
 * attachView stores the view and then calls the onAttached hook. loadTopics must come after it,
 * because it reads the view before enqueuing the repository request. The callback clears loading,
 * then calls exactly one of showTopics, showEmpty or showError.
 */
package me.renlenia.learn.agri.ui.topic.list;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import app.api.response.ApiResponse;
import app.data.network.KnowledgeRepo;
import app.model.knowledge.KnowledgeCategory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import me.renlenia.learn.agri.ui.base.BasePresenter;

public final class TopicListPresenterImpl extends BasePresenter<TopicListView> {

    /**
     * Throws UninitializedPropertyAccessException when attachView has not run, so the callbacks
     * never see a null view.
     */
    public final TopicListView getView() {
        TopicListView view = this.view;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        return null;
    }

    public TopicListView view;
    /**
     * Job with no parent, returned by getJob; the coroutine context comes from BasePresenter.
     */
    private final Job job = JobKt.Job(null);

    public void attachView( TopicListView view) {


        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        onAttached();
    }

    @Override
    public Job getJob() {
        return this.job;
    }

    /**
     * Hook run right after each attachView; it does nothing here.
     */
    public void onAttached() {}

    public void loadTopics() {

        TopicListView currentView = view;
        if (currentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        currentView.showLoading(true, 0);

        final Call<ApiResponse<ArrayList<KnowledgeCategory>>> call = KnowledgeRepo.provider.getKnowledgeRepo().getCategories();
        call.enqueue(new Callback<ApiResponse<ArrayList<KnowledgeCategory>>>() {

            @Override
            public void onResponse(Call<ApiResponse<java.util.ArrayList<KnowledgeCategory>>> call, Response<ApiResponse<java.util.ArrayList<KnowledgeCategory>>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                getView().showLoading(false, 0);

                ApiResponse<ArrayList<KnowledgeCategory>> body = response.body();
                // For example, success true with no categories calls showEmpty. A null body,
                // success false or a null result falls through to showError(null).
                if (body != null && body.getSuccess()) {
                    if (body.getResult() != null) {
                    ArrayList<KnowledgeCategory> result = body.getResult();

                    if (result.size() > 0) {
                        getView().showTopics(result);

                    } else {
                        getView().showEmpty();
                    }
                    return;
                    }
                }
                getView().showError(null);
            }

            @Override
            public void onFailure(Call<ApiResponse<ArrayList<KnowledgeCategory>>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // The stack trace is printed before the view is updated; the message passed on may
                // be null.
                t.printStackTrace();
                getView().showLoading(false, 0);
                getView().showError(t.getLocalizedMessage());
            }
        });
    }
}

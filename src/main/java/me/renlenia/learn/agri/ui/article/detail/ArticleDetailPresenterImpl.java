/*
 * Requests articles from the repository for the detail screen and pushes the result to an attached
 * ArticleDetailView. loadArticle shows loading, then hands a block to runSafely, which delegates
 * to BaseContract.PresenterHelper.runOnIoThread. That block enqueues the request, and the Retrofit
 * callback clears loading and shows articles or an error. The view field must be set with setView
 * before loadArticle runs.
 */
package me.renlenia.learn.agri.ui.article.detail;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import app.api.response.ApiResponse;
import app.data.network.ArticleRepo;
import app.model.article.Article;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ArticleDetailPresenterImpl implements ArticleDetailPresenter {

    private final Job job = JobKt.Job(null);

    @Override
    public CoroutineContext getCoroutineContext() {
        return ArticleDetailDefaults.getCoroutineContext(this);
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null when no view is
     * attached; the callbacks depend on this.
     */
    public final ArticleDetailView getView() {
        ArticleDetailView articleDetailView = this.view;
        if (articleDetailView != null) {
            return articleDetailView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    public ArticleDetailView view;

    public void loadArticle(final int articleId) {

        // An unset view throws here, before the loading state is shown or any block is scheduled.
        ArticleDetailView currentView = view;
        if (currentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        currentView.showLoading(true, 0);

        runSafely(new Function0<Unit>() {

            @Override
            public Unit invoke() {

                // The request always asks the repository for page 1.
                final Call<ApiResponse<ArrayList<Article>>> call = ArticleRepo.provider.getArticleRepo().getArticles(1);

                call.enqueue(new Callback<ApiResponse<ArrayList<Article>>>() {

                    @Override
                    public void onResponse(Call<ApiResponse<ArrayList<Article>>> call, Response<ApiResponse<ArrayList<Article>>> response) {

                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(response, "response");

                        getView().showLoading(false, 0);

                        ApiResponse<ArrayList<Article>> body = response.body();
                        if (body != null && body.getSuccess()) {
                            if (body.getResult() != null) {
                                ArrayList<Article> result = body.getResult();
                                // An empty list reaches the return below with only loading
                                // cleared, so neither articles nor an error are shown.
                                if (result.size() > 0) {
                                    getView().showArticles(result);
                                }
                                return;
                            }
                        }
                        // Reached for a null body, success false, or a null result.
                        getView().showError(null);
                    }

                    @Override
                    public void onFailure(Call<ApiResponse<ArrayList<Article>>> call, Throwable t) {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(t, "t");
                        getView().showLoading(false, 0);
                        getView().showError(t.getLocalizedMessage());
                    }
                });
                // Function0 must return a value, so the block returns Unit.
                return Unit.INSTANCE;
            }

        });
    }

    @Override
    public Job getJob() {
        return this.job;
    }

    /**
     * Rejects a null block, then uses the shared default from ArticleDetailDefaults.
     */
    public void runSafely(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        ArticleDetailDefaults.runSafely(this, block);
    }

    public final void setView(ArticleDetailView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.view = view;
    }
}

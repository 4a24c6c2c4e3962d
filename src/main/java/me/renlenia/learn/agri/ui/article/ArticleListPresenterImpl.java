/*
 * Loads one page of articles from the repository and reports the outcome to an attached
 * ArticleListView. The view must be set through setView before loadArticles runs. The request is
 * then enqueued asynchronously. The Retrofit callback clears the loading indicator before calling
 * exactly one of showArticles, showEmpty or showError.
 */
package me.renlenia.learn.agri.ui.article;

import java.util.ArrayList;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import app.api.response.ApiResponse;
import app.data.network.ArticleRepo;
import app.model.article.Article;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ArticleListPresenterImpl implements ArticleListPresenter {

    /**
     * Returns the attached view, or throws Kotlin's UninitializedPropertyAccessException when
     * setView was never called, so the callbacks below never work with a null view.
     */
    public final ArticleListView getView() {
        ArticleListView articleListView = this.view;
        if (articleListView != null) {
            return articleListView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        return null;
    }

    public final void setView(ArticleListView view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.view = view;
    }

    public ArticleListView view;

    /**
     * Job with no parent, owned by this presenter and exposed through getJob.
     */
    private final Job job = JobKt.Job(null);
    @Override
    public CoroutineContext getCoroutineContext() {
        return ArticleListDefaults.getCoroutineContext(this);
    }

    @Override
    public Job getJob() {
        return this.job;
    }

    /**
     * page goes straight to the repository. The loading state is shown before the call is
     * enqueued.
     */
    public void loadArticles(int page) {

        // Reading the field directly makes an unset view throw before any request is made.
        ArticleListView articleListView = this.view;
        if (articleListView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        articleListView.showLoading(true,0);

        Call<ApiResponse<ArrayList<Article>>> call = ArticleRepo.provider.getArticleRepo().getArticles(page);
        call.enqueue( new Callback<ApiResponse<ArrayList<Article>>>() {
            @Override
            public void onResponse( Call<ApiResponse<ArrayList<Article>>> call,  Response<ApiResponse<ArrayList<Article>>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // Loading is cleared first, so it ends on every response whatever the body holds.
                getView().showLoading(false,0);

                ApiResponse<ArrayList<Article>> body = response.body();
                // A null body (Retrofit gives one for non-2xx responses), success false or a null
                // result all fall through to showError(null). For example, success true with an
                // empty list calls showEmpty, and success true with three articles calls
                // showArticles.
                if (body != null && body.getSuccess()) {
                    if (body.getResult() != null){
                        ArrayList<Article> result = body.getResult();
                        if (result.size() > 0) {
                            getView().showArticles(result);
                        } else  {
                            getView().showEmpty();
                        }

                        return;
                    }
                }
                getView().showError(null);
            }

            @Override
            public void onFailure( Call< ApiResponse <ArrayList<Article>>> call, Throwable throwable) {

                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                getView().showLoading(false,0);
                // The error text comes from the throwable and may itself be null.
                getView().showError(throwable.getLocalizedMessage());
            }


        });
    }
}

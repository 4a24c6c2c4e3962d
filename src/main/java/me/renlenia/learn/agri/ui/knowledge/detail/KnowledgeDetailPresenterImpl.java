/*
 * Requests articles related to the current one and routes the reply to the attached
 * KnowledgeDetailView. attachView stores the view, fetchRelatedArticles enqueues a repository
 * call, and that call's callback picks showRelatedArticles, showRelatedError or showError. The
 * view field is the only state the callbacks read, so attachView has to run before a reply
 * arrives.
 */
package me.renlenia.learn.agri.ui.knowledge.detail;

import app.api.response.ApiResponse;
import app.model.knowledge.Knowledge;
import app.data.network.KnowledgeRepo;
import app.util.LogUtils;
import kotlin.coroutines.CoroutineContext;

import java.util.ArrayList;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class KnowledgeDetailPresenterImpl implements KnowledgeDetailPresenter {
  /**
   * Created with no parent job and handed out unchanged by getJob.
   */
  private final Job job = JobKt.Job(null);
  public KnowledgeDetailView view;

  public void attachView(KnowledgeDetailView view) {
    this.view = view;
  }

  @Override
  public CoroutineContext getCoroutineContext() {
    return KnowledgeDetailPresenterDefaults.getCoroutineContext(this);
  }

  /**
   * categoryId and currentId go unchanged to the related-articles request.
   */
  public void fetchRelatedArticles(int categoryId, int currentId) {
    LogUtils.log("fetchRelatedArticles Params: " + categoryId + ", " + currentId);
    // enqueue runs the request asynchronously, so this method returns at once and the view hears
    // back only through the callback below.
    KnowledgeRepo.provider.getKnowledgeRepo().getRelated(categoryId, currentId).enqueue(new Callback<ApiResponse<ArrayList<Knowledge>>>() {
      @Override
      public void onResponse(Call<ApiResponse<ArrayList<Knowledge>>> call, Response<ApiResponse<ArrayList<Knowledge>>> response) {

        LogUtils.log("fetchRelatedArticles onResponse: " + response.body());
        // Articles are shown only when the body exists, reports success and holds at least one
        // item. A non-2xx reply (null body), a false success flag or an empty list all go to
        // showRelatedError(null).
        if ((response.body() != null && response.body().getSuccess()) && response.body() != null && response.body().getResult() != null && response.body().getResult().size() > 0) {
          getView().showRelatedArticles(response.body().getResult());

        } else {
          getView().showRelatedError(null);
        }
      }

      @Override
      public void onFailure(Call<ApiResponse<ArrayList<Knowledge>>> call, Throwable throwable) {

        LogUtils.log("fetchRelatedArticles onFailure: " + throwable.getLocalizedMessage());
        throwable.printStackTrace();

        // Transport failures use showError with the throwable's message, separate from showRelatedError
        // for bad replies.
        getView().showError(throwable.getLocalizedMessage());
      }
    });
  }

  @Override
  public Job getJob() {
    return job;
  }

  public final KnowledgeDetailView getView() {
    return this.view;
  }
}

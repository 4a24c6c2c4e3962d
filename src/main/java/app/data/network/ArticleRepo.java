/*
 * Retrofit declaration for paged articles. Each getArticleRepo call builds a fresh Retrofit
 * through RetrofitClient and returns a proxy. On that proxy, getArticles posts the page number as
 * a form field and expects a list of Article wrapped in ApiResponse.
 */
package app.data.network;

import java.util.ArrayList;

import app.api.response.ApiResponse;
import app.model.article.Article;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ArticleRepo {
    public static final class ArticleRepoProvider {
        static final ArticleRepoProvider instance = new ArticleRepoProvider();

        private ArticleRepoProvider() {
        }

        public final ArticleRepo getArticleRepo() {
            return RetrofitClient.instance.createRetrofit().create(ArticleRepo.class);
        }
    }

    ArticleRepoProvider provider = ArticleRepoProvider.instance;

    @POST("article/articles")
    @FormUrlEncoded
    Call<ApiResponse<ArrayList<Article>>> getArticles(@Field("page") Integer page);


}

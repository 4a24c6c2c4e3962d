package app.data.network;

import java.util.ArrayList;

import app.api.response.ApiResponse;
import app.model.article.Article;

import n.z.c_2;
import n.z.e_2;
import n.z.o;

import calladapter.Call;

public interface ArticleRepo {
    public static final class ArticleRepoProvider {
        static final ArticleRepoProvider instance = new ArticleRepoProvider();

        private ArticleRepoProvider() {
        }

        /**
         * Each call builds a new Retrofit and HTTP client, so keep the returned repo instead of
         * calling this per request.
         */
        public final ArticleRepo getArticleRepo() {
            Object repo = RetrofitClient.instance.createRetrofit().create(ArticleRepo.class);
            return (ArticleRepo) repo;
        }
    }

    /**
     * Interface fields are implicitly static and final, so all callers share this provider.
     */
    ArticleRepoProvider provider = ArticleRepoProvider.instance;

    @o("article/articles")
    @e_2
    Call<ApiResponse<ArrayList<Article>>> getArticles(@c_2("page") Integer page);


}

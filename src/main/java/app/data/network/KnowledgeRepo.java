/*
 * Retrofit declaration for knowledge endpoints. Each getKnowledgeRepo call builds a new Retrofit
 * client. There are three POST calls: one lists categories, one fetches entries related to a
 * category and a current item, and one pages through a category by page and limit. Every reply is
 * a list wrapped in ApiResponse.
 */
package app.data.network;

import java.util.ArrayList;

import app.api.response.ApiResponse;
import app.model.knowledge.Knowledge;
import app.model.knowledge.KnowledgeCategory;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface KnowledgeRepo {
    public static final class KnowledgeRepoProvider {
        static final KnowledgeRepoProvider instance = new KnowledgeRepoProvider();

        private KnowledgeRepoProvider() {
        }

        public final KnowledgeRepo getKnowledgeRepo() {
            return RetrofitClient.instance.createRetrofit().create(KnowledgeRepo.class);
        }
    }

    KnowledgeRepoProvider provider = KnowledgeRepoProvider.instance;

    @POST("knowledge/categories")
    Call<ApiResponse<ArrayList<KnowledgeCategory>>> getCategories();

    /**
     * Both ids go out as form fields named categoryID and currentID. A null Integer leaves that
     * field out of the request.
     */
    @POST("knowledge/related")
    @FormUrlEncoded
    Call<ApiResponse<ArrayList<Knowledge>>> getRelated(@Field("categoryID") Integer categoryId,
            @Field("currentID") Integer currentId);

    /**
     * page and limit are sent as given. Any paging arithmetic is done by the server.
     */
    @POST("knowledge/knowledge")
    @FormUrlEncoded
    Call<ApiResponse<ArrayList<Knowledge>>> getKnowledge(@Field("categoryID") Integer categoryId,
            @Field("page") Integer page, @Field("limit") Integer limit);

}

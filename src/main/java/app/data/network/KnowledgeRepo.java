package app.data.network;

import java.util.ArrayList;

import app.api.response.ApiResponse;
import app.model.knowledge.Knowledge;
import app.model.knowledge.KnowledgeCategory;

import n.z.c_2;
import n.z.e_2;
import n.z.o;

import calladapter.Call;

public interface KnowledgeRepo {
    public static final class KnowledgeRepoProvider {
        static final KnowledgeRepoProvider instance = new KnowledgeRepoProvider();

        private KnowledgeRepoProvider() {
        }

        /**
         * Each call builds a new Retrofit and HTTP client, so keep the returned repo instead of
         * calling this per request.
         */
        public final KnowledgeRepo getKnowledgeRepo() {
            Object repo = RetrofitClient.instance.createRetrofit().create(KnowledgeRepo.class);
            return (KnowledgeRepo) repo;
        }
    }

    /**
     * Interface fields are implicitly static and final, so all callers share this provider.
     */
    KnowledgeRepoProvider provider = KnowledgeRepoProvider.instance;

    /**
     * Takes no arguments, unlike the other endpoints here.
     */
    @o("knowledge/categories")
    Call<ApiResponse<ArrayList<KnowledgeCategory>>> getCategories();

    @o("knowledge/related")
    @e_2
    Call<ApiResponse<ArrayList<Knowledge>>> getRelated(@c_2("categoryID") Integer categoryId,
            @c_2("currentID") Integer currentId);

    /**
     * The arguments are boxed Integers, so callers can pass null for any of them.
     */
    @o("knowledge/knowledge")
    @e_2
    Call<ApiResponse<ArrayList<Knowledge>>> getKnowledge(@c_2("categoryID") Integer categoryId,
            @c_2("page") Integer page, @c_2("limit") Integer limit);

}

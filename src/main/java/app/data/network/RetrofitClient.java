/*
 * Singleton factory for Retrofit instances. createRetrofit takes the base URL from Config and
 * attaches an OkHttp client carrying the shared AuthInterceptor. It also registers Gson for bodies
 * and RxJava2 call adapters. Every call builds a new OkHttpClient and Retrofit, so each repository
 * proxy gets its own client and connection pool.
 */
package app.data.network;

import me.renlenia.learn.agri.util.Config;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitClient {
    public static final RetrofitClient instance = new RetrofitClient();

    private RetrofitClient() {
    }

    private final OkHttpClient buildHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(getAuthInterceptor());
        return builder.build();
    }

    public final Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Relative paths such as article/articles resolve against this URL. Retrofit throws unless
        // it ends with a slash.
        builder.baseUrl(Config.instance.getBaseUrl());
        builder.client(buildHttpClient());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        return builder.build();
    }

    private final Interceptor getAuthInterceptor() {
        return AuthInterceptor.instance;
    }
}

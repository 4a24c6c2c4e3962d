/*
 * OkHttp interceptor that RetrofitClient attaches to every client it builds. It copies each
 * outgoing request, adds a JSON Accept header and an Authorization header, and passes the copy
 * down the chain.
 */
package app.data.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class AuthInterceptor implements Interceptor {
    public static final AuthInterceptor instance = new AuthInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Request is immutable, so headers go onto a builder copy. addHeader appends and does not
        // replace a header of the same name.
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("Accept", "application/json");
        builder.addHeader("Authorization", "Bearer ");
        return chain.proceed(builder.build());
    }
}

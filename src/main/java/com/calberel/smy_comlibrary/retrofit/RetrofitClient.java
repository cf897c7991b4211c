/*
 * Builds and caches Retrofit service proxies over one shared OkHttpClient, so every service shares
 * its connection pool, its 10-second connect and read timeouts and the uid interceptor.
 * getsInstance hands out the single instance, and create looks up or builds the Retrofit for a
 * domain before asking it for the service interface.
 */
package com.calberel.smy_comlibrary.retrofit;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit services: JSON through Gson, results as RxJava streams. One Retrofit
 * per API domain.
 */
public class RetrofitClient {
    private static final RetrofitClient INSTANCE = new RetrofitClient();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(RetrofitClient::withUser)
            .build();
    /**
     * Keyed by the exact base URL string, so two spellings of one host get separate Retrofit
     * instances. This is a plain HashMap, guarded by create being synchronized.
     */
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    public static RetrofitClient getsInstance() {
        return INSTANCE;
    }

    public synchronized <T> T create(Class<T> service, String domain) {
        Retrofit retrofit = retrofits.get(domain);
        if (retrofit == null) {
            // Retrofit rejects a base URL whose path does not end in "/". That throws here, before
            // the put, so a failing domain is not cached and the next call tries again.
            retrofit = new Retrofit.Builder()
                    .baseUrl(domain)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(domain, retrofit);
        }
        return retrofit.create(service);
    }

    /** Every call of a signed-in user names them (query parameter uid). */
    private static okhttp3.Response withUser(okhttp3.Interceptor.Chain chain) throws java.io.IOException {
        okhttp3.Request request = chain.request();
        // Read on every request rather than when the client is built, so signing in or out takes
        // effect on the next call without rebuilding anything.
        String uid = SharedPreference.getUserInfo().uid;
        if (uid == null || uid.isEmpty()) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder()
                .url(request.url().newBuilder().addQueryParameter("uid", uid).build()).build());
    }
}

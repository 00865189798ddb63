/*
 * Keeps one shared Retrofit and builds a new one only when the "api.baseUrl" property no longer
 * matches the address the current one was built for. A test that changes the property therefore
 * reaches its new server on the next call. The same Gson converts response bodies and, through
 * getParams, turns request objects into JSON text.
 */
package com.zaltavia.frame.api;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app server's Retrofit, for the address in the system property "api.baseUrl" at each call. */
public class RetrofitManager {

    public static final String JsonMediaType = "application/json; charset=utf-8";

    private static final RetrofitManager instance = new RetrofitManager();

    private final Gson gson = new Gson();
    private Retrofit mRetrofit;

    public static RetrofitManager getInstance() {
        return instance;
    }

    public synchronized Retrofit getmRetrofit() {
        String baseUrl = System.getProperty("api.baseUrl", "http://localhost/");
        if (mRetrofit == null || !mRetrofit.baseUrl().toString().equals(baseUrl)) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    /** The request's JSON text. */
    public String getParams(Object params) {
        return gson.toJson(params);
    }
}

package com.app.figeitdelivery.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one ApiService client of the app on the base URL setting: Gson bodies and RxJava 2
 * Singles.
 */
public class ApiRequestHelper {

    private final ApiService client;

    public ApiRequestHelper(String baseUrl) {
        client = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getClient() {
        return client;
    }
}

package com.example.huanyou_n.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit service. The base URL is Constance.HOST unless the system property
 * shop.api.host names another host (runs and tests point it at a server on this machine).
 */
public class NetworkClient {

    private static NetworkClient instance;

    public XBApiService mService;

    private NetworkClient() {
        mService = new Retrofit.Builder()
                .baseUrl(System.getProperty("shop.api.host", Constance.HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(XBApiService.class);
    }

    /**
     * This is synchronized so two threads cannot build two clients.
     */
    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }
}

/*
 * Builds one shared OkHttpClient, instrumented through the NBS OkHttp3 builder, with 15-second
 * connect, read and write timeouts.
 */
package com.velverio.zqzj.net.connection;

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client that every API request goes through.
 */
public class ConnectionClient {

    private static ConnectionClient sInstance;

    private final OkHttpClient mHttpClient;

    private ConnectionClient() {
        mHttpClient = NBSOkHttp3Instrumentation.builderInit()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Created lazily on first use; synchronized so that concurrent first calls still produce a
     * single instance.
     */
    public static synchronized ConnectionClient getInstace() {
        if (sInstance == null) {
            sInstance = new ConnectionClient();
        }
        return sInstance;
    }

    public OkHttpClient getHttpClient() {
        return mHttpClient;
    }
}

/*
 * Gives each remote service family one shared Retrofit instance, chosen by enum constant, so
 * callers get a service proxy with ApiHost.X.create(...). Each constant's constructor builds its
 * Retrofit once, when the enum class initializes. All five builders pair an app HTTP client with
 * the same JSON converter and RxJava call adapter, and differ only in client and base URL. The
 * base URLs come from ApiConstants, which the enum implements.
 */
package com.ixratia.app.config;

import com.ixratia.core.config.converter.JsonConverterFactory;
import com.ixratia.core.config.client.JavaHttpClient;
import com.ixratia.core.config.client.PhpHttpClient;
import com.ixratia.core.config.client.UrlHttpClient;
import com.ixratia.core.config.client.YuYanHttpClient;
import com.ixratia.app.app.ApiConstants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 声明式使用，无需记忆调用方式
 * 直接 ApiHost.INST_JAVA.create(Service.class)；
 */
public enum ApiHost implements ApiConstants {
    INST_JAVA(1),
    INST_PHP(2),
    INST_URL(3),
    INST_YUYAN(4),
    INST_SUBSCRIBE(5);

    /**
     * Set once in the constructor and final, so every create call on one constant reuses the same
     * client and base URL.
     */
    private final Retrofit retrofit;

    ApiHost(int type) {
        // The int only picks a builder; an unknown type would get the Java gateway setup from the
        // default branch.
        switch (type) {
            case 1:
                retrofit = createRetrofitJava();
                break;
            case 2:
                retrofit = createRetrofitPhp();
                break;
            case 3:
                retrofit = createRetrofitUrl();
                break;
            case 4:
                retrofit = createRetrofitYuYan();
                break;
            case 5:
                retrofit = createRetrofitSubscribePhp();
                break;
            default:
                retrofit = createRetrofitJava();
                break;
        }
    }

    public <T> T create(Class<T> service) {
        // Retrofit returns a proxy built from the interface's annotations; all proxies from one
        // constant share that constant's client.
        return retrofit.create(service);
    }

    public Retrofit createRetrofitYuYan() {
        return new Retrofit.Builder()
                .client(YuYanHttpClient.create())
                .baseUrl(BASE_URL_JAVA)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public Retrofit createRetrofitUrl() {
        return new Retrofit.Builder()
                .client(UrlHttpClient.create())
                .baseUrl(BASE_URL_JAVA)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public Retrofit createRetrofitJava() {
        return new Retrofit.Builder()
                .client(JavaHttpClient.create())
                .baseUrl(BASE_URL_JAVA)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * The PHP client pairs with BASE_URL here and with BASE_URL_SUBSCRIBE in the subscription
     * variant below; the other three builders use BASE_URL_JAVA.
     */
    public Retrofit createRetrofitPhp() {
        return new Retrofit.Builder()
                .client(PhpHttpClient.create())
                .baseUrl(BASE_URL)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public Retrofit createRetrofitSubscribePhp() {
        return new Retrofit.Builder()
                .client(PhpHttpClient.create())
                .baseUrl(BASE_URL_SUBSCRIBE)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}

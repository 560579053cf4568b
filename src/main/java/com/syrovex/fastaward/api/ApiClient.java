/*
 * Builds one shared Retrofit client when the class loads and hands out the ApiService created from
 * it. The static initializer sets up an OkHttp client with an SSL socket factory built from a
 * bundled keystore, a 10-second connect timeout, and an interceptor that reads headers on every
 * response. A non-empty token header is encrypted with DeviceAesCipher before it goes into
 * AppPrefs, and a server-timestamp header is stored as it arrives. Response bodies first reach
 * NullBodyConverterFactory, which maps zero-length bodies to null, then a lenient Gson converter,
 * and calls are exposed as RxJava observables.
 */
package com.syrovex.fastaward.api;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrovex.fastaward.AppContext;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.constant.UrlConstants;
import com.syrovex.fastaward.utils.DeviceAesCipher;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.AppPrefs;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String baseUrl = UrlConstants.apiBaseUrl;
    /**
     * Assigned in the static block; getService re-creates it under the lock only when it is null.
     */
    private static ApiService service;
    private static Retrofit retrofit;
    /**
     * Monitor that guards the null check and assignment of service in getService.
     */
    private static final Object lock = new Object();
    private static Certificate certificate;
    /**
     *        超时时间
     */
    private static final int timeoutSeconds =10;
    public static ApiService getService(){
      synchronized (lock){
          if (service == null) {
              service = retrofit.create(ApiService.class);
          }
          return service;
      }
    }
    static {
        // Runs once, at class initialization, so every ApiService call goes through this single
        // OkHttp client.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // If building the socket factory throws, configureSsl logs the exception and the builder
        // keeps OkHttp's default TLS setup.
        configureSsl(builder);
        builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // The request is sent first, so the interceptor only looks at response headers and
                // returns the response unchanged.
                Response response = chain.proceed(chain.request());
                String token = response.header("token");

                String now_timestamp=  response.header("server-timestamp");
                LogUtils.log( " --------->>>>>>>>>>>>>>>>>>>>>>--------------------");
                LogUtils.log( " RetrofitUtils   timestamp      "+now_timestamp);
                // The token value is never written to the log; only "***" or an empty string shows
                // whether it was present.
                LogUtils.log( " RetrofitUtils   token      "+(TextUtils.isEmpty(token) ? "" : "***"));
                LogUtils.log( " RetrofitUtils   url      "+chain.request().url());
                LogUtils.log( " RetrofitUtils   code      "+response.code());
                // An empty or missing token header leaves the stored token untouched, so a
                // response without one does not clear the saved session.
                if (!TextUtils.isEmpty(token)) {
                        String encrypttoken =DeviceAesCipher.getInstance(AppContext.getContext()).encrypt(token);
                        AppPrefs.setToken(encrypttoken);
                    LogUtils.log( " RetrofitUtils token != null  ***");
                }
                if (!TextUtils.isEmpty(now_timestamp)){
                        AppPrefs.setTimesTamp(now_timestamp);
                    LogUtils.log("RetrofitUtils  getTimestamp !=null  "+AppPrefs.getTimesTamp());
                }
                LogUtils.log( " RetrofitUtils   Configs.getToken  "+(TextUtils.isEmpty(AppPrefs.getToken()) ? "" : "***"));
                LogUtils.log( " --------->>>>>>>>>>>>>>>>>>>>>>--------------------");
                return response;
            }
        });
        // Lenient parsing lets Gson accept JSON that strict mode would reject.
        Gson gson = new GsonBuilder().setLenient().create();
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(baseUrl)
                .addConverterFactory(new NullBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
         service = retrofit.create(ApiService.class);
    }

    /**
     * Loads a BKS keystore from a raw resource with a fixed password, initializes a
     * TrustManagerFactory with it, and builds a TLS SSLContext from those trust managers. No key
     * managers are supplied, so no client certificate is offered. Exceptions during loading are
     * printed and logged.
     */
    public static SSLSocketFactory createSslSocketFactory(Context context) {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            KeyStore keyStore = KeyStore.getInstance("BKS");

            InputStream inss = context.getResources().openRawResource(R.raw.dadago);
            try {
                keyStore.load(inss, "dadago".toCharArray());
            } finally {
                // Closes the resource stream even when keyStore.load throws.
                inss.close();
            }
            tmf.init(keyStore);
            sslContext.init(null, tmf.getTrustManagers(), null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logWithTag("SslContextFactory", e.getMessage());
        }
        return sslContext.getSocketFactory();
    }

    private static void configureSsl(OkHttpClient.Builder httpClient) {
        try {
            httpClient.sslSocketFactory(ApiClient.createSslSocketFactory(AppContext.getContext()));
        } catch (Exception e) {
            LogUtils.log("  SslContextFactory  onHttps  " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Wraps the next converter in the chain so that an empty response body becomes null instead of
     * being handed to Gson.
     */
    public static class NullBodyConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(
                Type type,
                Annotation[] annotations,
                Retrofit retrofit) {
            // nextResponseBodyConverter skips this factory and returns the converter registered
            // after it, which here is Gson.
            final Converter<ResponseBody, ?> delegate = retrofit
                    .nextResponseBodyConverter(this, type, annotations);

            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    return convertNonEmpty(value);
                }

                public Object convertNonEmpty(ResponseBody value)
                        throws IOException {
                    // Only a reported length of exactly 0 returns null. For example, a body with
                    // Content-Length 0 gives null, while a chunked body that reports -1 is still
                    // passed to the delegate.
                    return value.contentLength() == 0 ? null : delegate.convert(value);
                }
            };
        }
    }

}

/*
 * Holds the application context and builds one Retrofit instance lazily: ServiceHolder's static
 * field is created the first time that class is touched, reading the base URL and building an
 * OkHttp client with a JSON body interceptor, a TLS context using SslUtils' trust manager and
 * AppHostnameVerifier. Because the URL is read then, context or utilcode's application must
 * already be set up before the first request.
 */
package app.net;

import android.content.Context;

import com.Blingwallpaper.hd.R;
import com.blankj.utilcode.util.Utils;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network singletons: the application context and the one Retrofit instance behind ApiClient.
 * The base URL is the string resource api_base_url (the system property "app.api.baseUrl", when
 * set, takes its place, e.g. for a test server on another port).
 */
public class AppGlobals {
    // set by the application; while it is null the application utilcode finds is used
    public static Context context;

    /**
     * A nested holder delays building the client until retrofit is first read; a failure there
     * surfaces as ExceptionInInitializerError, and later uses of the class fail too.
     */
    public static class ServiceHolder {
        public static final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(createClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        private static String baseUrl() {
            // The system property is checked before any resource lookup, so it works even before a
            // context exists.
            String url = System.getProperty("app.api.baseUrl");
            if (url != null) {
                return url;
            }
            return (context != null ? context : Utils.getApp()).getString(R.string.api_base_url);
        }

        private static OkHttpClient createClient() {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers and a null SecureRandom make the context use the platform
                // defaults for those; only the trust manager is replaced.
                sslContext.init(null, new TrustManager[]{SslUtils.trustManager}, null);
                return new OkHttpClient.Builder()
                        .addInterceptor(new JsonBodyInterceptor())
                        .sslSocketFactory(sslContext.getSocketFactory(), SslUtils.trustManager)
                        .hostnameVerifier(AppHostnameVerifier.instance)
                        .build();
            } catch (GeneralSecurityException e) {
                // A checked error becomes unchecked so it can escape the static initializer.
                throw new IllegalStateException(e);
            }
        }
    }
}

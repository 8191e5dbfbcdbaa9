/*
 * Rewrites outgoing OkHttp requests. A form-encoded body becomes a JSON object that maps each
 * field name to its value, and three fixed headers are added to every request. For POST requests
 * the JSON body then replaces the original before the request continues down the chain. Requests
 * without a form body keep their body unchanged, and non-POST requests get only the headers.
 */
package app.net;

import com.google.gson.Gson;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class JsonBodyInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request originalRequest = chain.request();

        RequestBody requestBody = originalRequest.body();
        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            Map<Object, Object> mapData = new HashMap<>();
            for (int i = 0; i < formBody.size(); i++) {
                // Names and values are percent-decoded before they go into the map, and a repeated
                // field name keeps only its last value.
                mapData.put(formBody.name(i), formBody.value(i));
            }
            // Gson writes the map as a flat object of strings, so fields a=1 and b=2 become
            // {"a":"1","b":"2"}; key order follows the HashMap and is not fixed.
            String bodyStr = new Gson().toJson(mapData);

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            Charset charset = java.nio.charset.StandardCharsets.UTF_8;
            if (mediaType != null) {
                try {
                    // The charset comes from the media type's own parameter; a name that
                    // Charset.forName cannot resolve throws IllegalArgumentException and is
                    // treated as no charset.
                    String charsetName = mediaType.charset() != null ? mediaType.charset().name() : null;
                    if (charsetName != null) {
                        charset = Charset.forName(charsetName);
                    } else {
                        charset = null;
                    }
                } catch (IllegalArgumentException e) {
                    charset = null;
                }
                // no usable charset in the media type: fall back to UTF-8 and name it there
                if (charset == null) {
                    charset = java.nio.charset.StandardCharsets.UTF_8;
                    mediaType = MediaType.parse(mediaType + "; charset=utf-8");
                }
            }
            requestBody = RequestBody.create(mediaType, bodyStr.getBytes(charset));
        }

        // common headers for every API request
        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.addHeader("Content-Type", "application/json");
        requestBuilder.addHeader("Api-Version", "1.0");
        requestBuilder.addHeader("Api-mobileOS", "android");
        Request newRequest = requestBuilder.build();
        // Only POST gets the rebuilt body, while other methods keep their original body; a null
        // body leaves the request as built with the headers.
        if (requestBody != null && "POST".equals(newRequest.method())) {
            Request.Builder builder = newRequest.newBuilder();
            builder.method("POST", requestBody);
            newRequest = builder.build();
        }
        return chain.proceed(newRequest);
    }
}

package app.net;

import com.google.gson.Gson;

import e7.a0_2;
import e7.d0_2;
import e7.e0_2;
import e7.q_2;
import e7.s_2;
import e7.t_2;
import e7.u_2;
import e7.v_2;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns form-encoded bodies into JSON and adds the same headers to every request.
 */
public class JsonBodyInterceptor implements u_2 {
    @Override
    public e0_2 a(u_2.a_2 chain) {
        i7.f_2 commitContentInfo = (i7.f_2) chain;
        a0_2 originalRequest = commitContentInfo.f;

        d0_2 requestBody = originalRequest.d;
        if (requestBody instanceof q_2) {
            q_2 formBody = (q_2) requestBody;
            Map<Object, Object> mapData = new HashMap<>();
            for (int i = 0; i < formBody.g(); i++) {
                // Names and values pass through t_2.m before they go into the map, and a repeated
                // field name keeps only its last value.
                mapData.put(t_2.m(formBody.a.get(i), true), t_2.m(formBody.b.get(i), true));
            }
            // Key order in the JSON follows the HashMap, not the order of the form fields.
            String bodyStr = new Gson().toJson(mapData);

            v_2 mediaType = v_2.a("application/json; charset=utf-8");
            Charset charset = f7.c_2.i;
            if (mediaType != null) {
                try {
                    String charsetName = mediaType.d;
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
                    charset = f7.c_2.i;
                    mediaType = v_2.a(mediaType + "; charset=utf-8");
                }
            }
            requestBody = d0_2.c(mediaType, bodyStr.getBytes(charset));
        }

        // common headers for every API request
        a0_2.a_2 requestBuilder = new a0_2.a_2(originalRequest);
        s_2.a_2 contentTypeHeaders = requestBuilder.c;
        contentTypeHeaders.d("Content-Type", "application/json");
        contentTypeHeaders.a.add("Content-Type");
        contentTypeHeaders.a.add("application/json");
        s_2.a_2 versionHeaders = requestBuilder.c;
        versionHeaders.d("Api-Version", "1.0");
        versionHeaders.a.add("Api-Version");
        versionHeaders.a.add("1.0");
        s_2.a_2 osHeaders = requestBuilder.c;
        osHeaders.d("Api-mobileOS", "android");
        osHeaders.a.add("Api-mobileOS");
        osHeaders.a.add("android");
        a0_2 compressedRequest = requestBuilder.b();
        // The rebuilt body is attached only to POST requests; other methods keep their original
        // body.
        if (requestBody != null && "POST".equals(compressedRequest.b)) {
            a0_2.a_2 builder = new a0_2.a_2(compressedRequest);
            builder.e("POST", requestBody);
            compressedRequest = builder.b();
        }
        // Continues the chain with the rebuilt request and passes the chain's other fields through
        // unchanged.
        return commitContentInfo.b(compressedRequest, commitContentInfo.b, commitContentInfo.c, commitContentInfo.d);
    }
}

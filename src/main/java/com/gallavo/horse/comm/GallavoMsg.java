/*
 * Builds and sends signed form POST requests. The constructor seeds a shared parameter map with
 * protocol fields, the app version, a timestamp and the access token, and more fields can be put
 * into the protected params. send then turns the map into a form body, signs it and enqueues the
 * call on the given OkHttp client. The signature is an uppercase MD5 over the secret, the
 * key-sorted non-image parameters and the secret again, and it is added as the sign field.
 */
package com.gallavo.horse.comm;

import com.gallavo.horse.GallavoArgus;
import com.gallavo.horse.GallavoHorseApp;
import com.gallavo.horse.comm.utils.GallavoHttpCallback;
import com.gallavo.horse.comm.utils.RequestParams;
import com.gallavo.horse.utils.LogUtils;
import com.gallavo.horse.utils.Utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GallavoMsg {
    private OkHttpClient client;
    protected Map<String, String> params;
    /**
     * Nothing reassigns url, so every request posts to GallavoArgus.HOST_PATH.
     */
    private String url = GallavoArgus.HOST_PATH;

    // 签名秘钥，签名串首尾各拼接一次
    private String secret = "YOUR_SIGN_SECRET";

    public GallavoMsg(OkHttpClient client) {
        this.client = client;
        params = new HashMap<>();
        params.put("v", "1.1");
        params.put("app_version", GallavoHorseApp.getInstance().getPackageInfo().versionName);
        params.put("format", "json");
        params.put("app_key", "YOUR_APP_KEY");
        params.put("sign_method", "md5");
        // The timestamp is taken once here, so a message built now and sent later carries its
        // construction time.
        params.put("timestamp", Utils.getTime());
        params.put("access_token", GallavoHorseApp.getInstance().getAccessToken());
    }


    @Override
    public String toString() {
        // Each call rebuilds the body and recomputes the signature.
        return buildParams().toString();
    }

    /**
     * enqueue returns at once; OkHttp later hands the response or failure to the callback on its
     * own thread.
     */
    public void send(GallavoHttpCallback callback) {
        RequestBody body = buildParams();
        Request requestPostFile = new Request.Builder().url(url).post(body).build();
        client.newCall(requestPostFile).enqueue(callback);
    }

    private RequestBody buildParams() {
        FormBody.Builder builder = new FormBody.Builder();

        // Sorting by key with String.compareTo gives the signed text a fixed order, independent of
        // HashMap iteration; e.g. app_key sorts before format, which sorts before v.
        List<Map.Entry<String, String>> parameter = new ArrayList<>(params.entrySet());
        Collections.sort(parameter, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });

        String signMsg = "";
        signMsg += secret;

        for (Map.Entry<String, String> item : parameter) {
            // Every parameter is sent, with null turned into an empty string and values trimmed.
            // The same trimmed value is signed below, so the form and the signature agree.
            builder.add(item.getKey(), item.getValue() == null ? "" : item.getValue().trim());
            String key = item.getKey();
            // 图片类参数不参与签名
            if (key.equals("head_img")
                    || key.equals("id_head_img") || key.equals("id_img")
                    || key.equals("head_shot") || key.equals("img_data")
                    || key.equals("bankImg") || key.equals("bank_back_img")
                    || key.equals("image") || key.equals("id_back_img"))
            {
            } else {
                // Each non-image entry adds its key, then its value, with no separator: {a=" 1 ",
                // b="2"} contributes a1b2, giving secret + a1b2 + secret.
                String v = item.getValue() == null ? "" : item.getValue().trim();
                signMsg += (item.getKey() + v);
                LogUtils.d("sign msg=", item.getKey());
            }
        }

        signMsg += secret;

        String sign = getMD5Digest(signMsg);
        // sign is added only after the hash is computed, so it never takes part in its own hash.
        builder.add("sign", sign);

        return builder.build();
    }

    private String getMD5Digest(String signMsg) {
        byte[] digest = null;
        MessageDigest md;

        try {
            md = MessageDigest.getInstance("MD5");
            digest = md.digest(signMsg.getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtils.e("md5", e.toString());
        }
        StringBuilder md5StrBuff = new StringBuilder();

        assert digest != null;
        // 0xFF & byte maps the signed byte to 0–255, so toHexString gives one or two digits.
        // Single digits get a leading zero, e.g. 0x0A becomes 0a, which keeps the result at 32
        // characters.
        for (byte aDigest : digest) {
            if (Integer.toHexString(0xFF & aDigest).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & aDigest));
            else md5StrBuff.append(Integer.toHexString(0xFF & aDigest));
        }

        // Uppercasing turns e.g. 0a into 0A.
        String msg = md5StrBuff.toString().toUpperCase(Locale.getDefault());
        LogUtils.d("md5", msg);
        return msg;
    }

    /**
     * A null url gives null, and spaces become %20 only when shouldEncodeUrl is true. An empty
     * parameter string, or one that is just ?, leaves the url unchanged.
     */
    private String getUrlWithQueryString(boolean shouldEncodeUrl, String url, RequestParams params) {
        if (url == null) return null;

        if (shouldEncodeUrl) {
            url = url.replace(" ", "%20");
        }

        if (params != null) {
            // Construct the query string and trim it, in case it
            // includes any excessive white spaces.
            String paramString = params.getParamString().trim();

            // Only add the query string if it isn't empty and it
            // isn't equal to '?'.
            if (!paramString.equals("") && !paramString.equals("?")) {
                // A url already holding ? gets & instead, e.g. /api?a=1 plus b=2 gives
                // /api?a=1&b=2.
                url += url.contains("?") ? "&" : "?";
                url += paramString;
            }
        }

        return url;
    }
}

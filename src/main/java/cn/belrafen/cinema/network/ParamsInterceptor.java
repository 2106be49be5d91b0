/*
 * Encrypts the bodies of POST requests sent to a fixed set of endpoint paths before they leave the
 * OkHttp chain. The path set is filled once in the constructor, and intercept checks each request
 * against it. A matching request has its body read as text, encrypted with AesUtil and wrapped as
 * {"data": ...} in a rebuilt request. Every other request, and any matching request with an empty
 * or absent body, is passed on unchanged.
 */
package cn.belrafen.cinema.network;

import android.text.TextUtils;

import cn.belrafen.cinema.utils.AesUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

/**
 * 自定义参数加密拦截器，目前针对post请求中body的params参数加密
 */

public class ParamsInterceptor implements Interceptor {

    /**
     * Exact encoded paths whose POST bodies get encrypted. The match is a whole-string comparison,
     * so a trailing slash or a different version prefix is not matched.
     */
    private List<String> pathList = new ArrayList<>();

    //AES加密指定秘钥
    public static final String ALGORITHM = "AES/CBC/PKCS5Padding";
    public static final String IV = "AES_IV_PLACEHOLDER";
    public static final String KEY = "AES_KEY_PLACEHOLDER";
    private static final String KEY_ALGORITHM = "AES";

    public ParamsInterceptor() {
        pathList.add("/v5.0/user/user_login_v6");
        pathList.add("/v5.0/user/user_update_pwd_by_code_v2");
        pathList.add("/v5.0/assets/withdraw/certification_v2");
    }

    private final Charset charsetUTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        HttpUrl httpUrl = oldRequest.url();
        // encodedPath leaves out the query string, so only the path part has to match; any method
        // other than POST skips encryption, whatever the path.
        if(!"POST".equalsIgnoreCase(oldRequest.method()) || !pathList.contains(httpUrl.encodedPath())){
            //非post请求或不需要加密的接口
            return chain.proceed(oldRequest);
        }
        String oldBodyString = "";
        RequestBody requestBody = oldRequest.body();
        if(requestBody != null){
            Buffer buffer = new Buffer();
            MediaType contentType = requestBody.contentType();
            Charset charset;
            if(contentType != null){
                // The charset declared in the content type is used when present, otherwise UTF-8;
                // for example, "application/json" with no charset parameter is read as UTF-8.
                charset = contentType.charset(charsetUTF8);
            } else {
                charset = charsetUTF8;
            }
            requestBody.writeTo(buffer);
            oldBodyString = buffer.readString(charset);
            // An empty body has nothing to encrypt and goes out as it is.
            if(TextUtils.isEmpty(oldBodyString)){
                return chain.proceed(oldRequest);
            }
            JSONObject jsonParams = new JSONObject();
            try {
                // The text is re-encoded as UTF-8 before encryption, whatever charset it was read
                // with. If encrypt throws, the exception is only printed and the body sent is
                // "{}".
                jsonParams.put("data", AesUtil.encrypt(oldBodyString.getBytes(charsetUTF8)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The original content type is kept on the new encrypted body.
            RequestBody newRequestBody = RequestBody.create(contentType, jsonParams.toString());
            // The builder keeps the URL and headers of the old request and replaces only the body.
            Request newRequest = oldRequest.newBuilder().post(newRequestBody).build();
            return chain.proceed(newRequest);
        } else {
            return chain.proceed(oldRequest);
        }
    }
}

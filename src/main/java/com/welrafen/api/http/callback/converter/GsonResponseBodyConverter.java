/*
 * Retrofit response converter that checks the backend envelope before parsing. It reads the whole
 * body as a string and parses it once into BaseResponseEntity to find the result code. An error
 * code becomes an ApiException, and two listed codes are let through as success. Otherwise the
 * same text is parsed again with the adapter for the declared type.
 */
package com.welrafen.api.http.callback.converter;

import static com.welrafen.api.http.callback.errorcode.ErrorCodeConstants.OVERSEAS;
import static com.welrafen.api.http.callback.errorcode.ErrorCodeConstants.OVERSEAS_RENEW;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.welrafen.api.http.callback.base.BaseResponseEntity;
import com.welrafen.api.http.callback.okhttp.BaseOkhttpCallBack;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 修改了一下。特殊错误码也走success
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * True only for the two codes from ErrorCodeConstants that are let through as success.
     */
    private boolean doNotGoError(String code) {
        return TextUtils.equals(code, OVERSEAS) || TextUtils.equals(code, OVERSEAS_RENEW);
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body stream can be read only once, so the text is kept and reused for the typed
        // parse below.
        String response = value.string();
        //Json转化为基类entity
        BaseResponseEntity httpEntity = gson.fromJson(response, BaseResponseEntity.class);
        // Two envelope forms: if code is present only "0000" passes; otherwise error_code must be
        // "0" or one of the allowed codes. Example: error_code "25009" with no code throws
        // ApiException("25009", error_info).
        if (httpEntity.getCode() != null) {
            if (!httpEntity.getCode().equals("0000")) {
                // Closed here because the finally below covers only the typed parse, not these
                // early throws.
                value.close();
                throw new ApiException(httpEntity.getCode(), httpEntity.getMessage());
            }
        } else if (!BaseOkhttpCallBack.isRightCode(httpEntity.getError_code()) &&
                !doNotGoError(httpEntity.getError_code())) {
            value.close();
            throw new ApiException(httpEntity.getError_code(), httpEntity.getError_info());
        }

        MediaType mediaType = value.contentType();
        // Uses the charset declared in Content-Type, defaulting to UTF-8, so the bytes rebuilt
        // from the string decode back to the same text.
        Charset charset = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        ByteArrayInputStream bis = new ByteArrayInputStream(response.getBytes(charset));
        InputStreamReader reader = new InputStreamReader(bis, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        // finally closes the body whether parsing succeeds or throws.
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}

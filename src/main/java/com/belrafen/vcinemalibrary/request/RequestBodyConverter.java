/*
 * A Retrofit request-body converter that serializes a value to JSON with a Gson TypeAdapter and
 * wraps the bytes as an application/json UTF-8 body. Its constructor is package-private. It holds
 * the Gson that supplies the writer settings and the adapter for the value's type.
 */
package com.belrafen.vcinemalibrary.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * Des : Gson将请求参数数据转为RequestBody的类
 */
public class RequestBodyConverter<T> implements Converter<T, RequestBody>{

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");   // mediaType

    private static final Charset UTF_8 = Charset.forName("UTF-8");  // 编码类型


    private final TypeAdapter<T> adapter;
    private final Gson gson;

    RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * 把请求参数转为RequestBody
     * @param value 请求参数，此处是任意类型
     * @return  RequestBody
     * @throws IOException
     */
    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        // 将参数转为json并写入流
        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter's buffered characters into the okio Buffer.
        // Reading the bytes before this could return a truncated body.
        jsonWriter.close();

        // 将流转为RequestBody并返回
        return  RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}

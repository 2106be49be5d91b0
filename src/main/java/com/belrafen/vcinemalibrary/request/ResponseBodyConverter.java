/*
 * A Retrofit response converter that reads the whole body as text and parses it with a Gson
 * TypeAdapter after checking error_code. On a nonzero code whose content field is an empty string,
 * it drops content before parsing, so a type expecting an object there does not meet "". Every
 * other case, and any failure while inspecting the body, falls back to parsing the original text.
 * The finally block closes the body once it has been read.
 */
package com.belrafen.vcinemalibrary.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Des : Gson把返回数据转为Json的转换器
 *
 */
public class ResponseBodyConverter <T> implements Converter< ResponseBody, T>{
    private static final String TAG =  ResponseBodyConverter.class.getSimpleName();
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String jsonString = value.string();
        PkLog.d(TAG,"convert : " + jsonString);
        try {
            /**转换json*/
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(jsonString).getAsJsonObject();
            // A missing error_code makes get return null, so this call throws. A body that is not
            // a JSON object throws at getAsJsonObject. Both reach the outer catch, which parses
            // the original text.
            String error_code = jsonObject.get("error_code").getAsString();
            if(null == error_code) {
                return adapter.fromJson(jsonString);
            } else {
                if (error_code.equals("0")) {
                        return adapter.fromJson(jsonString);
                } else {
                    // 出错时content为空字符串则移除，避免解析失败
                    JsonElement content = jsonObject.get("content");
                    if(null != content){
                        try{
                            // For example, {"error_code":"1","content":""} is re-serialized
                            // without content. A content that is an object or array makes
                            // getAsString throw, and the inner catch then parses the original
                            // text.
                            if(TextUtils.isEmpty(content.getAsString())){
                                PkLog.d(TAG, "移除content = ");
                                jsonObject.remove("content");
                                String newJsonString = gson.toJson(jsonObject);
                                PkLog.d(TAG, "处理content之后json = " + newJsonString);
                                return adapter.fromJson(newJsonString);
                            } else {
                                return adapter.fromJson(jsonString);
                            }
                        } catch (Exception e){
                            return adapter.fromJson(jsonString);
                        }

                    } else {
                        return adapter.fromJson(jsonString);
                    }
                }

            }
        } catch(Exception e) {
            PkLog.d(TAG,"convert e : " + e);
            return adapter.fromJson(jsonString);
        }finally {
            value.close();
        }
    }
}

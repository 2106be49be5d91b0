package com.belrafen.base.library.http.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.welrafen.api.http.callback.converter.ApiException;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converters. A response whose declared type holds the envelope's content field is read whole.
 * Otherwise, and for a method marked {@link SmartParse}, the envelope is checked and unwrapped as
 * that annotation says: an error_code other than "0" fails the call with an ApiException, and the
 * value is read from content. Request bodies are written as JSON.
 */
public final class GsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    public static GsonConverterFactory create() {
        return new GsonConverterFactory(new Gson());
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        boolean smart = false;
        for (Annotation annotation : annotations) {
            if (annotation instanceof SmartParse) {
                smart = ((SmartParse) annotation).value();
            }
        }
        Class<?> raw = TypeToken.get(type).getRawType();
        if (!smart && hasField(raw, "content")) {
            return body -> {
                try {
                    return adapter.read(gson.newJsonReader(body.charStream()));
                } finally {
                    body.close();
                }
            };
        }
        boolean envelope = smart && hasField(raw, "error_code");
        boolean alwaysUnwrap = smart;
        return body -> {
            try {
                JsonElement root = JsonParser.parseReader(body.charStream());
                if (root.isJsonObject()) {
                    JsonObject object = root.getAsJsonObject();
                    String code = text(object, "error_code");
                    if (code != null && !"0".equals(code)) {
                        String info = text(object, "error_info");
                        throw new ApiException(code, info != null ? info : text(object, "message"));
                    }
                    if (!envelope && (alwaysUnwrap || object.has("content"))) {
                        root = object.get("content");
                    }
                }
                return adapter.fromJsonTree(root);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        @SuppressWarnings("unchecked")
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return (Converter<Object, RequestBody>) value -> {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        };
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static boolean hasField(Class<?> raw, String name) {
        for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredField(name);
                return true;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return false;
    }
}

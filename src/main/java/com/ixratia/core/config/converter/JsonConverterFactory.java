/*
 * A Retrofit converter factory that uses one Gson instance for both directions. Response bodies
 * are wrapped in GsonResponseBodyConverter, so every response also passes the API error check. It
 * returns a converter for every type rather than null, so Retrofit never falls through to a
 * converter factory registered after this one.
 */
package com.ixratia.core.config.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory {

  public static JsonConverterFactory create() {
    return create(new Gson());
  }

  public static JsonConverterFactory create(Gson gson) {
    return new JsonConverterFactory(gson);
  }

  private final Gson gson;

  private JsonConverterFactory(Gson gson) {
    // A null Gson fails here, when the factory is created, rather than at the first conversion.
    if (gson == null) throw new NullPointerException("gson == null");
    this.gson = gson;
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                          Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter<>(adapter);
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }
}

/*
 * Converter factory that hands both directions to retrofit's own Gson converter factory, built
 * from the Gson given to create(). Only the response-body and request-body converters are
 * overridden. Every other conversion keeps Converter.Factory's default of null, which lets
 * retrofit ask its next factory.
 */
package com.mobile.skustack.retrofit.converters;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts request and response bodies to and from JSON with the given Gson (retrofit's Gson
 * converter).
 */
public final class GsonConverterFactory extends Converter.Factory
{
	private final retrofit2.converter.gson.GsonConverterFactory gsonFactory;

	public static GsonConverterFactory create(Gson gson)
	{
		// A null Gson is rejected here with a NullPointerException rather than failing later, at
		// the first conversion.
		if (gson == null)
			throw new NullPointerException("gson == null");
		return new GsonConverterFactory(gson);
	}

	private GsonConverterFactory(Gson gson)
	{
		// The constructor is private, so create() is the only way in and its null check always
		// runs first.
		this.gsonFactory = retrofit2.converter.gson.GsonConverterFactory.create(gson);
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit)
	{
		return gsonFactory.responseBodyConverter(type, annotations, retrofit);
	}

	@Override
	public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit)
	{
		return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
	}
}

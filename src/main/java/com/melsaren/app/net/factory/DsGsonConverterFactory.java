package com.melsaren.app.net.factory;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads request and response bodies as JSON with the given Gson.
 */
public class DsGsonConverterFactory {
    public static Converter.Factory create(Gson gson) {
        return GsonConverterFactory.create(gson);
    }
}

package com.ixratia.app.utils;

import com.google.gson.Gson;

/**
 * Turns one data model into another with the same fields (through their JSON form), e.g. a feed
 * item into the video info the player takes.
 */
public class ModelConverter {

    private static final Gson GSON = new Gson();

    private ModelConverter() {
    }

    public static <T> T modelA2B(Object source, Class<T> target) {
        if (source == null || target == null) {
            return null;
        }
        try {
            return GSON.fromJson(GSON.toJson(source), target);
        } catch (RuntimeException e) {
            return null;
        }
    }
}

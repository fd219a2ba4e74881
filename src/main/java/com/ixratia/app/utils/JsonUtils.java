/*
 * Wraps one shared Gson for typed parsing, parsing from a file and serializing, and uses org.json
 * JSONObject to read single fields. Every method catches the failure, logs it with Logger.e and
 * returns null, "", 0, false or an empty list instead of throwing. The single-field readers all go
 * through toObject, so malformed or empty JSON behaves the same for each of them.
 */
package com.ixratia.app.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixratia.app.widget.Logger;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * JSON 工具：Gson 解析 / 序列化，以及从 JSON 字符串里取单个字段。
 * 解析失败时返回 null（或默认值），不抛异常。
 */
public class JsonUtils {

    /**
     * A Gson instance can be shared across threads, so this one object serves every call and
     * getGson hands it out.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            Logger.e(e.toString());
            return null;
        }
    }

    /**
     * This overload is for generic targets such as a list of models, whose full type a Class
     * cannot carry; callers build the Type with a TypeToken.
     */
    public static <T> T parseJson(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            Logger.e(e.toString());
            return null;
        }
    }

    /**
     * 读取文件里的 JSON 并解析
     */
    public static <T> T parseJsonPath(String path, Class<T> clazz) {
        // A missing path or a directory returns null before any stream is opened; the file is
        // always read as UTF-8, whatever the platform default is.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, clazz);
        } catch (Exception e) {
            Logger.e(e.toString());
            return null;
        }
    }

    /**
     * A null object gives "" rather than the text "null" that Gson would write.
     */
    public static String toJson(Object object) {
        if (object == null) {
            return "";
        }
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            Logger.e(e.toString());
            return "";
        }
    }

    /**
     * 字符串数组 JSON（如图片地址列表）解析为 ArrayList，失败时返回空列表
     */
    public static ArrayList<String> parseArray(String json) {
        ArrayList<String> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // The anonymous TypeToken subclass keeps the ArrayList<String> element type, which
                // a plain class literal would lose through erasure.
                list = GSON.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        // Empty input, a parse failure or the JSON literal null all end here as a new empty list,
        // so callers can iterate without a null check.
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * Returns null for empty input or for text that is not a JSON object, such as an array; the
     * parse*Value readers map that null to their defaults.
     */
    private static JSONObject toObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            Logger.e(e.toString());
            return null;
        }
    }

    /**
     * 取 JSON 中 key 对应的字符串，没有时返回 ""
     */
    public static String parseStrValue(String json, String key) {
        JSONObject object = toObject(json);
        return object == null ? "" : object.optString(key);
    }

    public static int parseIntValue(String json, String key) {
        JSONObject object = toObject(json);
        // optInt gives 0 when the key is missing or its value cannot be turned into a number.
        return object == null ? 0 : object.optInt(key);
    }

    public static boolean parseBoolValue(String json, String key) {
        JSONObject object = toObject(json);
        return object != null && object.optBoolean(key);
    }

    /**
     * 取 JSON 中 key 对应的布尔值（"true"/"1" 也算 true）
     */
    public static boolean parseValue(String json, String key) {
        JSONObject object = toObject(json);
        if (object == null || !object.has(key)) {
            return false;
        }
        // opt returns the raw value, so each JSON type is handled in the branches below.
        Object value = object.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Numbers are truncated first, so 2 gives true while 0 and 0.5 give false.
            return ((Number) value).intValue() != 0;
        }
        // Anything else is compared by its text: "TRUE" and "1" give true, while "yes" gives
        // false.
        return "true".equalsIgnoreCase(String.valueOf(value)) || "1".equals(String.valueOf(value));
    }
}

package com.zendarel.gk.parser;

import com.google.gson.Gson;

/**
 * Reads a JSON reply into a bean with Gson; the bean's field names are the JSON keys.
 */
public class GsonParser {
    private static final Gson gson = new Gson();

    /**
     * Gson's JsonSyntaxException reaches the caller when json does not fit cls.
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}

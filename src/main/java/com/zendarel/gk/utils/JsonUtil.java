/*
 * Wraps one shared Gson that writes whole-valued Double values as integers, leaves HTML characters
 * unescaped and writes null fields as JSON null. Both fromJson variants return null for an empty
 * string or the literal "null"; only the Class variant also turns a JsonSyntaxException into null,
 * while the Type variant lets it propagate.
 */
package com.zendarel.gk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Json解析工具类
 * 使用Gson进行JavaBean和Json数据之间的转换
 * 
 */
public class JsonUtil {
    /**
     * 对double数据做转换
     */
    private static final Gson G = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
        @Override
        public JsonElement serialize(Double aDouble, Type type, JsonSerializationContext jsonSerializationContext) {
            // Rounds and compares back: 3.0 rounds to 3, equal, so 3 is written; 2.5 rounds to 3,
            // unequal, so 2.5 is kept. A value beyond int range fails the comparison after the
            // cast and stays a double.
            int intValue = (int) Math.round(aDouble);
            if (intValue == aDouble) {
                return new JsonPrimitive(intValue);
            } else {
                return new JsonPrimitive(aDouble);
            }
        }
    })
            .disableHtmlEscaping()
            .serializeNulls()
            .create();

    private JsonUtil() {
    }

    /**
     * 将Json数据解析成相应的JavaBean，Json数据和JavaBean属性名要一致
     * 用法如下：
     * UserBase mUserBase = fromJson(data，UserBase.class);
     * 
     * @param json json数据
     * @param classOfT JavaBean类型
     * @return 解析出来的数据封装到的JavaBean对象
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (TextUtils.isEmpty(json) || TextUtils.equals("null", json)) {
            return null;
        }
        try {
            return G.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * 将Json数据解析成相应的JavaBean，Json数据和JavaBean的属性值要一致
     * classOfT 可以是集合
     * 
     * @param json json数据
     * @param type JavaBean类型
     * @return 解析出来的json数据封装到的JavaBean对象
     */
    public static <T> T fromJson(String json, Type type) {
        return (TextUtils.isEmpty(json) || TextUtils.equals("null", json)) ? null : (T) G.fromJson(json, type);
    }

    /**
     * json序列化
     */
    public static <T> String toJson(T src) {
        return G.toJson(src);
    }

    /**
     * 将参数的value对象转换为json字符串
     * 如果是String类型,直接返回
     */
    public static String paramValue2String(Object jsonParam) {
        // Strings pass through as they are, so a String is not wrapped in quotes as toJson would
        // do; any other value, including null, goes through toJson.
        return jsonParam instanceof String ? (String) jsonParam : toJson(jsonParam);
    }
}

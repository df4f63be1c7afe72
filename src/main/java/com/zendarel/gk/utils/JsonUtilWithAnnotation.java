/*
 * Same parse and serialize helpers as JsonUtil, but backed by a Gson that reads and writes only
 * fields marked @Expose and otherwise keeps Gson's defaults, so HTML characters are escaped, null
 * fields are omitted and Double values get no integer conversion. Empty or "null" input yields
 * null, and only the Class overload maps a JsonSyntaxException to null.
 */
package com.zendarel.gk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Json解析工具类
 * 使用Gson进行JavaBean和Json数据之间的转换
 * 
 */
public class JsonUtilWithAnnotation {
	
    private static final Gson G = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create();
    
    private JsonUtilWithAnnotation() {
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
        return jsonParam instanceof String ? (String) jsonParam : toJson(jsonParam);
    }
}

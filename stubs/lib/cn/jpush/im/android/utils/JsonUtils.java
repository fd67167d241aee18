// Stand-in for the JMessage SDK's JSON helper: hands to Gson.
package cn.jpush.im.android.utils;

import com.google.gson.Gson;
import com.google.gson.jpush.reflect.TypeToken;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

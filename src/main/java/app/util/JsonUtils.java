/*
 * Converts between JSON text and app objects. parseResponse fills a Response or subclass from a
 * flat envelope, reading every field as a string. mapToJson and toJsonArray turn a Map, with its
 * array or Iterable values, into a JSONObject and JSONArrays. Missing keys are read through
 * optString, which gives an empty string rather than null.
 */
package app.util;

import android.text.TextUtils;

import app.model.Response;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper utilities for JSON parsing/serialization.
 */
public class JsonUtils {

    /**
     * Parse the standard API response envelope into a Response or subclass.
     */
    public static <T extends Response> T parseResponse(String json, Class<? extends T> responseClass) {
        T response = null;
        try {
            // The response class needs an accessible no-argument constructor.
            response = responseClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Only text that starts with "{" and ends with "}" is parsed. Any other non-empty text
        // gives a response with default fields and success false.
        if (isJsonObject(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing code reads as an empty string, so success becomes false instead of the
                // call failing on null.
                String code = getJsonString(jsonObject, "code");
                response.success = code.equals("SUCCESS");
                response.code = code;
                response.extra = getJsonString(jsonObject, "extra");
                response.message = getJsonString(jsonObject, "message");
                response.transactionId = getJsonString(jsonObject, "transactionId");
                response.pricingStrategy = getJsonString(jsonObject, "pricingStrategy");
                // data is kept as text, so a nested object or array comes back as its JSON string
                // form.
                response.data = getJsonString(jsonObject, "data");
            } catch (JSONException e) {
                Logger.logDebug(JsonUtils.class.getName(), e.getMessage());
            }
        }
        // Null or empty input is marked with code NO_RESPONSE and message no_response.
        if (TextUtils.isEmpty(json)) {
            response.code = "NO_RESPONSE";
            response.message = "NO_RESPONSE".toLowerCase();
        }
        return response;
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json.optJSONArray(key);
    }

    public static String getJsonString(JSONObject json, String key) {
        return json.optString(key);
    }

    public static void putOptional(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (Exception ignored) {
        }
    }

    public static JSONObject mapToJson(Map map) {
        JSONObject output = new JSONObject();
        // A null or empty map gives an empty JSONObject.
        if (map != null && !map.isEmpty()) {
            for (Object key : map.keySet()) {
                Object value = map.get(key);
                try {
                    // Arrays and Iterables become JSONArrays and any other value is stored as it
                    // is. If put throws, for example for a NaN double, that entry is logged and
                    // skipped while the other keys are still written.
                    JSONArray jsonArray = toJsonArray(value);
                    if (jsonArray == null) {
                        output.put(key.toString(), value);
                    } else {
                        output.put(key.toString(), jsonArray);
                    }
                } catch (JSONException e) {
                    Logger.logDebug(JsonUtils.class.getName(), e.getMessage());
                }
            }
        }
        return output;
    }

    /**
     * Returns null for anything that is not one of the listed array types or an Iterable.
     * mapToJson relies on that null to tell list values from single values.
     */
    public static JSONArray toJsonArray(Object value) throws JSONException {
        if (value instanceof int[]) {
            JSONArray array = new JSONArray();
            int[] values = (int[]) value;
            for (int i = 0; i < values.length; i++) {
                // Indexed puts fill the positions in order. A NaN or infinite value in the float
                // or double branches makes put throw JSONException.
                array.put(i, values[i]);
            }
            return array;
        } else if (value instanceof String[]) {
            JSONArray array = new JSONArray();
            String[] values = (String[]) value;
            for (int i = 0; i < values.length; i++) {
                array.put(i, values[i]);
            }
            return array;
        } else if (value instanceof float[]) {
            JSONArray array = new JSONArray();
            float[] values = (float[]) value;
            for (int i = 0; i < values.length; i++) {
                array.put(i, values[i]);
            }
            return array;
        } else if (value instanceof double[]) {
            JSONArray array = new JSONArray();
            double[] values = (double[]) value;
            for (int i = 0; i < values.length; i++) {
                array.put(i, values[i]);
            }
            return array;
        } else if (value instanceof Object[]) {
            JSONArray array = new JSONArray();
            Object[] values = (Object[]) value;
            for (int i = 0; i < values.length; i++) {
                array.put(i, values[i]);
            }
            return array;
        } else if (value instanceof Iterable) {
            JSONArray array = new JSONArray();
            Iterable<?> values = (Iterable<?>) value;
            for (Object item : values) {
                array.put(item);
            }
            return array;
        }
        return null;
    }

    public static boolean isJsonObject(String value) {
        // Only the first and last characters are tested, so surrounding whitespace makes this
        // false, and the braces alone do not prove the JSON is valid.
        return !TextUtils.isEmpty(value) &&
                value.startsWith("{") && value.endsWith("}");
    }
}

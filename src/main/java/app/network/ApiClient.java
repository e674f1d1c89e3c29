/*
 * Builds one Retrofit ApiService with a Gson converter when the class loads. Its helpers turn maps
 * into JSON request bodies and image paths into multipart parts for the upload call.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrarel.App;

import java.io.File;
import java.util.Map;

import danakita.kk1009.com.R;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The back end's client, at the address of the api_base_url setting.
 */
public final class ApiClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Built in the static initializer, so the application context must exist before the class is
     * first used. The base URL must end in "/" or Retrofit's builder throws.
     */
    public static final ApiService service = new Retrofit.Builder()
            .baseUrl(App.getAppContext().getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService.class);

    public static ApiService getService() {
        return service;
    }

    /**
     * Default Gson drops keys whose value is null, so a map of a=1 and b=null is sent as {"a":1}.
     */
    public static RequestBody createJsonBody(Map<String, ?> map) {
        return RequestBody.create(new Gson().toJson(map), JSON);
    }

    /** Like createJsonBody, but keys whose value is null are sent too (as null). */
    public static RequestBody createJsonBodyCustom(Map<String, ?> map) {
        return RequestBody.create(new GsonBuilder().serializeNulls().create().toJson(map), JSON);
    }

    /**
     * OkHttp reads the file when the body is written, not here, so a missing path fails during the
     * request.
     */
    public static MultipartBody.Part createFilePart(String path) {
        File file = new File(path);
        // The form field is "file", the filename is the last path segment (for example
        // /cache/ktp.jpg gives ktp.jpg), and the type is image/jpeg.
        return MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(file, MediaType.get("image/jpeg")));
    }
}

/*
 * Sends the recognition requests to APIURL.host through one shared OkHttpClient and returns
 * Gson-parsed answers to listeners on the activity's UI thread. Each public method builds a URL
 * from a path and query parameters. call then runs the request on a new thread: a GET when there
 * is no body, or a POST carrying the multipart photo. A non-2xx response, a network error or a
 * parse failure each yields null, which the listener receives the same way as a result.
 * getMuseumList picks its listener at call time, while the code and exhibit requests read their
 * listener field only when the answer arrives.
 */
package com.bratetra.aimodule.presenter;

import android.app.Activity;

import com.bratetra.basecomponet.common.bean.MuseumListResponse;
import com.bratetra.basecomponet.common.bean.RecognizeTextResponse;
import com.bratetra.basecomponet.common.config.APIURL;
import com.google.gson.Gson;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The AI recognition calls: venue lists by kind ("ocr-code", "ocr-img", "ar", with an optional
 * keyword), an exhibit by its code or its AR image name, and a photo. Answers are handed to the
 * listeners on the screen's main thread; a failed call hands over null.
 */
public class AiManager {
    /**
     * One client serves every call, so all requests share its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Activity activity;
    private IRecognizeTextByCode iRecognizeText_code;
    private IRecognizeTextByCode iRecognize_exhibit;
    private IGetMuseumList iGetMuseumList;
    private IGetMuseumList iGetMuseumList_exhibit;
    private IGetMuseumList iGetMuseumList_ocr_image;

    public AiManager(Activity activity) {
        this.activity = activity;
    }

    public interface IRecognizeTextByCode {
        void onSuccess(RecognizeTextResponse recognizeResponse);
    }

    public interface IGetMuseumList {
        void onSuccess(MuseumListResponse resultBean, String key);
    }

    public void setiRecognizeText_code(IRecognizeTextByCode listener) { iRecognizeText_code = listener; }
    public void setiRecognize_exhibit(IRecognizeTextByCode listener) { iRecognize_exhibit = listener; }
    public void setiGetMuseumList(IGetMuseumList listener) { iGetMuseumList = listener; }
    public void setiGetMuseumList_exhibit(IGetMuseumList listener) { iGetMuseumList_exhibit = listener; }
    public void setiGetMuseumList_ocr_image(IGetMuseumList listener) { iGetMuseumList_ocr_image = listener; }

    /** The venues of a kind; the answer goes to the listener of that kind. */
    public void getMuseumList(String keyword, String type) {
        // "ar" goes to the exhibit listener and "ocr-img" to the image listener; any other type,
        // such as "ocr-code", goes to iGetMuseumList. The listener is captured here, so a setter
        // called later does not redirect this answer.
        IGetMuseumList listener = "ar".equals(type) ? iGetMuseumList_exhibit
                : "ocr-img".equals(type) ? iGetMuseumList_ocr_image : iGetMuseumList;
        // The keyword is handed back with the answer, so the listener can tell which search the
        // result belongs to.
        call(get("ai/museum_list").addQueryParameter("keyword", keyword).addQueryParameter("type", type), null,
                MuseumListResponse.class, result -> listener.onSuccess(result, keyword));
    }

    public void recognizeTextByCode(String code, String scenicId) {
        call(get("ai/recognize_code").addQueryParameter("code", code).addQueryParameter("scenic_id", scenicId), null,
                RecognizeTextResponse.class, result -> iRecognizeText_code.onSuccess(result));
    }

    /** The exhibit of an AR image (the trackable's name). */
    public void getExhibitDetail(String trackableName, String scenicId) {
        call(get("ai/exhibit_detail").addQueryParameter("name", trackableName).addQueryParameter("scenic_id", scenicId),
                null, RecognizeTextResponse.class, result -> iRecognize_exhibit.onSuccess(result));
    }

    /** The exhibits of a venue ("0": any) that look like the photo. */
    public void recognizeImage(String path, String scenicId, IRecognizeTextByCode listener) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("image", "photo.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new File(path)))
                .build();
        // A null venue id is sent as "0", meaning any venue. The photo goes as the "image" part
        // named photo.jpg, and that body turns the request into a POST.
        call(get("ai/recognize_image").addQueryParameter("scenic_id", scenicId == null ? "0" : scenicId), body, RecognizeTextResponse.class, listener::onSuccess);
    }

    private static HttpUrl.Builder get(String path) {
        // The path is joined to APIURL.host by plain concatenation, and HttpUrl.get throws if the
        // joined string is not a valid http or https URL.
        return HttpUrl.get(APIURL.host + path).newBuilder();
    }

    private <T> void call(HttpUrl.Builder url, RequestBody body, Class<T> type, Answer<T> answer) {
        // The blocking execute runs on a fresh thread for each call, which keeps network work off
        // the UI thread.
        new Thread(() -> {
            T result = null;
            Request.Builder request = new Request.Builder().url(url.build());
            if (body != null) {
                request.post(body);
            }
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                if (response.isSuccessful()) {
                    // Only successful responses are parsed: the body is read once as a string and
                    // mapped onto the requested type.
                    result = new Gson().fromJson(response.body().string(), type);
                }
            } catch (Exception e) {
                result = null;
            }
            // A final copy is needed because the UI lambda cannot capture result, which is
            // reassigned.
            T got = result;
            // The answer is delivered on the UI thread and is null when the request or parsing
            // failed.
            activity.runOnUiThread(() -> answer.on(got));
        }).start();
    }

    /**
     * The internal callback shape used by call; listener::onSuccess and the lambdas above adapt
     * the public interfaces to it.
     */
    private interface Answer<T> {
        void on(T result);
    }
}

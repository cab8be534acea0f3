/* Stand-in for OkGo 3's Callback (com.lzy.okgo, not served): what a request reports, on the main thread. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    /** Runs on the network thread: turns the raw response into the body handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}

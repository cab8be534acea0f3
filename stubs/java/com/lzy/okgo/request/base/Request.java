/* Stand-in for OkGo 3's Request (com.lzy.okgo, not served): builds an okhttp3 call and runs it. */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Call;

public abstract class Request<T, R extends Request> implements Serializable {

    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public abstract okhttp3.Request generateRequest();

    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).execute();
    }

    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        callback.onStart(this);
        okGo.getOkHttpClient().newCall(generateRequest()).enqueue(new okhttp3.Callback() {
            int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                // This stub takes the retry count only from the global OkGo setting. OkGo 3 lets
                // each request set its own count with retryCount and falls back to the global one.
                if (!call.isCanceled() && retries++ < okGo.getRetryCount()) {
                    call.clone().enqueue(this);
                    return;
                }
                deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Here any status outside 200–299 becomes an error. OkGo 3 itself fails only
                    // on 404 or on 500 and above, and hands other codes to convertResponse.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    deliver(callback, Response.success(callback.convertResponse(response), response));
                } catch (Throwable e) {
                    deliver(callback, Response.<T>error(e, response));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}

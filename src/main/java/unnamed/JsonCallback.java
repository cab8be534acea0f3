/*
 * OkGo callback that turns a response body into T. String targets get the raw body, a JSON object
 * whose code is not 200 becomes an IllegalStateException carrying its msg, and everything else is
 * parsed with Gson. onError toasts the exception's message unless showError is off or no context
 * was given.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

/**
 * 把 {code,msg,data} 的返回解析成 clazz；code 不是 200 时走 onError，并提示 msg
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    public final Class<T> clazz;
    public final Context context;
    // 失败时是否提示
    public final boolean showError;

    public JsonCallback(Class<T> clazz, Context context) {
        this(clazz, context, true);
    }

    public JsonCallback(Class<T> clazz, Context context, boolean showError) {
        this.clazz = clazz;
        this.context = context;
        this.showError = showError;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // A response body can be read only once, so it is kept as a string for both the raw return
        // and the error fallback.
        String body = response.body().string();
        if (clazz == String.class) {
            return (T) body;
        }
        // A body that is not valid JSON throws here.
        JsonElement json = JsonParser.parseString(body);
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            // The code is compared as a string, so both 200 and "200" pass; a missing code skips
            // the check, and arrays or primitives are never checked.
            if (object.has("code") && !"200".equals(object.get("code").getAsString())) {
                JsonElement msg = object.get("msg");
                // Falls back to the whole body when msg is absent or JSON null, e.g. {"code":500}
                // reports that text itself.
                throw new IllegalStateException(msg == null || msg.isJsonNull() ? body : msg.getAsString());
            }
        }
        return new Gson().fromJson(json, clazz);
    }

    @Override
    public void onError(Response<T> response) {
        // Nothing is shown when showError is false, the context is null or the response carries no
        // exception.
        if (showError && context != null && response.getException() != null) {
            ToastUtils.show(context, response.getException().getMessage());
        }
    }
}

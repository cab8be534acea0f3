package com.belnezo.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belnezo.application.bean.AccountNumberBean;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.JsonCallback;

@RunWith(RobolectricTestRunner.class)
public class StandInTest {

    /** the app's hard-coded bootstrap host hands out the user host, which checks the password */
    @Test
    public void bootstrapHostLeadsToLoginThatChecksThePassword() throws Exception {
        StandIn.start();
        JsonObject info = call(OkGo.<JsonObject>post("https://user.portal.example/user/app/getLastInfo")
                .params("device", "1").params("version", "3.2.2"), JsonObject.class).body();
        String user = info.getAsJsonObject("data").getAsJsonObject("apiHost").get("user").getAsString();

        Response<AccountNumberBean> refused = call(OkGo.<AccountNumberBean>post(user + "/user/login/loginWithPassword")
                .params("phone", "13800000001").params("password", "wrong"), AccountNumberBean.class);
        assertFalse(refused.isSuccessful());
        assertEquals("密码错误", refused.getException().getMessage());

        AccountNumberBean.DataBean data = call(OkGo.<AccountNumberBean>post(user + "/user/login/loginWithPassword")
                .params("phone", "13800000001").params("password", "123456"), AccountNumberBean.class).body().getData();
        assertEquals("张三", data.getUser().getName());
        assertTrue(data.getToken().length() > 10);
        assertEquals(604800000L, Long.parseLong(data.getExpire()));
    }

    static <T> Response<T> call(Request<T, ?> request, Class<T> type) throws InterruptedException {
        AtomicReference<Response<T>> answer = new AtomicReference<>();
        request.execute(new JsonCallback<T>(type, RuntimeEnvironment.getApplication(), false) {
            @Override
            public void onSuccess(Response<T> response) {
                answer.set(response);
            }

            @Override
            public void onError(Response<T> response) {
                answer.set(response);
            }
        });
        StandIn.idleUntil(() -> answer.get() != null);
        return answer.get();
    }
}

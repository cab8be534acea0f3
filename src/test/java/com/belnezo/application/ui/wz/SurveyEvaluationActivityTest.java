/*
 * Runs one supplier-survey evaluation round trip under Robolectric. It logs in, waits for three
 * list rows, opens the first row's detail page, posts an evaluation over OkGo as the landscape
 * form would, then calls backIndex("3"). It rebuilds the list from the intent that call starts and
 * checks that row 0 now shows the score. status() forces a layout so row view holders exist, and
 * evaluate() turns OkGo's callback into a plain return value.
 */
package com.belnezo.application.ui.wz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnezo.application.R;
import com.belnezo.application.StandIn;
import com.belnezo.application.base.BaseHorizontalScreenActivity;
import com.belnezo.application.base.BaseNewWebViewActivity;
import com.belnezo.application.bean.DataStringBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.JsonCallback;
import unnamed.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class SurveyEvaluationActivityTest {

    /**
     * Reads the status text of the row at position. The exact 480×800 measure and layout are
     * needed because an unlaid RecyclerView has no view holders, so
     * findViewHolderForAdapterPosition would return null.
     */
    static String status(SurveyEvaluationActivity activity, int position) {
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 800);
        return ((TextView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_supplier_status)).getText().toString();
    }

    /** 横屏评价页的表单提交的请求（网页里的 fetch） */
    static Response<DataStringBean> evaluate(String token, String id, String score) throws Exception {
        // Both callbacks fill answer, so the wait below also ends when the request fails. The last
        // assertion relies on this, reading getException() from the error response.
        AtomicReference<Response<DataStringBean>> answer = new AtomicReference<>();
        OkGo.<DataStringBean>post(SignatureWzActivityTest.MATERIALS + "/materials/supply/supplierSurvey/evaluate")
                .params("Token", token).params("id", id).params("score", score).params("remark", "质量稳定")
                .execute(new JsonCallback<DataStringBean>(DataStringBean.class, null, false) {
                    @Override
                    public void onSuccess(Response<DataStringBean> response) {
                        answer.set(response);
                    }

                    @Override
                    public void onError(Response<DataStringBean> response) {
                        answer.set(response);
                    }
                });
        // Blocks until either callback has run; returning earlier would give null.
        StandIn.idleUntil(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void anEvaluationSavedOnTheLandscapePageShowsInTheList() throws Exception {
        Context app = SignatureWzActivityTest.logIn();
        String token = SpHelper.getString(app, "Token");
        SurveyEvaluationActivity list = Robolectric.buildActivity(SurveyEvaluationActivity.class).setup().get();
        // The list fills asynchronously, so row 0 is read only once all three rows are there.
        StandIn.idleUntil(() -> list.adapter.getItemCount() == 3);
        assertEquals("待评价", status(list, 0));

        // 点第一条开考察详情；详情页的“评价”是横屏页，表单保存后调 backIndex("3")
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(BaseNewWebViewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail address carries the stored token, the first row's id 1 and userId 1.
        assertEquals("https://permission.api.example/h5/materials/surevydetail.html?token=" + token + "&id=1&userId=1", detail.getStringExtra("url"));
        String form = "https://permission.api.example/h5/materials/surveyform.html?isScreen=1&id=1&token=" + token;
        BaseHorizontalScreenActivity landscape = Robolectric.buildActivity(BaseHorizontalScreenActivity.class,
                new Intent(app, BaseHorizontalScreenActivity.class).putExtra("url", form)).setup().get();
        // The score is saved before backIndex, so the reopened list can already show "已评价 90分";
        // code 200 marks a saved evaluation.
        assertEquals(200, evaluate(token, "1", "90").body().getCode());
        landscape.backIndex("3");

        Intent back = shadowOf(landscape).getNextStartedActivity();
        assertEquals(SurveyEvaluationActivity.class.getName(), back.getComponent().getClassName());
        // Built from the returned intent so the new list receives whatever extras backIndex put
        // there.
        SurveyEvaluationActivity reopened = Robolectric.buildActivity(SurveyEvaluationActivity.class, back).setup().get();
        StandIn.idleUntil(() -> reopened.adapter.getItemCount() == 3);
        assertEquals("已评价 90分", status(reopened, 0));
        // 同一供应商不能再评
        assertTrue(evaluate(token, "1", "60").getException().getMessage().contains("已评价"));
    }
}

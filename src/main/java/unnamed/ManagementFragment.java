/*
 * Attendance management screen with three entries. The rule entry first loads the current
 * attendance configuration from the server and hands it to the rule editor. The approval and patch
 * record entries open their screens directly. initView routes all three text views to this
 * fragment's onClick, which dispatches on the view id.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.belnezo.application.R;
import com.belnezo.application.bean.AttendanceRelueBean;
import com.belnezo.application.ui.attendance.AttendancePatchIsApprovalActivity;
import com.belnezo.application.ui.attendance.AttendanceRuleActivity;
import com.belnezo.application.ui.attendance.PatchAttendanceRecordActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * 考勤管理：考勤规则（地点、WiFi、时间）、补卡审批、我的补卡记录
 */
public class ManagementFragment extends BaseFragment {

    /**
     * Stores both strings in the arguments bundle under the keys param1 and param2, so they stay
     * with the fragment when it is recreated.
     */
    public static ManagementFragment newInstance(String param1, String param2) {
        ManagementFragment fragment = new ManagementFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attendce_three;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_rule).setOnClickListener(this);
        view.findViewById(R.id.tv_approval).setOnClickListener(this);
        view.findViewById(R.id.tv_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rule:
                openRule();
                break;
            case R.id.tv_approval:
                openActivity(AttendancePatchIsApprovalActivity.class);
                break;
            case R.id.tv_record:
                openActivity(PatchAttendanceRecordActivity.class);
                break;
        }
    }

    // 取出现有规则，带到规则页编辑
    public void openRule() {
        // Sends the Token as a request parameter and parses the reply as AttendanceRelueBean; the
        // rule screen opens only inside onSuccess, so a failed request opens nothing.
        OkGo.<AttendanceRelueBean>get(StringUtils.join(getBaseUrl(), "/finance/appatt/findAttendanceConfig"))
                .params("Token", getToken())
                .execute(new JsonCallback<AttendanceRelueBean>(AttendanceRelueBean.class, getActivity()) {
                    @Override
                    public void onSuccess(Response<AttendanceRelueBean> response) {
                        Bundle bundle = new Bundle();
                        // The configuration travels as a Serializable extra under the key bean,
                        // and the rule screen must read it back with that same key.
                        bundle.putSerializable("bean", response.body().getData());
                        openActivity(AttendanceRuleActivity.class, bundle);
                    }
                });
    }
}

/*
 * Shows one page of patch-card approval requests for the given status, using an adapter that reads
 * this fragment's approvals list. Each time the fragment becomes visible, loadData fetches the
 * list again and refreshes the empty hint. Tapping a row opens the confirm activity with that
 * row's bean.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnezo.application.R;
import com.belnezo.application.bean.PatchApprovalDetailbean;
import com.belnezo.application.ui.attendance.AttendancePatchApprovalConfrimActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 补卡审批列表：status 为 "no" 时是待审批的申请，"yes" 时是已处理的；点一条进详情去同意或拒绝
 */
public class ApprovalListFragment extends BaseFragment {

    /**
     * This is sent as the "status" request parameter, so it decides which set of requests the
     * server returns.
     */
    public String status;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public ApprovalAdapter adapter;
    /**
     * The list is replaced as a whole on each successful load, never edited in place; the adapter
     * and the click handler both index into this field.
     */
    public List<PatchApprovalDetailbean.DataBean.ListBean> approvals = new ArrayList<>();

    public static ApprovalListFragment newInstance(String status) {
        ApprovalListFragment fragment = new ApprovalListFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_approval_list;
    }

    @Override
    public void initView(View view) {
        // "no" is used only when there are no arguments at all. Arguments without a "status" key
        // give null here.
        status = getArguments() == null ? "no" : getArguments().getString("status");
        recyclerView = view.findViewById(R.id.recycler_approval);
        emptyText = view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ApprovalAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Bundle bundle = new Bundle();
                // The tapped position indexes the same approvals list the adapter binds from, so
                // the row and the bean passed as "bean" match as long as the list and the adapter
                // are notified together.
                bundle.putSerializable("bean", approvals.get(position));
                openActivity(AttendancePatchApprovalConfrimActivity.class, bundle);
            }
        });
    }

    // 每次显示都重新取，审批回来后列表就是新的
    @Override
    public void loadData() {
        // Always requests curPage 1, so only the first page the server returns is ever shown. The
        // token and the base URL come from BaseFragment's stored settings.
        OkGo.<PatchApprovalDetailbean>get(StringUtils.join(getBaseUrl(), "/finance/appatt/findReissuecardApproval"))
                .params("Token", getToken())
                .params("status", status)
                .params("curPage", 1)
                .execute(new JsonCallback<PatchApprovalDetailbean>(PatchApprovalDetailbean.class, getActivity()) {
                    @Override
                    public void onSuccess(Response<PatchApprovalDetailbean> response) {
                        // Swapping the field reference is enough, because ApprovalAdapter reads
                        // approvals at bind time; notifyDataSetChanged then rebinds every row.
                        approvals = response.body().getData().getList();
                        adapter.notifyDataSetChanged();
                        // The hint shows for a zero-length list and hides again once any request
                        // returns rows.
                        emptyText.setVisibility(approvals.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Inner class with no data of its own: count and rows come straight from the enclosing
     * fragment's approvals field.
     */
    public class ApprovalAdapter extends BaseRecyclerAdapter<PatchRecordAdapter.RecordHolder> {

        @Override
        public int getItemCount() {
            return approvals.size();
        }

        @Override
        public PatchRecordAdapter.RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses PatchRecordAdapter's holder and the item_patch_record row layout, so the
            // status display matches the patch record list.
            return new PatchRecordAdapter.RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patch_record, parent, false));
        }

        @Override
        public void onBindItem(PatchRecordAdapter.RecordHolder holder, int position) {
            PatchApprovalDetailbean.DataBean.ListBean bean = approvals.get(position);
            // Joins user name, attendance name and the word for "apply" with no separators. For
            // example, names "A" and "B" give "AB申请".
            holder.titleText.setText(bean.getUser_name() + bean.getAtt_name() + "申请");
            holder.timeText.setText(bean.getReiss_time());
            holder.showStatus(getActivity(), bean.getStatus());
        }
    }
}

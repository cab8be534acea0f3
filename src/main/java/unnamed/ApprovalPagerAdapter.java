package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 补卡审批的两页：待审批、已审批
 */
public class ApprovalPagerAdapter extends FragmentPagerAdapter {

    public final Activity activity;
    public final Fragment[] fragments;
    /**
     * Titles pair with fragments by index, so there must be no more than two fragments, with
     * pending first.
     */
    public String[] titles = {"待审批", "已审批"};

    public ApprovalPagerAdapter(Activity activity, Fragment[] fragments, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments, not the titles.
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

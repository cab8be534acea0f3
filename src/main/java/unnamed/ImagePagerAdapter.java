/*
 * Pages through a list of images in a ViewPager, one ImageView per page, loaded by Glide from each
 * entry's URL. Pages are created on demand in instantiateItem and removed in destroyItem; the
 * ImageView itself serves as the page key, which isViewFromObject compares by identity.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.belnezo.application.R;
import com.belnezo.application.bean.UserViewInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    public List<UserViewInfo> images = new ArrayList<UserViewInfo>();
    public Context context;

    public ImagePagerAdapter(List<UserViewInfo> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_image2, container, false);
        // A placeholder drawable is shown until Glide finishes the load.
        Glide.with(context).load(images.get(((position))).getUrl()).placeholder(R.drawable.ic_iamge_zhanwei).into(iv);
        // The page index is stored on the view under the iv id, so it can be read back from the
        // view later.
        iv.setTag(R.id.iv, position);
        container.addView(iv);
        return iv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

/*
 * Feeds a ViewPager of banner images that seems endless: the count is Integer.MAX_VALUE, and each
 * page position maps onto the real list as position % size. Each page inflates an ImageView and
 * loads the image through Universal Image Loader with one shared set of display options. Each page
 * also gets a BannerClickListener that keeps the raw position. setVPData swaps the list, and the
 * overridden notifyDataSetChanged arms a counter so getItemPosition reports pages as gone and the
 * pager rebuilds them.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.entity.HomeEntity.BannerData.BannerEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AdapterVpBannerDataHomeFrag extends PagerAdapter {
    Context context;
    List<BannerEntity> bannerItems;
    private LayoutInflater inflater;

    public AdapterVpBannerDataHomeFrag(List<BannerEntity> items, Context mContext) {
        bannerItems = items;
        context = mContext;
        inflater = LayoutInflater.from(mContext);
        // One placeholder drawable covers loading, an empty URI and a failed load, and images are
        // cached both in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.course_sp)
                .showImageForEmptyUri(R.drawable.course_sp)
                .showImageOnFail(R.drawable.course_sp)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .build();
    }

    private DisplayImageOptions imageOptions;

    public void setVPData(List<BannerEntity> items) {
        bannerItems = items;
        notifyDataSetChanged();
    }


    /**
     * Number of pages still to be reported as POSITION_NONE after a data change; it is set to
     * getCount(), so in practice every page the pager asks about is rebuilt.
     */
    private int pendingRefreshCount = 0;

    @Override
    public void notifyDataSetChanged() {
        pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (pendingRefreshCount > 0) {
            --pendingRefreshCount;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // The huge count lets the user swipe without end while real items repeat: with 3 banners,
        // position 7 shows item 7 % 3 = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = null;
        // With an empty list, no view is inflated or added and null is returned as the page
        // object.
        if (bannerItems.size() != 0) {
            imageView = (ImageView) inflater.inflate(R.layout.item_vp_banner_home_frag, container, false);
            ImageLoader.getInstance().displayImage("https://app.lessons.example" + bannerItems.get(position % bannerItems.size()).getImageUrl(), imageView, imageOptions);
            container.addView(imageView);
            imageView.setOnClickListener(new BannerClickListener(this, position));
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Pager adapter that builds a plain ImageView for each page from a fixed array of drawables. The
 * page count is the array length, and each page object is the view itself.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zyh.sxymiaocai.R;

/**
 * The four guide pages, one image each.
 */
public class GuidePagerAdapter extends PagerAdapter {

    private final int[] images = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4};
    private final Context context;

    public GuidePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the same ImageView it added to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view so the container never holds pages the pager has dropped; a page that
        // returns gets a new ImageView.
        container.removeView((View) object);
    }
}

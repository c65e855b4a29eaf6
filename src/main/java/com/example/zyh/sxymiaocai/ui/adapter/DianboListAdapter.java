/*
 * Binds video list rows from DianboEntity items by overriding the layout, holder and bind hooks of
 * BaseListAdapter. initViews sizes the cover to the screen, loads it with the app-wide image
 * options, and fills in the name, play count, teacher and a pay-status icon.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.zyh.sxylibrary.adapter.BaseListAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.ui.entity.DianboListResponse.DataBean.DianboEntity;
import com.example.zyh.sxymiaocai.util.CountFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DianboListAdapter extends BaseListAdapter<DianboEntity, VideoListViewHolder> {

    /**
     * Screen width in pixels, read once at construction and used for every row.
     */
    private float screenWidth;

    @Override
    public int setRootLayout() {
        return R.layout.item_lv_dianbo_list_frag;
    }

    public DianboListAdapter(Context mContext, List<DianboEntity> items) {
        super(mContext, items);
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected VideoListViewHolder newViewHolder(View view) {
        return new VideoListViewHolder(view);
    }

    /**
     * 根据DianboEntity这个model对象对itemview上的控件进行数据初始化
     *
     * @param position 索引
     * @param model    对象
     * @param mHolder  view容器
     */
    @Override
    public void initViews(int position, DianboEntity model, VideoListViewHolder mHolder) {
        ViewGroup.LayoutParams layoutParams = mHolder.coverView.getLayoutParams();
        // The cover is a third of the screen wide with a 3:2 ratio: on a 1080 px screen the width
        // is 360 and the height is (2 * 360) / 3 = 240.
        layoutParams.width = (int) (screenWidth / 3);
        layoutParams.height = (int) ((2 * (screenWidth / 3)) / 3);
        mHolder.coverView.setLayoutParams(layoutParams);
        // The logo path is trimmed and appended to the fixed host string before loading.
        String url = "https://app.lessons.example" + model.getLogo().trim();
        ImageLoader.getInstance().displayImage(url, mHolder.coverView, SXYApplication.imageOptions);
        // Appending an empty string turns a null name into the text "null" rather than passing
        // null.
        mHolder.nameView.setText(model.getName() + "");
        // The raw play count is passed through CountFormatter.wanji before display.
        mHolder.watchView.setText(CountFormatter.wanji(model.getPagePlaycount()));
        mHolder.teacherView.setText(model.getEduTeacher().getTeacherName() + "");
        // Only an isPay of exactly 1 gets the mianfeihome icon; every other value, including 0,
        // shows viphome.
        if (1 == model.getIsPay()) {
            mHolder.iconView.setImageResource(R.drawable.mianfeihome);
        } else {
            mHolder.iconView.setImageResource(R.drawable.viphome);
        }
    }

}

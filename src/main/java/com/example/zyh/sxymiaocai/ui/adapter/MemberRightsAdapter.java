/*
 * Fills a grid of member-rights cells, each with an icon loaded through Glide and a trimmed
 * display name. The screen width is read once when the adapter is built. It is used to size every
 * icon as a square a quarter as wide as the space left after a 30dp margin.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.example.zyh.sxylibrary.adapter.CommonAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.glide.GlideCircleTransform;
import com.example.zyh.sxymiaocai.ui.entity.MemberRightsResponse;
import com.example.zyh.sxymiaocai.util.DensityUtil;

import java.util.List;

public class MemberRightsAdapter extends CommonAdapter<MemberRightsViewHolder, MemberRightsResponse.Data.RightsItem> {

    /**
     * Width of the display in pixels when the adapter was built; this class does not read it
     * again.
     */
    private float screenWidth;
    private Context context;

    public MemberRightsAdapter(Context context,List<MemberRightsResponse.Data.RightsItem> datas) {
        super(context,datas);
        this.context=context;
        this.screenWidth=context.getResources().getDisplayMetrics().widthPixels;
    }


    @Override
    protected MemberRightsViewHolder newHolder(View convertView) {
        return new MemberRightsViewHolder(convertView);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_gv_huiyuan_quanyi;
    }


    @Override
    public void initViews(int position, MemberRightsResponse.Data.RightsItem item, MemberRightsViewHolder viewHolder) {
        ViewGroup.LayoutParams layoutParams= viewHolder.imageView.getLayoutParams();
        // For example, on a 1080px wide screen where dip2px turns 30dp into 90px, the size is
        // (1080 - 90) / 4 = 247.5, and the int cast gives 247. The height uses the same formula,
        // so the icon is square.
        layoutParams.width= (int) ((screenWidth-DensityUtil.dip2px(context,30f))/4);
        layoutParams.height= (int) ((screenWidth-DensityUtil.dip2px(context,30f))/4);
        viewHolder.imageView.setLayoutParams(layoutParams);
        // The trimmed picture path is appended to a fixed host. The head drawable shows until the
        // image has loaded.
        Glide.with(context).load("https://app.learning.example"+item.getPicPath().trim())
                .placeholder(R.drawable.head)
                .transform(new GlideCircleTransform(context))
                .into(viewHolder.imageView);
        viewHolder.nameView.setText(item.getShowName().trim());
    }
}

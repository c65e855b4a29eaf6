/*
 * Binds course sections to catalog rows, using each row's title TextView itself as the holder. The
 * highlight comes only from each section's isSelect flag. To move it, a caller updates the flags
 * and redraws the list.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.example.zyh.sxylibrary.adapter.BaseListAdapter;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.entity.KpointResponse.KpointData.CourseSection;

import java.util.List;

/**
 * The course detail's catalog: one row per section, the selected section drawn in the highlight colour.
 */
public class CourseCatalogAdapter extends BaseListAdapter<CourseSection, TextView> {

    public CourseCatalogAdapter(Context context, List<CourseSection> sections) {
        super(context, sections);
    }

    @Override
    public int setRootLayout() {
        return R.layout.item_course_mulu_dianbo;
    }

    @Override
    protected TextView newViewHolder(View view) {
        // No holder class is needed: the single TextView that changes per row is returned and
        // handed back to initViews.
        return (TextView) view.findViewById(R.id.tv_jie_course_dianbo);
    }

    @Override
    public void initViews(int position, CourseSection section, TextView titleView) {
        titleView.setText(section.getKPointName());
        if (section.isSelect()) {
            // Both branches set a colour, so a recycled row never keeps another section's
            // highlight.
            titleView.setTextColor(Color.rgb(255, 130, 86));
        } else {
            titleView.setTextColor(Color.rgb(78, 78, 78));
        }
    }
}

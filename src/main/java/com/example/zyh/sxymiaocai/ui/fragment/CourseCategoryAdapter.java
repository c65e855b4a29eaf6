/*
 * Supplies the category tags for a flow layout: each label becomes a TextView inflated from
 * R.layout.tv, and the tag "全部" is the one marked as selected.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.zyh.sxymiaocai.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

class CourseCategoryAdapter extends TagAdapter<String> {
    final CourseFragment courseFragment;

    CourseCategoryAdapter(CourseFragment courseFragment, String[] mVals) {
        super(mVals);
        this.courseFragment = courseFragment;
    }

    @Override
    public View getView(FlowLayout parent, int position, String text) {
        // Inflated against the fragment's categoryLayout with attachToRoot false, so layout params
        // come from that parent while the flow layout adds the view itself.
        TextView tv = (TextView) LayoutInflater.from(this.courseFragment.activity).inflate(R.layout.tv, this.courseFragment.categoryLayout, false);
        tv.setText(text);
        return tv;
    }

    @Override
    public boolean setSelected(int position, String tag) {
        return tag.equals("全部");
    }
}

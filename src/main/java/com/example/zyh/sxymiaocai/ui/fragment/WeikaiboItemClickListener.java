/*
 * Handles taps on a row of the fragment's live-course list: saves the row's course id to the user
 * cache, then opens one of two screens depending on the row's type.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.ui.activity.FenyuanResultActivity;
import com.example.zyh.sxymiaocai.ui.activity.SuccessOnlineActivity;
import com.example.zyh.sxymiaocai.ui.entity.MyLiveCourseEntity;

class WeikaiboItemClickListener implements AdapterView.OnItemClickListener {
    final WeikaiboFragment fragment;

    WeikaiboItemClickListener(WeikaiboFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // pages holds untyped elements, so each is cast to the page bean; an element of another
        // type throws ClassCastException.
        MyLiveCourseEntity.DataBean.PageBean page = (MyLiveCourseEntity.DataBean.PageBean) fragment.pages.get(position);
        // A null element is skipped: nothing is saved and no screen opens.
        if (page != null) {
            // Saved as a string under live_courseId before either screen starts, since neither
            // launch carries the id itself.
            fragment.userCache.saveData("live_courseId", String.valueOf(page.getCourseId()));
            // Type 0 starts SuccessOnlineActivity through the context with flag "fromMyLive"; any
            // other type goes through the fragment helper with no extras.
            if (page.getType() == 0) {
                Intent intent = new Intent(fragment.context, SuccessOnlineActivity.class);
                intent.putExtra("flag", "fromMyLive");
                fragment.context.startActivity(intent);
            } else {
                fragment.startActvity(FenyuanResultActivity.class, null);
            }
        }
    }
}

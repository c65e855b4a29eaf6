/*
 * Binds live-course rows for the list behind WeikaiboFragment; each row has a listening-code
 * button and a button that opens SelectTingkeActivity. A tap on the code button runs
 * CourseRegClickListener, which sends the registration and starts a ZhiboCountdownThread. That
 * thread updates the bean's count every second and posts to handler, and ZhiboHandler calls
 * notifyDataSetChanged so initViews redraws the label and clickability. The static
 * WeikaiboFragment.emptyView is shown or hidden at construction and on each setData.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.example.zyh.sxylibrary.adapter.BaseListAdapter;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.ui.entity.MyLiveCourseEntity;
import com.example.zyh.sxymiaocai.ui.fragment.WeikaiboFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyZhiboAdapter extends BaseListAdapter<MyLiveCourseEntity.DataBean.PageBean, ZhiboViewHolder> {
    /**
     * Bound to the looper of the thread that builds the adapter; ZhiboCountdownThread posts here
     * from its own thread.
     */
    public Handler handler = new ZhiboHandler(this);
    Context context;
    PreferenceHelper prefs;
    private float screenWidth;

    @Override
    public int setRootLayout() {
        return R.layout.item_lv_myzhibo_frag;
    }

    public MyZhiboAdapter(Context mContext,  List<MyLiveCourseEntity.DataBean.PageBean> items) {
        super(mContext, items);
        context = mContext;
        prefs = new PreferenceHelper(context);
        shownotices(items);
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * WeikaiboFragment.emptyView must exist before the adapter is built or given new data.
     */
    public void shownotices(List<MyLiveCourseEntity.DataBean.PageBean> items) {
        if (items == null || items.size() == 0) {
            WeikaiboFragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            WeikaiboFragment.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected ZhiboViewHolder newViewHolder(View view) {
        return new ZhiboViewHolder(view);
    }

    @Override
    public void setData(List<MyLiveCourseEntity.DataBean.PageBean> items) {
        // The empty state is updated first, and then the base class stores the list.
        shownotices(items);
        super.setData(items);
    }

    @Override
    public void initViews(int position, MyLiveCourseEntity.DataBean.PageBean bean, ZhiboViewHolder mHolder) {
        // The cover is a third of the screen wide with a 3:2 ratio, the same as the other course
        // lists.
        ViewGroup.LayoutParams layoutParams = mHolder.coverView.getLayoutParams();
        layoutParams.width = (int) (screenWidth / 3);
        layoutParams.height = (int) ((2 * (screenWidth / 3)) / 3);
        mHolder.coverView.setLayoutParams(layoutParams);
        // Set before the clickable state below, since setOnClickListener makes the button clickable.
        mHolder.getCodeButton.setOnClickListener(new CourseRegClickListener(this, bean));
        // A count of 0 lets the button request a code; any other value is the seconds left in a
        // running countdown and blocks clicks.
        if (bean.getCount() == 0) {
            mHolder.getCodeButton.setText("重新获取听课码");
            mHolder.getCodeButton.setClickable(true);
        } else {
            mHolder.getCodeButton.setText(bean.getCount()+"s后重新获取");
            mHolder.getCodeButton.setClickable(false);
        }
        // Both buttons carry the row position as their tag.
        mHolder.getCodeButton.setTag(position);
        mHolder.selectTingkeButton.setTag(position);
        mHolder.nameView.setText(bean.getEduCourse().getName());
        mHolder.teacherView.setText(bean.getEduTeacher().getTeacherName());
        String url = "https://app.lessons.example" + bean.getEduCourse().getLogo();
        ImageLoader.getInstance().displayImage(url, mHolder.coverView, SXYApplication.imageOptions);
        mHolder.courtsView.setText(bean.getEduCourts().getName());
        // Type 0 rows show the no-courts view and no code button, while other types show the
        // courts name and the button.
        if (bean.getType() == 0) {
            mHolder.courtsView.setVisibility(View.GONE);
            mHolder.noCourtsView.setVisibility(View.VISIBLE);
            mHolder.getCodeButton.setVisibility(View.GONE);
        } else {
            mHolder.courtsView.setVisibility(View.VISIBLE);
            mHolder.noCourtsView.setVisibility(View.GONE);
            mHolder.getCodeButton.setVisibility(View.VISIBLE);
        }
        if (1 == bean.getEduCourse().getIsPay()) {
            mHolder.iconView.setImageResource(R.drawable.mianfeihome);
        } else {
            mHolder.iconView.setImageResource(R.drawable.viphome);
        }
        mHolder.beginTimeView.setText(bean.getEduCourse().getLiveBeginTime() + "  开播");
        // isRegMethod is a string: "true" hides the select button, "false" shows it, and any other
        // value keeps the visibility from an earlier bind.
        if ("true".equals(bean.getEduCourse().getIsRegMethod())) {
            mHolder.selectTingkeButton.setVisibility(View.GONE);
        } else if ("false".equals(bean.getEduCourse().getIsRegMethod())) {
            mHolder.selectTingkeButton.setVisibility(View.VISIBLE);
        }
        mHolder.selectTingkeButton.setOnClickListener(new SelectTingkeClickListener(this, bean));
    }

    /**
     * Ticks once a second from 60 down to 0 inclusive, storing each value on the bean and posting
     * it, so after about 61 seconds the count is 0 and the button unlocks.
     */
    class ZhiboCountdownThread extends Thread {
        private int secondsLeft = 60;
        private MyLiveCourseEntity.DataBean.PageBean bean;

        public ZhiboCountdownThread(MyLiveCourseEntity.DataBean.PageBean bean) {
            this.bean = bean;
        }

        @Override
        public void run() {
            super.run();
            while (secondsLeft >= 0) {
                SystemClock.sleep(1000);
                Message message = handler.obtainMessage();
                // The bean also goes into message.obj, but ZhiboHandler only refreshes the whole
                // adapter.
                bean.setCount(secondsLeft);
                message.obj = bean;
                handler.sendMessage(message);
                secondsLeft--;
            }
        }
    }
}

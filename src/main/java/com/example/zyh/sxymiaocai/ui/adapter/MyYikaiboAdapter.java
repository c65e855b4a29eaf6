/*
 * Binds live-course rows and decides per row whether the course has ended by comparing its live
 * end time with the current clock. It also toggles the static YikaiboFragment.emptyView whenever
 * data is set. A listening-code button takes its label and clickability from the bean's count. A
 * YikaiboCountdownThread writes that count once a second and posts to handler, and YikaiboHandler
 * then calls notifyDataSetChanged so every visible row is rebound and the label ticks down.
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
import com.example.zyh.sxymiaocai.ui.fragment.YikaiboFragment;
import com.example.zyh.sxymiaocai.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyYikaiboAdapter extends BaseListAdapter<MyLiveCourseEntity.DataBean.PageBean, YikaiboViewHolder> {
    /**
     * Created with the adapter, so it is bound to the looper of the thread that builds the
     * adapter; countdown threads post to it.
     */
    public Handler handler = new YikaiboHandler(this);


    Context context;
    PreferenceHelper prefs;
    private float screenWidth;


    public MyYikaiboAdapter(Context mContext, List<MyLiveCourseEntity.DataBean.PageBean> items) {
        super(mContext, items);
        context = mContext;
        prefs = new PreferenceHelper(context);
        // Sets the empty view before the first bind; a null or empty list shows it.
        shownotices(items);
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Needs YikaiboFragment.emptyView to be set already; it shows the view for a null or empty
     * list and hides it otherwise.
     */
    public void shownotices(List<MyLiveCourseEntity.DataBean.PageBean> items) {
        if (items == null || items.size() == 0) {
            YikaiboFragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            YikaiboFragment.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setData(List<MyLiveCourseEntity.DataBean.PageBean> items) {
        // The empty state is updated before the base adapter takes the new list.
        shownotices(items);
        super.setData(items);
    }

    @Override
    protected YikaiboViewHolder newViewHolder(View view) {
        return new YikaiboViewHolder(view);
    }

    @Override
    public  int setRootLayout() {
        return R.layout.item_lv_myyibo_frag;
    }

    @Override
    public  void  initViews(int position, MyLiveCourseEntity.DataBean.PageBean bean, YikaiboViewHolder mHolder) {
        // The cover is a third of the screen wide and two thirds of that high, e.g. 360 by 240 on
        // a 1080 px screen.
        ViewGroup.LayoutParams layoutParams = mHolder.coverView.getLayoutParams();
        layoutParams.width = (int) (screenWidth / 3);
        layoutParams.height = (int) ((2 * (screenWidth / 3)) / 3);
        mHolder.coverView.setLayoutParams(layoutParams);
        // Set before the clickable state below, since setOnClickListener makes the button clickable.
        mHolder.getCodeButton.setOnClickListener(new CourseRegListener(this, bean));
        // Rows of type 0 have no code button.
        mHolder.getCodeButton.setVisibility(bean.getType() == 0 ? View.GONE : View.VISIBLE);
        // A count of 0 means no countdown is running, so the button works; any other value is the
        // seconds left, e.g. 42 gives "42s后重新获取" and blocks clicks.
        if (bean.getCount() == 0) {
            mHolder.getCodeButton.setText("重新获取听课码");
            mHolder.getCodeButton.setClickable(true);
        } else {
            mHolder.getCodeButton.setText(bean.getCount() + "s后重新获取");
            mHolder.getCodeButton.setClickable(false);
        }
        mHolder.getCodeButton.setTag(position);
        mHolder.nameView.setText(bean.getEduCourse().getName());
        mHolder.teacherView.setText(bean.getEduTeacher().getTeacherName());
        String url = "https://app.lessons.example" + bean.getEduCourse().getLogo();
        ImageLoader.getInstance().displayImage(url, mHolder.coverView, SXYApplication.imageOptions);
        mHolder.courtsView.setText(bean.getEduCourts().getName());
        if (1 == bean.getEduCourse().getIsPay()) {
            mHolder.iconView.setImageResource(R.drawable.mianfeihome);
        } else {
            mHolder.iconView.setImageResource(R.drawable.viphome);
        }


        // The end time is compared with System.currentTimeMillis in milliseconds; reaching it
        // exactly already counts as ended.
        long end = TimeUtil.parseTime(bean.getEduCourse().getLiveEndTime());
        long current = System.currentTimeMillis();
        // Ended rows hide the live and rebroadcast views, and the type only decides whether the
        // courts name or the no-courts view shows.
        if (current >= end) {
            mHolder.endedView.setVisibility(View.VISIBLE);
            mHolder.liveView.setVisibility(View.GONE);
            mHolder.rebroadcastView.setVisibility(View.GONE);
            if (bean.getType() == 0) {
                mHolder.courtsView.setVisibility(View.GONE);
                mHolder.noCourtsView.setVisibility(View.VISIBLE);
            } else {
                mHolder.courtsView.setVisibility(View.VISIBLE);
                mHolder.noCourtsView.setVisibility(View.GONE);
            }

        } else {
            mHolder.endedView.setVisibility(View.GONE);
            mHolder.liveView.setVisibility(View.VISIBLE);
            // While the course is live, rebroadcast is offered only on rows that also show a
            // courts name.
            if (bean.getType() == 0) {
                mHolder.courtsView.setVisibility(View.GONE);
                mHolder.noCourtsView.setVisibility(View.VISIBLE);
                mHolder.rebroadcastView.setVisibility(View.GONE);
            } else {
                mHolder.courtsView.setVisibility(View.VISIBLE);
                mHolder.noCourtsView.setVisibility(View.GONE);
                mHolder.rebroadcastView.setVisibility(View.VISIBLE);

            }
        }


        mHolder.beginTimeView.setText(bean.getEduCourse().getLiveBeginTime() + "  开播");
    }



    /**
     * Counts the bean's count down from 60 to 0 with one post per second, 61 posts in all, so the
     * row is rebound on every tick.
     */
    class YikaiboCountdownThread extends Thread {

        private int secondsLeft = 60;
        private MyLiveCourseEntity.DataBean.PageBean bean;


        public YikaiboCountdownThread(MyLiveCourseEntity.DataBean.PageBean bean) {
            this.bean = bean;
        }

        @Override
        public void run() {
            super.run();
            // The first post comes after one second with 60 and the last, 0, after about 61
            // seconds, so the button becomes clickable again on the next bind.
            while (secondsLeft >= 0) {
                SystemClock.sleep(1000);
                Message message = handler.obtainMessage();
                // The count lives on the bean itself, so initViews reads it for whichever row that
                // bean is bound to.
                bean.setCount(secondsLeft);
                message.obj = bean;
                handler.sendMessage(message);
                secondsLeft--;
            }
        }
    }
}

/*
 * Handles a tap on a chapter in the on-demand course catalog. It marks only the tapped chapter as
 * selected and shows its name. A logged-out user is sent to the login screen. For a logged-in
 * user, the current player is stopped and the chapter's URL is played. The exception is a paid
 * course whose tapped chapter has zero trial minutes: then playback is stopped and a VIP prompt
 * appears instead. Every branch ends by refreshing the catalog adapter, so the selection highlight
 * updates even when nothing plays.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.dialog.VipDialogs;
import com.example.zyh.sxymiaocai.ui.entity.KpointResponse;

class DianboCourseItemClickListener implements AdapterView.OnItemClickListener {
    final DianboCourseDetailActivity.KpointListCallback holder;

    DianboCourseItemClickListener(DianboCourseDetailActivity.KpointListCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        //设置未选中颜色
        for (KpointResponse.KpointData.CourseSection courseSection : this.holder.activity.kpointList) {
            courseSection.setSelect(false);
        }
        this.holder.activity.tv_biaoti_current_dianbodetail_acti.setText(this.holder.activity.kpointList.get(position).getKPointName());
        // Selection is set before the login check, so the tapped row is highlighted even when the
        // user is then sent to log in.
        this.holder.activity.kpointList.get(position).setSelect(true);

        // A null or empty userId counts as logged out.
        if(this.holder.activity.userId!=null&&!"".equals(this.holder.activity.userId)){
            //保存当前播放窗口下标
            this.holder.activity.currentIndex=position;
            // When isFree is false, the chapter's audiotime decides whether it can be played as a
            // trial. When it is true, every chapter plays directly.
            if(!this.holder.activity.isFree){
                //点击试听课程
                this.holder.activity.trialMinutes=this.holder.activity.kpointList.get(position).getAudiotime();

                // Zero trial minutes: stop any playback and reset the time label to 00:00 and the
                // seek bar to 0, then show the VIP dialog. No new URL is loaded in this case.
                if(this.holder.activity.trialMinutes==0){
                    //非试听课程则停止
                    if(this.holder.activity.started){
                        this.holder.activity.pausePlayer();
                        this.holder.activity.started=false;
                        this.holder.activity.paused=false;
                        if(this.holder.activity.tv_start!=null){
                            this.holder.activity.tv_start.setText("00:00");
                        }
                        if(this.holder.activity.seekBar_dianbo!=null){
                            this.holder.activity.seekBar_dianbo.setProgress(0);
                        }
                    }
                    VipDialogs.showVipDialog(this.holder.activity.context);
                }else {
                    this.holder.activity.imgv_dianbo_detail.setVisibility(View.GONE);
                    // qualityList is indexed by the same position as kpointList, so both lists
                    // must hold the chapters in the same order.
                    this.holder.activity.currentUrl=this.holder.activity.qualityList.get(position).getUrl();
                    this.holder.activity.bt_play.setBackgroundResource(R.drawable.play);
                    // The running player is paused and the progress UI is cleared before the new
                    // URL starts. This keeps the previous chapter's time and progress from
                    // carrying over.
                    if(this.holder.activity.started){
                        this.holder.activity.pausePlayer();
                        this.holder.activity.started=false;
                        this.holder.activity.paused=false;
                        if(this.holder.activity.tv_start!=null){
                            this.holder.activity.tv_start.setText("00:00");
                        }
                        if(this.holder.activity.seekBar_dianbo!=null){
                            this.holder.activity.seekBar_dianbo.setProgress(0);
                        }
                    }

                    this.holder.activity.playUrl(this.holder.activity.currentUrl);

                    // started is set only after playUrl, so the next tap knows it has a player to
                    // pause.
                    this.holder.activity.started=true;
                }
            }else {
                this.holder.activity.imgv_dianbo_detail.setVisibility(View.GONE);
                this.holder.activity.currentUrl=this.holder.activity.qualityList.get(position).getUrl();
                this.holder.activity.bt_play.setBackgroundResource(R.drawable.play);
                if(this.holder.activity.started){
                    this.holder.activity.pausePlayer();
                    this.holder.activity.started=false;
                    this.holder.activity.paused=false;
                    if(this.holder.activity.tv_start!=null){
                        this.holder.activity.tv_start.setText("00:00");
                    }
                    if(this.holder.activity.seekBar_dianbo!=null){
                        this.holder.activity.seekBar_dianbo.setProgress(0);
                    }
                }

                this.holder.activity.playUrl(this.holder.activity.currentUrl);

                this.holder.activity.started=true;
            }
        }else {
            this.holder.activity.startActivity(new Intent(this.holder.activity.context,LoginActivity.class));
        }
        // Runs on every branch, including the login redirect, so the highlight changed above is
        // redrawn.
        this.holder.activity.catalogAdapter.notifyDataSetChanged();
    }
}

/*
 * Glide target that receives a loaded bitmap and sets it on the activity's avatarImage view; only
 * the ready callback is overridden here.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class HuiyuanAvatarTarget extends SimpleTarget<Bitmap> {

    final HuiyuanActivity activity;

    HuiyuanAvatarTarget(HuiyuanActivity activity){
        this.activity=activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        this.activity.avatarImage.setImageBitmap(resource);
    }


}

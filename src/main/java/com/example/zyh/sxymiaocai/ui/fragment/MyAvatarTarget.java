/*
 * Receives a bitmap loaded by Glide and sets it directly on the fragment's avatar view; no
 * placeholder or failure handling is added here.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class MyAvatarTarget extends SimpleTarget<Bitmap> {
    final MyFragment fragment;

    MyAvatarTarget(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> anim) {
        fragment.avatarView.setImageBitmap(resource);
    }
}

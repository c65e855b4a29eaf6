/*
 * Shows the member centre. The member-rights grid is fetched once in initDatas. The name, the
 * membership line and the avatar are re-read from the stored prefs on every onResume, so any
 * change to those values made while the screen was hidden shows on return. Clicks on back,
 * activate and buy all go through one onClick, sorted by view id.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.glide.GlideCircleTransform;
import com.example.zyh.sxymiaocai.ui.adapter.MemberRightsAdapter;
import com.example.zyh.sxymiaocai.ui.entity.MemberRightsResponse;

/**
 * 会员中心: avatar, membership state from the prefs ("vip" "1" = not a member), member rights,
 * card activation and online purchase.
 */
public class HuiyuanActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    ImageView avatarImage;
    private TextView nameView, vipView, activateButton, buyButton;
    private GridView rightsGrid;
    private PreferenceHelper prefs;

    @Override
    public int setRootView() {
        return R.layout.activity_huiyuan;
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        avatarImage = (ImageView) findViewById(R.id.imgv_head_huiyuan_acti);
        nameView = (TextView) findViewById(R.id.tv_name_huiyuan_acti);
        vipView = (TextView) findViewById(R.id.tv_vip_huiyuan_acti);
        activateButton = (TextView) findViewById(R.id.tv_jihuo_huiyuan_acti);
        buyButton = (TextView) findViewById(R.id.tv_goumai_huiyuan_acti);
        rightsGrid = (GridView) findViewById(R.id.gv_quanyi_huiyuan_acti);
        titleView.setText("会员中心");
        backButton.setOnClickListener(this);
        activateButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    @Override
    public void initDatas() {
        prefs = new PreferenceHelper(this);
        // This request carries no parameters, not even the uid.
        new NetRequest(true, "https://app.learning.example/app/getMemberRightsList", new MemberRightsCallback()).doNet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String name = prefs.getData("name");
        // A blank stored name falls back to the stored phone, so a user who never set a name sees
        // the phone number instead.
        nameView.setText("".equals(name) ? prefs.getData("phone") : name);
        // Any "vip" value other than "1" counts as a member and shows the stored expiry date.
        if ("1".equals(prefs.getData("vip"))) {
            vipView.setText("您还不是会员");
        } else {
            vipView.setText("会员有效期至: " + prefs.getData("vipdate"));
        }
        // The avatar is loaded as a 70×70 bitmap, cropped to a circle, with memory and disk
        // caching both off. A changed image at the same address is therefore fetched fresh on each
        // resume, and the placeholder shows until it arrives.
        Glide.with(this)
                .load(prefs.getData("img"))
                .asBitmap()
                .placeholder(R.drawable.head)
                .override(70, 70)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideCircleTransform(this))
                .into(new HuiyuanAvatarTarget(this));
    }

    class MemberRightsCallback extends ResponseCallback<MemberRightsResponse> {
        @Override
        public void onSuccess(MemberRightsResponse response) {
            if ("true".equals(response.getResult())) {
                // A new adapter is created per reply; a non-"true" result leaves the grid without
                // one.
                rightsGrid.setAdapter(new MemberRightsAdapter(context, response.getData().getPage()));
            }
        }

        @Override
        public void onError() {
            Toast.makeText(context, "获取网络数据失败!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
        }
    }

    @Override
    public void onClick(View v) {
        // Activation and purchase open on top of this screen without finishing it, so on return
        // onResume runs again and re-reads the prefs.
        switch (v.getId()) {
            case R.id.imgv_back_title_layout:
                killSelf();
                break;
            case R.id.tv_jihuo_huiyuan_acti:
                startActivity(new Intent(this, JihuoCardActivity.class));
                break;
            case R.id.tv_goumai_huiyuan_acti:
                startActivity(new Intent(this, OnlinebuyActivity.class));
                break;
        }
    }
}

/*
 * Shows the user's profile on the personal tab from values in PreferenceHelper: phone, name,
 * avatar URL, VIP code and an unread-message flag. showInformation reads them on every onResume
 * and again whenever an EventBus Integer event of 16 arrives; the fragment registers with EventBus
 * in initViews and unregisters in onDestroy. Each clickable row opens its own activity.
 */
package com.example.zyh.sxymiaocai.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.zyh.sxylibrary.base.BaseFragment;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.glide.GlideCircleTransform;
import com.example.zyh.sxymiaocai.ui.activity.BaseXinxiActivity;
import com.example.zyh.sxymiaocai.ui.activity.GuankanjlActivity;
import com.example.zyh.sxymiaocai.ui.activity.GuanzhuActivity;
import com.example.zyh.sxymiaocai.ui.activity.HuiyuanActivity;
import com.example.zyh.sxymiaocai.ui.activity.MainActivity;
import com.example.zyh.sxymiaocai.ui.activity.MyDownloadActivity;
import com.example.zyh.sxymiaocai.ui.activity.MyLiveCourseActivity;
import com.example.zyh.sxymiaocai.ui.activity.MyshoucangActivity;
import com.example.zyh.sxymiaocai.ui.activity.ShezhiActivity;
import com.example.zyh.sxymiaocai.ui.activity.XiaoxiActivity;
import com.example.zyh.sxymiaocai.ui.activity.ZichanzxActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description：我的Fragment界面
 */

public class MyFragment extends BaseFragment implements View.OnClickListener {


	ImageView avatarView;
	private TextView watchHistoryView, nameView, vipView, assetView, settingsView, messageView, followView, courseView, downloadView, collectView;
	/**
	 * vipBadge shows when the stored VIP code is not "1"; unreadDot follows the "isNotLookMsg"
	 * flag.
	 */
	private ImageView vipBadge, unreadDot;
	
	
	private PreferenceHelper spUtil;

	
	@Override
	public int setRootView() {
		return R.layout.fragment_my;
	}
	
	@Override
	public void initViews() {

		unreadDot = (ImageView) rootView.findViewById(R.id.white_point);
		avatarView = (ImageView) rootView.findViewById(R.id.imgv_head_wode_frag);
		watchHistoryView = (TextView) rootView.findViewById(R.id.fl_guankanjl_my_frag);
		nameView = (TextView) rootView.findViewById(R.id.tv_username_frag_my);
		vipBadge = (ImageView) rootView.findViewById(R.id.imgv_vip_frag_my);
		vipView = (TextView) rootView.findViewById(R.id.fl_vip_frag_my);
		assetView = (TextView) rootView.findViewById(R.id.tv_zichan_frag_my);
		settingsView = (TextView) rootView.findViewById(R.id.tv_shezhi_frag_my);
		messageView = (TextView) rootView.findViewById(R.id.tv_xiaoxi_frag_my);
		followView = (TextView) rootView.findViewById(R.id.tv_guanzhu_frag_my);
		courseView = (TextView) rootView.findViewById(R.id.tv_kecheng_frag_my);
		downloadView = (TextView) rootView.findViewById(R.id.tv_mydownload_frag);
		collectView = (TextView) rootView.findViewById(R.id.tv_shoucang_frag_my);


		watchHistoryView.setOnClickListener(this);
		vipView.setOnClickListener(this);
		assetView.setOnClickListener(this);
		settingsView.setOnClickListener(this);
		messageView.setOnClickListener(this);
		followView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		courseView.setOnClickListener(this);
		downloadView.setOnClickListener(this);
		collectView.setOnClickListener(this);

		spUtil = new PreferenceHelper(activity);

		// Paired with the unregister in onDestroy; Integer events arrive at onInFormationUpdate.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void initDatas() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume so changes saved by other screens show when the user comes back.
		showInformation();
	}


	public void showInformation() {
		// Read first: it decides the logged-out jump and is also the fallback display name.
		String phone = spUtil.getData("phone");
		// No stored phone is treated as logged out. While this tab shows, MainActivity is opened
		// with the "tuichu" extra, which brings back the home tab.
		if ((phone == null || "".equals(phone)) && !isHidden()) {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("tuichu", "yes");
			startActivity(intent);
		}
		// Only the exact string "true" shows the dot; any other value hides it.
		if ("true".equals(spUtil.getData("isNotLookMsg"))) {
			unreadDot.setVisibility(View.VISIBLE);
		} else {
			unreadDot.setVisibility(View.GONE);
		}
		String name = spUtil.getData("name");
		String img = spUtil.getData("img");
		String vipCode = spUtil.getData("vip");
		// Only an empty-string name falls back to the phone number; any other value is shown as it
		// is.
		if ("".equals(name)) {
			nameView.setText(phone);
		} else {
			nameView.setText(name);
		}
		// VIP code "1" hides the badge; every other value shows it.
		if ("1".equals(vipCode)) {
			vipBadge.setVisibility(View.GONE);
		} else {
			vipBadge.setVisibility(View.VISIBLE);
		}

		// Loads the avatar as a 70 x 70 bitmap, cropped by GlideCircleTransform, with the head
		// drawable as placeholder; memory and disk caches are both skipped, so each call loads img
		// again instead of reusing an earlier copy.
		Glide
				.with(activity)
				.load(img)
				.asBitmap()
				.placeholder(R.drawable.head)
				.override(70,70)
				.skipMemoryCache( true ) // 不使用内存缓存
				.skipMemoryCache( true )
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.transform(new GlideCircleTransform(activity))
				.into(new MyAvatarTarget(this));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onInFormationUpdate(Integer code) {
		// Delivered on the main thread, so views can be updated directly; only code 16 triggers a
		// refresh and other values are ignored.
		if (code == 16) {
			showInformation();
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Each entry starts its own activity with no extras.
		switch (v.getId()) {
			case R.id.imgv_head_wode_frag:
				startActivity(new Intent(activity, BaseXinxiActivity.class));
				break;

			case R.id.tv_xiaoxi_frag_my:
				startActivity(new Intent(activity, XiaoxiActivity.class));
				break;

			case R.id.fl_vip_frag_my:
				startActivity(new Intent(activity, HuiyuanActivity.class));
				break;

			case R.id.tv_zichan_frag_my:
				startActivity(new Intent(activity, ZichanzxActivity.class));
				break;

			case R.id.tv_kecheng_frag_my:
				startActivity(new Intent(activity, MyLiveCourseActivity.class));
				break;

			case R.id.fl_guankanjl_my_frag:
				startActivity(new Intent(activity, GuankanjlActivity.class));
				break;

			case R.id.tv_mydownload_frag:
				startActivity(new Intent(activity, MyDownloadActivity.class));
				break;

			case R.id.tv_shoucang_frag_my:
				startActivity(new Intent(activity, MyshoucangActivity.class));
				break;

			case R.id.tv_guanzhu_frag_my:
				startActivity(new Intent(activity, GuanzhuActivity.class));
				break;
			case R.id.tv_shezhi_frag_my:
				startActivity(new Intent(activity, ShezhiActivity.class));
				break;
		}
	}


}

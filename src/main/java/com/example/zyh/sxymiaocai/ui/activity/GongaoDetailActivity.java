/*
 * Shows one notice. initDatas sends the notice's id, read as an int from the "gg" extra, in a
 * single request. ArticleDetailCallback then fills the title, time and content views from the
 * reply. The reply uses the same list type as notice lists, so the callback reads the first item
 * of its page. A result other than "true" leaves the views blank, and a network failure shows a
 * toast.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.entity.GonggaoListEntity;

/**
 * 公告详情: the notice whose id comes under "gg".
 */
public class GongaoDetailActivity extends BaseActivity {

    private ImageView backView;
    private TextView titleView, nameView, timeView, contentView;
    private NetRequest request;

    @Override
    public int setRootView() {
        return R.layout.activity_gonggao_detail;
    }

    @Override
    public void initViews() {
        backView = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        nameView = (TextView) findViewById(R.id.tv_title_gonggao_detail_acti);
        timeView = (TextView) findViewById(R.id.tv_time_gonggao_detail_acti);
        contentView = (TextView) findViewById(R.id.tv_content_gonggao_detail_acti);
        titleView.setText("公告详情");
        backView.setOnClickListener(new GongaoDetailBackClickListener(this));
    }

    @Override
    public void initDatas() {
        RequestParams rp = new RequestParams();
        // Relies on the caller putting an int under "gg"; that value goes out as the "id"
        // parameter.
        rp.addParam("id", getData().getInt("gg"));
        request = new NetRequest(true, "https://app.training.example/api/getArticleDetail", rp,
                new ArticleDetailCallback());
        request.doNet();
    }

    /**
     * 公告详情: the notice is the first item of the page.
     */
    class ArticleDetailCallback extends ResponseCallback<GonggaoListEntity> {
        @Override
        public void onSuccess(GonggaoListEntity entity) {
            if ("true".equals(entity.getResult())) {
                // Any items after the first in the reply are ignored.
                GonggaoListEntity.DataBean.PageBean article = entity.getData().getPage().get(0);
                nameView.setText(article.getTitle());
                timeView.setText(article.getAddTime());
                contentView.setText(article.getContent());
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
}

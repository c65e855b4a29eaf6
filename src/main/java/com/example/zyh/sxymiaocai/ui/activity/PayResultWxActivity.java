/*
 * Shows the outcome of a WeChat payment, chosen by an "err_code" extra. Code 0 queries the server
 * with the stored uid and wx_prepayid. Any other code shows failure or cancellation text and hides
 * the detail block. The callback re-queries on "wait"; on "true" it fills in the details from the
 * first returned record, stores the new VIP type and end date, and restarts the membership
 * countdown when the end is within a day.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.SXYApplication;
import com.example.zyh.sxymiaocai.ui.entity.PayStatusResult;
import com.example.zyh.sxymiaocai.util.TimeUtil;

public class PayResultWxActivity extends BaseActivity {
    private ImageView backImage;
    private TextView titleView;
    private LinearLayout resultLayout;
    private TextView cardTypeView;
    private TextView payPriceView;
    private TextView payTimeView;
    private TextView orderNoView;
    private TextView payStatusView;
    private NetRequest payStatusRequest;
    private PreferenceHelper userData;
    @Override
    public int setRootView() {
        return R.layout.activity_payresult_wx;
    }

    @Override
    public void initViews() {

        backImage = (ImageView)findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView)findViewById(R.id.tv_name_title_layout);
        resultLayout = (LinearLayout)findViewById(R.id.ll_xinxi_payresult_acti);
        cardTypeView = (TextView)findViewById(R.id.tv_card_type_payresult_acti);
        payPriceView = (TextView)findViewById(R.id.tv_price_payresult_acti);
        payTimeView = (TextView)findViewById(R.id.tv_time_payresult_acti);
        orderNoView = (TextView)findViewById(R.id.tv_dingdan_payresult_acti);
        payStatusView = (TextView)findViewById(R.id.tv_payresult_acti);

        // This is the same preference store where OnlinebuyActivity saved wx_prepayid.
        userData = new PreferenceHelper(this);

        titleView.setText("交易详情");

        backImage.setOnClickListener(new PayResultBackClickListener(this));

    }

    @Override
    public void initDatas() {
        // A missing extra defaults to 0 and so takes the status-query path; -1 means failure and
        // any other value is treated as cancelled.
        int errCode = getIntent().getIntExtra("err_code",0);
        if (errCode == 0){
            RequestParams params = new RequestParams();
            params.addParam("user_id",userData.getData("uid"));
            params.addParam("prepay_id", userData.getData("wx_prepayid"));
            payStatusRequest = new NetRequest(true, "https://app.shop.example/api/getWechatPayNotifyToApp", params,
                    new PayStatusCallback());
            payStatusRequest.doNet();
        }else if (errCode == -1){
            payStatusView.setText("支付失败");
            resultLayout.setVisibility(View.GONE);
        } else{
            payStatusView.setText("支付已取消");
            resultLayout.setVisibility(View.GONE);
        }
    }

    class PayStatusCallback extends ResponseCallback<PayStatusResult> {
        @Override
        public void onSuccess(PayStatusResult responseBody) {
            // Each "wait" response sends the same request again at once from inside the callback.
            if ("wait".equals(responseBody.getResult())){
                //根据prepayid查询支付状态是否成功
                payStatusRequest.doNet();
            }else if ("true".equals(responseBody.getResult())){
                payStatusView.setText("支付成功");
                // Card type codes map to display labels; any other code leaves the label
                // unchanged.
                if ("YEARCARD".equals(responseBody.getData().getPage().get(0).getCardType())){
                    cardTypeView.setText("VIP年卡");
                }else if ("MONTHCARD".equals(responseBody.getData().getPage().get(0).getCardType())){
                    cardTypeView.setText("VIP月卡");
                }
                payPriceView.setText("￥" + responseBody.getData().getPage().get(0).getRealPrice());
                payTimeView.setText(responseBody.getData().getPage().get(0).getPayTime());
                orderNoView.setText(responseBody.getData().getPage().get(0).getExternalOrderNo());
                resultLayout.setVisibility(View.VISIBLE);
                String vipDate = responseBody.getData().getPage().get(0).getMemberRecord().getEndDate();
                // The member type is turned into a string by concatenation so it can be saved next
                // to the end date.
                String vipType = responseBody.getData().getPage().get(0).getMemberRecord().getMemberType()+"";
                userData.saveData("vip", vipType);
                userData.saveData("vipdate", vipDate);
                long currentTime = System.currentTimeMillis();
                long endtime = TimeUtil.parseTime(vipDate);
                // Any running expiry thread is stopped first so that only one countdown is active.
                if (SXYApplication.expiryThread != null && SXYApplication.expiryThread.isAlive()) {
                    SXYApplication.expiryThread.stop();
                }
                //会员一天内到期时开始倒计时
                if (currentTime < endtime && endtime - currentTime <= 86400000L){
                    new SXYApplication.MembershipTimer(endtime - currentTime).start();
                }
            }else if ("false".equals(responseBody.getResult())){
               // A "false" result shows the server's own message; any other result leaves the
               // screen unchanged.
               Toast.makeText(context, responseBody.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError() {
        }

        @Override
        public void onFinish() {
        }
    }
}

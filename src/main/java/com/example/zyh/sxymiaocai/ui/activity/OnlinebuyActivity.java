/*
 * Lets a user pick a membership card from a server-provided list, optionally fill in invoice
 * details, and pay through the WeChat SDK. initDatas fires three requests. Their callbacks fill
 * the card list and the two invoice pickers, and store the chosen card's price and id and the
 * default invoice type and content ids in fields. The invoice switch saves its state as
 * "dakaipiao" in PreferenceHelper, and both validation and the pay request read that stored flag
 * rather than the switch itself. Pressing pay builds the payment request and opens a popup, but
 * only tapping the WeChat option in that popup sends it. Its success callback saves the prepay id
 * and hands a PayReq to the SDK.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxylibrary.util.StringUtils;
import com.example.zyh.sxylibrary.util.ViewUtils;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.ui.adapter.MemberSaleAdapter;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.InvoiceListResult;
import com.example.zyh.sxymiaocai.ui.entity.MemberSaleResult;
import com.example.zyh.sxymiaocai.ui.entity.WechatPayResult;
import com.example.zyh.sxymiaocai.ui.views.MeasureListView;
import com.example.zyh.sxymiaocai.ui.views.WheelView;
import com.example.zyh.sxymiaocai.util.IpUtils;
import com.example.zyh.sxymiaocai.util.PhoneValidator;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class OnlinebuyActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**微信支付*/
    private static IWXAPI wxApi;
    private ImageView backImage;
    private TextView  titleView;
    private Switch invoiceSwitch;
    private Button payButton;
    private LinearLayout invoiceLayout;
    TextView invoiceContentView;
    /**
     * A new popup is created on every pay click; this field only holds the most recent one.
     */
    PopupWindow payPopup;
    /**
     * Reassigned every time the content dialog opens, so the confirm listener always reads the
     * wheel of the dialog that was last created.
     */
    WheelView contentWheel;
    WheelView  typeWheel;
    private TextView contentConfirmView;
    private TextView typeConfirmView;
    private PreferenceHelper userData;
    /**
     * Null until the first pay popup is inflated, which is why the card click handler checks it
     * before writing the price.
     */
    private TextView priceView;
    private EditText titleEdit;
    private EditText taxEdit;
    EditText addressEdit;
    /**
     * Built by requestWechatPay on the pay click but executed only when the WeChat option in the
     * popup is tapped, so it carries the field values from the moment pay was pressed.
     */
    NetRequest wechatPayRequest;
    private NetRequest invoiceContentRequest;
    private NetRequest invoiceTypeRequest;
    private NetRequest memberSaleRequest;
    MemberSaleAdapter cardAdapter;
    private MeasureListView cardListView;
    TextView typeView;
    TextView addressLabelView;

    /**
     * contentItems and contentItemData are appended to in parallel by InvoiceContentCallback, so
     * wheel index i names the entry at index i in contentItemData; the confirm listener depends on
     * that pairing.
     */
    List<String> contentItems = new ArrayList<>();//发票内容列表
    List<InvoiceListResult.InvoiceListData.InvoiceListItem> contentItemData = new ArrayList<>();//发票内容数据
    /**
     * typeItemData and typeItems are paired the same way by InvoiceTypeCallback.
     */
    List<InvoiceListResult.InvoiceListData.InvoiceListItem> typeItemData = new ArrayList<>();//发票类型数据
    List<String> typeItems = new ArrayList<>();//发票类型
    List<MemberSaleResult.MemberSaleData.MemberSaleItem> cardList =
            new ArrayList<MemberSaleResult.MemberSaleData.MemberSaleItem>();
    /**
     * These defaults hold until the callbacks overwrite them; the two invoice ids are sent only
     * when the invoice flag is on.
     */
    double price = 0.0;//选中的充值卡的价格
    int vipId = 1;//vip类型
    int invoiceApplyType = 0;//发票内容类型
    int invoiceType = 0;//发票类型

    @Override
    public int setRootView() {
        return R.layout.activity_onlinebuy;
    }

    @Override
    public void initViews() {
        // The same app id goes to createWXAPI and registerApp, and WechatPayCallback later sends
        // its PayReq through this static instance.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        backImage = (ImageView) findViewById(R.id.imgv_back_title_layout);
        titleView = (TextView) findViewById(R.id.tv_name_title_layout);
        invoiceSwitch = (Switch) findViewById(R.id.switch_kaiguan_onlinebuy_acti);
        payButton = (Button) findViewById(R.id.bt_zhifu_onlinebuy_acti);
        invoiceLayout = (LinearLayout) findViewById(R.id.ll_iskai_fapaio_acti);
        invoiceContentView = (TextView) findViewById(R.id.tv_fapiao_content_acti);
        titleEdit = (EditText) findViewById(R.id.edt_fapiao_taitou_online_acti);
        taxEdit = (EditText) findViewById(R.id.edt_shuihao_online_acti);
        addressEdit = (EditText) findViewById(R.id.edt_adress_fapiao_online_acti);
        cardListView = (MeasureListView) findViewById(R.id.lv_card_onlinebuy_acti);
        typeView = (TextView) findViewById(R.id.tv_fapiao_leixing_acti);
        addressLabelView = (TextView) findViewById(R.id.tv_adress_onlinebuy_acti);

        titleView.setText("在线购买充值卡");


        backImage.setOnClickListener(this);
        invoiceSwitch.setOnCheckedChangeListener(this);
        payButton.setOnClickListener(this);
        invoiceContentView.setOnClickListener(this);
        typeView.setOnClickListener(this);
        // Title and address are capped at 30 characters and the tax number at 20, enforced by
        // trimming in AmountLimitWatcher.
        titleEdit.addTextChangedListener(new AmountLimitWatcher(30, titleEdit));
        taxEdit.addTextChangedListener(new AmountLimitWatcher(20, taxEdit));
        addressEdit.addTextChangedListener(new AmountLimitWatcher(30, addressEdit));
    }

    @Override
    public void initDatas() {
        userData = new PreferenceHelper(context);
        // Restores the switch from the stored flag; when setChecked changes the state it fires
        // onCheckedChanged, which rewrites the flag and shows or hides invoiceLayout.
        if ("yes".equals(userData.getData("dakaipiao"))){
            invoiceSwitch.setChecked(true);
        }else {
            invoiceSwitch.setChecked(false);
        }

        // Each callback writes only its own lists and fields, so the order in which these three
        // requests complete does not matter.
        loadMemberSales();
        loadInvoiceTypes();
        loadInvoiceContents();
    }

    //请求发票类型数据
    private void loadInvoiceTypes(){
        RequestParams params = new RequestParams();
        params.addParam("type", 0);
        //请求开发票类型  发票申请类型（0：发票类型 1：发票内容）
        invoiceTypeRequest = new NetRequest(true, "https://app.shop.example/api/getInvoiceApplySetList", params,
                new InvoiceTypeCallback());
        invoiceTypeRequest.doNet();
    }

    //请求发票内容数据
    private void loadInvoiceContents(){
        RequestParams params = new RequestParams();
        params.addParam("type", 1);
        //请求开发票内容  发票申请类型（0：发票类型 1：发票内容）
        invoiceContentRequest = new NetRequest(true, "https://app.shop.example/api/getInvoiceApplySetList", params,
                new InvoiceContentCallback());
        invoiceContentRequest.doNet();
    }

    //请求会员销售列表
    private void loadMemberSales(){
        // No parameters are sent; the server returns the full card list.
        memberSaleRequest = new NetRequest(true, "https://app.shop.example/api/getMemberSaleList",
                new MemberSaleCallback());
        memberSaleRequest.doNet();
    }

    /**
     * 请求微信支付订单
     */
    private void requestWechatPay() {
        RequestParams param = new RequestParams();
        param.addParam("vipId",vipId);
        // Invoice fields are added only when the stored flag is "yes", with isOpen 1; otherwise
        // only isOpen 0 is sent. The text fields are read trimmed at pay-click time.
        if("yes".equals(userData.getData("dakaipiao"))){
            param.addParam("isOpen",1);
            param.addParam("type",invoiceType);
            param.addParam("title",titleEdit.getText().toString().trim());
            param.addParam("tax",taxEdit.getText().toString().trim());
            param.addParam("applytype",invoiceApplyType);
            param.addParam("email",addressEdit.getText().toString().trim());
        }else {
            param.addParam("isOpen", 0);
        }
        param.addParam("userId", userData.getData("uid"));
        // Spbill_create_ip carries the device's local IP as returned by IpUtils.
        param.addParam("Spbill_create_ip", IpUtils.getLocalIp(context));
        // Only constructed here; OnlinebuyWechatPayClickListener calls doNet when the user taps
        // the WeChat option.
        wechatPayRequest = new NetRequest(true, "https://app.shop.example/api/getAppWechatPay", param,
                new WechatPayCallback());
    }

    private class WechatPayCallback extends ResponseCallback<WechatPayResult>{
        @Override
        public void onSuccess(WechatPayResult responseBody) {
            // A token-expired message makes Dialogs.popDialog show and wipes all stored user data
            // instead of starting a payment.
            if ("token无效或已过期".equals(responseBody.getMessage())) {
                Dialogs.popDialog(context);
                userData.clearData();
            } else {
                String prepayid = responseBody.getData().getPrepayid();
                // The prepay id is stored under "wx_prepayid" before the emptiness check, and
                // PayResultWxActivity later queries the payment status with it.
                userData.saveData("wx_prepayid", prepayid);
                    if (!StringUtils.isEmpty(prepayid)) {
                        try {
                            // Every PayReq field except packageValue is copied from the server's
                            // signed response; packageValue is the fixed constant "Sign=WXPay".
                            PayReq payReq = new PayReq();
                            payReq.appId = responseBody.getData().getAppid();
                            payReq.partnerId = responseBody.getData().getPartnerid();
                            payReq.prepayId = prepayid;
                            payReq.packageValue = "Sign=WXPay";
                            payReq.nonceStr = responseBody.getData().getNoncestr();
                            payReq.timeStamp = responseBody.getData().getTimestamp();
                            payReq.sign = responseBody.getData().getSign();
                            wxApi.sendReq(payReq);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "生成订单失败!", Toast.LENGTH_SHORT).show();
                    }
            }
        }

        @Override
        public void onError() {
            Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {

        }
    }

    //点击发票内容弹框的确定事件
    class OnlinebuyContentConfirmClickListener implements View.OnClickListener {
        Dialog dialog;
        public OnlinebuyContentConfirmClickListener(Dialog dlg){
            dialog = dlg;
        }
        @Override
        public void onClick(View view) {
            invoiceContentView.setText(contentWheel.getSeletedItem());
            // The wheel index picks the matching entry from contentItemData, whose id becomes
            // invoiceApplyType, the applytype parameter of the pay request.
            invoiceApplyType = contentItemData.get(contentWheel.getCurrentItem()).getId();

            dialog.dismiss();
        }
    }
    //点击发票类型弹框的确定事件
    class OnlinebuyInvoiceConfirmClickListener implements View.OnClickListener {
        Dialog dialog;
        public OnlinebuyInvoiceConfirmClickListener(Dialog dlg){
            dialog = dlg;
        }
        @Override
        public void onClick(View view) {
            typeView.setText(typeWheel.getSeletedItem());
            // The wheel index picks the matching entry from typeItemData; its id is sent as the
            // type parameter.
            invoiceType = typeItemData.get(typeWheel.getCurrentItem()).getId();
            // The label and hint follow the chosen name: an electronic invoice asks for an email
            // address, a paper invoice asks for a postal address, and any other name leaves both
            // unchanged.
            if("电子发票".equals(typeView.getText().toString().trim())){
                addressEdit.setHint("请准确填写收取发票的电子邮箱");
                addressLabelView.setText("电子邮箱");
            }else if("纸质发票".equals(typeView.getText().toString().trim())){
                addressEdit.setHint("请准确填写收取发票的地址");
                addressLabelView.setText("邮寄地址");
            }
            dialog.dismiss();
        }
    }

    //点击微信支付，发出已生成的支付请求
    class OnlinebuyWechatPayClickListener implements View.OnClickListener {
        public OnlinebuyWechatPayClickListener() {}
        @Override
        public void onClick(View view) {
            // Clears the dimming set when the popup opened, then sends the request that
            // requestWechatPay prepared.
            backgroundAlpha(1f);
            wechatPayRequest.doNet();
        }
    }

    /**
     * Undoes the 0.4 dimming applied when the pay popup was shown.
     */
    class OnlinebuyDismissListener implements PopupWindow.OnDismissListener {
        public OnlinebuyDismissListener() {}
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    //发票抬头、纳税人识别号、邮寄/电子邮箱编辑框字数限制
    class AmountLimitWatcher implements TextWatcher {
        private int limit = 0;
        private EditText editText = null;

        public AmountLimitWatcher(int maxLength,EditText edit){
            limit = maxLength;
            editText = edit;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Trims overlong text and keeps the cursor in range. For example, with limit 30, pasting
         * so the length becomes 35 with the cursor at 35 cuts the text to its first 30 characters
         * and moves the cursor from 35 to 30. setText calls this method again, but the length is
         * then 30, so no further trimming happens.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();
            if (len > limit) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String text = editable.toString();
                //截取新字符串
                String newStr = text.substring(0, limit);
                // setText installs a new Editable, so it is fetched again before the selection is
                // set on it.
                editText.setText(newStr);
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    class MemberSaleCallback extends ResponseCallback<MemberSaleResult>{
        @Override
        public void onSuccess(MemberSaleResult responseBody) {
            if ("true".equals(responseBody.getResult())) {
                // Replaces cardList with the server's list; the adapter is created on the first
                // response and refreshed through setData on later ones.
                cardList = responseBody.getData().getPage();
                if (cardAdapter ==null){
                    cardAdapter = new MemberSaleAdapter(context, cardList);
                    cardListView.setAdapter(cardAdapter);
                }else {
                    cardAdapter.setData(cardList);
                }
                // The first card is preselected, and its price and id become the defaults used if
                // the user never taps a card.
                cardList.get(0).setSelect_card(true);
                price = cardList.get(0).getPrice();
                vipId = cardList.get(0).getId();
                // The listener reads the cardList field when clicked, so it always works on the
                // latest list.
                cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Updates the open popup's price too, if one has already been inflated.
                        price = cardList.get(position).getPrice();
                        if (priceView != null){
                            priceView.setText(price + "元");
                        }
                        vipId = cardList.get(position).getId();
                        // Marks only the tapped card as selected and clears the rest, then setData
                        // redraws the list.
                        for (int j = 0; j < cardList.size(); j++){
                            if (position == j){
                                cardList.get(j).setSelect_card(true);
                            }else {
                                cardList.get(j).setSelect_card(false);
                            }
                        }
                        cardAdapter.setData(cardList);
                    }
                });
            }
        }
        @Override
        public void onError() {

        }

        @Override
        public void onFinish() {

        }
    }

@Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.imgv_back_title_layout:
                killSelf();
                break;
            case R.id.bt_zhifu_onlinebuy_acti:
                // With invoicing on, validateInvoice must pass; on failure it gives its own
                // feedback and no request or popup is created.
                if("yes".equals(userData.getData("dakaipiao")) && !validateInvoice()){
                    return;
                }
                // The request is built before the popup so it captures the current card and
                // invoice values.
                requestWechatPay();
                payPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                payPopup.setFocusable(true);
                payPopup.setTouchable(true);
                // An empty bitmap drawable gives the focusable popup a background, which
                // PopupWindow uses to dismiss on outside touch or back.
                payPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                View contentView = getLayoutInflater().inflate(R.layout.zhifu_popwindow_buyvip, null);
                payPopup.setContentView(contentView);
                TextView wechatPay = (TextView)contentView.findViewById(R.id.tv_pay_weixin);
                priceView = ((TextView)contentView.findViewById(R.id.tv_zhifu_price));
                // Shows the selected card's double price with a currency suffix; a price of 198.0
                // displays as "198.0元".
                priceView.setText(price + "元");
                wechatPay.setOnClickListener(new OnlinebuyWechatPayClickListener());

                // Dims the whole window to 40% until OnlinebuyDismissListener restores it.
                backgroundAlpha(0.4f);
                payPopup.setOnDismissListener(new OnlinebuyDismissListener());
                payPopup.showAtLocation(payButton, Gravity.BOTTOM, 0, 0);

                break;
            case R.id.tv_fapiao_content_acti:
                // A new dialog and wheel are built on every tap. The wheel takes the shared
                // contentItems list, which stays empty until InvoiceContentCallback succeeds.
                Dialog contentDialog = new Dialog(context, R.style.dialog);
                contentDialog.setContentView(R.layout.wheelview_dialog_fapiao_content);
                contentDialog.show();
                contentWheel = (WheelView) contentDialog.findViewById(R.id.wheelview_fapiaocontent);
                contentConfirmView = (TextView) contentDialog.findViewById(R.id.tv_confirm_wheelview);
                contentWheel.setOffset(2);
                contentWheel.setItems(contentItems);
                contentConfirmView.setOnClickListener(new OnlinebuyContentConfirmClickListener(contentDialog));
                break;
            case R.id.tv_fapiao_leixing_acti:
                // Reuses the content dialog layout; only the item list and the confirm listener
                // differ.
                Dialog typeDialog = new Dialog(context, R.style.dialog);
                typeDialog.setContentView(R.layout.wheelview_dialog_fapiao_content);
                typeDialog.show();
                typeWheel = (WheelView) typeDialog.findViewById(R.id.wheelview_fapiaocontent);
                typeConfirmView = (TextView) typeDialog.findViewById(R.id.tv_confirm_wheelview);
                typeWheel.setOffset(2);
                typeWheel.setItems(typeItems);
                typeConfirmView.setOnClickListener(new OnlinebuyInvoiceConfirmClickListener(typeDialog));
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The stored flag, not the switch, is what the pay click and requestWechatPay check.
        if (isChecked){
            userData.saveData("dakaipiao","yes");
            invoiceLayout.setVisibility(View.VISIBLE);
        }else{
            userData.saveData("dakaipiao","no");
            invoiceLayout.setVisibility(View.GONE);
        }
    }

    //获取发票类型的数据的回调
    class InvoiceTypeCallback extends ResponseCallback<InvoiceListResult> {
        @Override
        public void onSuccess(InvoiceListResult responseBody) {
            // Entries are appended, so names and data stay index-aligned for the wheel; the first
            // entry becomes the default type shown and sent.
            if("true".equals(responseBody.getResult())){
                for(int i = 0; i < responseBody.getData().getPage().size(); i++){
                    typeItems.add(responseBody.getData().getPage().get(i).getName());
                    typeItemData.add(responseBody.getData().getPage().get(i));
                }
                typeView.setText(responseBody.getData().getPage().get(0).getName());
                invoiceType = responseBody.getData().getPage().get(0).getId();
                // Applies the same label and hint choice as the type confirm listener to the
                // default entry.
                if("电子发票".equals(typeView.getText().toString().trim())){
                    addressEdit.setHint("请准确填写收取发票的电子邮箱");
                    addressLabelView.setText("电子邮箱");
                }else if("纸质发票".equals(typeView.getText().toString().trim())){
                    addressEdit.setHint("请准确填写收取发票的地址");
                    addressLabelView.setText("邮寄地址");
                }
            }
        }

        @Override
        public void onError() {
        }

        @Override
        public void onFinish() {
        }
    }

    //获取发票内容类型的数据的回调
    class InvoiceContentCallback extends ResponseCallback<InvoiceListResult> {

        @Override
        public void onSuccess(InvoiceListResult responseBody) {
            // Appends names and entries in parallel; the first entry becomes the default content
            // text and invoiceApplyType.
            if("true".equals(responseBody.getResult())){
                for(int i = 0; i < responseBody.getData().getPage().size(); i++){
                    contentItems.add(responseBody.getData().getPage().get(i).getName());
                    contentItemData.add(responseBody.getData().getPage().get(i));
                }
                invoiceContentView.setText(responseBody.getData().getPage().get(0).getName());
                invoiceApplyType = responseBody.getData().getPage().get(0).getId();
            }
        }

        @Override
        public void onError() {
        }

        @Override
        public void onFinish() {
        }

    }

    /**
     * Plays R.anim.shake on the field to flag it without a toast.
     */
    private void shakeView(EditText view) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        view.startAnimation(shake);
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast or shake. The tax
     * number is not checked, and the email format is checked only for an electronic invoice. For
     * example, an electronic invoice with title and content filled and address "abc" fails at the
     * email check.
     */
    private boolean validateInvoice() {
        boolean valid = false;
        if(StringUtils.isEmpty(typeView.getText().toString())){
            Toast.makeText(context, "请选择开具发票类型", Toast.LENGTH_SHORT).show();
        }else if(ViewUtils.isNull(titleEdit)){
            shakeView(titleEdit);
        }else if(StringUtils.isEmpty(invoiceContentView.getText().toString())){
            Toast.makeText(context, "请选择开具发票内容", Toast.LENGTH_SHORT).show();
        }else if(ViewUtils.isNull(addressEdit)){
            shakeView(addressEdit);
        }else if("电子发票".equals(typeView.getText().toString().trim())
                && !PhoneValidator.checkEmail(addressEdit.getText().toString().trim())){
            Toast.makeText(context, "请输入正确的电子邮箱地址", Toast.LENGTH_SHORT).show();
        }else{
            valid = true;
        }
        return valid;
    }
    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}

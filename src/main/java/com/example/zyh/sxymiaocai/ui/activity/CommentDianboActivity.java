/*
 * Lets the user write a short review and a star grade for a course, then submit them. initViews
 * finds the views and wires the listeners: the rating bar updates a label, the text field updates
 * a character counter, and clicks reach onClick. initDatas reads the course id passed in. onClick
 * later sends that id with the stored user id, the trimmed text and a whole-number grade.
 * CommentSubmitCallback handles the reply: it either posts an event and closes the screen, or
 * shows a login dialog.
 */
package com.example.zyh.sxymiaocai.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zyh.sxylibrary.base.BaseActivity;
import com.example.zyh.sxylibrary.net.NetRequest;
import com.example.zyh.sxylibrary.net.RequestParams;
import com.example.zyh.sxylibrary.net.ResponseCallback;
import com.example.zyh.sxylibrary.util.PreferenceHelper;
import com.example.zyh.sxymiaocai.R;
import com.example.zyh.sxymiaocai.event.MessageEvent;
import com.example.zyh.sxymiaocai.ui.dialog.Dialogs;
import com.example.zyh.sxymiaocai.ui.entity.CommentResponse;

import org.greenrobot.eventbus.EventBus;

public class CommentDianboActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView backButton;
	EditText contentEdit;
	TextView numText;
	private TextView submitButton;
	RatingBar ratingBar;
	TextView levelText;
	private PreferenceHelper userPrefs;
	/**
	 * Set from the "courseId" int in the data passed to this screen and sent as course_id on
	 * submit.
	 */
	private int courseId;

	private NetRequest netRequest;

	@Override
    public int setRootView() {
        return R.layout.activity_comment_dianbo;
    }

    @Override
    public void initViews() {
    	backButton=(ImageView) findViewById(R.id.imgv_back_comment_acti);
        contentEdit = (EditText) findViewById(R.id.edt_comemt_acti);
        numText = (TextView) findViewById(R.id.tv_num_comment_acti);
        submitButton = (TextView) findViewById(R.id.tv_fabiao_comment_acti);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar_dengji_dianbo_acti);
        levelText = (TextView) findViewById(R.id.tv_dengji_dianbo_acti);
        userPrefs = new PreferenceHelper(context);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        contentEdit.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The float rating is cut down to an int, so 2.5 stars selects case 2, while 0 and
				// 5 fall to default and leave the label as it was.
				switch ((int)rating) {
				case 1:
					levelText.setText("一般");
					break;
				case 2:
					levelText.setText("良好");
					break;
				case 3:
					levelText.setText("非常好");
					break;
				case 4:
					levelText.setText("五星");
					break;

				default:
					break;
				}
			}
		});
        contentEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Counts the raw text including spaces, so twelve typed characters show "12/50".
				numText.setText(s.length()+"/50");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
    }

    @Override
    public void initDatas() {
    	// Gives focus to the submit button, so the screen opens with focus on it rather than on
    	// the text field.
    	submitButton.setFocusable(true);
    	submitButton.requestFocus();
        courseId = getData().getInt("courseId");
    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgv_back_comment_acti:
			killSelf();
			break;
		case R.id.tv_fabiao_comment_acti:
			RequestParams params =new RequestParams();
			params.addParam("user_id", userPrefs.getData("uid"));
			params.addParam("course_id",courseId);
			// Content is trimmed here, while the counter above counted the untrimmed text.
			params.addParam("content", contentEdit.getText().toString().trim());
			// The grade is sent as the same truncated int that the label switch used.
			params.addParam("grade", (int)ratingBar.getRating());
			netRequest=new NetRequest(true, "https://app.lessons.example/app/insertAssessList", params, new CommentSubmitCallback());
			netRequest.doNet();
			break;
		default:
			break;
		}
	}

	class CommentSubmitCallback extends ResponseCallback<CommentResponse>{

		@Override
		public void onSuccess(CommentResponse response) {
			// A reply with exactly this message shows the dialog from Dialogs and wipes all stored
			// preferences, uid included, and the screen stays open.
			if("token无效或已过期".equals(response.getMessage())){
				Dialogs.popDialog(context);
				userPrefs.clearData();
			}else if("true".equals(response.getResult())){
				// The event is 18 when the "live_pj" preference holds "yes", and 19 for any other
				// or absent value.
				if("yes".equals(userPrefs.getData("live_pj"))){
					EventBus.getDefault().post(new MessageEvent(18,"fabiao success"));
				}else {
					EventBus.getDefault().post(new MessageEvent(19,"fabiao success"));
				}
				Toast.makeText(context,"发表成功", Toast.LENGTH_SHORT).show();
				// With a valid token, any result other than "true" does nothing, and the screen
				// stays open with no message.
				CommentDianboActivity.this.killSelf();
			}
		}

		@Override
		public void onError() {
			Toast.makeText(context, "发表评论数据失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinish() {
			
		}
		
	}
}

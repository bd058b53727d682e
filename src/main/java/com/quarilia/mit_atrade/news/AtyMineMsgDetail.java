/*
 * Shows one push message's details. onCreate takes the message id from the "custom_content" extra
 * and labels the action row from the "notificationActionType" extra. The id is the "id" field when
 * that extra parses as a JSON object; otherwise it is the raw text. Each onResume starts a
 * LoadMsgDetailTask, which fetches the message from the push server. A loading dialog covers the
 * request from onPreExecute to onPostExecute, and onPostExecute fills the time and content views
 * only when the reply's code is 0.
 */
package com.quarilia.mit_atrade.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.util.LoadingDialog;
import com.quarilia.mit_atrade.news.list.NewsRequest;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情.
 */
public class AtyMineMsgDetail extends AtyBase implements View.OnClickListener{
    private TextView titleView;
    private TextView contentView;
    private TextView updateTimeView;
    private TextView activityTypeView;
    /**
     * Set once in onCreate and read by every onResume, so each resume fetches the same message
     * again.
     */
    private String messageId;
    /**
     * Kept across resumes because an AsyncTask can be executed only once; onResume replaces a
     * finished one.
     */
    private LoadMsgDetailTask detailTask;
    UserAccount account;

    @BindView(R.id.ibtnBack)
    ImageButton mIbtnBack;
    @BindView(R.id.txtTitle)
    TextView mTvTitle;
    @BindView(R.id.tv_set)
    TextView mTvSet;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.ll_title_bar)
    LinearLayout mLlTitleBar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msginfo);

        Bundle extras = getIntent().getExtras();
        ButterKnife.bind(this);
        mIbtnBack.setOnClickListener(this);
        mTvSet.setVisibility(View.INVISIBLE);
        mTvTitle.setText("\u6d88\u606f\u8be6\u60c5");
        setTopBarTransparent();


        titleView = (TextView) findViewById(R.id.title);

        //加载整体账户
        account = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType.toString());

        messageId = getIntent().getStringExtra("custom_content");
        // org.json's get throws when "id" is absent, so a missing key and text that is not a JSON
        // object both land in the catch and leave messageId as the raw extra. For example,
        // {"id":42} gives "42", while a plain "42" stays "42".
        try {
            JSONObject extrasJson = new JSONObject(messageId);
            if (extrasJson.get("id") != null) {
                messageId = extrasJson.get("id") + "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        contentView = (TextView) findViewById(R.id.content);
        updateTimeView = (TextView) findViewById(R.id.update_time);
        activityTypeView = (TextView) findViewById(R.id.activityType);
        TextView activityView = (TextView) findViewById(R.id.activityContent);
        // Types 1 and 3 hide the activity value, and type 2 keeps it under a URL label; any other
        // value, including the default 0, leaves the layout's label as it is.
        if (extras.getInt("notificationActionType", 0) == 1) {
            activityTypeView.setText("\u7279\u5b9a\u9875\u9762\uff1a");
            activityView.setVisibility(View.GONE);
        } else if (extras.getInt("notificationActionType", 0) == 2) {
            activityTypeView.setText(" URL\uff1a");
        } else if (extras.getInt("notificationActionType", 0) == 3) {
            activityTypeView.setText("Intent:");
            activityView.setVisibility(View.GONE);
        }
        // Runs for every type, so the text is set even when the view was hidden above.
        activityView.setText(extras.getString("activity"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        String msgId = messageId;
        if (detailTask == null) {
            detailTask = new LoadMsgDetailTask();
        }
        // A PENDING task is run, and a FINISHED one is replaced because AsyncTask refuses a second
        // execute. A RUNNING task matches neither branch, so resuming during a fetch starts
        // nothing new.
        if (detailTask.getStatus() == AsyncTask.Status.PENDING) {
            detailTask.execute(msgId);
        } else if (detailTask.getStatus() == AsyncTask.Status.FINISHED) {
            detailTask = new LoadMsgDetailTask();
            detailTask.execute(msgId);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ibtnBack:
                AtyMineMsgDetail.this.onBackPressed();
                break;
        }

    }

    public final class LoadMsgDetailTask extends AsyncTask<String, Integer, Map<String, String>> {
        @Override
        protected Map<String, String> doInBackground(String... params) {
            Map<String, String> result = new HashMap<String, String>();
            NewsRequest msgInfoRequest = new NewsRequest(ATradeApp.xgServerHost);
            Map<String, String> msgInfoMap = new HashMap<String, String>();
            // The id goes into the path, so "42" gives "/push/rest/xg/msg/42/"; the parameter map
            // stays empty.
            result = msgInfoRequest.doGet("/push/rest/xg/msg/"+params[0]+"/",msgInfoMap);
            return result;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
            // Closes the dialog opened in onPreExecute first, whatever the reply holds.
            LoadingDialog.dismiss();
            AppLog.log("ActiyMsgInfoDetail", "\u83b7\u53d6\u63a5\u9001\u6d88\u606f\u8be6\u60c5\u7ed3\u679c\uff1a" + result);
            // "code" holds integer text; a failed request's reply has none and counts as a failure.
            // Only code 0 fills the views.
            int resultCode = result.containsKey("code") ? Integer.valueOf(result.get("code").toString()).intValue() : -1;

            if(resultCode==0){
                try {
                    // The server's "updatetime" is set before "title" goes into contentView, so a
                    // missing title still leaves the time shown. A non-object "data" changes
                    // neither view.
                    JSONObject data = new JSONObject(result.get("data").toString());
                    updateTimeView.setText(data.getString("updatetime"));
                    contentView.setText(data.getString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialog.show(AtyMineMsgDetail.this);
        }

    }
}

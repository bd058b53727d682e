/*
 * Shows the user's push messages in a pull-to-refresh list inside a one-page ViewPager. On each
 * resume, a user with a user id gets page 1 from the server through loadMessages and
 * LoadMsgListTask; without one, messages stored by MessageDao are shown. Both paths turn messages
 * into maps with the same keys, build a batch in cachedMessages and copy it into messageList, the
 * list handed to PushMessageAdapter. The pageNo field is shared: onPostExecute reads it when the
 * reply arrives to choose between replacing and appending.
 */
package com.quarilia.mit_atrade.news;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.util.MessageDao;
import com.quarilia.mit_atrade.commons.util.LoadingDialog;
import com.quarilia.mit_atrade.news.list.NewsRequest;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.common.adapter.PushMessageAdapter;
import com.quarilia.mit_atrade.trapattern.common.entity.PushMessage;
import com.quarilia.mit_atrade.trapattern.common.entity.UserAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版消息列表.
 */
public class AtyMineMsgList extends AtyBase implements View.OnClickListener{
  private static final String TAG = AppLog.makeTag(AtyMineMsgList.class, true);
  PullToRefreshListView listView;
  /**
   * The instance given to the adapter; the code here only clears and refills it, then calls
   * notifyDataSetChanged.
   */
  ArrayList<Map<String,String>> messageList;
  /**
   * The batch from the latest load, rebuilt before being copied into messageList.
   */
  private ArrayList<Map<String,String>> cachedMessages;
  private PushMessageAdapter<Map<String,String>> adapter;
  private LoadMsgListTask listTask;
  /**
   * Reset to 1 on each resume and decreased by one when a server reply fails.
   */
  int pageNo = 1;
  LayoutInflater inflater;
  ViewPager viewPager;
  List<View> pages = new ArrayList<View>();
  View pageView;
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
    setContentView(R.layout.msg_new_list);

    ButterKnife.bind(this);
    mIbtnBack.setOnClickListener(this);
    mTvSet.setVisibility(View.INVISIBLE);
    mTvTitle.setText("\u6211\u7684\u6d88\u606f");
    setTopBarTransparent();


    viewPager = (ViewPager) findViewById(R.id.viewpager);
    LayoutInflater inflater = getLayoutInflater();
    this.inflater = LayoutInflater.from(AtyMineMsgList.this);
    // The single page holds the list; it is inflated without a parent and attached by
    // MsgPagerAdapter.instantiateItem.
    pageView = this.inflater.inflate(R.layout.msg_single_list, null);
    listView = (PullToRefreshListView) pageView.findViewById(R.id.listview_msg_list);
    pages.add(pageView);

    viewPager.setAdapter(new MsgPagerAdapter(pages));

    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenWidth = dm.widthPixels;

    //加载整体账户
    account = ATradeApp.appConfig.getUserAccount(ATradeApp.patternType.toString());

    messageList = new ArrayList<Map<String,String>>();
    cachedMessages = new ArrayList<Map<String,String>>();
    //初始化数据适配器
    adapter = new PushMessageAdapter<Map<String,String>>(this, messageList);
    ((ListView)listView.getRefreshableView()).setAdapter(adapter);
    // BOTH allows pulling from the top and from the bottom; the listener set next receives those
    // gestures.
    listView.setMode(PullToRefreshBase.Mode.BOTH);
    listView.setOnRefreshListener(new MineMsgRefreshListener(this));
    ((ListView)listView.getRefreshableView()).setOnItemClickListener(new MineMsgItemClickListener(this));
  }
  @Override
  protected void onResume() {
    super.onResume();
    // With a user id, page 1 is fetched from the server. Without one, up to 100 locally
    // stored messages are shown.
    if(account.getUserId()!=null){
      this.pageNo = 1;
      this.loadMessages(account.getUserId(), this.pageNo);
    }else{
      //没有登录时拉去本地消息
      if(this.cachedMessages != null) {
        this.cachedMessages.clear();
      }

      MessageDao messageDao = MessageDao.getInstance(this);
      this.pageNo=1;
      // Each stored message becomes a map with the keys onPostExecute builds from server rows, so
      // the adapter sees one format. Numeric ids and the action type become strings through "" +
      // concatenation.
      List<PushMessage> fromDbMsHistories = messageDao.queryMessages(100,"","");
      if(fromDbMsHistories.size() > 0) {
        for (int i = 0; i < fromDbMsHistories.size(); i++) {
          Map<String,String> msgMap = new HashMap<String, String>();
          msgMap.put("ID", ""+fromDbMsHistories.get(i).getPushId());
          msgMap.put("MSG_ID", ""+fromDbMsHistories.get(i).getMsgId());
          msgMap.put("TITLE", fromDbMsHistories.get(i).getTitle());
          msgMap.put("CONTENT", fromDbMsHistories.get(i).getContent());
          msgMap.put("UPDATE_TIME", fromDbMsHistories.get(i).getUpdateTime());
          msgMap.put("ACTIVITY", fromDbMsHistories.get(i).getActivity());
          msgMap.put("NOTIFICATIONACTIONTYPE", ""+fromDbMsHistories.get(i).getActionType());
          msgMap.put("CUSTOM_CONTENT", fromDbMsHistories.get(i).getCustomContent());
          this.cachedMessages.add(msgMap);
        }
      }
      if(this.messageList != null) {
        this.messageList.clear();
      }
      this.messageList.addAll(this.cachedMessages);
      this.adapter.notifyDataSetChanged();
      // Stopped here because this path runs no task whose onPostExecute would stop it.
      this.listView.onRefreshComplete();
    }
  }

  /**
   * Keeps at most one list request in flight. A RUNNING task makes this call do nothing, and the
   * requested page is not queued. A FINISHED task is replaced because an AsyncTask runs only once.
   */
  final void loadMessages(String userId,int pageNo){
    if(this.listTask == null) {
      this.listTask = new LoadMsgListTask();
    }
    if(this.listTask.getStatus() == AsyncTask.Status.PENDING) {
      this.listTask.execute(userId,String.valueOf(pageNo));
    }else if(this.listTask.getStatus() == AsyncTask.Status.RUNNING) {
      return;
    }else if(this.listTask.getStatus() == AsyncTask.Status.FINISHED) {
      this.listTask = new LoadMsgListTask();
      this.listTask.execute(userId,String.valueOf(pageNo));
    }

  }

  public final class LoadMsgListTask extends AsyncTask<String,Integer,Map<String,String>> {

    @Override
    protected Map<String,String> doInBackground(String... params) {
      Map<String,String> result = new HashMap<String,String>();
      NewsRequest msgListRequest = new NewsRequest(ATradeApp.xgServerHost);
      Map<String,String> msgListMap = new HashMap<String,String>();
      // For example, user "u1" and page 2 send account=u1, pgno=2 and pgsize=10; NewsRequest.doGet
      // decides how they join the path.
      msgListMap.put("account",params[0]);
      msgListMap.put("pgno",params[1]);
      msgListMap.put("pgsize","10");
      result = msgListRequest.doGet("/push/rest/xg/list?",msgListMap);
      return result;
    }

    @Override
    protected void onPostExecute(Map<String,String> result) {
      super.onPostExecute(result);
      LoadingDialog.dismiss();

      try{
        // The code is compared as text, so only exactly "0" succeeds. On failure, page 1 empties
        // the list, and pageNo drops by one, so a failed page 3 leaves it at 2. The finally block
        // still stops the refresh indicator after this return.
        if(!result.containsKey("code") || !("0".equals(result.get("code")))) {
          if(pageNo == 1){
            messageList.clear();
            adapter.notifyDataSetChanged();
          }
          pageNo--;//如果服务器错误则恢复到上一页
          return;
        }
        JSONArray data = new JSONArray(result.get("data").toString());
        // cachedMessages is cleared only when rows arrived. All rows are parsed before messageList
        // changes, so a malformed row leaves the shown list as it was.
        if(data.length()>0){
          if(cachedMessages != null) {
            cachedMessages.clear();
          }
          for (int i = 0; i < data.length(); i++) {
            Map<String, String> msgMap = new HashMap<String, String>();
            JSONObject dataObject = new JSONObject(data.get(i)+ "");

            // "bid" fills both ID and MSG_ID and "title" fills both TITLE and CONTENT. The row's
            // "id" goes into CUSTOM_CONTENT, and the action type is always "1".
            msgMap.put("ID", dataObject.get("bid").toString());
            msgMap.put("MSG_ID", dataObject.get("bid").toString());
            msgMap.put("TITLE", dataObject.get("title").toString());
            msgMap.put("CONTENT", dataObject.get("title").toString());
            msgMap.put("UPDATE_TIME", dataObject.get("updatetime").toString());
            msgMap.put("ACTIVITY", "");
            msgMap.put("NOTIFICATIONACTIONTYPE", "1");
            msgMap.put("CUSTOM_CONTENT", dataObject.get("id").toString());
            cachedMessages.add(msgMap);
          }
          //刷新
          if(pageNo == 1) {
            messageList.clear();
          }
          messageList.addAll(cachedMessages);
          adapter.notifyDataSetChanged();
        }else{
          // An empty page 1 clears the list and reports no data; an empty later page keeps the
          // list and reports the end.
          if(pageNo == 1) {
            messageList.clear();
            adapter.notifyDataSetChanged();
            showToast(R.string.no_data);
          }
          else {
            //当没有取到数据，表示到最后一页时的处理
            showToast(R.string.no_more_data);
          }
        }
      }catch(JSONException e){
        e.printStackTrace();
      } finally {
        // Runs on success, on the early return and after a JSONException alike.
        listView.onRefreshComplete();
      }
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      LoadingDialog.show(AtyMineMsgList.this);
    }

  }

  /**
   * Serves the fixed views given to the constructor. Each view is its own key object, which is why
   * isViewFromObject compares identities.
   */
  public final class MsgPagerAdapter extends PagerAdapter {

    List<View> views;

    public MsgPagerAdapter(List<View> views) {
      this.views = views;
    }

    @Override
    public int getCount() {
      return views.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Adds the prebuilt view rather than creating one; destroyItem removes it, so the same view
      // can be attached again later.
      container.addView(views.get(position));
      return views.get(position);
    }
  }

  @Override
  public void onClick(View v) {
    switch(v.getId()){
      case R.id.ibtnBack:
        AtyMineMsgList.this.onBackPressed();
        break;
    }
  }


}

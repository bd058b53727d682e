/*
 * Shows one announcement in a WebView. onCreate sizes a spacer view to the status bar height and
 * grows the title bar by the same amount. It then sets up the WebView with wide viewport,
 * single-column layout, JavaScript, DOM storage and database and app caches, and installs
 * AnnounceDetailsWebClient. onResume reads a SerializableMap from the intent extra
 * "newsDetailIntentBundle" and loads the viewApp page for that map's id. The page is therefore
 * loaded again on every resume.
 */
package com.quarilia.mit_atrade.notice.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.base.AppLogger.AppLog;
import com.quarilia.mit_atrade.commons.util.screen.ScreenUtil;
import com.quarilia.mit_atrade.news.AtyNewsDetails;
import com.quarilia.mit_atrade.trapattern.common.entity.SerializableMap;

import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * 公告详情
 * 
 */
public class AtyAnnounceDetails extends AtyBase implements View.OnClickListener {
	/**
	 * The tag is built from AtyNewsDetails.class, so log lines from here carry that class's tag.
	 */
	private static final String LOG_TAG = AppLog
			.makeTag(AtyNewsDetails.class, true);
	RelativeLayout titleBar;
	LinearLayout emptyView;
	private TextView titleView;// 标题栏标题
	private ImageButton backButton;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd hh:mm:ss");
	private WebView webView;
	private Map<String, String> detailMap;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_details);
		// 状态栏高度
		int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
		emptyView = (LinearLayout) findViewById(R.id.ll_empty);
		ViewGroup.LayoutParams vl = emptyView.getLayoutParams();
		// The spacer takes exactly the status bar height, keeping the content below the status
		// bar.
		vl.height = statusBarHeight;
		emptyView.setLayoutParams(vl);
		titleBar = (RelativeLayout) findViewById(R.id.rlayout_title_bar);
		titleView = (TextView) findViewById(R.id.trade_tv_title);
		backButton = (ImageButton) findViewById(R.id.trade_ibtn_back);
		ViewGroup.LayoutParams titleBarParams = titleBar.getLayoutParams();
		// The title bar is grown by the same height; for example, a 24 px status bar and a 48 px
		// title_bar_height give a 72 px bar.
		titleBarParams.height = statusBarHeight
				+ (int) getResources().getDimension(R.dimen.title_bar_height);
		titleBar.setLayoutParams(titleBarParams);
		setTopBarTransparent();

		titleView.setText("公告详情");
		backButton = (ImageButton) findViewById(R.id.trade_ibtn_back);
		backButton.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webView);

		WebSettings webSet = webView.getSettings();
		webSet.setUseWideViewPort(true);
		// SINGLE_COLUMN lays the page out in one column that fits the view width.
		webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSet.setJavaScriptEnabled(true);
		webView.requestFocus();
		webSet.setSupportZoom(false);
		webSet.setDefaultTextEncodingName("utf-8");
		webSet.setCacheMode(WebSettings.LOAD_DEFAULT);// 缓存加载
		webSet.setDomStorageEnabled(true);
		webSet.setDatabaseEnabled(true);
		webSet.setAppCacheEnabled(true);
		webView.setWebViewClient(new AnnounceDetailsWebClient(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Needs a SerializableMap under "newsDetailIntentBundle" whose map holds "id". The id is
		// appended to the query as it is, with no URL encoding.
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle b = getIntent().getExtras();
			SerializableMap serializableMap = (SerializableMap) b
					.get("newsDetailIntentBundle");
			detailMap = serializableMap.getMap();
			AppLog.log(LOG_TAG, "----------" + ATradeApp.adminServerUrl + "/admin/controller/announcement/viewApp?id=" + detailMap.get("id"));
			webView.loadUrl(ATradeApp.adminServerUrl + "/admin/controller/announcement/viewApp?id="
					+ detailMap.get("id"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trade_ibtn_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}

/*
 * Runs the phone-number registration screen as three server steps linked through shared fields.
 * CaptchaTask fetches a captcha token (MT1002) and loads its image. SendSmsTask sends the phone
 * number, the typed captcha and that token (MT1301) to get an SMS code. RegisterTask submits the
 * phone, SMS code and password (MT1305). Each step is an AsyncTask started from onClick once the
 * local checks pass; it requests in doInBackground, updates views in onPostExecute, and treats
 * result "000000" as success. A successful SMS send starts a 60-second countdown on the send-code
 * button, and a successful registration clears the form, loads a new captcha and broadcasts action
 * "Reg".
 */
package com.quarilia.mit_atrade.trademarket.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.util.ColorUtil;
import com.quarilia.mit_atrade.trapattern.common.activity.TradeRequest;
import com.lidroid.xutils.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegActivity extends AtyBase implements OnClickListener {
	@BindView(R.id.trade_edit_login_code) EditText tradeEditLoginCode;
	@BindView(R.id.trade_edit_login_check_code) EditText tradeEditLoginCheckCode;
	@BindView(R.id.trade_edit_login_sms_code) EditText tradeEditLoginSmsCode;
	@BindView(R.id.trade_edit_login_pswd) EditText tradeEditLoginPwd;
	@BindView(R.id.togglePwd) ToggleButton togglePwd;
	@BindView(R.id.trade_edit_login_account) AutoCompleteTextView tradeEditLoginAccount;
	@BindView(R.id.trade_cb_save_account) CheckBox cbSave;
	/**
	 * 注册按钮、发送短信验证码按钮
	 */
	Button registerButton,sendCodeButton;
	private ImageView checkCodeImage;
	TradeRequest apiClient;
	/**
	 * Set from each captcha reply and sent with the SMS request; until the first captcha load
	 * succeeds it stays empty, and an SMS request made before then sends it empty.
	 */
	private String captchaToken = "";//图形验证码token
	private String  smsVerifyCode= "";//短信验证码
	private ProgressBar refreshProgress;
	/**
	 * Loads the captcha image into checkCodeImage from a URL built around captchaToken.
	 */
	private BitmapUtils bitmapUtils;

	/**
	 * OnCreate event
	 *
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps this window, which holds a password field, out of screenshots and non-secure
		// displays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		ATradeApp.getInstance().addActivity(this);
		// The layout must be set before ButterKnife.bind and the findViewById calls below, because
		// they look views up in it.
		setContentView(R.layout.activity_reg);
        //取得控件实例
		ButterKnife.bind(this);
		//加载图片（验证码）
		bitmapUtils = new BitmapUtils(this);
		// These four views have no @BindView, so they are looked up directly.
		refreshProgress = (ProgressBar) this.findViewById(R.id.trade_pbar_refresh_check_code);
		checkCodeImage = (ImageView) this.findViewById(R.id.trade_btn_check_code);
		registerButton = (Button) this.findViewById(R.id.trade_btn_reg);
		sendCodeButton = (Button) this.findViewById(R.id.trade_cb_show_login_code);
		//绑定事件
		registerButton.setOnClickListener(this);
		checkCodeImage.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		//添加图标
	    setCompoundIcon(0, tradeEditLoginAccount, getResources().getDrawable(R.drawable.app_icon_phone));
		setCompoundIcon(1, tradeEditLoginCode, getResources().getDrawable(R.drawable.icon_sms));
		setCompoundIcon(1, tradeEditLoginCheckCode, getResources().getDrawable(R.drawable.app_icon_pwd));
		setCompoundIcon(1, tradeEditLoginPwd, getResources().getDrawable(R.drawable.app_icon_pwd));
		setCompoundIcon(1, tradeEditLoginSmsCode,getResources().getDrawable(R.drawable.app_icon_pwd));
		/**
		 * 密码是否显示切换
		 */
		togglePwd.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked shows the password as plain text, and unchecked masks it again; both
				// keep TYPE_CLASS_TEXT, since a text variation only applies within that class.
				if (isChecked) {
					tradeEditLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					tradeEditLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
		//顶部状态栏透明
		setTopBarTransparent();
		//加载图片
		new CaptchaTask().execute();
	}

	/**
	 * Sets a 40x40 icon on the left side of the given view
	 *
	 * @param mode
	 *            0 means the view is an AutoCompleteTextView, 1 means it is an EditText
	 * @param tmp
	 *            the view to decorate
	 * @param dra
	 *            the icon
	 */
	@SuppressWarnings("deprecation")
	private static void setCompoundIcon(int mode, View tmp, Drawable dra) {
		// Bounds are fixed at 40x40 pixels because setCompoundDrawables draws with the drawable's
		// own bounds, unlike setCompoundDrawablesWithIntrinsicBounds. A mode other than 0 or 1
		// leaves the view untouched, and a mode that does not match the view's class fails the
		// cast with ClassCastException.
		switch (mode) {
		case 0:
			// 0 means the AutoCompleteTextView
			dra.setBounds(0, 0, 40, 40);
			((AutoCompleteTextView) tmp).setCompoundDrawables(dra, null, null, null);
			break;
		case 1:
			// 1 means the EditText
			dra.setBounds(0, 0, 40, 40);
			((EditText) tmp).setCompoundDrawables(dra, null, null, null);
			break;
		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View
	 * )
	 */
	@Override
	public void onClick(View v) {
		// Dispatches by view id. Tapping the captcha image reloads it. The send-code and register
		// buttons start their tasks only when every field check passes, and otherwise show a toast
		// for the first check that fails.
		switch (v.getId()) {
		case R.id.trade_btn_check_code://验证码
			new CaptchaTask().execute();
			break;
		case R.id.trade_cb_show_login_code://短信验证码
			// The send-code checks run in this order: phone present, phone format by
			// ColorUtil.isMobileNumber, captcha typed; the SMS code and agreement box are not
			// needed yet.
			if (TextUtils.isEmpty(tradeEditLoginAccount.getText().toString())) {
				showToast("请输入手机号！");
			}else if (!ColorUtil.isMobileNumber(tradeEditLoginAccount.getText().toString())) {
				showToast("请输入正确的手机号！");
			}else if(TextUtils.isEmpty(tradeEditLoginCheckCode.getText().toString())){
				showToast("请输入图形证验证码");
			}else {
				new SendSmsTask().execute();
			}
			break;
		case R.id.trade_btn_reg://注册
			// Registration repeats the phone checks, then requires the SMS code field
			// (tradeEditLoginCode), the captcha field and the checked agreement box, in that
			// order.
			if (TextUtils.isEmpty(tradeEditLoginAccount.getText().toString())) {
				showToast("请输入手机号！");
			}else if (!ColorUtil.isMobileNumber(tradeEditLoginAccount.getText().toString())) {
				showToast("请输入正确的手机号！");
			}else if(TextUtils.isEmpty(tradeEditLoginCode.getText().toString())){
				showToast("请输入短信验证码");
			}else if(TextUtils.isEmpty(tradeEditLoginCheckCode.getText().toString())){
				showToast("请输入图形证验证码");
			}else if (!cbSave.isChecked()) {
				showToast("请阅读风险协议书");
			} else{
				// Disabling the button blocks a second submission while a request is running;
				// RegisterTask.onPostExecute enables it again whatever the outcome.
				registerButton.setEnabled(false);
				new RegisterTask().execute();
			}
			break;
		default:
			break;
		}
	}
	// 短信计时器
	private final class SendCodeTimer extends CountDownTimer {

		/**
		 * 60000 ms in total with a tick every 1000 ms, so the button counts down from about 60 to
		 * 1.
		 */
		private SendCodeTimer() {
			super(60000, 1000);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			sendCodeButton.setClickable(false);
			sendCodeButton.setTextColor(getResources().getColor(R.color.gray1));
			// Integer division drops the fraction, so 42300 ms left shows 42.
			sendCodeButton.setText("已发送(" + millisUntilFinished/1000 + ")");
		}

		@Override
		public final void onFinish() {

			// Once the minute is up, the label and colour are restored and the button is clickable
			// again.
			sendCodeButton.setText("发送验证码");
			sendCodeButton.setTextColor(getResources().getColor(R.color.white));

			sendCodeButton.setClickable(true);
		}
	}
	/**
	 * Built once with the activity and reused for every SMS send; each start begins a new
	 * 60-second count.
	 */
	SendCodeTimer countDownTimer = new SendCodeTimer();
	private void cancelTimer() {
		// The null check covers calls made after onDestroy has cleared the field.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelTimer();
		// The timer is cancelled first so no further tick reaches the views, and then the field is
		// cleared.
		if (countDownTimer != null) {
			countDownTimer = null;
		}
	}

	/**
	 * 注册异步请求
	 */
	private final class RegisterTask extends AsyncTask<Object, Integer, Object> {
		@Override
		protected final Object doInBackground(Object... params) {
			return requestRegister();
		}

		@Override
		protected final void onPostExecute(Object result) {
			// A null result is ignored without a message. If requestRegister throws, it returns
			// the empty map, and the missing result sends that map to the failure branch.
			Map<String, Object> resultMap = (Map<String, Object>) result;
			super.onPostExecute(resultMap);
			registerButton.setEnabled(true);

			if (resultMap != null) {
				// 成功
				if ("000000".equals((String) resultMap.get("result"))) {
					try {
						// On success the send-code button is reset and its countdown stopped, so a
						// new number can be sent at once; a new captcha is then loaded.
						sendCodeButton.setText("发送验证码");
						sendCodeButton.setTextColor(getResources().getColor(R.color.white));
						sendCodeButton.setClickable(true);
						cancelTimer();
						new CaptchaTask().execute();
						RegActivity.this.showToast("注册成功");
						Intent intent = new Intent();
						// TabLoginReg registers its receiver for action "Reg", and this broadcast
						// carries data "yes".
						intent.setAction("Reg");
						intent.putExtra("data", "yes");
						RegActivity.this.sendBroadcast(intent);
						tradeEditLoginCheckCode.setText("");
						tradeEditLoginSmsCode.setText("");
						tradeEditLoginPwd.setText("");
						tradeEditLoginAccount.setText("");
						tradeEditLoginCode.setText("");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// 失败
					String msgString = replyMessage(resultMap);
					RegActivity.this.showToast(msgString);
				}
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * 请求注册
		 */
		private Map<String, Object> requestRegister() {
			// Reads the form on the background thread, each value trimmed: the phone, the SMS code
			// from tradeEditLoginCode and the password. The captcha is not part of this request.
			Map<String, String> params = new HashMap<String, String>();
			Map<String, Object> response = new HashMap<String, Object>();
			String phoneNumberString=tradeEditLoginAccount.getText().toString().trim();
			String VERIFYCODE=tradeEditLoginCode.getText().toString().trim();
			String PASSWORD=tradeEditLoginPwd.getText().toString().trim();
			// TJFIRMID comes from the open_account_channel string resource, and OPENWAY is always
			// "0".
			String TJFIRMID=RegActivity.this.getResources().getString(R.string.open_account_channel);
			params.put("phoneNumber", phoneNumberString);
			params.put("verifyCode", VERIFYCODE);//短信验证码
			params.put("password", PASSWORD);
			params.put("TJFIRMID", TJFIRMID);
			params.put("OPENWAY", "0");
			try {
				// If the request throws, the empty map created above is returned instead of null.
				response = TradeRequest.request(params, "MT1305");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}
	}

	/**
	 * 短信异步请求
	 */
	private final class SendSmsTask extends AsyncTask<Object, Integer, Object> {
		@Override
		protected final Object doInBackground(Object... params) {
			return requestSmsCode();
		}

		@Override
		protected final void onPostExecute(Object result) {
			// The button becomes clickable here. After a successful send, though, the timer starts
			// and its first tick makes the button unclickable for the countdown.
			Map<String, Object> resultMap = (Map<String, Object>) result;
			super.onPostExecute(resultMap);
			sendCodeButton.setClickable(true);

			if (resultMap != null) {
				// 成功
				if ("000000".equals((String) resultMap.get("result"))) {
					try {
						// onDestroy drops the timer when the screen is left before the reply.
						if (countDownTimer != null) {
							countDownTimer.start();
						}
						RegActivity.this.showToast("短信已发送");
						// The data entry is a JSON string, and its VERIFYCODE is stored in
						// smsVerifyCode. A parse failure is caught after the timer has already
						// started and the toast has been shown.
						String data=(String) resultMap.get("data");
			            JSONObject dataJson = new JSONObject(data);
			            smsVerifyCode= dataJson.getString("VERIFYCODE");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// 失败
					String msgString = replyMessage(resultMap);
					RegActivity.this.showToast(msgString);
				}
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * 请求短信验证码
		 */
		private Map<String, Object> requestSmsCode() {
			Map<String, String> params = new HashMap<String, String>();
			Map<String, Object> response = new HashMap<String, Object>();
			// Makes the send-code button unclickable so it cannot be pressed again while this
			// request runs.
			sendCodeButton.setClickable(false);
			String phoneNumberString=tradeEditLoginAccount.getText().toString().trim();
			String CAPTCHA=tradeEditLoginCheckCode.getText().toString().trim();
			// Pairs the typed captcha with captchaToken from the last captcha load;
			// CAPTCHA_ACTION, CLANGUAGE and TPLID are sent empty.
			params.put("phoneNumber", phoneNumberString);
			params.put("CAPTCHA", CAPTCHA);//验证码
			params.put("CAPTCHA_TOKEN", captchaToken);//验证码token
			params.put("CAPTCHA_ACTION", "");
			params.put("CLANGUAGE", "");
			params.put("TPLID","");
			try {
				response = TradeRequest.request(params, "MT1301");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}
	}
	/**
	 * 验证码异步请求
	 */
	private final class CaptchaTask extends AsyncTask<Object, Integer, Object> {
	    @Override
	    protected final Object doInBackground(Object... params) {
	        return requestCaptcha();
	    }

	    @Override
	    protected final void onPostExecute(Object result) {
	        Map<String, Object> resultMap = (Map<String, Object>) result;
	        super.onPostExecute(resultMap);

	        // Success here only means a data entry exists. Without one, including when the request
	        // threw and left an empty map, the failure toast is shown.
	        if (resultMap!= null &&resultMap.get("data")!=null) {
	            String dataStr=(String) resultMap.get("data");
	            try {
                    JSONObject dataJson = new JSONObject(dataStr);
                    // The image URL carries the token as its value parameter, so the picture shown
                    // belongs to the token later sent with the SMS request. A JSON error is only
                    // logged, and the previous token and image stay.
                    captchaToken=dataJson.getString("CAPTCHA_TOKEN");
                    bitmapUtils.display(checkCodeImage, ATradeApp.serverUrlBackup+"/midservice/captcha"+"?value="+captchaToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
	        } else {
	            RegActivity.this.showToast("获取验证码失败");
	        }
	    }

	    @Override
	    protected final void onPreExecute() {
	        super.onPreExecute();
	    }

	    /**
	     * 请求验证码
	     */
	    private Map<String, Object> requestCaptcha() {
	        apiClient = new TradeRequest();
	        HashMap<String, String> params = new HashMap<String, String>();
	        Map<String, Object> response = new HashMap<String, Object>();
	        try {
	            // MT1002 is sent with no parameters.
	            response = TradeRequest.request(params, "MT1002");
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	        return response;
	    }
	}
}

/*
 * Base class for platform plugins: it runs the shared user and payment flow and leaves the
 * platform-specific init, login and payment steps to subclasses. init checks that a switch-account
 * listener is registered before calling initPlatform, and login hands off to loginPlatform.
 * loginVerifyToken, available to subclasses, posts a third-party user to the login server, and
 * loginSuccess turns the reply into a GameUser stored on GameUSDK. pay requires a logged-in uid,
 * posts a create-order request and passes the returned order id and pdata to payPlatform. The
 * lifecycle hooks are empty apart from onCreate(Activity, Bundle), which forwards to the
 * deprecated onCreate(Bundle).
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.game.usdk.GameUSDK;
import com.game.usdk.interfaces.IGamePayPluginApi;
import com.game.usdk.interfaces.IGameUserPluginApi;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.model.GameUDeviceInfo;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUReqOfOrder;
import com.game.usdk.model.GameUReqOfVerifyToken;
import com.game.usdk.model.GameURespOfVerify;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.http.GameSDKCallback;
import com.game.usdk.xutils.http.HttpTask;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 平台基类
 */
public abstract class Platform implements IGameUserPluginApi, IGamePayPluginApi {

	public Platform(Context context) {
		this.platformContext = context;
	}

	/**
	 * Holds the last context given to the constructor, init, login or pay; reportData reports
	 * through whichever one was stored most recently.
	 */
	protected Context platformContext;
	/**
	 * 切换账号监听
	 */
	protected GameUSwitchAccountListener switchAccountListener;
	/**
	 * pdata in VerifyToken
	 */
	protected static String verifyTokenExtdata;
	/**
	 * pdata in Pay
	 */
	protected static String payExtData = "";

	@Override
	public boolean isSupportMethod(String methodName) {
		// Reports every method name as supported; the argument is not examined.
		return true;
	}

	@Override
	public void init(final Context context, GameUInitListener listener) {
		LoggerU.i("[Platform] => init");
		this.platformContext = context;
		// The listener is read from GameUSDK at init time, so it must be registered before init;
		// if it is missing, init fails through the listener and initPlatform never runs.
		switchAccountListener = GameUSDK.getInstance().getSwitchAccountListener();
		if (switchAccountListener == null) {
			Log.e("GameUSDK", "[init] failed,请在init接口前设置切换账号回调，参考： GameUSDK.getInstance().setSwitchAccountListener()");
			listener.initFail(GameUInitListener.CODE_FAIL, "请在init接口前设置切换帐号回调，详见文档");
			return;
		}

		initPlatform(context, listener);
	}

	@Override
	public void login(Context context, final GameULoginListener loginListener) {
		LoggerU.i("[Platform] => login");
		this.platformContext = context;
		// Only the context is stored here; producing the game user is left to loginPlatform, which
		// can use loginVerifyToken and loginSuccess.
		loginPlatform(context, loginListener);
	}

	@Override
	public void logout(Context context, final GameULogoutListener logoutListener) {
		LoggerU.i("[Platform] => logout");
		// Clears the report GUID and replaces the user with an empty GameUser rather than null, so
		// later getGameUser() calls still return an object; logoutListener is not called here.
		DataReportManager.getInstance().GUID = "";
		GameUSDK.getInstance().setGameUser(new GameUser());
	}

	@Override
	public void pay(final Context context, final GameUOrder order, final GameUPayListener listener) {
		LoggerU.i("[Platform] => pay");
		this.platformContext = context;
		// A null or empty uid counts as logged out: a toast is shown and the listener gets no
		// callback.
		if (TextUtils.isEmpty(GameUSDK.getInstance().getGameUser().getUid())) {
			ToastUtil.toast(context, "请先登录!");
			return;
		}

		HttpTask<String> task = new HttpTask<String>(context);
		GameUReqOfOrder req = new GameUReqOfOrder();

		// INIT 以下字段是SDK默认使用的，请勿在外部进行覆盖
		req.uid = GameUSDK.getInstance().getGameUser().getUid();
		// appid is filled from getPlatformId() and game_id from getAppId(); keep this pairing when
		// changing the request.
		req.appid = GameUSDK.getInstance().getPlatformId();
		req.game_id = GameUSDK.getInstance().getAppId();

		req.order_no = order.getCpOrderId();
		req.money = order.getRealPayMoney();
		// Game coins are the ratio times the real pay money, truncated by the int cast, e.g. ratio
		// 10 with money 6.5 gives 65, and ratio 10 with money 0.99 gives 9.
		req.game_coin = (int) (order.getRadio() * req.money);
		req.product_id = order.getProductId();
		req.subject = order.getProductName();

		// 玩家的游戏角色ID
		req.actor_id = order.getRoleId();
		// 玩家的游戏角色昵称
		req.actor_name = order.getRoleName();
		// 游戏当前服务器ID
		req.sid = order.getServerId() + "";
		// 游戏当前服务器名字
		req.sname = order.getServerName();
		// 透传参数
		req.ext = order.getExt();
		// SDK扩展参数数据,平台方根据产品需求自定义
		req.pdata = payExtData;
		// SDK请求服务器时间,string
		req.time = order.getOrderTime();
		// SDK的sign
		req.sign = order.getSign();
		// 渠道来源
		req.referer = DataReportManager.getInstance().getGameChannel().referer;
		// 客户端统计信息
		req.device_info = new GameUDeviceInfo(context).getDeviceInfo();
		
		// Serializing to JSON and parsing back as a String map posts every field, money and
		// game_coin included, as a string; fastjson leaves out null fields by default, so unset
		// values are absent from the map.
		String params_json = JSON.toJSONString(req);
		LoggerU.i("pay params_json:" + params_json);
		// The anonymous TypeReference subclass keeps the HashMap<String, String> type at runtime
		// for fastjson.
		HashMap<String, String> params_map = JSONObject.parseObject(params_json, new TypeReference<HashMap<String, String>>() {
		});

		// first request and get orderId
		task.post("https://api-pay.example/index.php?c=order_android_sdk&a=create_order", params_map, new GameSDKCallback() {

			@Override
			public void onSuccess(String t, String desc) {
				LoggerU.i("orderTask, onSuccess,data:" + t);
				// The callback body is parsed as a JSON object; a missing order_id or pdata
				// reaches payPlatform as null.
				JSONObject dataJson = JSONObject.parseObject(t);
				// order_id and pdata from the create-order response are handed to payPlatform as
				// orderId and paydata.
				String orderId = dataJson.getString("order_id");
				String paydata = dataJson.getString("pdata");

				payPlatform(context, order, orderId, paydata, listener);
			}

			@Override
			public void onError(int code, String msg) {
				LoggerU.e("pay onError, code:" + code + ",msg:" + msg);
				// Server errors and network errors both report CODE_FAIL with the message; the
				// server's own code is only logged.
				listener.payFail(GameUPayListener.CODE_FAIL, msg);
			}

			@Override
			public void onNetError(String msg) {
				LoggerU.e("pay onNetError, msg:" + msg);
				listener.payFail(GameUPayListener.CODE_FAIL, msg);
			}
		});
	}

	/**
	 * 解析游戏服透传的充值数据
	 * 
	 * @param payData
	 */
	protected GameUOrder parsePayData(String payData) {
		LoggerU.i("origin payData:" + payData);
		// An empty GameUOrder is the default result, so empty input or any decoding or parsing
		// failure (caught and printed below) returns an empty order, never null.
		GameUOrder order = new GameUOrder();
		if (!TextUtils.isEmpty(payData)) {
			try {
				// 游戏服务器发来的参数需要经过是urldecode 和 base64decode
				String urlDecodePayDataStr = URLDecoder.decode(payData, "utf-8");
				String base64DecodePayDataStr = new String(Base64.decode(urlDecodePayDataStr, Base64.NO_WRAP), "utf-8");
				// JSON.parse then toString re-renders the decoded text through fastjson before it
				// is mapped onto GameUOrder.
				String jsonPayDataStr = JSON.parse(base64DecodePayDataStr).toString();
				LoggerU.d("jsonPayDataStr:" + jsonPayDataStr);
				order = JSON.parseObject(jsonPayDataStr, GameUOrder.class);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return order;
	}

	@Override
	public void reportData(final GameUGameData gameData) {
		LoggerU.i("[Platform] => reportData");
		// Null game data is ignored without reporting anything.
		if (gameData == null) {
			return;
		}
		DataReportManager.getInstance().reportGameData(platformContext, gameData);
	}

	@Override
	public void exit(final Context context, GameUExitListener exitListener) {
		// Only logs; exitListener is not called here.
		LoggerU.i("[Platform] => exit");
	}

	@Override
	public void postGiftCode(String code) {

	}

	@Override
	public void queryAntiAddiction() {

	}

	@Override
	public void performFeature(int type) {
		// Only logs the feature type.
		LoggerU.i("[Platform] => performFeature:" + type);
	}

	@Override
	public void realNameRegister() {

	}

	/**
	 * 真正进行初始化平台的交给具体平台实现
	 * 
	 * @param context
	 * @param initListener
	 */
	protected abstract void initPlatform(Context context, GameUInitListener initListener);

	/**
	 * 真正执行平台的登录操作交给具体的平台实现
	 * 
	 * @param context
	 * @param loginListener
	 */
	protected abstract void loginPlatform(Context context, GameULoginListener loginListener);

	/**
	 * 真正执行支付逻辑交给具体平台
	 * 
	 * @param context
	 * @param order
	 * @param payListener
	 */
	protected abstract void payPlatform(Context context, GameUOrder order, String orderId, String paydata,
			GameUPayListener payListener);

	/**
	 * 请求APP服务器，验证第三方token得到游戏Token
	 * 
	 * @param context
	 * @param puser
	 * @param loginListener
	 */
	protected void loginVerifyToken(Context context, GameUPlatformUser puser, final GameULoginListener loginListener) {
		LoggerU.i("[Platform] => loginVerifyToken");
		// A null user fails the login at once, before any request is built.
		if (puser == null) {
			loginListener.loginFail(GameULoginListener.CODE_FAIL, "第三方用户信息不能为空");
			return;
		}
		HttpTask<String> task = new HttpTask<String>(context);
		// The request inherits the common base parameters and also carries the Base64 device info
		// and the is_self flag; the third-party puid, pdata and ptoken are added next.
		GameUReqOfVerifyToken req = new GameUReqOfVerifyToken(context);
		req.puid = puser.getPuid();
		req.pdata = puser.getPdata();
		req.ptoken = puser.getPtoken();
		String params_json = JSON.toJSONString(req);
		// Flattened to a String map the same way as in pay, so null fields are left out of the
		// post.
		HashMap<String, String> params_map = JSONObject.parseObject(params_json, new TypeReference<HashMap<String, String>>() {
		});
		task.post("https://api-login.example/index.php?c=sdk-login&a=act_login", params_map, new GameSDKCallback() {

			@Override
			public void onSuccess(String t, String desc) {
				// The raw body goes to loginSuccess, which a subclass can override; both error
				// paths below fail with CODE_FAIL and the message.
				loginSuccess(t, loginListener);
			}

			@Override
			public void onError(int code, String msg) {
				loginListener.loginFail(GameULoginListener.CODE_FAIL, msg);
			}

			@Override
			public void onNetError(String msg) {
				loginListener.loginFail(GameULoginListener.CODE_FAIL, msg);
			}
		});
	}

	/**
	 * Parses the body into GameURespOfVerify; an empty body or a reply without userinfo fails the
	 * login. Otherwise a new GameUser takes uid, puid and login_account from userinfo and its
	 * token from app_pst.
	 */
	protected void loginSuccess(String data, final GameULoginListener loginListener) {
		LoggerU.i("loginSuccess");
		GameURespOfVerify verifyResp = null;
		if (!TextUtils.isEmpty(data)) {
			verifyResp = JSON.parseObject(data, GameURespOfVerify.class);
		}
		if (verifyResp == null) {
			loginListener.loginFail(GameULoginListener.CODE_FAIL, "数据异常，GameURespOfVerify 为空");
			LoggerU.e("GameURespOfVerify为空， 解析JSON错误");
		} else {
			if (verifyResp.getUserinfo() == null) {
				loginListener.loginFail(GameULoginListener.CODE_FAIL, "数据异常，Userinfo 为空");
				LoggerU.e("verifyResp.getUserinfo() is NULL !");
			} else {
				GameUser gameUser = new GameUser();
				gameUser.setUid(verifyResp.getUserinfo().uid);
				gameUser.setToken(verifyResp.getApp_pst());
				gameUser.setPuid(verifyResp.getUserinfo().puid);
				gameUser.setUname(verifyResp.getUserinfo().login_account);
				// verifyTokenExtdata is static, so it is shared by every Platform instance and
				// overwritten by each successful login.
				verifyTokenExtdata = verifyResp.getPdata();
				// The user is stored on GameUSDK before the listener is notified, so code in
				// loginSuccess callbacks already sees the new user through GameUSDK.
				GameUSDK.getInstance().setGameUser(gameUser);
				loginListener.loginSuccess(gameUser);
			}
		}

	}

	///////////////////////////////////////////////////
	// Activity生命周期回调，由游戏Activity调用
	///////////////////////////////////////////////////
	@Deprecated
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState) {
		// Forwards to the deprecated overload, so a subclass that overrides only onCreate(Bundle)
		// still receives the call.
		onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}
	
	/**
	 * Static no-op with the same parameters as onActivityResult; it reaches no instance.
	 */
	public static void onActivityResultStatic(int requestCode, int resultCode, Intent intent){
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
	}

	@Override
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}

/*
 * Connects Unity script calls to the PluginInterface singleton and reports results back to a named
 * Unity object. Each public method builds a params object from a JSON string or from separate
 * string arguments. It forwards that object to PluginInterface along with the activity captured at
 * construction. For init, login, logout, pay and exit it also passes a listener whose callbacks
 * turn the outcome into a JSON string for the inherited finish methods, addressed by gameObj.
 * Numeric fields arrive as strings and fall back to 0 when blank or unparsable. The json and
 * tempParam fields are scratch space that every method and callback overwrites, so a value only
 * matters within the call that just set it.
 */
package com.taltevel.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.taldatec.sdk.pay.google.listener.ConsumeListener;
import com.taldatec.sdk.pay.google.listener.QueryProductsListener;
import com.taltevel.helper.base.UnitySendMessage;
import com.taltevel.helper.callback.AuthInfo;
import com.taltevel.helper.callback.InitInfo;
import com.taltevel.helper.callback.PayInfo;
import com.taltevel.helper.model.CreateRoleParams;
import com.taltevel.helper.model.EnterGameParams;
import com.taltevel.helper.model.InitParams;
import com.taltevel.helper.model.LoginParams;
import com.taltevel.helper.model.PayParams;
import com.taltevel.helper.model.RoleUpdateParams;
import com.taltevel.helper.utils.Logger;
import com.taltevel.utils.UnityPluginLog;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPluginInterface extends UnitySendMessage  {

	/**
	 * Read once when the object is built, so every forwarded call uses whichever activity Unity
	 * held at that moment.
	 */
	private Activity mActivity  = UnityPlayer.currentActivity;
	/**
	 * Shared scratch object; each write assigns a fresh JSONObject before any read, in request
	 * parsing and in the success callbacks alike.
	 */
	private JSONObject json = null ;
	/**
	 * Holds the raw text of the numeric field currently being parsed and is overwritten for each
	 * field.
	 */
	private String tempParam = "";
	
	/**
	 * The params argument is ignored and init always runs with a default InitParams. Every
	 * callback replies to gameObj through the finish method that matches its event.
	 */
	public void TALTEVELInit(final String gameObj, String params){
		UnityPluginLog.d("UnityPluginInterface TALTEVELInit params not used.");
		InitParams initParams = new InitParams();
		UnityPluginLog.d(" TALTEVELInit initParams");
		
		// onCreate is always called with the activity before TALTEVELInit, on every init call.
		PluginInterface.getInstance().onCreate( mActivity );
		
		PluginInterface.getInstance().TALTEVELInit(mActivity, initParams, new Listener.InitListener() {
			
			@Override
			public void onSwitchAccountSuccess(AuthInfo authInfo) {
				
				try {
					// Uses the same keys as a login success (userId, token, channelUserId,
					// userType, nickname), so Unity can parse both replies the same way.
					json = new JSONObject();
					// userId is reported as the channel user id
					json.put("userId", authInfo.getChannelUserId());
					json.put("token", authInfo.getToken());
					json.put("channelUserId",authInfo.getChannelUserId());
					json.put("userType",authInfo.getUserType());
					json.put("nickname",authInfo.getNickname());
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
								
				onSwitchAccountFinish(State.SUCCESS, gameObj, json.toString());

			}
			
			@Override
			public void onSwitchAccountFailed(String msg) {
				// The message is quoted as a JSON string, giving {"reason":"<msg>"}.
				onSwitchAccountFinish(State.FAILED, gameObj, String.format("{\"reason\":%s}", JSONObject.quote(msg))) ;
			}
			
			@Override
			public void onLogoutSuccess() {
				// Same payload as the logout success from TALTEVELLogout, so Unity sees one shape for
				// both paths.
				onLogoutFinish(State.SUCCESS, gameObj, String.format("{\"reason\":%s}", "\"Logout success.\""));
			}
			
			@Override
			public void onInitSuccess() {

			}
			
			@Override
			public void onInitSuccess(InitInfo info) {
				// A local object rather than the shared field, so building this reply leaves json
				// untouched.
				JSONObject json = new JSONObject();
				try {
					// versionCode is a fixed constant and does not come from InitInfo.
					json.put("versionCode", 302040);
					json.put("isMusic", info.isMusic());
					json.put("hasLogoutUI",info.isHasLogoutUI());
					json.put("hasExitUI",info.isHasExitUI());
					json.put("hasUserCenter",info.isHasUserCenter());
					json.put("hasBBS",info.isHasBBS());
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				onInitFinish(State.SUCCESS, gameObj, json.toString());
			}
			
			@Override
			public void onInitFailed(String msg) {
				// JSONObject.quote escapes the message, so a msg of net "down" becomes
				// {"reason":"net \"down\""}.
				onInitFinish(State.FAILED, gameObj, String.format("{\"reason\":%s}", JSONObject.quote(msg)));
			}

		});
	}

	/**
	 * loginType is compared without regard to case: "qq" selects QQ, "Wx" selects WX, and any
	 * other value or a missing key selects COMMON.
	 */
	public void TALTEVELLogin(final String gameObj, String params){
		UnityPluginLog.d("UnityPluginInterface TALTEVELLogin gameObj=" + gameObj +", params="+ params);
		LoginParams loginParams = null;
		
		try {
			json = new JSONObject(params);
			String loginType = json.optString("loginType");
			
			if("QQ".equalsIgnoreCase(loginType)){
				loginParams = new LoginParams(LoginParams.LoginType.QQ);
			}else if("WX".equalsIgnoreCase(loginType)){
				loginParams = new LoginParams(LoginParams.LoginType.WX);
			}else{
				loginParams = new LoginParams(LoginParams.LoginType.COMMON);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		PluginInterface.getInstance().TALTEVELLogin(mActivity, loginParams, new Listener.LoginListener() {
			
			@Override
			public void onloginFailed(String msg) {
				onLoginFinish(State.FAILED, gameObj, String.format("{\"reason\":%s}", JSONObject.quote(msg)));
			}
			
			@Override
			public void onLoginSuccess(AuthInfo authInfo) {
				
				try {
					json = new JSONObject();
					// userId is reported as the channel user id
					json.put("userId", authInfo.getChannelUserId());
					json.put("channelUserId",authInfo.getChannelUserId());
					json.put("token", authInfo.getToken());
					json.put("nickname",authInfo.getNickname());
					json.put("userType",authInfo.getUserType());
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
								
				onLoginFinish(State.SUCCESS, gameObj, json.toString());
			}
			
			@Override
			public void onLoginCancel() {
				// The reason is a literal that already includes its quotes, so it is not passed
				// through JSONObject.quote.
				onLoginFinish(State.CANCEL, gameObj, String.format("{\"reason\":%s}", "\"Login cancel.\""));
			}

		});
	}
	
	public void TALTEVELCreateRole(String params){
		UnityPluginLog.d("UnityPluginInterface TALTEVELCreateRole params=" + params);
		try {
			json = new JSONObject(params);
			
			// optString returns an empty string for a missing key, so createRoleTime stays 0. A
			// value of "1500" parses to 1500L, while "abc" is logged and also leaves 0.
			tempParam = json.optString("createRoleTime");
            long createRoleTime = 0;
            if(!TextUtils.isEmpty(tempParam)){
                try{
                    createRoleTime = Long.valueOf(tempParam);
                }catch(Exception e){
                    UnityPluginLog.e("TALTEVELCreateRole createRoleTime LongFormatException.");
                }
            }
			// Every string field is read with optString, so absent keys become empty strings
			// rather than errors. Only a params string that is not a JSON object reaches the
			// catch, and in that case the create-role call is skipped.
			CreateRoleParams createRoleParams = new CreateRoleParams(json.optString("userId"),json.optString("channelUserId"),
                    json.optString("serverId"),json.optString("serverName"),json.optString("roleId"),json.optString("roleName"),
                    createRoleTime,json.optString("roleCareer"));
			
			PluginInterface.getInstance().TALTEVELCreateRole(createRoleParams);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void TALTEVELEnterGame(String params){
		UnityPluginLog.d("UnityPluginInterface TALTEVELEnterGame params=" + params );
		try {
			json = new JSONObject(params);
			
			// A JSON number such as 15 comes back from optString as "15" and parses to 15. The
			// same blank-or-invalid-gives-0 rule applies to createRoleTime and vipLevel below.
			tempParam = json.optString("roleLevel");
			int roleLevel = 0;
            if(!TextUtils.isEmpty(tempParam)){
                try{
                    roleLevel = Integer.valueOf(tempParam);
                }catch(Exception e){
                    UnityPluginLog.e("TALTEVELEnterGame roleLevel IntegerFormatException.");
                }
            }

            tempParam = json.optString("createRoleTime");
            long createRoleTime = 0;
            if(!TextUtils.isEmpty( tempParam)){
                try{
                    createRoleTime = Long.valueOf(tempParam);
                }catch(Exception e){
                    UnityPluginLog.e("TALTEVELEnterGame createRoleTime LongFormatException.");
                }
            }

            tempParam = json.optString("vipLevel");
            int vipLevel = 0;
            if(!TextUtils.isEmpty(tempParam)){
                try{
                    vipLevel = Integer.valueOf(tempParam);
                }catch(Exception e){
                    UnityPluginLog.e("TALTEVELEnterGame vipLevel IntegerFormatException.");
                }
            }

			EnterGameParams enterGameParams = new EnterGameParams(json.optString("userId"),json.optString("channelUserId"),
                    json.optString("serverId"),json.optString("serverName"),
                    json.optString("roleId"),json.optString("roleName"),roleLevel,createRoleTime,vipLevel);
			
			// These optional fields are applied through setters after construction because the
			// constructor takes none of them.
			enterGameParams.setRoleUnion( json.optString("roleUnion") );
			enterGameParams.setRoleBalance( json.optString("roleBalance") );
			enterGameParams.setRoleCareer(json.optString("roleCareer"));
			enterGameParams.setRoleGender(json.optString("roleGender"));

			PluginInterface.getInstance().TALTEVELEnterGame(enterGameParams);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void TALTEVELLogout(final String gameObj, String params){
		UnityPluginLog.d("UnityPluginInterface TALTEVELLogout gameObj=" + gameObj +", params="+ params);
		// params is passed through as the raw string without being parsed.
		PluginInterface.getInstance().TALTEVELLogout(mActivity,params,new Listener.LogoutListener() {
			
			@Override
			public void onLogoutSuccess() {
				onLogoutFinish(State.SUCCESS, gameObj, String.format("{\"reason\":%s}", "\"Logout success.\""));
			}
		});
	}

	public void TALTEVELPay(final String gameObj,
						 String price,
						 String customInfo,
						 String productName,
						 String productId,
						 String ext){
		UnityPluginLog.d("UnityPluginInterface TALTEVELPay gameObj=" + gameObj +
                ", amount="+ price +
                ", customInfo="+ customInfo +
                ", productName="+ productName +
                ", productId="+ productId +
                ", ext="+ ext);
        // ext must be a JSON object carrying productDesc, goodsNum, notifyUrl and payChannel. If
        // it fails to parse, those values are left empty.
        try {
            // On a parse failure json is replaced with an empty object, so every optString below
            // returns an empty string instead of reading a stale value.
            json = new JSONObject(ext);
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
        // goodsNum is passed as a string and is not converted to a number.
        PayParams payParams = new PayParams(price, customInfo, productName, productId, json.optString("productDesc"),json.optString("goodsNum") );

        payParams.setNotifyUrl(json.optString("notifyUrl"));
        tempParam = json.optString("payChannel");

        // setPayChannel is called only when payChannel is present and parses as an int; "3" sets
        // 3, while "x" is logged and skipped.
        if(!TextUtils.isEmpty(tempParam)){
            try{
                payParams.setPayChannel(Integer.valueOf(tempParam));
            }catch(Exception e){
                UnityPluginLog.e("TALTEVELPay payChannel IntegerFormatException or not find setPayChannel method.");
            }
        }

        PluginInterface.getInstance().TALTEVELPay(mActivity, payParams, new Listener.PayListener() {
			
			@Override
			public void onPaySuccess(PayInfo payInfo) {

				try {
					json = new JSONObject();
					json.put("amount",payInfo.getAmount());
					json.put("productId",payInfo.getProductId());
					json.put("orderId",payInfo.getOrderId());
					json.put("productName",payInfo.getProductName());
					json.put("attach",payInfo.getAttach());
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				

				// Pay replies use integer codes rather than State values: 1 for success, -1 for
				// failure and 2 for cancel.
				onPayFinish(gameObj, 1, json.toString());
			}
			
			@Override
			public void onPayFailed(String msg) {
				Logger.i("onPayFailed", msg);
				onPayFinish(gameObj, -1, String.format("{\"reason\":%s}", JSONObject.quote(msg)));
			}

			@Override
			public void onPayCancel(String orderId) {
			}

			@Override
			public void onPayCancel() {
				onPayFinish(gameObj, 2, String.format("{\"reason\":%s}", "\"Pay cancel.\""));
			}
		});
		
	}
	
	/**
	 * RoleUpdateParams takes roleUnion and roleBalance in its constructor, unlike EnterGameParams,
	 * which sets them afterwards.
	 */
	public void TALTEVELUpdateLevel( String params ){
		UnityPluginLog.d("UnityPluginInterface TALTEVELUpdateLevel params=" + params);
		try {
			// roleLevel and vipLevel follow the same 0-default parsing as TALTEVELEnterGame.
			json = new JSONObject(params);
			int roleLevel = 0;
			tempParam = json.optString("roleLevel");
			if(!TextUtils.isEmpty(tempParam)){
				try{
					roleLevel = Integer.valueOf(tempParam);
				}catch(Exception e){
					UnityPluginLog.e("TALTEVELUpdateLevel roleLevel IntegerFormatException.");
				}
			}

			tempParam = json.optString("vipLevel");
			int vipLevel = 0;
			if(!TextUtils.isEmpty(tempParam)){
				try{
					vipLevel = Integer.valueOf(tempParam);
				}catch(Exception e){
					UnityPluginLog.e("TALTEVELUpdateLevel vipLevel IntegerFormatException.");
				}
			}
					
			RoleUpdateParams updateParams = new RoleUpdateParams(json.optString("roleId"),
                    json.optString("roleName"), roleLevel, vipLevel,
                    json.optString("roleUnion"), json.optString("roleBalance")) ;
			// Like the other calls, this one is inside the try, so a params string that is not
			// valid JSON skips the update entirely.
			PluginInterface.getInstance().TALTEVELUpdateLevel(updateParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * params is forwarded as the raw string with no parsing, and nothing is sent back to Unity.
	 */
	public void TALTEVELUserCenter( String params ){
		UnityPluginLog.d("UnityPluginInterface TALTEVELUserCenter params=" + params);
		PluginInterface.getInstance().TALTEVELUserCenter(mActivity, params);
	}

	public void TALTEVELEnterBBS( String params ){
		UnityPluginLog.d("UnityPluginInterface TALTEVELEnterBBS params=" + params);
		PluginInterface.getInstance().TALTEVELEnterBBS(mActivity, params);
	}
			
	/**
	 * Both outcomes reply with a fixed, pre-quoted reason, and State tells Unity whether the user
	 * confirmed or cancelled.
	 */
	public void TALTEVELExit(final String gameObj){
		UnityPluginLog.d("UnityPluginInterface TALTEVELExit gameObj=" + gameObj);

		PluginInterface.getInstance().TALTEVELExit(mActivity, new Listener.ExitListener() {
			
			@Override
			public void onExitSuccess() {
				onExitFinish(State.SUCCESS, gameObj, String.format("{\"reason\":%s}", "\"Exit success.\""));
			}
			
			@Override
			public void onExitCancel() {
				onExitFinish(State.CANCEL, gameObj, String.format("{\"reason\":%s}", "\"Exit cancel.\""));
			}
		});
	}

	/**
	 * Forwards the event string unchanged and sends no reply to Unity.
	 */
	public void TALTEVELAdjust( String eventParams ){
		PluginInterface.getInstance().TALTEVELTrackEventAdjust(eventParams);
	}
	
	/**
	 * revenue and currency are passed through exactly as Unity supplied them.
	 */
	public void TALTEVELAdjustPay( String eventParams, double revenue, String currency){
		PluginInterface.getInstance().TALTEVELTrackEventAdjustPay(eventParams, revenue, currency);
	}

    /**
     * Takes no gameObj, so no result is addressed to a Unity object. The product list string is
     * forwarded exactly as given.
     */
    public void TALTEVELQueryProduct(String productList){

        PluginInterface.getInstance().TALTEVELQueryProductList(mActivity, productList, new QueryProductsListener() {
            @Override
            public void onQuerySuccess(String s) {
            }

            @Override
            public void onQueryFailed(String s) {

            }
        });
    }


    /**
     * Takes no gameObj, so the outcome of the order check is not sent to a Unity object.
     */
    public void TALTEVELCheckUnFinishedOrder(){

        PluginInterface.getInstance().TALTEVELCheckUnFinishedOrder(mActivity, new ConsumeListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int i, String s) {

            }
        });

    }




}

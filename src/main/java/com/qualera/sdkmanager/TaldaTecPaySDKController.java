/*
 * Forwards purchase requests to the shared plugin singleton through the static instance set by the
 * last constructor call. Its lifecycle overrides only call the base controller. The message sender
 * is given empty object and method names, and every pay callback body is empty, so no result goes
 * back to Unity from this class.
 */
package com.qualera.sdkmanager;

import android.app.Activity;

import com.qualera.toolscript.UnityMessageSender;
import com.taltevel.helper.Listener;
import com.taltevel.helper.PluginInterface;
import com.taltevel.helper.callback.PayInfo;
import com.taltevel.helper.model.PayParams;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class TaldaTecPaySDKController extends PaySDKController {

	private static TaldaTecPaySDKController instance;
	private UnityMessageSender messageSender;
	/**
	 * Captured when the instance is built, so Pay uses the plugin held by the last constructed
	 * controller.
	 */
	private PluginInterface m_PluginInterface = PluginInterface.getInstance();
	
	public TaldaTecPaySDKController()
	{
		instance = this;
		messageSender = new UnityMessageSender();
		messageSender.m_ReciveObject = "";
		messageSender.m_ReciveMethod = "";
	}
	
	@Override
	public void Init(Activity activity,Map<String,String> setting)
	{
		super.Init(activity, setting);
	}

	@Override
	public void onStart(final Activity activity)
	{
		super.onStart(activity);

	}

	@Override
	public void onRestart(Activity activity)
	{
		super.onRestart(activity);

	}

	@Override
	public void onResume(Activity activity)
	{
		super.onResume(activity);

	}

	@Override
	public void onStop(Activity activity)
	{
		super.onStop(activity);

	}

	@Override
	public void onDestroy(Activity activity)
	{
		super.onDestroy(activity);

	}
	
	public static void Pay(String id,String name,String money,String openid,String product_id,String attach){
		// Maps money, attach, name and product_id into PayParams in that order and fills the last
		// two slots with empty strings.
		PayParams payParams = new PayParams(money, attach, name, product_id, "", "");
		Listener.PayListener payListener = new Listener.PayListener() {

			@Override
			public void onPaySuccess(PayInfo payInfo) {

			}

			@Override
			public void onPayFailed(String msg) {

			}

			@Override
			public void onPayCancel() {

			}

			@Override
			public void onPayCancel(String msg) {

			}

		};
		instance.m_PluginInterface.TALTEVELPay(UnityPlayer.currentActivity, payParams, payListener);
	}

}

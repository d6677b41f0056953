/*
 * Wraps the billing SDK as a lazily created singleton that loads pay codes and prices from the
 * "mm.info" asset, starts the SDK, and opens the matching dialog for each pay type. initSDK must
 * run first: it stores the Activity and listener that pay() uses, and it fills the static pay-code
 * and Vo_Pay maps. Dialogs call pay(), which places the order on the UI thread. IAPListener then
 * calls the given callback and sets isSdkInitFinish once init succeeds.
 */
package com.rallavia.bubble.pay.mm;

import android.app.Activity;
import android.widget.Toast;

import com.kk.entity.group.EntityGroup;
import com.rallavia.bubble.pay.dialog.ContinuePayDialog;
import com.rallavia.bubble.pay.dialog.GiftPayDialog;
import com.rallavia.bubble.pay.dialog.PauseDialog;
import com.rallavia.bubble.pay.dialog.PayDialog;
import com.rallavia.bubble.pay.dialog.PropPayDialog;
import com.rallavia.bubble.pay.vo.Vo_Pay;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.Purchase;

public class MMSDK {
	private static MMSDK instance = null;
	private Activity mActivity;
	private IAPListener mIAPListener;
	public static Purchase purchase;

	/**步数道具*/
	public static final String PAY_TYPE_STEP = "101";
	public static final String PAY_TYPE_BIG = "102";
	/**穿透王数量*/
	public static final String PAY_TYPE_PENETRATE = "103";
	/**礼包*/
	public static final String PAY_TYPE_GIFT = "104";
	/**礼包*/
	public static final String PAY_TYPE_PAUSE_GIFT = "105";
	/**礼包*/
	public static final String PAY_TYPE_EXIT_GIFT = "106";
	/**礼包*/
	public static final String PAY_TYPE_FAIL_GIFT = "107";
	public static final String PAY_TYPE_FAIL = "108";
	/**购买新游戏*/
	public static final String PAY_TYPE_NEWGAME = "109";
	/**幸福礼包*/
	public static final String PAY_TYPE_HAPPY_GIFT = "110";
	
	/**
	 * Pay type to Vo_Pay. Filled by initVoPayMap only after purchase.init returns without an
	 * exception.
	 */
	public static HashMap<String, Vo_Pay> mVoPayMap = new HashMap<String, Vo_Pay>();

	/**
	 * The last dialog shown. isPayDialogShow reads it.
	 */
	private static PayDialog mPayDialog = null;


	/**
	 * Config from "mm.info". It holds "appid" and "appkey", a pay code keyed by each pay type (for
	 * example "101"), and prices keyed as "101_price".
	 */
	static Map<String, String> mPayCodeMap = new HashMap<String, String>();

	public static MMSDK getInstance() {
		if (instance == null){
			instance = new MMSDK();
		}
		return instance;
	}

	private MMSDK() {

	}

	/**
	 * Set to true by IAPListener.onInitFinish and reset by onDestroy.
	 */
	public static boolean isSdkInitFinish = false;
	
	public void initSDK(Activity pActivity){
		this.mActivity = pActivity;
		
		mPayCodeMap = TxtConfigurationUtil.readTxtConfiguration(pActivity, "mm.info");
		
		mIAPListener = new IAPListener(mActivity);
		/*
		 * 获取计费实例并初始化
		 */
		purchase = Purchase.getInstance();
		// A failure to set the app info is only logged, so init is still tried.
		try {
			// 设置APPID，appkey
			purchase.setAppInfo(mPayCodeMap.get("appid"), mPayCodeMap.get("appkey"));
		} catch (Exception e2) {
			e2.printStackTrace();
		} 

		try {
			// 移动MM 初始化
			purchase.init(mActivity, mIAPListener);
		} catch (Exception e) {
			e.printStackTrace();
			// An init exception returns before initVoPayMap, so the Vo_Pay map stays unfilled.
			return ;
		}

		initVoPayMap();
	}

	private static void initVoPayMap(){
		putVoPayMap(new Vo_Pay(PAY_TYPE_STEP, mPayCodeMap.get("101_price")));
		putVoPayMap(new Vo_Pay(PAY_TYPE_BIG, mPayCodeMap.get("102_price")));
		putVoPayMap(new Vo_Pay(PAY_TYPE_PENETRATE, mPayCodeMap.get("103_price")));
		putVoPayMap(new Vo_Pay(PAY_TYPE_GIFT, mPayCodeMap.get("104_price")));
		// The pause and exit gifts get a fixed price of "0" instead of a configured one.
		putVoPayMap(new Vo_Pay(PAY_TYPE_PAUSE_GIFT, "0"));
		putVoPayMap(new Vo_Pay(PAY_TYPE_EXIT_GIFT, "0"));
		putVoPayMap(new Vo_Pay(PAY_TYPE_FAIL_GIFT, mPayCodeMap.get("107_price")));
		putVoPayMap(new Vo_Pay(PAY_TYPE_FAIL, mPayCodeMap.get("108_price")));
		putVoPayMap(new Vo_Pay(PAY_TYPE_NEWGAME, mPayCodeMap.get("109_price")));
		putVoPayMap(new Vo_Pay(PAY_TYPE_HAPPY_GIFT, mPayCodeMap.get("110_price")));
	}

	private static void putVoPayMap(Vo_Pay pVo_Pay){
		mVoPayMap.put(pVo_Pay.getmPayType(), pVo_Pay);
	} 

	/**
	 * Maps the pay type to a dialog class: the three props to PropPayDialog, the four gift-like
	 * types to GiftPayDialog, pause and exit to PauseDialog, and "108" to ContinuePayDialog.
	 */
	public void showPayDialog(EntityGroup pParent, String pPayTpye){
		Vo_Pay vo_Pay = mVoPayMap.get(pPayTpye);
		if(pPayTpye.equals(PAY_TYPE_STEP) 
				|| pPayTpye.equals(PAY_TYPE_BIG) 
				|| pPayTpye.equals(PAY_TYPE_PENETRATE)){
			mPayDialog = new PropPayDialog(pParent, vo_Pay);
		}else if(pPayTpye.equals(PAY_TYPE_GIFT) 
				|| pPayTpye.equals(PAY_TYPE_HAPPY_GIFT) 
				|| pPayTpye.equals(PAY_TYPE_FAIL_GIFT)
				|| pPayTpye.equals(PAY_TYPE_NEWGAME)){
			mPayDialog = new GiftPayDialog(pParent, vo_Pay);
		}else if(pPayTpye.equals(PAY_TYPE_PAUSE_GIFT) 
				|| pPayTpye.equals(PAY_TYPE_EXIT_GIFT)){
			mPayDialog = new PauseDialog(pParent, vo_Pay);
		}else if(pPayTpye.equals(PAY_TYPE_FAIL)){
			mPayDialog = new ContinuePayDialog(pParent, vo_Pay);
		}
		if(mPayDialog != null){
			mPayDialog.show();
		}
	}

	public boolean isPayDialogShow(){
		if(mPayDialog != null){
			return mPayDialog.ismShowing();
		}else{
			return false;
		}
	}

	public interface MMSDKCallBack{
		public void paySuccess(String payCode);
		public void payFailed(String msg);
	}
	
	/**
	 * Looks up the SDK pay code by the Vo_Pay's type. A missing or empty code shows a toast.
	 * Before init completes, the call shows a wait toast. With a null callback, nothing is
	 * ordered.
	 */
	public void pay(Vo_Pay pVo_Pay, MMSDKCallBack callBack){
		final MMSDKCallBack mCallBack = callBack;
		final String payCode = mPayCodeMap.get(pVo_Pay.getmPayType());
		if(payCode == null || payCode.isEmpty()){
			Toast.makeText(mActivity, "无计费代码", Toast.LENGTH_SHORT).show();
		}else if(isSdkInitFinish){
			if(mCallBack != null){
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						// The callback is set inside the same UI-thread task, right before
						// order(), so it is in place before any billing result can arrive.
						mIAPListener.setCallBack(mCallBack);
						try {
							/*
							 * 调用计费接口进行订购
							 * 
							 * paycode : 计费代码
							 * listener : 回调响应接口
							 */
							purchase.order(mActivity, payCode, mIAPListener);
						} catch (Exception e1) {
							e1.printStackTrace();
						} 

					}
				});
			}
		}else{
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(mActivity, "SDK加载中，请稍候再试", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	/**
	 * Only the flag and the singleton are reset. The static maps, purchase and mPayDialog keep
	 * their values for the next getInstance.
	 */
	public void onDestroy(){
		isSdkInitFinish = false;
		instance = null;
	}

}

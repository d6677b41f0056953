/*
 * Receives the billing SDK's callbacks and forwards order results to whichever MMSDK.MMSDKCallBack
 * was set last. A successful init flips MMSDK.isSdkInitFinish, the flag that lets MMSDK.pay place
 * orders. The other lifecycle callbacks are left empty.
 */
package com.rallavia.bubble.pay.mm;

import android.content.Context;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * 计费回调接口实现
 */
public class IAPListener implements OnPurchaseListener {
	/**
	 * Set by MMSDK.pay just before each order. One listener is shared by every order, so only the
	 * latest caller gets the result.
	 */
	private MMSDK.MMSDKCallBack callBack = null;
	
	public IAPListener(Context context) {
	}

	public void setCallBack(MMSDK.MMSDKCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onBillingFinish(String code, HashMap<String, Object> arg1) {
		// Builds a result message and picks success or failure by the code. Any of the three
		// listed codes counts as a successful order.
		String showMsg = null;
		if ("1030000".equalsIgnoreCase(code) || "1020000".equalsIgnoreCase(code) || "1090003".equalsIgnoreCase(code)) {
			showMsg = "订购结果：订购成功";
			if(arg1 != null){
				String msgStr = "";
				// Each extra field from the result map is appended as ",label value" only when
				// present and not blank.
				String leftday = (String) arg1.get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0) {
					msgStr = msgStr + "," + "剩余时间 ： " + leftday;
				}
				String orderID = (String) arg1.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					msgStr = msgStr + "," + "OrderID ： " + orderID;
				}
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					msgStr = msgStr + "," + "Paycode:" + paycode;
				}
				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					msgStr = msgStr + "," + "tradeID:" + tradeID;
				}
				String ordertype = (String) arg1.get("OrderType");
				if (tradeID != null && tradeID.trim().length() != 0) {
					msgStr = msgStr + "," + "ORDERTYPE:" + ordertype;
				}
				showMsg += msgStr;
				if(arg1 != null){
					// The SDK's own pay code from the result map is passed on, so the value can be
					// null if the map had none.
					callBack.paySuccess(paycode);
				}
			}
		} else {
			// Any other code is turned into a reason text by the SDK and reported as a failure.
			showMsg = "订购结果：" + Purchase.getReason(code);
			callBack.payFailed(showMsg);
		}
	}

	@Override
	public void onInitFinish(String code) {
		// 1010000: SDK 初始化成功
		if("1010000".equals(code)){
			// Until this is set, MMSDK.pay only shows a "loading" toast.
			MMSDK.isSdkInitFinish = true;
		}
	}

	@Override
	public void onQueryFinish(String code, HashMap<String, Object> arg1) {
	}

	@Override
	public void onUnsubscribeFinish(String code) {
	}
}

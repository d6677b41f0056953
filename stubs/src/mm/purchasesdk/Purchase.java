// Stand-in for the carrier billing SDK: no server is reached and nothing is ever charged.
// Every order answers unpaid; only a test's own call to payNextOrder() makes the next one paid.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
	public static final String CODE_INIT_OK = "1010000";
	public static final String CODE_PAID = "1030000";
	public static final String CODE_UNPAID = "2000001";

	private static Purchase sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mNextOrderPaid;

	public static synchronized Purchase getInstance() {
		if (sInstance == null) {
			sInstance = new Purchase();
		}
		return sInstance;
	}

	public void setAppInfo(String pAppId, String pAppKey) {
	}

	/** Reports the end of initialisation on the main looper, as an asynchronous SDK would. */
	public void init(Context pContext, final OnPurchaseListener pListener) {
		mHandler.post(new Runnable() {
			public void run() {
				pListener.onInitFinish(CODE_INIT_OK);
			}
		});
	}

	/** For tests only: the next order answers paid. */
	public void payNextOrder() {
		mNextOrderPaid = true;
	}

	public void order(Context pContext, final String pPayCode, final OnPurchaseListener pListener) {
		final boolean paid = mNextOrderPaid;
		mNextOrderPaid = false;
		mHandler.post(new Runnable() {
			public void run() {
				if (paid) {
					HashMap<String, Object> result = new HashMap<String, Object>();
					result.put("Paycode", pPayCode);
					pListener.onBillingFinish(CODE_PAID, result);
				} else {
					pListener.onBillingFinish(CODE_UNPAID, null);
				}
			}
		});
	}

	public static String getReason(String pCode) {
		return CODE_UNPAID.equals(pCode) ? "not paid" : "code " + pCode;
	}
}

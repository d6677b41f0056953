/*
 * Base class for payment dialogs that keeps the pay descriptor, whose pay type subclasses read to
 * choose artwork and click behaviour.
 */
package com.rallavia.bubble.pay.dialog;

import com.kk.entity.group.EntityGroup;
import com.rallavia.bubble.entity.dialog.DialogGroup;
import com.rallavia.bubble.pay.vo.Vo_Pay;

/**
 * 支付界面的Dialog基类
 *
 */
public class PayDialog extends DialogGroup {
	
	protected Vo_Pay mVoPay;
	
	public PayDialog(EntityGroup pParent, final Vo_Pay pVoPay) {
		super(pParent);
		mVoPay = pVoPay;
	}

}

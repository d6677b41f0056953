package com.rallavia.bubble.pay.entity;

import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.text.Text;
import com.rallavia.bubble.pay.vo.Vo_Pay;
import com.rallavia.bubble.res.Fnt;

/**
 * Text under a pay dialog's confirm button: the confirm name and price in one line, and the
 * service phone below it when one is set.
 */
public class PayTextGroup extends EntityGroup {

	public PayTextGroup(Scene pScene, Vo_Pay pVoPay) {
		super(pScene);

		Text priceText = new Text(0, 0, Fnt.FONT_PAY, pVoPay.getConfirmName() + " " + pVoPay.getmPrice(),
				mVertexBufferObjectManager);
		this.attachChild(priceText);

		if (pVoPay.getmServicesPhone().length() > 0) {
			Text phoneText = new Text(0, priceText.getBottomY() + 5, Fnt.FONT_PAY, pVoPay.getmServicesPhone(),
					mVertexBufferObjectManager);
			this.attachChild(phoneText);
		}

		this.setWrapSize();
	}
}

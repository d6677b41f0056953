/*
 * Holds one payment request: a type code, a price string, a service phone number, an integer tag
 * and a confirm-button label. Every member is a plain getter or setter except getConfirmName,
 * which can rewrite the stored label from the type code each time it is read, so the label it
 * returns depends on the type set at that moment.
 */
package com.rallavia.bubble.pay.vo;

public class Vo_Pay {

	private String mPayType = "101";
	private String mPrice = ""; // 计费值
	private String confirmName = "购买";
	private String mServicesPhone = "";
	private int smsTag = 1;

	/**
	 * 
	 * @param pPayType
	 *            计费方式
	 * @param pPrice
	 *            计费值
	 */
	public Vo_Pay(final String pPayType, String pPrice) {
		mPayType = pPayType;
		mPrice = pPrice;
	}



	public String getmServicesPhone() {
		return mServicesPhone;
	}

	public void setmServicesPhone(String mServicesPhone) {
		this.mServicesPhone = mServicesPhone;
	}

	public String getmPayType() {
		return mPayType;
	}

	public void setmPayType(String mPayType) {
		this.mPayType = mPayType;
	}

	public String getmPrice() {
		return mPrice;
	}

	public void setmPrice(String mPrice) {
		this.mPrice = mPrice;
	}

	public int getSmsTag() {
		return smsTag;
	}

	public void setSmsTag(int smsTag) {
		this.smsTag = smsTag;
	}

	public String getConfirmName() {
		
		// Type codes "104", "110" and "107" get one label and "108" another; any other code
		// returns the label last set, or the default. The method writes the field, so for these
		// codes it overrides a value passed to setConfirmName. A null type code throws
		// NullPointerException here.
		if(mPayType.equals("104") ||mPayType.equals("110") || mPayType.equals("107")){
			confirmName="立即购买";
		}else if(mPayType.equals("108")){
			confirmName="购买继续";
		}
		
		return confirmName;
	}

	public void setConfirmName(String confirmName) {
		this.confirmName = confirmName;
	}

}

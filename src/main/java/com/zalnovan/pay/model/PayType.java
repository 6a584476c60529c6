/*
 * Describes one payment method for the PayTypeItem interface and travels between components as a
 * Parcelable. payType is stored as text but exposed as an int: the setter converts the number to a
 * string and the getter parses it back, giving -1 when it cannot. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, including the nested PayIconBean that
 * holds the icon values. Icon getters differ on absence: getPayIcon gives an empty string,
 * getImgIcon gives null.
 */
package com.zalnovan.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalnovan.ypbuild.UnProguardable;

import unnamed.PayTypeItem;

public class PayType implements Parcelable, PayTypeItem, UnProguardable {

	private String payname;
	private String payType;
	private String gatewayCode;
	private String merchantCode;
	private String bankCode;
	private String paymentMode;
	private String paydesc;
	private PayIconBean payIcon;

	/**
	 * Sets only the name and type; every other field stays null until its setter is called.
	 */
	public PayType(String name, int payType){
		setPayname(name);
		setPayType(payType);
	}

	/**
	 * Must read in the same order writeToParcel writes; reordering either side shifts every later
	 * field.
	 */
	protected PayType(Parcel in) {
		payname = in.readString();
		payType = in.readString();
		gatewayCode = in.readString();
		merchantCode = in.readString();
		bankCode = in.readString();
		paymentMode = in.readString();
		paydesc = in.readString();
		payIcon = in.readParcelable(PayIconBean.class.getClassLoader());
	}

	@Override public String getPayname() {
		return payname;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}

	/**
	 * Example: "3" gives 3, while null or "abc" makes parseInt throw, which is swallowed so -1 is
	 * returned.
	 */
	@Override public int getPayType() {
		try {
			return Integer.parseInt(payType);
		}catch (Exception e){

		}
		return -1;
	}

	public void setPayType(int payType) {
		this.payType = String.valueOf(payType);
	}

	@Override public String getGatewayCode() {
		return gatewayCode;
	}

	public void setGatewayCode(String gatewayCode) {
		this.gatewayCode = gatewayCode;
	}

	@Override public String getMerchantCode() {
		return merchantCode;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	@Override public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	@Override public String getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	@Override public String getPaydesc() {
		return paydesc;
	}

	public void setPaydesc(String paydesc) {
		this.paydesc = paydesc;
	}

	@Override public String getPayIcon() {
		// Returns "" rather than null when no icon is set, unlike getImgIcon below.
		return payIcon != null ? payIcon.imgIcon : "";
	}

	public void setPayIcon(PayIconBean payIcon) {
		this.payIcon = payIcon;
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Field order here is the contract the Parcel constructor relies on; payIcon goes last as a
	 * nested Parcelable.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(payname);
		dest.writeString(payType);
		dest.writeString(gatewayCode);
		dest.writeString(merchantCode);
		dest.writeString(bankCode);
		dest.writeString(paymentMode);
		dest.writeString(paydesc);
		dest.writeParcelable(payIcon, flags);
	}

	/**
	 * Icon details with height and width kept as strings; its Parcel constructor and writeToParcel
	 * share the same three-field order.
	 */
	public static class PayIconBean implements Parcelable, UnProguardable {

		private String imgIcon;
		private String imgHeight;
		private String imgWight;

		protected PayIconBean(Parcel in) {
			imgIcon = in.readString();
			imgHeight = in.readString();
			imgWight = in.readString();
		}

		public String getImgIcon() {
			return imgIcon;
		}

		public void setImgIcon(String imgIcon) {
			this.imgIcon = imgIcon;
		}

		public String getImgHeight() {
			return imgHeight;
		}

		public void setImgHeight(String imgHeight) {
			this.imgHeight = imgHeight;
		}

		public String getImgWight() {
			return imgWight;
		}

		public void setImgWight(String imgWight) {
			this.imgWight = imgWight;
		}

		@Override public int describeContents() {
			return 0;
		}

		@Override public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(imgIcon);
			dest.writeString(imgHeight);
			dest.writeString(imgWight);
		}

		/**
		 * Rebuilds icons for the readParcelable call in the outer Parcel constructor.
		 */
		public static final Creator<PayIconBean> CREATOR = new Creator<PayIconBean>() {

			@Override public PayIconBean createFromParcel(Parcel in) {
				return new PayIconBean(in);
			}

			@Override public PayIconBean[] newArray(int size) {
				return new PayIconBean[size];
			}
		};

		@Override public String toString() {
			final StringBuilder sb = new StringBuilder("PayIconBean{");
			sb.append("imgIcon='").append(imgIcon).append('\'');
			sb.append(", imgHeight='").append(imgHeight).append('\'');
			sb.append(", imgWight='").append(imgWight).append('\'');
			sb.append('}');
			return sb.toString();
		}
	}

	@Override public String toString() {
		final StringBuilder sb = new StringBuilder("PayType{");
		sb.append("payname='").append(payname).append('\'');
		// payType is printed without quotes because it holds a number as text.
		sb.append(", payType=").append(payType);
		sb.append(", gatewayCode='").append(gatewayCode).append('\'');
		sb.append(", merchantCode='").append(merchantCode).append('\'');
		sb.append(", bankCode='").append(bankCode).append('\'');
		sb.append(", paymentMode='").append(paymentMode).append('\'');
		sb.append(", paydesc='").append(paydesc).append('\'');
		sb.append(", payIcon=").append(payIcon);
		sb.append('}');
		return sb.toString();
	}

	public String getImgIcon() {
		// Null when no icon is set, unlike getPayIcon, which returns an empty string.
		return payIcon == null ? null : payIcon.getImgIcon();
	}

	/**
	 * Parcelable requires this static CREATOR to rebuild PayType objects from a Parcel.
	 */
	public static final Creator<PayType> CREATOR = new Creator<PayType>() {

		@Override public PayType createFromParcel(Parcel in) {
			return new PayType(in);
		}

		@Override public PayType[] newArray(int size) {
			return new PayType[size];
		}
	};
}

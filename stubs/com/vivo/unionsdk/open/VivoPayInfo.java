// Stand-in for the vivo union SDK (a sign-in and billing service, not rebuilt): one order to pay.
package com.vivo.unionsdk.open;

public class VivoPayInfo
{
	public String appId, cpOrderNo, notifyUrl, orderAmount, productDesc, productName, vivoSignature, extUid;

	@Override
	public String toString()
	{
		return "appId=" + appId + " cpOrderNo=" + cpOrderNo + " notifyUrl=" + notifyUrl + " orderAmount=" + orderAmount
			+ " productDesc=" + productDesc + " productName=" + productName + " vivoSignature=" + vivoSignature
			+ " extUid=" + extUid;
	}

	public static class Builder
	{
		private final VivoPayInfo _info = new VivoPayInfo();

		public Builder setAppId(String value) { _info.appId = value; return this; }
		public Builder setCpOrderNo(String value) { _info.cpOrderNo = value; return this; }
		public Builder setNotifyUrl(String value) { _info.notifyUrl = value; return this; }
		public Builder setOrderAmount(String value) { _info.orderAmount = value; return this; }
		public Builder setProductDesc(String value) { _info.productDesc = value; return this; }
		public Builder setProductName(String value) { _info.productName = value; return this; }
		public Builder setVivoSignature(String value) { _info.vivoSignature = value; return this; }
		public Builder setExtUid(String value) { _info.extUid = value; return this; }

		public VivoPayInfo build()
		{
			return _info;
		}
	}
}

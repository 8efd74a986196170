// Stand-in for the vivo union SDK (a sign-in and billing service, not rebuilt): a payment's result.
package com.vivo.unionsdk.open;

public interface VivoPayCallback
{
	void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
}

// Stand-in for the vivo union SDK (a sign-in and billing service, not rebuilt): one order's result.
package com.vivo.unionsdk.open;

public class OrderResultInfo
{
	private final String _transNo;

	public OrderResultInfo(String transNo)
	{
		_transNo = transNo;
	}

	public String getTransNo()
	{
		return _transNo;
	}
}

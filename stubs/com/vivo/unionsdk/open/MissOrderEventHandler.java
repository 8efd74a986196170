// Stand-in for the vivo union SDK (a sign-in and billing service, not rebuilt): receives the missed orders.
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler
{
	void process(List orderList);
}

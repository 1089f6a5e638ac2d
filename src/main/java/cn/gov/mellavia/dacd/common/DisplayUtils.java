/*
 * Converts dip to rounded pixels by screen density: 10 dip at density 1.5 gives 15.
 */
package cn.gov.mellavia.dacd.common;

import android.content.Context;

public class DisplayUtils {

	/**
	 * dip转为px
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}

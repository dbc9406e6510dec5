package com.drabedex.android.oversize.util;

/**
 * 工具方法
 */
public class Tools {

	// 两个矩形(x,y,宽,高)是否有重叠
	public static boolean isContain(int x1, int y1, int w1, int h1, int x2,
			int y2, int w2, int h2) {
		// Comparisons are strict, so rectangles that only touch do not count; e.g. (0,0,10,10) and
		// (10,0,5,5) give false.
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}
}

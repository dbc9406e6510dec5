package com.zendeno.bot.ad.openudid;

import java.util.Comparator;

/**
 * Orders keys by their count in the holder's map, highest count first.
 */
final class UdidComparator implements Comparator {
	final UdidHolder holder;

	UdidComparator(UdidHolder holder) {
		this.holder = holder;
	}

	@Override
	public final int compare(Object x, Object y) {
		// Sorts highest count first. Both keys must be in the map, or unboxing the missing count
		// throws.
		return holder.udidCounts.get(x) < holder.udidCounts.get(y) ? 1
				: holder.udidCounts.get(x).equals(holder.udidCounts.get(y)) ? 0 : -1;
	}
}

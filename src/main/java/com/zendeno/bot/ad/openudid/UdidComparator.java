package com.zendeno.bot.ad.openudid;

import java.util.Comparator;

/**
 * Orders keys by their count in the holder's map, highest count first.
 */
final class UdidComparator implements Comparator {
	final UdidHolder holder;

	private UdidComparator(UdidHolder udidholder) {
		holder = udidholder;
	}

	UdidComparator(UdidHolder udidholder, byte byte0) {
		this(udidholder);
	}

	@Override
	public final int compare(Object x, Object y) {
		return ((Integer) holder.udidCounts.get(x)).intValue() < ((Integer) holder.udidCounts.get(y)).intValue() ? 1
				: holder.udidCounts.get(x).equals(holder.udidCounts.get(y)) ? 0 : -1;
	}
}

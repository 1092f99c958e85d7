/*
 * Subtracts two millisecond times; the result is negative when the second time is earlier.
 */
package in.rendatro.ghaziabad.utils;

public class DateUtils {

	/** Milliseconds from the first time to the second. */
	public static long getTimeDiffrence(long from, long to) {
		return to - from;
	}
}

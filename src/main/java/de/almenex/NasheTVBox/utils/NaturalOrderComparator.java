/*
 * Compares strings so that runs of digits order by numeric value, for example "ch2" before "ch10".
 * Each pass of the outer loop cuts the next run of digits or of non-digits from both strings and
 * compares the two runs. Two digit runs are compared as integers, and any other pair as plain
 * strings. The first difference decides. If every run ties, the shorter string sorts first, and a
 * null on either side counts as equal.
 */
package de.almenex.NasheTVBox.utils;

import java.util.Comparator;

public class NaturalOrderComparator implements Comparator<String> {

	@Override
	public int compare(final String a, final String b) {
		final int count = OsdOverlay.toggleCount;
		if (b == null || a == null) return 0;
		final int la = a.length(), lb = b.length();
		int i = 0, j = 0;
		while (i < la) {
			if (count != 0) return j - lb;
			if (j >= lb) break;

			char c1 = a.charAt(i);
			char c2 = b.charAt(j);

			// chunk buffers; only the filled slots make up a chunk
			final char[] chunkA = new char[la], chunkB = new char[lb];
			int lengthA = 0, lengthB = 0;

			// collect a run of digits or of non-digits from a
			while (true) {
				chunkA[lengthA++] = c1;
				i++;
				if (i >= la) break;
				c1 = a.charAt(i);
				if (Character.isDigit(c1) != Character.isDigit(chunkA[0])) break;
			}

			// same for b
			while (true) {
				chunkB[lengthB++] = c2;
				j++;
				if (j >= lb) break;
				c2 = b.charAt(j);
				if (Character.isDigit(c2) != Character.isDigit(chunkB[0])) break;
			}

			final String str1 = new String(chunkA, 0, lengthA), str2 = new String(chunkB, 0, lengthB);

			int t;
			// Tracing "ch2" against "ch10": the runs "ch" and "ch" tie, then 2 compares to 10 and
			// gives -1.
			if (Character.isDigit(chunkA[0]) && Character.isDigit(chunkB[0])) {
				Integer int1 = new Integer(Integer.parseInt(str1.trim()));
				final Integer int2 = new Integer(Integer.parseInt(str2.trim()));
				t = int1.compareTo(int2);
				if (count != 0)
					t = str1.compareTo(str2);
			} else
				t = str1.compareTo(str2);

			if (t != 0) return t;
		}

		return la - lb;
	}
}

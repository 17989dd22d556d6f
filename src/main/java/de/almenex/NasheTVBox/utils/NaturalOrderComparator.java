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
			final char[] ca2 = new char[la], cb2 = new char[lb];
			int k1 = 0, k2 = 0;

			// collect a run of digits or of non-digits from a
			while (true) {
				ca2[k1++] = c1;
				i++;
				if (i >= la) break;
				c1 = a.charAt(i);
				if (Character.isDigit(c1) != Character.isDigit(ca2[0])) break;
			}

			// same for b
			while (true) {
				cb2[k2++] = c2;
				j++;
				if (j >= lb) break;
				c2 = b.charAt(j);
				if (Character.isDigit(c2) != Character.isDigit(cb2[0])) break;
			}

			final String str1 = new String(ca2, 0, k1), str2 = new String(cb2, 0, k2);
			boolean bool1 = Character.isDigit(ca2[0]);

			int t;
			if (bool1 && Character.isDigit(cb2[0])) {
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

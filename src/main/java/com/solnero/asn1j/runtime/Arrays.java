package com.solnero.asn1j.runtime;

public final class Arrays {
	
	/**
	 * Shell sort over a[left..right) with right exclusive, halving the gap each pass; every
	 * element must be Comparable.
	 */
	public static void sort(Object[] a, int left, int right) {
		for (int i = right >> 1; i > 0; i >>= 1) {
			for (int j = left; j < (right - i); j++) {
				for (int k = j; k >= left; k -= i) {
					if (((Comparable)a[k + i]).compareTo(a[k]) >= 0)
						break;
					
					Object temp = a[k];
					a[k] = a[k + i];
					a[k + i] = temp;
				}
			}
		}
	}
	
	public static void sort(Object[] a) {
		sort(a, 0, a.length);
	}

}

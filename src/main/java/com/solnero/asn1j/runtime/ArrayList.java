package com.solnero.asn1j.runtime;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * This class implements a vector like data structure using a Java Vector to
 * hold the actual data values.
 */
public final class ArrayList {

	/**
	 * Backing store; iterators lock on it in next.
	 */
	private transient Vector vector;
	/**
	 * Bumped only by add and remove, so set never invalidates an iterator.
	 */
	private transient int modCount = 0;
	
	public ArrayList() {
		vector = new Vector();
	}
	
	public ArrayList(int initialCapacity) {
		vector = new Vector(initialCapacity);
	}
	
	public void add(Object o) {
		modCount++;
		vector.addElement(o);
	}
	
	public Object get(int index) {
		return vector.elementAt(index);
	}
	
	public Object set(int index, Object element) {
		Object prevElement = vector.elementAt(index);
		vector.setElementAt(element, index);
		return prevElement;
	}
	
	public Object remove(int index) {
		Object outObj = vector.elementAt(index);
		modCount++;
		vector.removeElementAt(index);
		
		return outObj;
	}
	
	public int size() {
		return vector.size();
	}
	
	public boolean isEmpty() {
		return vector.isEmpty();
	}
	
	public Iterator iterator() {
		return new VectorIterator();		
	}
	
	/**
	 * Throws if a is too short; if it is longer, only a[size] is nulled and later slots stay as
	 * they were.
	 */
	public Object[] copyToArray(Object[] a) {
		int size = vector.size();
		
		if (a.length < size)
			throw new IllegalArgumentException("supplied array too small");
		
		for (int i = 0; i < size; i++)
			a[i] = vector.elementAt(i);
		
		if (a.length > size)
			a[size] = null;
			
		return a;
	}
	
	private class VectorIterator implements Iterator {
		private final ArrayList list = ArrayList.this;
		private int count;
		/**
		 * Snapshot of modCount; next throws "CMOD" once an add or remove happens after this
		 * iterator was created.
		 */
		private int expModCount = list.modCount;
		
		VectorIterator() {
			count = 0;
		}
		
		public boolean hasNext() {
			return count < list.vector.size();
		}
		
		public Object next() {
			synchronized (list.vector) {
				if (expModCount != list.modCount)
					throw new RuntimeException("CMOD");
				
				if (count < list.vector.size()) {
					return list.vector.elementAt(count++);
				}
			}
			
			throw new NoSuchElementException("VectorIterator");
		}
	}
}

/*
 * Keeps at most three entries in insertion order: once a put makes the size four, the oldest entry
 * is dropped.
 */
package com.tcs.la.platform.activity;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

class RecentActivityMap extends LinkedHashMap<String, Pair<Integer, Integer>>
{
	final ActivityRecognitionManager owner;
	RecentActivityMap(ActivityRecognitionManager owner)
	{
		this.owner=owner;
	}
    @Override
    protected boolean removeEldestEntry(Map.Entry<String, Pair<Integer, Integer>> eldest) 
    {
        return size() > 3;
    }
}

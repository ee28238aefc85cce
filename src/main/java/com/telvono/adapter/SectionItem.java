/*
 * One row of SectionedMapAdapter: its type, 0 for a header or 1 for an item, and the map it shows.
 */
package com.telvono.adapter;

import java.util.Map;

public class SectionItem
{
	final SectionedMapAdapter adapter;
	public int type;
	public Map<String, Object> data;
	public SectionItem(SectionedMapAdapter adapter, int t, Map<String, Object> d)
	{
		this.adapter = adapter;
		type = t;
		data = d;
	}
}

/*
 * Flattens a list of maps into section header rows and item rows for a pinned-section list, and
 * binds map values to views by key. buildItems walks mapData once. It adds a header the first time
 * each section value appears and an item for every map whose first bound key has a value. items
 * and data grow in step, so a position means the same row in both. refresh rebuilds the rows after
 * mapData changes and notifies the registered observers.
 */
package com.telvono.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvono.widget.PinnedSection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SectionedMapAdapter implements PinnedSection
{
	/**
	 * Parallel to items: entry n is the map behind row n, and getItem returns it.
	 */
	protected List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
	/**
	 * Section values that already have a header in the current build.
	 */
	protected Set<String> seenKeys = new HashSet<String>();
	protected List<SectionItem> items = new ArrayList<SectionItem>();
	public List<Map<String, Object>> mapData;
	protected int itemLayout;
	/**
	 * fromKeys[i] is shown in the view with id toIds[i]. fromKeys needs at least as many entries
	 * as toIds, and fromKeys[0] decides whether a map gets an item row.
	 */
	protected String[] fromKeys;
	protected int[] toIds;
	protected int headerLayout;
	protected String sectionKey;
	protected int headerTextId;
	protected LayoutInflater inflater;
	/**
	 * These must stay final with constant values, since getView uses them as switch case labels.
	 */
	public final int typeHeader = 0;
	public final int typeItem = 1;
	private final DataSetObservable observable = new DataSetObservable();
	
	public SectionedMapAdapter(Context context, List<Map<String, Object>> mapData, final int itemLayout,
			String[] fromKeys, int[] toIds, int headerLayout,
			String header_key, int header_id)
	{
		this.mapData = mapData;
		this.itemLayout = itemLayout;
		this.fromKeys = fromKeys;
		this.toIds = toIds;
		this.headerLayout = headerLayout;
		this.sectionKey = header_key;
		this.headerTextId = header_id;
		
		inflater = LayoutInflater.from(context);
		buildItems();
	}
	
	/**
	 * Call this after changing mapData, so the rows are rebuilt before observers such as the list
	 * redraw.
	 */
	public void refresh()
	{
		buildItems();
		observable.notifyChanged();
	}
	
	@Override
	public boolean isPinnedViewType(int viewType)
	{
		return viewType == 0;
	}
	
	@Override
	public int getViewTypeCount()
	{
		return 2;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		// With getViewTypeCount returning 2, the list only passes back a recycled view of the same
		// type, so the tag casts in getView match.
		return items.get(position).type;
	}
	
	@Override
	public boolean isEmpty()
	{
		return getCount() == 0;
	}
	
	@Override
	public boolean hasStableIds()
	{
		return false;
	}
	
	@Override
	public boolean areAllItemsEnabled()
	{
		return true;
	}
	
	@Override
	public boolean isEnabled(int position)
	{
		return true;
	}
	
	@Override
	public void registerDataSetObserver(DataSetObserver observer)
	{
		observable.registerObserver(observer);
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		observable.unregisterObserver(observer);
	}
	
	public void buildItems()
	{
		// All three collections are cleared first, so a rebuild from changed mapData starts empty.
		seenKeys.clear();
		items.clear();
		data.clear();
		// Example: with fromKeys[0] "name", the maps A {section X, name a}, B {section X, name b}
		// and C {section Y, no name} give the rows header X (A), item A, item B, header Y (C), so
		// getCount is 4.
		for (Map<String, Object> datumn : mapData)
		{
			// A map with no section value adds no header, and its item row follows whatever header
			// came before it.
			String sectionId = (String) datumn.get(sectionKey);
			if (sectionId != null)
			{
				//add section header
				if (!seenKeys.contains(sectionId))
				{
					seenKeys.add(sectionId);
					items.add(new SectionItem(this, typeHeader, datumn));
					data.add(datumn);
				}
			}
			Object value = datumn.get(fromKeys[0]);
			if (value != null)
			{
				//add data item
				data.add(datumn);
				items.add(new SectionItem(this, typeItem, datumn));
			}
		}
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Indexes data rather than items; both have the same length.
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		SectionItem item = items.get(position);
		Map<String, Object> datumn = item.data;
		View[] theViews;
		switch (item.type) 
		{
        case typeHeader:
			TextView headerText = null;
			if (convertView == null)
			{
				convertView = inflater.inflate(this.headerLayout, null);
                // The header view is disabled, and its tag holds the title TextView.
                convertView.setEnabled(false);
                headerText = (TextView) convertView.findViewById(headerTextId);
                convertView.setTag(headerText);
			}
			else
				headerText = (TextView) convertView.getTag();
			headerText.setText((String) datumn.get(sectionKey));
			break;
		case typeItem:
			if (convertView == null)
			{
				convertView = inflater.inflate(this.itemLayout, null);
				theViews = new View[toIds.length];
                for (int i = 0; i < theViews.length; i++)
                	theViews[i] = convertView.findViewById(toIds[i]);
                convertView.setTag(theViews);
			}
			else
				theViews = (View[]) convertView.getTag();
			
			// Each view is bound by its kind. Checkable takes a Boolean and TextView takes a
			// String, where another type throws ClassCastException. ImageView takes an Integer
			// resource id, and any other kind of view throws.
			for (int i = 0; i < theViews.length; ++i)
			{
				final View v = theViews[i];
				final Object data = datumn.get(fromKeys[i]);
				// Tested before TextView because a view such as a CheckBox is both Checkable and a
				// TextView.
				if (v instanceof Checkable)
                {
                    if (data instanceof Boolean)
                        ((Checkable) v).setChecked((Boolean) data);
                    else
                    	throw new IllegalStateException(
                        		v.getClass().getName() + " should be bound to a Boolean, not a "
                        		+ (data == null ? "<unknown type>" : data.getClass()));
                }
				else if (v instanceof TextView)
					((TextView) v).setText((String) data);
				else if (v instanceof ImageView)
				{
					// Only an Integer is used, as a drawable resource id; any other value leaves
					// the recycled image unchanged.
					if (data instanceof Integer)
						((ImageView) v).setImageResource((Integer) data);
				}
				else
					throw new IllegalStateException(v.getClass().getName() + " is not a "
							+ " view that can be bounds by this SimpleAdapter");
			}
			break;
		default:
			break;
		}
		return convertView;
	}
}

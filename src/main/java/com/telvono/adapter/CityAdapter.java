/*
 * Renders a pinned-section list of cities from the entries kept by PinnedSectionAdapter, and holds
 * the header text and the selected city for callers. getView inflates one shared row layout that
 * has a header part and an item part. It caches the row's views in a CityHolder tag, then shows
 * one part and hides the other by entry type.
 */
package com.telvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.model.CityModel;
import com.telvono.model.PinnedSectionModel;
import com.telvono.widget.PinnedSection;

import java.util.List;

public abstract class CityAdapter extends 
PinnedSectionAdapter<CityModel> implements PinnedSection
{
	private Context context;
	private String headerText;
	/**
	 * Only read and written through its getter and setter; getView does not use it.
	 */
	private CityModel selectedCity;

	public CityAdapter(Context context, List<? extends PinnedSectionModel<?>> originals)
	{
		super(context, originals);
		this.context = context;
	}
	
	public String getHeaderText()
	{
		return headerText;
	}
	
	public void setSelectedCity(CityModel city)
	{
		selectedCity = city;
	}
	
	public void setHeaderText(String header)
	{
		headerText = header;
	}
	
	public CityModel getSelectedCity()
	{
		return selectedCity;
	}
	
	@Override
	public boolean isPinnedViewType(int viewType)
	{
		// Section rows (type 1) pin.
		return isSectionViewType(viewType);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CityHolder holder = new CityHolder(this);
		if (convertView == null) 
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_city_item, null);
			holder.itemContainer = (LinearLayout) convertView.findViewById(R.id.item_container);
			holder.headerContainer = (LinearLayout) convertView.findViewById(R.id.header_container);
			holder.valueText = (TextView) convertView.findViewById(R.id.city_item_value);
			holder.arrowImage = (ImageView) convertView.findViewById(R.id.city_arrow);
			holder.titleText = (TextView) convertView.findViewById(R.id.item_header_title);
			// The tag lets a recycled row reuse its looked-up views instead of calling
			// findViewById again.
			convertView.setTag(holder);
		} 
		else 
			holder = (CityHolder) convertView.getTag();
		ListEntry data = (ListEntry) getEntries().get(position);
		switch (data.type) 
		{
		// Type 0 is a header row. Both containers are set every time because a recycled row may
		// last have shown the other kind.
		case 0:
			holder.itemContainer.setVisibility(View.GONE);
			holder.headerContainer.setVisibility(View.VISIBLE);
			// The header at position 1 shows the arrow and the caller's header text, or empty text
			// when none was set. Every other header shows the city name of its entry.
			if (position == 1)
			{
				holder.arrowImage.setVisibility(View.VISIBLE);
				holder.titleText.setVisibility(View.VISIBLE);
				holder.titleText.setText(getHeaderText() == null ? "" : getHeaderText());
			}
			else
			{
				// Hidden here because a recycled row that last sat at position 1 may still show
				// the arrow.
				holder.arrowImage.setVisibility(View.GONE);
				holder.titleText.setVisibility(View.VISIBLE);
				CityModel pinnedSectionListObject = (CityModel) data.item;
				holder.titleText.setText(pinnedSectionListObject.getName());
			}
			break;
		case 1:
			holder.itemContainer.setVisibility(View.VISIBLE);
			holder.headerContainer.setVisibility(View.GONE);
			// String.valueOf turns a null value into the text "null".
			holder.valueText.setText(String.valueOf(data.value));
			break;
		}
		return convertView;
	}
}

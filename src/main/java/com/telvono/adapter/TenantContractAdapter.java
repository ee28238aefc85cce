/*
 * Lists tenant contracts in two row kinds chosen by is_end. Contracts with "1" get a row with the
 * signing-to-deadline period and an evaluate button; the others get a row with the next payment
 * date. Timestamps arrive as strings of seconds and are shown as year-month-day. The click
 * listener passed in is shared by all evaluate buttons, and each button is tagged with its
 * contract so the listener can tell which one was tapped.
 */
package com.telvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.model.TenantContractModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TenantContractAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<TenantContractModel> contracts;
	private SimpleDateFormat dateFormat;
	private View.OnClickListener clickListener;
	
	/**
	 * Returned by getItemViewType. With two view types the list recycles views only within a type,
	 * so the holder casts in getView match.
	 */
	private final int typeActive = 0;
	private final int typeEnded = 1;
	
	@SuppressWarnings("deprecation")
	public TenantContractAdapter(Context context, List<TenantContractModel> contracts,
			View.OnClickListener clickListener)
	{
		inflater = LayoutInflater.from(context);
		this.contracts = contracts;
		this.clickListener = clickListener;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	}
	
	@Override
	public int getCount()
	{
		return contracts.size();
	}

	@Override
	public Object getItem(int position)
	{
		return contracts.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		// getIs_end must not be null; any value other than "1", including empty, counts as an
		// active contract.
		if (contracts.get(position).getIs_end().equals("1"))
			return typeEnded;
		return typeActive;
	}
	
	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ContractEvaluateHolder evaluateHolder = null;
		ContractEndHolder endHolder = null;
		TenantContractModel model = contracts.get(position);
		int rowType = getItemViewType(position);
		if (rowType == typeEnded)
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.layout_item_tenant_contract_evaluate, null);
				evaluateHolder = new ContractEvaluateHolder(this);
				evaluateHolder.houseName = (TextView) convertView.findViewById(R.id.item_house_name);
				evaluateHolder.evaluateButton = (TextView) convertView.findViewById(R.id.tv_add_appraise);
				evaluateHolder.periodText = (TextView) convertView.findViewById(R.id.item_contract_period);
				// Attached only on inflation, because the listener never changes; the row's
				// contract comes from the tag set below.
				evaluateHolder.evaluateButton.setOnClickListener(clickListener);
				convertView.setTag(evaluateHolder);
			}
			else
				evaluateHolder = (ContractEvaluateHolder) convertView.getTag();
			evaluateHolder.houseName.setText(model.getHouse_name());
			evaluateHolder.evaluateButton.setTag(model);
			// Long.valueOf throws NumberFormatException on non-numeric text. Multiplying by 1000
			// turns seconds into the milliseconds Date expects, so 1000 seconds becomes 1000000
			// ms.
			long start = Long.valueOf(model.getSigning_time());
			long end = Long.valueOf(model.getDead_line());
			// Both dates use the device's default time zone and are joined by "至".
			String text = dateFormat.format(new Date(start * 1000)) + 
					"至" + dateFormat.format(new Date(end * 1000));
			evaluateHolder.periodText.setText(text);
			// Both branches set the selected state and label, because a recycled row may carry the
			// other contract's values.
			if (model.getIs_evaluate().equals("1"))
			{
				evaluateHolder.evaluateButton.setSelected(true);
				evaluateHolder.evaluateButton.setText("查看评价");
			}
			else
			{
				evaluateHolder.evaluateButton.setSelected(false);
				evaluateHolder.evaluateButton.setText("评        价");
			}
		}
		else
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.layout_item_tenant_contract_end, null);
				endHolder = new ContractEndHolder(this);
				endHolder.houseName = (TextView) convertView.findViewById(R.id.item_house_name);
				endHolder.nextPayText = (TextView) convertView.findViewById(R.id.item_contract_period);
				convertView.setTag(endHolder);
			}
			else
				endHolder = (ContractEndHolder) convertView.getTag();
			endHolder.houseName.setText(model.getHouse_name());
			long end_time = Long.valueOf(model.getEnd_line());
			long next_time = Long.valueOf(model.getNext_pay_time());
			// Once the next payment time reaches the end time, a fixed message replaces the date.
			// For example, next 2000 and end 2000 shows the message, while next 1999 shows a date.
			if (next_time >= end_time)
				endHolder.nextPayText.setText("租金已收完");
			else
			{
				String text = dateFormat.format(new Date(next_time * 1000));
				endHolder.nextPayText.setText(text);
			}
		}
		
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}

}

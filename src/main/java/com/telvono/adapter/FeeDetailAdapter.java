/*
 * Lists FeeModel entries under a fixed header row. It uses two view types so the ListView recycles
 * header rows and item rows separately. Position 0 is the header with column titles. Each later
 * position p shows items.get(p - 1): the fee name, the price as stored and the payment mode. The
 * name and payment mode go through the application config when it is loaded and are shown raw
 * otherwise. No row is clickable.
 */
package com.telvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;

import java.util.List;

/**
 * 适配器
 * 
 */
public class FeeDetailAdapter extends BaseAdapter {
	/**
	 * View type values must lie between 0 and getViewTypeCount() - 1, hence 0 and 1.
	 */
	private final int HEADER_TYPE_VIEW = 0;
	private final int ITEM_TYPE_VIEW = 1;
	private LayoutInflater inflater;
	private List<FeeModel> items;

	public FeeDetailAdapter(Context context, List<FeeModel> types) {
		this.inflater = LayoutInflater.from(context);
		this.items = types;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the number of distinct values that getItemViewType returns.
		return 2;
	}

	@Override
	public int getCount() {
		// Adds one row for the header, so an empty list still shows the header.
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The header has no model and returns null; for example, position 3 returns items.get(2).
		return position == 0 ? null : items.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? HEADER_TYPE_VIEW : ITEM_TYPE_VIEW;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Every row, header included, is disabled, so taps and selection have no effect.
		return false;
	}

	@Override
	public View getView(int position, View view, ViewGroup root) {
		FeeDetailHolder holder = null;
		// With separate view types, a recycled view reaching either branch was inflated from that
		// branch's layout, so the tag cast matches.
		if (getItemViewType(position) == HEADER_TYPE_VIEW) {
			if (view == null) {
				view = this.inflater.inflate(R.layout.fee_items_header, null);
				holder = new FeeDetailHolder(this);
				holder.nameView = (TextView) view
						.findViewById(R.id.bill_item_title);
				holder.priceView = (TextView) view
						.findViewById(R.id.finance_item_pay_price);
				holder.payView = (TextView) view
						.findViewById(R.id.finance_item_pay_way);
				view.setTag(holder);
			} else {
				holder = (FeeDetailHolder) view.getTag();
			}
			holder.nameView.setText("名称");
			holder.priceView.setText("单价");
			holder.payView.setText("支付方式");
		} else {
			// Shifts by one to skip the header position.
			FeeModel item = items.get(position - 1);
			if (view == null) {
				view = this.inflater.inflate(R.layout.fee_items, null);
				holder = new FeeDetailHolder(this);
				holder.nameView = (TextView) view
						.findViewById(R.id.bill_item_title);
				holder.priceView = (TextView) view
						.findViewById(R.id.finance_item_pay_price);
				holder.payView = (TextView) view
						.findViewById(R.id.finance_item_pay_way);
				view.setTag(holder);
			} else {
				holder = (FeeDetailHolder) view.getTag();
			}
			// Without a config map, the raw fee type id is shown instead of a name.
			if(TelvonoApplication.getConfigMap()!=null){
				holder.nameView.setText(TelvonoApplication.getConfigMap().get(item.getFee_type_id()));
			}else{
				holder.nameView.setText(item.getFee_type_id());
			}
			holder.priceView.setText(item.getMoney());
			// Translates the payment mode through the system pay config when it exists, and falls
			// back to the raw value otherwise.
			if(TelvonoApplication.getSysConfig().getSystem_PayConfig()!=null){
				holder.payView.setText(TelvonoApplication.getSysConfig().getSystem_PayConfig().getString(item.getPayment_mode()));
			}else{
				holder.payView.setText(item.getPayment_mode());
			}
			
		}
		return view;

	}

}

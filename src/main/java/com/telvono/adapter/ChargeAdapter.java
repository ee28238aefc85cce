/*
 * Shows FeeModel entries as charge_item rows. Each row has a fee name looked up by fee type id in
 * the application config map, the amount with a "元" suffix, and an offset note that appears only
 * when the offset is positive. setHighlighted switches the amount colour between red and green for
 * all rows. The new colour applies as getView next binds each row.
 */
package com.telvono.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.config.TelvonoApplication;
import com.telvono.model.FeeModel;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 适配器
 * 
 */
public class ChargeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FeeModel> models;
	private Context context;
	/**
	 * When true, amounts are red; otherwise green. The default is false.
	 */
	private boolean highlighted;
	private DecimalFormat moneyFormat;

	public ChargeAdapter(Context context, List<FeeModel> models) {
		this.inflater = LayoutInflater.from(context);
		this.models = models;
		this.context = context;
		this.moneyFormat = new DecimalFormat("0.00");
	}

	/**
	 * For example, 12.5 gives "(冲账12.50元)".
	 */
	private String formatOffset(float offset) {
		return "(冲账" + moneyFormat.format(offset) + "元)";
	}

	public void setHighlighted(Boolean hl) {
		this.highlighted = hl;
	}

	@Override
	public int getCount() {
		return this.models.size();
	}

	@Override
	public Object getItem(int position) {
		return this.models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup root) {
		ChargeHolder holder = null;
		FeeModel model = this.models.get(position);
		if (view == null) {
			view = this.inflater.inflate(R.layout.charge_item, null);
			holder = new ChargeHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.seek_axis_name);
			holder.moneyView = (TextView) view
					.findViewById(R.id.finance_item_pay_money);
			holder.offsetView = (TextView) view
					.findViewById(R.id.charge_item_charge);
			holder.iconView = (ImageView) view
					.findViewById(R.id.charge_item_close);
			view.setTag(holder);
		} else {
			holder = (ChargeHolder) view.getTag();
		}

		// Fee type ids that are not in the config map give null text, which clears the name.
		holder.nameView.setText(TelvonoApplication.getConfigMap().get(model.getFee_type_id()));
		// The amount is shown as its stored string without reformatting, unlike the offset.
		holder.moneyView.setText(model.getMoney() + "元");
		if (highlighted) {
			holder.moneyView.setTextColor(this.context.getResources().getColor(
					R.color.red_color));
		} else {
			holder.moneyView.setTextColor(this.context.getResources().getColor(
					R.color.green_color));
		}

		// A missing offset counts as "0", which hides the note. GONE also removes the note's space
		// from the row.
		String offsetStr = model.getCz_money();
		float offset = Float.valueOf(offsetStr != null ? offsetStr : "0");
		if (offset > 0) {
			holder.offsetView.setVisibility(View.VISIBLE);
			holder.offsetView.setText(formatOffset(offset));
		} else {
			holder.offsetView.setVisibility(View.GONE);
		}

		return view;

	}

}

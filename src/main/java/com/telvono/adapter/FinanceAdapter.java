/*
 * Binds FinanceListModel records to finance_item rows. Each row has a date from epoch seconds, the
 * serial name, a signed amount and an offset note shown only when positive. Type "1" records get
 * "+" in red and all others get "-" in green. Rows are recycled through a FinanceHolder kept in
 * the tag, and each text is set on every bind, so a recycled row keeps no old text.
 */
package com.telvono.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvono.R;
import com.telvono.model.FinanceListModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 适配器
 * 
 */
public class FinanceAdapter extends BaseAdapter {

	/**
	 * Two decimals; for example, "8" becomes "8.00".
	 */
	private DecimalFormat moneyFormat;
	private SimpleDateFormat dateFormat;
	private LayoutInflater inflater;
	/**
	 * Kept by reference to the caller's list and indexed by position.
	 */
	private List<FinanceListModel> financeItems;
	private Resources resources;

	public FinanceAdapter(Context context, List<FinanceListModel> financeItems) {
		this.inflater = LayoutInflater.from(context);
		this.financeItems = financeItems;
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		this.moneyFormat = new DecimalFormat("0.00");
		this.resources = context.getResources();
	}

	@Override
	public int getCount() {
		return financeItems.size();
	}

	@Override
	public Object getItem(int position) {
		return financeItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup root) {
		FinanceHolder holder = null;
		FinanceListModel financeItem = financeItems.get(position);

		if (view == null) {
			view = this.inflater.inflate(R.layout.finance_item, null);
			holder = new FinanceHolder(this);
			holder.dateView = (TextView) view.findViewById(R.id.item_date);
			holder.serialView = (TextView) view
					.findViewById(R.id.finance_item_serial_name);
			holder.moneyView = (TextView) view
					.findViewById(R.id.finance_item_pay_money);
			holder.offsetView = (TextView) view
					.findViewById(R.id.finance_item_charge_money);
			view.setTag(holder);
		} else {
			holder = (FinanceHolder) view.getTag();
		}

		// Epoch seconds are multiplied by 1000 for Date. A null or empty value clears the field.
		String date = financeItem.getPay_time();
		if (date != null && !date.isEmpty()) {
			holder.dateView.setText(dateFormat.format(new Date(Long
					.valueOf(date) * 1000)));
		} else {
			holder.dateView.setText("");
		}

		String money = financeItem.getSn_money();
		// The sign comes from the record type, not from the number. For example, "25.5" with type
		// "1" shows "+25.50" in red; with any other type it shows "-25.50" in green.
		if (money != null && !money.isEmpty()) {
			double temp = Double.valueOf(money);
			int color;
			if (financeItem.getType().equals("1")) {
				money = "+" + moneyFormat.format(temp);
				color = this.resources.getColor(R.color.red_color);
			} else {
				money = "-" + moneyFormat.format(temp);
				color = this.resources.getColor(R.color.green_color);
			}
			holder.moneyView.setText(money);
			holder.moneyView.setTextColor(color);
		} else {
			holder.moneyView.setText("");
		}

		holder.serialView.setText(financeItem.getSerial_name());

		String offset = financeItem.getSsb_money();
		// The short-circuit means the offset is parsed only when non-empty. It is shown as its raw
		// string, so "3.5" gives "(冲账3.5)".
		if (offset != null && !offset.isEmpty() && Float.valueOf(offset) > 0) {
			holder.offsetView.setVisibility(View.VISIBLE);
			holder.offsetView.setText("(冲账" + offset + ")");
		} else {
			holder.offsetView.setVisibility(View.GONE);
			holder.offsetView.setText("");
		}

		return view;
	}

	/**
	 * Only delegates to BaseAdapter.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}

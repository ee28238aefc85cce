/*
 * Drives the finance detail screen the way a user reaches it, from the list's only row, then
 * checks the screen, the record in server.store and the list screen left behind. openDetail starts
 * the list, clicks its row and starts the detail with the intent that click produced. The list it
 * opened is kept in the list field, so a test can read the list's totals after the detail has
 * changed the record. One test edits the date, adds a fee and changes the pay method; the other
 * strikes balance on the fee, passing two refusals first.
 */
package com.telvono.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.ui.FeeEditActivity;
import com.telvono.ui.FeeTypeChooseActivity;
import com.telvono.ui.FinanceCzEditActivity;
import com.telvono.ui.FinanceEditActivity;
import com.telvono.ui.FinanceListActivity;

/** J5 and J6: one record's detail, edited; and a strike balance on one of its fees. */
public class FinanceEditTest extends FinanceCase {

	/** Opens the only record from the finance list, as the user does, and waits for its detail. */
	FinanceListActivity list;

	/**
	 * Needs exactly one record on the server, because the wait holds until the list shows one row
	 * and the click goes to row 0. populateItems lays out the rows; without it getChildAt(0) would
	 * be null.
	 */
	FinanceEditActivity openDetail() {
		list = start(FinanceListActivity.class, new Intent());
		ListView rows = FinanceListTest.first(list.findViewById(R.id.finance_list_container), ListView.class);
		waitFor("the record", () -> rows.getAdapter() != null && rows.getCount() == 1);
		shadowOf(rows).populateItems();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		FinanceEditActivity edit = start(FinanceEditActivity.class, intent);
		// A non-empty date shows that the detail has loaded the record.
		waitFor("the detail", () -> !text(edit.getWindow().getDecorView(), R.id.finance_edit_date_text).isEmpty());
		return edit;
	}

	@Test
	public void showsAndEditsARecord() {
		signIn();
		record("1", "2026-03-05", "1000", "1000", "0");
		FinanceEditActivity edit = openDetail();
		View root = edit.getWindow().getDecorView();
		assertEquals("收入", text(root, R.id.finance_edit_type_text));
		assertEquals("2026-03-05", text(root, R.id.finance_edit_date_text));
		assertEquals("现金", text(root, R.id.std_finance_pay_text));
		assertEquals("1000", text(root, R.id.finance_collect_receivable_text));

		right(edit); // 编辑
		tap(edit.findViewById(R.id.finance_edit_date_layout));
		pickDate(2026, 3, 8);
		tap(edit.findViewById(R.id.std_add_finance_layout));
		FeeEditActivity fee = startForResult(edit, FeeEditActivity.class);
		tap(fee.findViewById(R.id.fee_type_layout));
		FeeTypeChooseActivity choose = startForResult(fee, FeeTypeChooseActivity.class);
		shadowOf((ListView) choose.findViewById(R.id.lv_choose_list)).performItemClick(3); // 物业费
		returnResult(fee, choose);
		type(fee, R.id.money_input, "50");
		right(fee);
		returnResult(edit, fee);
		// The added fee of 50 joins the record's 1000, so the receivable reads 1050.00 before
		// anything is saved.
		assertEquals("1050.00", text(root, R.id.finance_collect_receivable_text));
		tap(edit.findViewById(R.id.std_finance_pay_layout));
		// Row 3 of the pay list is the one that the stored row reads back as 微信 below.
		pickInDialog(R.id.pay_list_content, 3);
		right(edit); // 保存
		waitFor("the record saved", () -> "编辑成功".equals(lastToast()));
		assertTrue(edit.isFinishing());

		JSONObject row = last("finance");
		assertEquals("2026-03-08", standin.Store.dayOf(row.getString("pay_time")));
		assertEquals("微信", row.getString("payment_mode"));
		assertEquals("1050.00", row.getString("receivable"));
		// The original fee stays first and the added 物业费 comes second.
		assertEquals(2, row.getJSONArray("fee_list").size());
		assertEquals("物业费", row.getJSONArray("fee_list").getJSONObject(1).getString("name"));
		// the list behind, told of the change, shows the new sum
		waitFor("the list totals", () -> "+1050.00".equals(text(list.getWindow().getDecorView(), R.id.finance_summary_text)));
	}

	@Test
	public void strikesBalanceOnAFeeWithTheStrikeBalancePassword() {
		signIn();
		record("1", "2026-03-05", "1000", "1000", "0");
		user().safePasswd = "cz-pass";
		FinanceEditActivity edit = openDetail();
		ListView fees = (ListView) edit.findViewById(R.id.std_finance_fee_list);
		shadowOf(fees).populateItems();
		// With one fee, the last position is that fee's row.
		int rent = fees.getCount() - 1; // the fee rows follow the list's header
		// The long click goes straight to the list's listener, which opens the dialog whose strike
		// balance entry is tapped next.
		fees.getOnItemLongClickListener().onItemLongClick(fees, fees.getChildAt(rent), rent, 0);
		tap(dialog().findViewById(R.id.finance_fee_cz_text));
		FinanceCzEditActivity cz = startForResult(edit, FinanceCzEditActivity.class);
		assertEquals("1000.00", text(cz.getWindow().getDecorView(), R.id.money));

		type(cz, R.id.password, "cz-pass");
		type(cz, R.id.amount, "1200");
		type(cz, R.id.mark, "多收退回");
		right(cz);
		// 1200 is more than the fee's 1000.00. The refusal is read without waiting, because the
		// form checks the amount itself.
		assertEquals("冲账金额不能大于费用金额", lastToast());

		type(cz, R.id.amount, "200");
		// Now that the amount is valid, the sign-in password is tried, so the refusal that follows
		// can only concern the password.
		type(cz, R.id.password, PASSWORD);
		right(cz);
		waitFor("the refusal", () -> "冲账密码错误".equals(lastToast()));

		type(cz, R.id.password, "cz-pass");
		right(cz);
		waitFor("the strike balance", () -> "冲账成功".equals(lastToast()));
		returnResult(edit, cz);
		JSONObject fee = last("finance").getJSONArray("fee_list").getJSONObject(0);
		assertEquals("200", fee.getString("cz_money"));
		assertEquals("多收退回", fee.getString("mark"));

		// the list behind, told of the change, shows it beside the income
		waitFor("the list totals", () -> "(冲账 200.00)".equals(text(list.getWindow().getDecorView(), R.id.finance_total_text)));
	}
}

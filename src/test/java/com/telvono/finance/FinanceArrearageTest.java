/*
 * Tests the arrearage list and the detail screen behind it. Two short records leave debts of 200
 * (1000 less 800) and 50 (300 less 250). Long-pressing the 200 row and confirming deletes it on
 * the server. The 50 debt's detail leads, through its settle button, to a prefilled add form, and
 * saving that form marks the debt paid. The list that is still open then reloads with the debt's
 * new status.
 */
package com.telvono.finance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvono.R;
import com.telvono.ui.FinanceAddActivity;
import com.telvono.ui.FinanceArrearageDetailActivity;
import com.telvono.ui.FinanceArrearageListActivity;

/** J7, J8 and J3: the arrearage list, one deleted; another's detail, settled. */
public class FinanceArrearageTest extends FinanceCase {

	@Test
	public void deletesOneArrearageAndSettlesAnother() {
		signIn();
		record("1", "2026-03-05", "1000", "800", "2");
		record("1", "2026-03-09", "300", "250", "2");
		FinanceArrearageListActivity list = start(FinanceArrearageListActivity.class, new Intent());
		ListView rows = FinanceListTest.first(list.findViewById(R.id.container), ListView.class);
		// The list is filled from the server, so this waits until it holds both debts.
		waitFor("the arrearages", () -> rows.getAdapter() != null && rows.getCount() == 2);
		// Populating lays out row views so that getChildAt returns them.
		shadowOf(rows).populateItems();
		// The later record's 50 debt comes first and the 200 debt second.
		assertEquals("50.00", text(rows.getChildAt(0), R.id.finance_item_pay_money));
		assertEquals("200.00", text(rows.getChildAt(1), R.id.finance_item_pay_money));

		// long-press the 200 debt, confirm the delete
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 1);
		tap(dialog().findViewById(R.id.confirm));
		waitFor("the row removed", () -> rows.getCount() == 1);
		synchronized (server.store) {
			assertEquals(1, server.store.rowsOf("arrearage", user()).size());
		}

		// the 50 debt: its detail, then 结款
		shadowOf(rows).populateItems();
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// The click only records the detail intent, so the detail screen is built from it by hand.
		Intent intent = shadowOf(list).getNextStartedActivity();
		FinanceArrearageDetailActivity detail = start(FinanceArrearageDetailActivity.class, intent);
		View root = detail.getWindow().getDecorView();
		waitFor("the detail", () -> "未收费".equals(text(root, R.id.tv_remark)));
		// In the detail these ids show the debt's amount and the record's house name.
		assertEquals("50.00", text(root, R.id.tv_tenant_name));
		assertEquals("非房间流水", text(root, R.id.tv_paid_time));
		tap(detail.findViewById(R.id.tv_confirm));
		Intent settle = nextStarted(detail, FinanceAddActivity.class);
		FinanceAddActivity add = start(FinanceAddActivity.class, settle);
		View form = add.getWindow().getDecorView();
		// The settle form opens with the debt's 50.00 as the amount due.
		assertEquals("50.00", text(form, R.id.receivable_text));
		tap(add.findViewById(R.id.finance_date));
		pickDate(2026, 4, 1);
		tap(add.findViewById(R.id.finance_pay_method));
		// Row 1 of the pay-method list is saved as 银行转账.
		pickInDialog(R.id.choice, 1);
		right(add);
		waitFor("the settlement", () -> "结款成功".equals(lastToast()));

		JSONObject debt = last("arrearage");
		// Status "0" marks the debt as paid, with the form's date as its pay_time.
		assertEquals("0", debt.getString("status"));
		assertEquals("2026-04-01", standin.Store.dayOf(debt.getString("pay_time")));
		JSONObject paid = last("finance");
		assertEquals("50", paid.getString("money"));
		assertEquals("银行转账", paid.getString("payment_mode"));
		assertEquals("欠费", paid.getJSONArray("fee_list").getJSONObject(0).getString("name"));
		// the list behind, told of it, shows the debt paid
		waitFor("the list reloaded", () -> "0".equals(((com.telvono.model.ArrearageListModel) rows.getItemAtPosition(0)).getStatus()));
	}
}

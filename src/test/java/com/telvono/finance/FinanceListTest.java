/*
 * Checks the finance list as the statistics page opens it, for one month and one type. The list is
 * then re-filtered by category and searched by room, and the test ends with the detail that a
 * search result opens. Two static helpers, also used by other tests, search a view tree: first
 * returns the first view of a given type, and tabs collects the dropdown tab views.
 */
package com.telvono.finance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.telvono.R;
import com.telvono.model.FinanceListModel;
import com.telvono.ui.FinanceEditActivity;
import com.telvono.ui.FinanceListActivity;
import com.telvono.widget.DropdownTabBar;

/** J4: the records of a month, filtered by category and searched by room; a row opens its detail. */
public class FinanceListTest extends FinanceCase {

	@Test
	public void listsFiltersAndSearchesRecords() {
		signIn();
		room("11", "5", "阳光小区3栋", "1");
		// Of the four records, only this one carries the room's 5 and 11, so it is the one the
		// search for 阳光 finds.
		record("1", "2026-03-05", "1000", "1000", "0", new String[] { "1", "5", "11" });
		record("1", "2026-03-20", "500", "500", "0");
		record("2", "2026-03-21", "300", "300", "0");
		record("1", "2026-04-02", "700", "700", "0");
		// as the statistics page opens it for March's income
		Intent intent = new Intent().putExtra("finance_type", "1").putExtra("finance_time", "2026-3");
		FinanceListActivity list = start(FinanceListActivity.class, intent);
		View root = list.getWindow().getDecorView();
		ListView rows = first(list.findViewById(R.id.finance_list_container), ListView.class);
		// Only type 1 records dated in 2026-3 qualify, 1000 and 500, giving two rows and +1500.00.
		// The April income and the expense are left out, so the expense side shows -0.00.
		waitFor("March's income", () -> rows.getAdapter() != null && rows.getCount() == 2);
		assertEquals("+1500.00", text(root, R.id.finance_summary_text));
		assertEquals("-0.00", text(root, R.id.finance_amount_text));

		// 分类 → 支出
		DropdownTabBar bar = first(root, DropdownTabBar.class);
		// The second dropdown tab is the category one; item 2 of its popup leaves only the March
		// expense of 300.
		tabs(bar).get(1).performClick();
		ListPopupWindow popup = bar.getLpwContents().get(1);
		popup.performItemClick(2);
		waitFor("March's expense", () -> rows.getCount() == 1);
		assertEquals("-300.00", text(root, R.id.finance_amount_text));
		FinanceListModel row = (FinanceListModel) rows.getItemAtPosition(0);
		assertEquals("300", row.getSn_money());

		// search by room
		list.findViewById(R.id.finance_search_hint_text).performClick();
		((android.widget.TextView) dialog().findViewById(R.id.std_search_edit)).setText("阳光");
		ListView found = (ListView) dialog().findViewById(R.id.pay_list_content);
		waitFor("the search result", () -> found.getAdapter() != null && found.getCount() == 1);
		// Lays out the result rows so that getChildAt(0) exists for the click.
		shadowOf(found).populateItems();
		found.performItemClick(found.getChildAt(0), 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(FinanceEditActivity.class.getName(), detail.getComponent().getClassName());
		FinanceListModel picked = (FinanceListModel) detail.getSerializableExtra("finance_list_model");
		assertEquals("阳光小区3栋", picked.getHouse_name());
		assertEquals("1000", picked.getSn_money());
	}

	/**
	 * Searches depth-first in layout order. It returns the view itself when it matches the type,
	 * otherwise the first match among its descendants, or null when there is none.
	 */
	static <T> T first(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = first(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Collects every view with the dropdown_tab id, in layout order, including the root and any
	 * tab nested inside another tab.
	 */
	static List<View> tabs(View view) {
		List<View> found = new ArrayList<View>();
		if (view.getId() == R.id.dropdown_tab) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(tabs(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}
}

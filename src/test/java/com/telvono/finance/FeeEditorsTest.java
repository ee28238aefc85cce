/*
 * Tests adding one meter-billed fee to an empty fee list in edit mode, for a tenant's own fees.
 * The list screen opens the fee editor, which opens a type chooser and a billing-mode chooser, and
 * each child is started with startForResult and answered with returnResult before the next step.
 * The editor refuses to save without a first meter reading. Saving the list then finishes it with
 * a "fee_models" extra holding the new fee.
 */
package com.telvono.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telvono.R;
import com.telvono.model.FeeModel;
import com.telvono.ui.FeeEditActivity.FeeHandleMode;
import com.telvono.ui.FeeEditPayconfigActivity;
import com.telvono.ui.FeeListPayconfigActivity;
import com.telvono.ui.FeePayconfigChooseActivity;
import com.telvono.ui.FeeTypeChooseActivity;

/** J10: a room's fee list edited: a fee with its type, billing mode and first meter reading. */
public class FeeEditorsTest extends FinanceCase {

	@Test
	public void addsAMeterBilledFeeToAFeeList() {
		signIn();
		// The "is_duli_fee" flag is what cuts the billing-mode chooser down to three rows.
		Intent intent = new Intent().putExtra("fee_list", new ArrayList<FeeModel>()).putExtra("fee_handle_mode", FeeHandleMode.Edit)
				.putExtra("is_duli_fee", true);
		FeeListPayconfigActivity list = start(FeeListPayconfigActivity.class, intent);
		tap(list.findViewById(R.id.ll_add_payconfig));
		FeeEditPayconfigActivity fee = startForResult(list, FeeEditPayconfigActivity.class);
		tap(fee.findViewById(R.id.fee_type_layout));
		FeeTypeChooseActivity type = startForResult(fee, FeeTypeChooseActivity.class);
		// Row 0 of the type chooser is saved as fee type id "3".
		shadowOf((ListView) type.findViewById(R.id.lv_choose_list)).performItemClick(0); // 水费
		returnResult(fee, type);

		tap(fee.findViewById(R.id.payconfig_layout));
		FeePayconfigChooseActivity mode = startForResult(fee, FeePayconfigChooseActivity.class);
		ListView modes = (ListView) mode.findViewById(R.id.lv_choose_list);
		assertEquals(3, modes.getCount()); // the shared-meter modes 3 and 4 are not offered for a tenant's own fee
		// Row 2 of the three is 独立抄表, saved as payment mode "5" and bringing up the meter row.
		shadowOf(modes).performItemClick(2);
		returnResult(fee, mode);
		assertEquals("独立抄表", text(fee.getWindow().getDecorView(), R.id.payconfig));
		assertEquals(View.VISIBLE, fee.findViewById(R.id.meter_layout).getVisibility());

		type(fee, R.id.money_input, "4.5");
		right(fee);
		// With an amount but no reading, saving is refused with this toast and the editor stays
		// open.
		assertEquals("请输入底度", lastToast());
		type(fee, R.id.meter_input, "300");
		tap(fee.findViewById(R.id.pay_time_layout));
		// Months are passed from 1, so this sets February; pickDate subtracts one for the picker.
		pickDate(2026, 2, 1);
		right(fee);
		// The editor finishes only after the second save succeeds, so only then is its result
		// passed back.
		returnResult(list, fee);

		right(list);
		assertTrue(list.isFinishing());
		// The extra is read back as a raw Serializable, so the cast is unchecked.
		@SuppressWarnings("unchecked")
		List<FeeModel> fees = (List<FeeModel>) shadowOf(list).getResultIntent().getSerializableExtra("fee_models");
		assertEquals(1, fees.size());
		assertEquals("3", fees.get(0).getFee_type_id());
		assertEquals("5", fees.get(0).getPayment_mode());
		assertEquals("4.5", fees.get(0).getMoney());
		assertEquals("300", fees.get(0).getNow_meter());
		assertEquals("2026-02-01", standin.Store.dayOf(fees.get(0).getAdd_time()));
	}
}

/*
 * On click, dismisses the held dialog first, then calls goBack on the fragment reached through the
 * owning FinanceAddDialogListener.
 */
package com.telvono.fragment;

import android.app.Dialog;
import android.view.View;

class DismissAndRefreshListener implements android.view.View.OnClickListener
	{

		final FinanceAddDialogListener owner;
		private final Dialog dialog;

		DismissAndRefreshListener(FinanceAddDialogListener listener, Dialog dialog1)
		{
			owner = listener;
			dialog = dialog1;
		}

		public void onClick(View view)
		{
			dialog.dismiss();
			owner.fragment.goBack();
		}
	}

/*
 * Click listener whose onClick only dismisses the held dialog. The stored owner listener is not
 * read there.
 */
package com.telvono.fragment;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener
	{

		final FinanceAddDialogListener owner;
		private final Dialog dialog;

		DismissDialogListener(FinanceAddDialogListener listener, Dialog dialog1)
		{
			owner = listener;
			dialog = dialog1;
		}

		public void onClick(View view)
		{
			dialog.dismiss();
		}
	}

/*
 * Holds the name TextView of one TenantAdapter row for reuse.
 */
package com.telvono.adapter;

import android.widget.TextView;

class TenantHolder
{
	final TenantAdapter adapter;
	TextView nameText;
	
	TenantHolder(TenantAdapter adapter)
	{
		this.adapter = adapter;
	}
}

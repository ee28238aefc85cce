/*
 * Keeps the house name and next-payment views for TenantContractAdapter rows whose is_end is not
 * "1".
 */
package com.telvono.adapter;

import android.widget.TextView;

class ContractEndHolder
{
	final TenantContractAdapter adapter;
	TextView houseName;
	TextView nextPayText;
	
	ContractEndHolder(TenantContractAdapter adapter)
	{
		this.adapter = adapter;
	}
}

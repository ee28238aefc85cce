/*
 * Keeps the house name, period and evaluate button views for TenantContractAdapter rows whose
 * is_end is "1".
 */
package com.telvono.adapter;

import android.widget.TextView;

class ContractEvaluateHolder
{
	final TenantContractAdapter adapter;
	TextView evaluateButton;
	TextView periodText;
	TextView houseName;
	
	ContractEvaluateHolder(TenantContractAdapter adapter)
	{
		this.adapter = adapter;
	}
}

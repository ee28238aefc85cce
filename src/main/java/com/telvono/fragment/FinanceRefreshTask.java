/*
 * Runnable that calls RequestHelper.startCommunity with the owning fragment's year and handler,
 * reaching the fragment through the web interface's owner field.
 */
package com.telvono.fragment;

import com.telvono.request.RequestHelper;

class FinanceRefreshTask implements Runnable {

	final MainFinanceFragment$WebAppInterface webInterface;
	
	FinanceRefreshTask(MainFinanceFragment$WebAppInterface wai){
		this.webInterface = wai;
	}
	
	@Override
	public void run() {
		RequestHelper.startCommunity(webInterface.owner.handler, webInterface.owner.year);
	}
}

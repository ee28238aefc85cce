/*
 * Background thread that posts reserve_back_id, back_rental_time and an optional remark to
 * Room/saveReserveBackRental/ and passes the reply to RequestHelper.handleThirdCode with the
 * caller's handler; an IOException prints its trace and calls showNetworkError.
 */
package com.telvono.request;

import android.os.Handler;

import java.io.IOException;
import java.util.HashMap;

class ReserveBackRentalTask extends Thread {	
	private final String reserveId;
	private final String backRentalTime;
	private final String remark;
	private final Handler handler;

	ReserveBackRentalTask(String reserveId, String backRentalTime, String remark, Handler handler) {
		super();
		this.reserveId = reserveId;
		this.backRentalTime = backRentalTime;
		this.remark = remark;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		HashMap<String, String> map=new HashMap<String, String>();
		// The id and time are put even when null, since HashMap accepts null values.
		map.put("reserve_back_id", reserveId);
		map.put("back_rental_time", backRentalTime);
		// A null or empty remark is left out of the form rather than sent blank.
		if(remark!=null&&!remark.isEmpty()){//不为空
			map.put("remark", remark);
		}
		try {
			String responseString = ApiClient.postApiForm("Room/saveReserveBackRental/", map);
			RequestHelper.handleThirdCode(responseString, handler);
		} catch (IOException e) {
			e.printStackTrace();
			RequestHelper.showNetworkError();
		}
	}
}

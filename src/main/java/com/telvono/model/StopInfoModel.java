package com.telvono.model;

/**
 * 停租model
 */
public class StopInfoModel {
	
	/*
	 * end_time	String	停租结束时间
	remark	String	停租备注/联系电话
	start_time	String	停租起始时间
	stop_id	String	停租id
	 */
	private String end_time;	//	停租结束时间
	private String remark;	//停租备注/联系电话
	private String start_time;	//停租起始时间
	/**
	 * Only the identifier here. start_time and end_time are unchecked text, so nothing ensures
	 * start precedes end, and remark may be a phone number.
	 */
	private String stop_id;	//停租id
	
	
	public String getEnd_time() {
		return end_time;
	}
	public String getRemark() {
		return remark;
	}
	public String getStart_time() {
		return start_time;
	}
	public String getStop_id() {
		return stop_id;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public void setStop_id(String stop_id) {
		this.stop_id = stop_id;
	}
	
}

/*
 * Stores one signed rental record as text fields plus a facilities list, with plain accessors and
 * no logic. Status-like values such as dead_line, end_line, is_evaluate, is_settlement and
 * room_type are kept as raw codes, so callers must interpret them. The three room_type codes also
 * appear in ReserveManageDetailModel.house_type.
 */
package com.telvono.model;

import java.io.Serializable;
import java.util.List;

/**
 * <p>标题: ReserveContractModel</p>
 * <p>描述: 租客已经签约的出租房屋Model类 </p>
 *
 */
public class ReserveContractModel implements Serializable{
	/**
	 * Fixed so that saved serialized copies keep loading after field changes. The facilities list
	 * instance must be serializable too.
	 */
	private static final long serialVersionUID = 1L;
	
	private String contract_id;	//合同id
	/**
	 * A plain string, so a caller reading the day count must parse it: "0" means not yet moved
	 * out, and "12" means twelve days remain. No setter here checks that the value is numeric.
	 */
	private String dead_line;	//"退房提醒,0=未退房，n=距退房剩余天数",
	private String end_line;	//"续租提醒,0=未续租，1=已押金转租，2=已现金转租，3=未付款，4=距续租n天",
	private List<String> facilities;	//"公共设施,如WIFI,热水器,智能门禁等 (性能优化)",
	private String house_id;	//"房源ID",
	private String house_name;	//公寓名称+房间号",
	private String is_evaluate;	//'是否评价？0=否/1=是',
	private String is_settlement;	//"是否结算1=未结算，2=已结算",
	private String next_pay_time;	//"下次交租时长",
	private String rental_id;	//'签约表ID(记录ID)',
	private String room_focus_id;	//"关注ID/合同ID",
	private String room_type;	//"房间类型，REFER=推荐，SUBS=预定，CONT=签约",
	/**
	 * Kept as the raw timestamp text; any formatting or date conversion happens outside this
	 * class.
	 */
	private String signing_time;	//签约时间（时间戳）
	/**
	 * Set and returned as given; nothing here links it to contract_id or rental_id.
	 */
	private String tenant_id;
	
	
	public String getContract_id() {
		return contract_id;
	}
	public String getDead_line() {
		return dead_line;
	}
	public String getEnd_line() {
		return end_line;
	}
	public List<String> getFacilities() {
		return facilities;
	}
	public String getHouse_id() {
		return house_id;
	}
	public String getHouse_name() {
		return house_name;
	}
	public String getIs_evaluate() {
		return is_evaluate;
	}
	public String getIs_settlement() {
		return is_settlement;
	}
	public String getNext_pay_time() {
		return next_pay_time;
	}
	public String getRental_id() {
		return rental_id;
	}
	public String getRoom_focus_id() {
		return room_focus_id;
	}
	public String getRoom_type() {
		return room_type;
	}
	public String getSigning_time() {
		return signing_time;
	}
	public String getTenant_id() {
		return tenant_id;
	}
	public void setContract_id(String contract_id) {
		this.contract_id = contract_id;
	}
	public void setDead_line(String dead_line) {
		this.dead_line = dead_line;
	}
	public void setEnd_line(String end_line) {
		this.end_line = end_line;
	}
	public void setFacilities(List<String> facilities) {
		this.facilities = facilities;
	}
	public void setHouse_id(String house_id) {
		this.house_id = house_id;
	}
	public void setHouse_name(String house_name) {
		this.house_name = house_name;
	}
	public void setIs_evaluate(String is_evaluate) {
		this.is_evaluate = is_evaluate;
	}
	public void setIs_settlement(String is_settlement) {
		this.is_settlement = is_settlement;
	}
	public void setNext_pay_time(String next_pay_time) {
		this.next_pay_time = next_pay_time;
	}
	public void setRental_id(String rental_id) {
		this.rental_id = rental_id;
	}
	public void setRoom_focus_id(String room_focus_id) {
		this.room_focus_id = room_focus_id;
	}
	public void setRoom_type(String room_type) {
		this.room_type = room_type;
	}
	public void setSigning_time(String signing_time) {
		this.signing_time = signing_time;
	}
	public void setTenant_id(String tenant_id) {
		this.tenant_id = tenant_id;
	}
	
	
	
	
}

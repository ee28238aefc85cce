/*
 * Caches the fee list for one room of one house under one type. Callers find a matching entry
 * through equalsTypeAndHouse, which compares type, house type, house id and room id but ignores
 * the fees.
 */
package com.telvono.model;

import java.util.List;

/**
 * 账单支出  房间费用缓存实体
 *
 */
public class FinanceFeeCacheModel {

	private String type; 
	private String houseType;
	private String houseId;
	private String roomId;
	private List<FeeModel> feeModels;
	
	/**
	 * 比较同一房间，同一类型
	 */
	public boolean equalsTypeAndHouse(FinanceFeeCacheModel financeFeeCacheModel){
		// Returns true only if the argument is non-null, all four keys are non-null on both
		// objects, and each pair is equal by String.equals. A null key on either side gives false,
		// even when both sides are null. Example: two entries that both have type 1, house type 2,
		// house id 10 and room id 3 match whatever their fee lists hold.
		boolean flag = false;
		if (null != financeFeeCacheModel && null!=financeFeeCacheModel.getType() && null!= financeFeeCacheModel.getHouseType() 
				&& null!=financeFeeCacheModel.getHouseId() && null !=financeFeeCacheModel.getRoomId()
					&& null!= this.getType() && null!= this.getHouseType() && null!= this.getHouseId() && null !=this.getRoomId()
						&& financeFeeCacheModel.getType().equals(this.getType()) && financeFeeCacheModel.getHouseType().equals(this.getHouseType())
						 && financeFeeCacheModel.getHouseId().equals(this.getHouseId()) && financeFeeCacheModel.getRoomId().equals(this.getRoomId())) 
			flag = true;
		return flag;
	}
	
	public List<FeeModel> getFeeModels() {
		return feeModels;
	}
	public String getHouseId() {
		return houseId;
	}
	public String getHouseType() {
		return houseType;
	}
	public String getRoomId() {
		return roomId;
	}
	public String getType() {
		return type;
	}
	public void setFeeModels(List<FeeModel> feeModels) {
		this.feeModels = feeModels;
	}
	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}
	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}

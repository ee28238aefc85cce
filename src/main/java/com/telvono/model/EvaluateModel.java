/*
 * Stores one evaluation record as String fields, each with a getter and setter; nothing is parsed,
 * validated or derived, and every field is null until set.
 */
package com.telvono.model;

public class EvaluateModel {
	private String rental_id;
	private String evaluate_id;
	private String company_id;

	public String getCompany_id() {
		return company_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getEvaluate_id() {
		return evaluate_id;
	}

	public String getReason() {
		return reason;
	}

	public String getRemark() {
		return remark;
	}

	public String getRental_id() {
		return rental_id;
	}

	/**
	 * score and star are both text, so range checks and numeric comparison are left to callers,
	 * which must parse them and handle null or non-numeric values.
	 */
	public String getScore() {
		return score;
	}

	public String getStar() {
		return star;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setEvaluate_id(String evaluate_id) {
		this.evaluate_id = evaluate_id;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRental_id(String rental_id) {
		this.rental_id = rental_id;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * Declared after the accessors that use them, which Java allows for fields anywhere in a class
	 * body.
	 */
	private String reason;
	private String remark;
	private String score;
	private String star;
	private String create_time;
	private String user_id;
}

/*
 * Holds an employee id, start and end dates, and an optional admin-time id, type id and approval
 * flag, built empty and filled one by one through setters.
 */
package com.cytetro.care2.network.data;

import org.joda.time.DateTime;

public class AdminTimeRequest {

	/**
	 * Only EmployeeId is primitive; every other field is boxed and can stay null.
	 */
	private long EmployeeId;
	private DateTime StartDate;
	private DateTime EndDate;
	/**
	 * These ids are Integer, while AddAdminTimeRequest holds the type id as Long, so moving a
	 * value between them needs a narrowing step.
	 */
	private Integer AdminTimeId;
	private Integer AdminTimeTypeId;
	/**
	 * A boxed Boolean, so null, true and false are three separate states.
	 */
	private Boolean IsApproved;

	public long getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(long employeeId) {
		EmployeeId = employeeId;
	}

	public DateTime getStartDate() {
		return StartDate;
	}

	public void setStartDate(DateTime startDate) {
		StartDate = startDate;
	}

	public DateTime getEndDate() {
		return EndDate;
	}

	public void setEndDate(DateTime endDate) {
		EndDate = endDate;
	}

	public Integer getAdminTimeId() {
		return AdminTimeId;
	}

	public void setAdminTimeId(Integer adminTimeId) {
		AdminTimeId = adminTimeId;
	}

	public Integer getAdminTimeTypeId() {
		return AdminTimeTypeId;
	}

	public void setAdminTimeTypeId(Integer adminTimeTypeId) {
		AdminTimeTypeId = adminTimeTypeId;
	}

	public Boolean getIsApproved() {
		return IsApproved;
	}

	public void setIsApproved(Boolean isApproved) {
		IsApproved = isApproved;
	}
}

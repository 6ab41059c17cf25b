/*
 * Mutable response describing one planner group: its text, start and end dates, inactive and
 * not-a-group flags, created and updated timestamps, updating employee, capacity, and its attached
 * programs and clients. Fields are set through setters. Because of their field initializers, the
 * two lists start as empty ArrayLists rather than null.
 */
package com.cytetro.care2.network.data;

import com.cytetro.care2.network.data.intermediate.ClientData;
import com.cytetro.care2.network.data.intermediate.ProgramData;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ClientGroupResponse {

	private Long PlannerGroupId;
	private String PlannerGroupText;
	private DateTime DateStarted;
	private DateTime DateEnded;
	/**
	 * IsInactive and IsNotGroup are primitive and default to false, yet their getters and setters
	 * use boxed Boolean.
	 */
	private boolean IsInactive;
	private boolean IsNotGroup;
	private DateTime DateCreated;
	private DateTime DateUpdated;
	private Long UpdatedByEmployeeId;
	/**
	 * Boxed, so it may be null, which is distinct from a capacity of 0.
	 */
	private Integer MaxCapacity;
	/**
	 * Callers can iterate without a null check unless setPrograms or setClients stores null; both
	 * setters replace the list object rather than copying into it.
	 */
	private List<ProgramData> Programs = new ArrayList<>();
	private List<ClientData> Clients = new ArrayList<>();

	public Long getPlannerGroupId() {
		return PlannerGroupId;
	}

	public void setPlannerGroupId(Long plannerGroupId) {
		PlannerGroupId = plannerGroupId;
	}

	public String getPlannerGroupText() {
		return PlannerGroupText;
	}

	public void setPlannerGroupText(String plannerGroupText) {
		PlannerGroupText = plannerGroupText;
	}

	public DateTime getDateStarted() {
		return DateStarted;
	}

	public void setDateStarted(DateTime dateStarted) {
		DateStarted = dateStarted;
	}

	public DateTime getDateEnded() {
		return DateEnded;
	}

	public void setDateEnded(DateTime dateEnded) {
		DateEnded = dateEnded;
	}

	/**
	 * Autoboxes the primitive flag, so this never returns null.
	 */
	public Boolean getIsInactive() {
		return IsInactive;
	}

	/**
	 * Auto-unboxing means passing null throws NullPointerException instead of clearing the flag.
	 */
	public void setIsInactive(Boolean isInactive) {
		IsInactive = isInactive;
	}

	public Boolean getIsNotGroup() {
		return IsNotGroup;
	}

	public void setIsNotGroup(Boolean isNotGroup) {
		IsNotGroup = isNotGroup;
	}

	public DateTime getDateCreated() {
		return DateCreated;
	}

	public void setDateCreated(DateTime dateCreated) {
		DateCreated = dateCreated;
	}

	public DateTime getDateUpdated() {
		return DateUpdated;
	}

	public void setDateUpdated(DateTime dateUpdated) {
		DateUpdated = dateUpdated;
	}

	public Long getUpdatedByEmployeeId() {
		return UpdatedByEmployeeId;
	}

	public void setUpdatedByEmployeeId(Long updatedByEmployeeId) {
		UpdatedByEmployeeId = updatedByEmployeeId;
	}

	public Integer getMaxCapacity() {
		return MaxCapacity;
	}

	public void setMaxCapacity(Integer maxCapacity) {
		MaxCapacity = maxCapacity;
	}

	public List<ProgramData> getPrograms() {
		return Programs;
	}

	public void setPrograms(List<ProgramData> programs) {
		Programs = programs;
	}

	public List<ClientData> getClients() {
		return Clients;
	}

	public void setClients(List<ClientData> clients) {
		Clients = clients;
	}
}

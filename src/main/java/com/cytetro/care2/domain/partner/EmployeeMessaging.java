/*
 * Represents a selectable employee entry keyed by employeeId with a single name string. The name
 * helpers read that string as "Last, First". Entries sort case-insensitively by name but compare
 * equal by employeeId, and the icon methods return 0.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.util.CompareUtils;

public class EmployeeMessaging implements IEntity,ISelectable,Comparable<EmployeeMessaging> {

	private Long employeeId;
	private String name;

	public EmployeeMessaging() {
	}

	public EmployeeMessaging(Long employeeId) {
		this.employeeId = employeeId;
	}

	public EmployeeMessaging(Long employeeId, String name) {
		this.employeeId = employeeId;
		this.name = name;
	}

	@Override
	public long getEntityId() {
		return employeeId !=null ? employeeId : 0;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EmployeeMessaging && employeeId.equals(((EmployeeMessaging)obj).employeeId);
	}

	@Override
	public int hashCode() {
		// Folds the upper 32 bits of employeeId into the lower 32, matching Long.hashCode.
		return (int) (employeeId ^ (employeeId >>> 32));
	}

	public Long getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(Long employeeId) {
		this.employeeId = employeeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int compareTo(EmployeeMessaging another) {
		// Case-insensitive order on the raw name text, through CompareUtils.compareIgnoreCase.
		return CompareUtils.compareIgnoreCase(name, another.name);
	}

	@Override
	public int getIcon() {
		return 0;
	}

	@Override
	public int getIconColorRes() {
		return 0;
	}

	@Override
	public String getTextUI() {
		return name;
	}

	public String getFullName(){
		if(name !=null) {
			// "Doe, Jane" splits into "Doe" and " Jane" and becomes "Jane Doe". "Doe" or "Doe,"
			// leaves a single part, because split drops trailing empty strings, so the result is
			// "".
			String[] parts = name.split(",");
			if(parts.length >=2)
				return parts[1].trim() + " " + parts[0].trim();
		}
		return "";
	}

	public String getFirstName(){
		if(name !=null) {
			String[] parts = name.split(",");
			if(parts.length >=2)
				return parts[1].trim();
		}
		return "";
	}

	public String getLastName(){
		if(name !=null) {
			String[] parts = name.split(",");
			// "," splits into an empty array, which this length check catches; "Doe" gives "Doe".
			if(parts.length >=1)
				return parts[0].trim();
		}
		return "";
	}
}

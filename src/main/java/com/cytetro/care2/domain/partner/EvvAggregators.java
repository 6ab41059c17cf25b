/*
 * Holds an aggregator id and two nullable Boolean flags for the start and end location type. It
 * meets the list, selection and comparison interfaces with fixed results: null text and list item,
 * icon and color 0, and every pair comparing equal. Only the id and the flags carry data, and
 * equals and hashCode use the id alone.
 */
package com.cytetro.care2.domain.partner;

import com.cytetro.care2.domain.interfaces.IEntity;
import com.cytetro.care2.domain.interfaces.ISelectable;
import com.cytetro.care2.domain.interfaces.Listable;
import com.cytetro.care2.view.adapter.data.ItemData;

public class EvvAggregators implements IEntity, Listable, Comparable<EvvAggregators>, ISelectable {

	private Long AggregatorId;
	/**
	 * Boolean, not boolean: null is a third state distinct from false, and auto-unboxing a null
	 * value throws NullPointerException.
	 */
	private Boolean IsEndLocationTypeRequired;
	private Boolean IsStartLocationTypeRequired;

	public EvvAggregators() {
	}

	public EvvAggregators(Long aggregatorId) {
		this.AggregatorId = aggregatorId;
	}

	public EvvAggregators(Long aggregatorId, Boolean isEndLocationTypeRequired, Boolean isStartLocationTypeRequired) {
		this.AggregatorId = aggregatorId;
		this.IsEndLocationTypeRequired = isEndLocationTypeRequired;
		this.IsStartLocationTypeRequired = isStartLocationTypeRequired;
	}

	@Override
	public long getEntityId() {
		return AggregatorId != null ? AggregatorId : 0;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EvvAggregators && AggregatorId.equals(((EvvAggregators) obj).AggregatorId);
	}

	@Override
	public int hashCode() {
		// Folds the upper 32 bits of AggregatorId into the lower 32, matching Long.hashCode.
		return (int) (AggregatorId ^ (AggregatorId >>> 32));
	}

	public Long getAggregatorId() {
		return AggregatorId;
	}

	public void setAggregatorId(Long AggregatorId) {
		this.AggregatorId = AggregatorId;
	}

	public Boolean getIsEndLocationTypeRequired() {
		return IsEndLocationTypeRequired;
	}

	public void setIsEndLocationTypeRequired(Boolean IsEndLocationTypeRequired) {
		this.IsEndLocationTypeRequired = IsEndLocationTypeRequired;
	}

	public Boolean getIsStartLocationTypeRequired() {
		return IsStartLocationTypeRequired;
	}

	public void setIsStartLocationTypeRequired(Boolean IsStartLocationTypeRequired) {
		this.IsStartLocationTypeRequired = IsStartLocationTypeRequired;
	}

	@Override
	public int compareTo(EvvAggregators another) {
		// Every pair compares as 0, so a stable sort such as Collections.sort leaves aggregators
		// in their input order.
		return 0;
	}

	@Override
	public String getTextUI() {
		// Returns null, as do getListTitle, getNameUI and toListItem, so a caller that displays
		// this entity gets no text or list item from it.
		return null;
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
	public String getListTitle() {
		return null;
	}

	@Override
	public String getNameUI() {
		return null;
	}

	@Override
	public ItemData toListItem() {
		return null;
	}
}

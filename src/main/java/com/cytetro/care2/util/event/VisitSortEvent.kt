/*
 * Carries one AllVisitsFragment.VisitSortType value, fixed at construction.
 */
package com.cytetro.care2.util.event

import com.cytetro.care2.fragment.AllVisitsFragment

class VisitSortEvent(val sortType : AllVisitsFragment.VisitSortType)

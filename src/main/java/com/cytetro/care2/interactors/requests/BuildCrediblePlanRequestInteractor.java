/*
 * Common base type for interactors that map a local plan id to a request of type R.
 */
package com.cytetro.care2.interactors.requests;

import com.cytetro.care2.base.BiSingleInteractor;

public abstract class BuildCrediblePlanRequestInteractor<R>  implements BiSingleInteractor<Long, R> {}

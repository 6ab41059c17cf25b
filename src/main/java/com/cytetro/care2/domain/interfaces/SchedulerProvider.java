package com.cytetro.care2.domain.interfaces;

import io.reactivex.Scheduler;

/**
 * Means to provide rxJava schedulers
 */
public interface SchedulerProvider {
    Scheduler getNewScheduler();
    Scheduler getNetworkScheduler();
    Scheduler getMainScheduler();
}

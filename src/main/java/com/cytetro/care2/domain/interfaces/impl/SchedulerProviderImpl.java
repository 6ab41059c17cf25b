/*
 * Lazily created singleton that hands out RxJava schedulers through the SchedulerProvider
 * interface. The I/O pool serves network work, the Android main thread serves UI delivery, and
 * newThread gives each unit of work its own thread.
 */
package com.cytetro.care2.domain.interfaces.impl;

import com.cytetro.care2.domain.interfaces.SchedulerProvider;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerProviderImpl implements SchedulerProvider {

    private static SchedulerProvider schedulerProvider  = null;

    private SchedulerProviderImpl() {
    }

    public static SchedulerProvider getInstance(){
        // Created on the first call and reused afterwards.
        if(schedulerProvider == null) {
            schedulerProvider = new SchedulerProviderImpl();
        }
        return schedulerProvider;
    }

    @Override
    public Scheduler getNetworkScheduler() {
        // Schedulers.io() is an unbounded, reusable thread pool suited to blocking calls.
        return Schedulers.io();
    }

    @Override
    public Scheduler getMainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getNewScheduler() {
        // Each subscription on this scheduler starts a new thread instead of reusing a pool.
        return Schedulers.newThread();
    }
}

package com.cytetro.care2;

import org.koin.core.context.GlobalContext;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The App as Robolectric runs it (robolectric.properties names it): one JVM runs many tests, each with a
 * new App whose onCreate starts Koin, while Koin's context is process-wide; so it is stopped after each test.
 */
public class TestApp extends App implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        GlobalContext.INSTANCE.stopKoin();
    }
}

/*
 * Starts one backend for the whole JVM before any test class loads. It points the app's hosts at
 * that backend through system properties, and keeps the backend, Gson and this runner out of
 * Robolectric's instrumenting class loader. As a result, test code and app code share one server
 * object and one set of JsonObject classes.
 */
package com.dorronor.waimaistaff;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import backend.BackendServer;

/**
 * Runs the app under Robolectric against one backend replacement for the whole JVM: the server
 * starts on a free port before any app class reads the api.host setting, and its classes are
 * shared with the sandbox so tests can read its state.
 */
public class AppTestRunner extends RobolectricTestRunner {
    /**
     * Port 0 lets the system pick a free port, so parallel builds do not collide.
     */
    public static final BackendServer SERVER = BackendServer.start(0);

    static {
        // The static initializer runs when the runner class loads, which is before any sandboxed
        // app class can read these properties.
        System.setProperty("api.host", SERVER.baseUrl());
        System.setProperty("directions.host", SERVER.baseUrl());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Without these exclusions, the sandbox would load its own copies of these classes. There
        // would then be a second SERVER and a JsonObject type the test code could not cast.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(AppTestRunner.class.getName())
                .doNotAcquirePackage("backend.")
                .doNotAcquirePackage("com.google.gson.")
                .build();
    }
}

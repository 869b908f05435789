/*
 * Runs tests under Robolectric and starts StubServer from the constructor, before any test runs.
 * StubServer's classes load outside the sandboxes, so every test reaches the same server. Before
 * each test, the FileProvider path cache inside that test's sandbox is emptied.
 */
package com.mivaren;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import backend.StubServer;

/**
 * Robolectric with the backend stand-in started once per JVM. The stand-in's classes stay outside
 * Robolectric's sandboxes, so every test reaches the one server and its state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            // This runs each time the runner is built for a test class. An IOException becomes an
            // InitializationError, so the class fails rather than running with no backend.
            StubServer.start();
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // FileProvider keeps the roots it read for the first test's app in a static cache; each test's app has its own files dir
        Field cache = sandbox.getRobolectricClassLoader().loadClass("android.support.v4.content.FileProvider").getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // doNotAcquirePackage keeps every class under backend. out of instrumentation, so those
        // classes and their static state are shared between sandboxes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.")
                .build();
    }
}

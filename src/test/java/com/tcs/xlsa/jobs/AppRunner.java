package com.tcs.xlsa.jobs;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the app's classes instrumented, so that their clock is Robolectric's and its
 * looper and alarms follow it; the class of the native side decision stays as it is, since
 * Robolectric would replace its native method.
 */
public class AppRunner extends RobolectricTestRunner {

	public AppRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.addInstrumentedPackage("com.tcs.")
				.doNotInstrumentClass("com.tcs.la.common.trigger.LLGaussianWithKalmanTriggerAdapter")
				.build();
	}
}

/*
 * Supplies the Robolectric runner that every test class here names with @RunWith; it changes only
 * the class-loader configuration built for each test method.
 */
package in.rendatro.ghaziabad1;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric as the tests use it. android-all holds a few of Android's own org.apache.http
 * classes (its SSLSocketFactory among them) that don't fit httpclient 4.5's, so the whole package
 * comes from httpclient and httpcore, as one library.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Starts from the parent's configuration so every other rule stays as it is, then adds the
		// one exclusion that keeps the package out of Robolectric's instrumented loader.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http").build();
	}
}

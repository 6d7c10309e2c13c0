/*
 * Holds one shared instance, a static enabled flag and a set of tracked objects, and always
 * reaches the mock service through the manager's singleton instead of keeping its own reference.
 */
package jp.co.valvilio.sdtd.mock.aop;

import java.util.HashSet;
import java.util.Set;

import jp.co.valvilio.sdtd.mock.MockManager;
import jp.co.valvilio.sdtd.mock.MockService;

public class MockAspectHelper {

    private static final String TAG = MockAspectHelper.class.getSimpleName();

    public static final MockAspectHelper INSTANCE = new MockAspectHelper();

    public static boolean enabled = false;

    private Set<Object> trackedObjects = new HashSet<>();

    private MockAspectHelper() {
        // Nothing
    }

    private MockService getMockService() {
        return MockManager.INSTANCE.getMockService();
    }

}

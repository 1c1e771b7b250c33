package app.crypto;

import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeSecurityLoadTest {
    /**
     * The static block loads "load-jni" (built from stubs/native by the Maven build); the native
     * methods are then bound to it.
     */
    @Test
    public void initialisesWithItsNativeLibrary() {
        NativeSecurity.c(RuntimeEnvironment.getApplication());
        NativeSecurity.e("com.jaltelio.QDReader", 1);
        assertNull(NativeSecurity.b(0, 0, new byte[0], 0L, "decrypt"));
    }
}

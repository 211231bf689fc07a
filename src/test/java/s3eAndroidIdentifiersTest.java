/*
 * Checks that s3eAndroidIdentifiersGetIDFV keeps the ANDROID_ID present when the object was built:
 * the setting is changed after construction, and the old value must still come back.
 */
import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.ideaworks3d.marmalade.LoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class s3eAndroidIdentifiersTest {
    @Test
    public void returnsTheAndroidIdReadAtConstruction() {
        LoaderActivity activity = MarmaladeHostExample.startHost();
        s3eAndroidIdentifiers identifiers = new s3eAndroidIdentifiers();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "changed later");
        assertEquals(MarmaladeHostExample.ANDROID_ID, identifiers.s3eAndroidIdentifiersGetIDFV());
    }
}

/*
 * Checks DPMod.DPModGetID against the package that MarmaladeHostExample installs under a new
 * LoaderActivity. The signer resource is expected to give "Example Org", and the answer is an
 * empty string when the package is missing, unsigned, or its signer has no O= part. A signature
 * whose bytes can't be parsed is passed over in favour of the next one.
 */
import static org.junit.Assert.assertEquals;

import android.content.pm.Signature;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DPModTest {
    /**
     * Runs before each test, so each case gets a new activity and ANDROID_ID; installSigned needs
     * the LoaderActivity.m_Activity that this sets.
     */
    @Before
    public void startHost() {
        MarmaladeHostExample.startHost();
    }

    @Test
    public void returnsTheOrganizationOfTheSigner() throws IOException {
        MarmaladeHostExample.installSigned(MarmaladeHostExample.signature("signer-with-organization.der"));
        assertEquals("Example Org", new DPMod().DPModGetID());
    }

    @Test
    public void answersEmptyWithoutAnOrganizationAndSkipsASignatureThatFailsToParse() throws IOException {
        // Nothing has been installed yet in this test, so the package is absent here.
        assertEquals("not installed", "", new DPMod().DPModGetID());
        MarmaladeHostExample.installSigned();
        assertEquals("no signatures", "", new DPMod().DPModGetID());
        MarmaladeHostExample.installSigned(MarmaladeHostExample.signature("signer-without-organization.der"));
        assertEquals("no O=", "", new DPMod().DPModGetID());
        // Three bytes are placed ahead of a real signer; the expected answer shows that a bad
        // first signature doesn't stop the search.
        MarmaladeHostExample.installSigned(new Signature(new byte[] {1, 2, 3}),
                MarmaladeHostExample.signature("signer-with-organization.der"));
        assertEquals("Example Org", new DPMod().DPModGetID());
    }
}

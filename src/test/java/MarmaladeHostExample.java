/*
 * Hosts the extensions under Robolectric and is shared by the other tests. startHost must run
 * first, because installSigned reaches the package manager through LoaderActivity.m_Activity,
 * which is only set once the activity is created. signature reads a DER resource from the test
 * classpath into an android Signature, and installSigned registers one fixed package carrying
 * those signatures. run calls these in the order the native engine would, then prints the results
 * instead of asserting on them.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import com.appodeal.ads.Appodeal;
import com.ideaworks3d.marmalade.LoaderActivity;
import com.ideaworks3d.marmalade.NativeSide;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does Marmalade's part for the three extensions under Robolectric: starts LoaderActivity, gives the
 * device an ANDROID_ID, installs the package that DPMod reads, signed, then creates the extensions,
 * calls their methods as the native side would and prints what comes back.
 * Run it with: mvn -B test -Dtest=MarmaladeHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class MarmaladeHostExample {
    /**
     * Fixed, so every installSigned call registers this same package name and no other.
     */
    static final String SIGNED_PACKAGE = "com.softdp.mewsim";
    /**
     * Stored as the device's ANDROID_ID by startHost; s3eAndroidIdentifiersTest compares its
     * result against it.
     */
    static final String ANDROID_ID = "9774d56d682e549c";

    @Test
    public void run() throws IOException {
        startHost();
        installSigned(signature("signer-with-organization.der"));
        System.out.println("s3eAndroidIdentifiersGetIDFV: " + new s3eAndroidIdentifiers().s3eAndroidIdentifiersGetIDFV());
        System.out.println("DPModGetID: " + new DPMod().DPModGetID());

        s3eAppodealAds ads = new s3eAppodealAds();
        ads.s3eAppodealInitialize("example-app-key", Appodeal.INTERSTITIAL | Appodeal.REWARDED_VIDEO);
        // Runs the main-looper tasks the SDK posted, so the full ads queued by initialize load
        // before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("s3eAppodealIsLoaded(INTERSTITIAL): " + ads.s3eAppodealIsLoaded(Appodeal.INTERSTITIAL));
        System.out.println("s3eAppodealShow(REWARDED_VIDEO): " + ads.s3eAppodealShow(Appodeal.REWARDED_VIDEO));
        System.out.println("ordinals received by the native side: " + NativeSide.received);
    }

    /** Starts Marmalade's activity, which sets LoaderActivity.m_Activity, and gives the device its ANDROID_ID. */
    static LoaderActivity startHost() {
        LoaderActivity activity = Robolectric.buildActivity(LoaderActivity.class).setup().get();
        // Written after setup, so anything that reads ANDROID_ID must be created after startHost
        // returns.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        return activity;
    }

    static void installSigned(Signature... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = SIGNED_PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = SIGNED_PACKAGE;
        // Varargs: with no arguments the package gets an empty signature array, which DPModTest
        // uses for its no-signatures case.
        info.signatures = signatures;
        shadowOf(LoaderActivity.m_Activity.getPackageManager()).installPackage(info);
    }

    static Signature signature(String resource) throws IOException {
        // The leading slash makes the path absolute on the classpath. A missing resource gives
        // null, so readAllBytes then throws NullPointerException rather than IOException.
        try (InputStream in = MarmaladeHostExample.class.getResourceAsStream("/" + resource)) {
            return new Signature(in.readAllBytes());
        }
    }
}

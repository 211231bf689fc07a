/*
 * Looks up a fixed installed package through the loader activity's PackageManager and parses each
 * of its signing signatures as an X.509 certificate. It returns the organization (O=) value from
 * the first certificate subject that has one. Lookup and parse failures are logged under TAG
 * rather than thrown, so callers must treat an empty string as "not found".
 */
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.util.Log;

import com.ideaworks3d.marmalade.LoaderActivity;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

class DPMod {
    private String android_id = "unknown_id";
	
    private String TAG = "DPMod";

    
    /**
     * Needs LoaderActivity.m_Activity to be set already, since ANDROID_ID is read through that
     * activity's content resolver; the result replaces the "unknown_id" default.
     */
    DPMod() {
        android_id = Settings.Secure.getString(LoaderActivity.m_Activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        
    }

    public String DPModGetID() {

       Log.d(TAG, "----->Start");
        try {
            PackageManager pm = LoaderActivity.m_Activity.getPackageManager();
            // getApplicationInfo throws NameNotFoundException when the package is not installed,
            // which jumps to the outer catch and ends in an empty result.
            ApplicationInfo ai = pm.getApplicationInfo("com.softdp.mewsim", PackageManager.GET_META_DATA);

            if (ai != null) {
               PackageInfo pi = pm.getPackageInfo("com.softdp.mewsim", PackageManager.GET_SIGNATURES);

                if (pi != null) {
                    Signature[] signatures = pi.signatures;
                    if (signatures != null && signatures.length > 0) {
                        // Signatures are tried in order; one that yields no certificate, no O=
                        // part or a CertificateException is skipped and the next is tried.
                        for (Signature signature : signatures) {
                            if (signature != null) {
                                ByteArrayInputStream in = new ByteArrayInputStream(signature.toByteArray());
                                CertificateFactory fact;
                                try {
                                    fact = CertificateFactory.getInstance("X509");
                                    if( fact != null) {
                                        X509Certificate cer = (X509Certificate) fact.generateCertificate(in);
                                        if (cer != null) {
                                            // Return the organization (O=) field of the signer's subject DN
                                            String subject = cer.getSubjectDN().toString();
                                            // Example: subject "CN=Dev, O=Example Ltd, C=GB"
                                            // splits into three parts, "O=Example Ltd" matches and
                                            // substring(2) gives "Example Ltd"; only the first O=
                                            // part is used.
                                            String[] parts = subject.split(", ");
                                            for (String part : parts) {
                                                if (part.startsWith("O=")) {
                                                    Log.d(TAG, "Organization name: " + part.substring(2));
                                                    return part.substring(2);
                                                }
                                            }
                                        }
                                    }
                                } catch (CertificateException e) {
                                    Log.e(TAG,"CertificateFactory ERROR: "+ e.getMessage() + "\n");
                                }
                            }
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG,"ApplicationInfo ERROR: "+ e.getMessage() + "\n");
        }
        // Reached when the package is missing, has no signatures, or no certificate carries an O=
        // part.
        return "";
    }

}

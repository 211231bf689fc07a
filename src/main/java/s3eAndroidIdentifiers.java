/*
 * Reads the device's ANDROID_ID once at construction, through the loader activity, and hands that
 * stored value back on request.
 */
import android.provider.Settings;

import com.ideaworks3d.marmalade.LoaderActivity;

class s3eAndroidIdentifiers {
    private String android_id = "unknown_id";
	
    s3eAndroidIdentifiers() {
        android_id = Settings.Secure.getString(LoaderActivity.m_Activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String s3eAndroidIdentifiersGetIDFV() {
        return this.android_id;
    }

}

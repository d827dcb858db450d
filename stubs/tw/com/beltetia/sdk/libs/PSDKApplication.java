// Stand-in for the card-payment SDK's Application. The stand-in payment app is already in the build,
// so loading and removing its APK only log.
package tw.com.beltetia.sdk.libs;

import android.app.Application;
import android.util.Log;

public class PSDKApplication extends Application {

    /** A payment result handed back through the app's URL scheme; null when there is none. */
    public String dataSchema;

    public void LoadApk() {
        Log.i("PSDKApplication", "LoadApk");
    }

    public void RemoveApk() {
        Log.i("PSDKApplication", "RemoveApk");
    }
}

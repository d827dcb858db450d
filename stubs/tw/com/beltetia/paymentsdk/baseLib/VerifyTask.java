// Stand-in for the card-payment SDK's verify task: the payment app counts as verified once it has
// been downloaded into the app's files folder; a forced update asks for the treaty first. It calls
// back on the calling thread.
package tw.com.beltetia.paymentsdk.baseLib;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class VerifyTask {

    public static final int FORCED_UPDATE = 1;
    static final String PAYMENT_APP = "paymentapp.apk";

    private final Activity activity;
    private boolean forceUpdate;

    public VerifyTask(Activity activity) {
        this.activity = activity;
    }

    public boolean needsDownload() {
        return !paymentApp(activity).exists();
    }

    public void setForceUpdate() {
        forceUpdate = true;
    }

    public boolean isForceUpdate(int type) {
        return type == FORCED_UPDATE;
    }

    public void execute() {
        if (forceUpdate) {
            ((PSDKListener) activity).onTreatyRequested();
        } else {
            ((PSDKListener) activity).onVerified();
        }
    }

    /** The version of the downloaded payment app. */
    public String getVersion() {
        try {
            return new String(Files.readAllBytes(paymentApp(activity).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    static File paymentApp(Activity activity) {
        return new File(activity.getFilesDir(), PAYMENT_APP);
    }
}

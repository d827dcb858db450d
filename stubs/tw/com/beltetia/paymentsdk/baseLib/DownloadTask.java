// Stand-in for the card-payment SDK's download task: it writes the payment app file, which holds
// only its version, then reports the app verified. It calls back on the calling thread.
package tw.com.beltetia.paymentsdk.baseLib;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DownloadTask {

    static final String VERSION = "1.0.0";

    private final Activity activity;

    public DownloadTask(Activity activity) {
        this.activity = activity;
    }

    public void execute() {
        try {
            Files.write(VerifyTask.paymentApp(activity).toPath(), VERSION.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Log.i("DownloadTask", "downloaded the payment app " + VERSION);
        ((PSDKListener) activity).onVerified();
    }
}

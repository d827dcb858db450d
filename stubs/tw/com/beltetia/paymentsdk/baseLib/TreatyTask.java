// Stand-in for the card-payment SDK's treaty task: it hands the listener the stand-in service's
// treaty as JSON, on the calling thread.
package tw.com.beltetia.paymentsdk.baseLib;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreatyTask {

    private final Activity activity;

    public TreatyTask(Activity activity) {
        this.activity = activity;
    }

    public void execute() {
        try {
            JSONObject item = new JSONObject()
                    .put("name", "Terms of service")
                    .put("content", "Payments are made through the payment app.");
            String treaty = new JSONObject().put("treaty_items", new JSONArray().put(item)).toString();
            ((PSDKListener) activity).onTreatyLoaded(treaty);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the card-payment SDK: the callbacks of its verify, download and treaty tasks.
package tw.com.beltetia.paymentsdk.baseLib;

public interface PSDKListener {

    void onVerified();

    void onUpdateAvailable(int type);

    void onTreatyLoaded(String data);

    void onTreatyRequested();
}

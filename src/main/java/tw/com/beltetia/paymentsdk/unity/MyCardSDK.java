/*
 * Bridges a Unity game to the payment screen in PSDKActivity. The host activity stores itself in
 * the static act field in onCreate. The StartPayment calls put the auth code, server flag, extra
 * setting and optional parameters into an intent and start PSDKActivity with request code 9999.
 * The result comes back through onActivityResult or MyCardSDKActivityResult, which send
 * PayCompleted or PayCancel to the remembered Unity object. SetIsTestServer and SetOtherSetting
 * must be called before StartPayment to affect it.
 */
package tw.com.beltetia.paymentsdk.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.mihoyo.torvinor.TorviNorActivity;
import com.unity3d.player.UnityPlayer;

public class MyCardSDK extends TorviNorActivity {

    /**
     * Set in onCreate and used by every static method that shows UI or starts an activity, so it
     * must be non-null before those calls.
     */
    static Activity      act;

    /**
     * Name of the Unity object that receives result messages; each runPayment call overwrites it,
     * so only the latest caller is notified.
     */
    private static String GameObject;

    private static boolean isTestSvr = true;
    private static String otherSetting="NULL";

    public static void CreateWebViewTest() {
        new WebView(act);
    }

    public static void SetIsTestServer(String str){
        // Boolean.valueOf ignores case and gives true only for "true"; null or any other text,
        // such as "1", gives false.
        isTestSvr = Boolean.valueOf(str);
    }

    public static void SetOtherSetting(String str){
        otherSetting = str;
    }

    /**
     * Same handling as onActivityResult, but static, so another activity that receives the 9999
     * result can forward it here.
     */
    public static void MyCardSDKActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 9999) { // 返回事件
            // Any code other than RESULT_OK, including RESULT_CANCELED, is reported as a cancel.
            if (resultCode == RESULT_OK) {
                UnityPlayer.UnitySendMessage(GameObject, "PayCompleted", data.getStringExtra("PaySdkResult"));
            } else {
                UnityPlayer.UnitySendMessage(GameObject, "PayCancel", "Pay Cancel");
            }
        }

    }


    public static void ShowDialog(String Title, String Message) {
        // Dialogs must be built on the UI thread, so the work is posted there and callers may be
        // on any thread.
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Builder builder = new Builder(act);
                builder.setTitle(Title);
                builder.setMessage(Message);
                // A null listener makes OK just dismiss the dialog.
                builder.setPositiveButton("OK", null);
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });
    }
    public static void StartPayment(String gameobject,String AuthCode){
        // Passes null for Param, so no Count or ParamN extras are added.
        runPayment(gameobject,AuthCode,null);
    }
    public static void StartPayment(String gameobject,String AuthCode,String ... Param){
        runPayment(gameobject,AuthCode,Param);
    }


    private static void runPayment(String gameobject,String AuthCode,String ... Param){
        GameObject = gameobject;

        Intent intent = new Intent();
        intent.setClass(act, PSDKActivity.class);
        // Without a game object or auth code, the call ends and no payment screen starts.
        if (gameobject == null || gameobject.isEmpty() || AuthCode == null || AuthCode.isEmpty()) {
            return;
        }
        intent.putExtra("AuthCode", AuthCode);
        intent.putExtra("isTest", isTestSvr);
        intent.putExtra("Other", otherSetting);

        if(Param != null){
            try{
                // Parameters go out as Count plus Param0..ParamN-1; three values give Count=3 and
                // Param0, Param1 and Param2, which PSDKActivity reads back the same way.
                intent.putExtra("Count",Param.length);
                for (int i = 0;i<Param.length ;i++) {
                    intent.putExtra("Param"+i,Param[i]);

                }
            }catch (Exception ex){
            }

        }

        // Started from act, so the result arrives in act's onActivityResult.
        act.startActivityForResult(intent, 9999);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) { // 返回事件
            if (resultCode == RESULT_OK) {
                UnityPlayer.UnitySendMessage(GameObject, "PayCompleted", data.getStringExtra("PaySdkResult"));

            } else {
                UnityPlayer.UnitySendMessage(GameObject, "PayCancel", "Pay Cancel");
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Makes this instance the one all static methods use; a newer instance replaces an older
        // one.
        MyCardSDK.act = this;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

    }


}

/*
 * Runs the payment flow started by MyCardSDK. onCreate runs either a DownloadTask or a VerifyTask,
 * and the PSDKListener callbacks from those tasks lead to launchPaymentApp. That method has the
 * application load a package, resolves a screen class through the class loader and starts it with
 * the caller's extras. When that screen returns, onActivityResult looks for a successful payment
 * JSON in the returned intent, then in the application's dataSchema. It sets RESULT_OK with that
 * JSON only on success and finishes in every 9999 case.
 */
package tw.com.beltetia.paymentsdk.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.beltetia.paymentsdk.baseLib.VerifyTask;
import tw.com.beltetia.paymentsdk.baseLib.DownloadTask;
import tw.com.beltetia.paymentsdk.baseLib.PSDKListener;
import tw.com.beltetia.paymentsdk.baseLib.TreatyTask;
import tw.com.beltetia.sdk.libs.PSDKApplication;

public class PSDKActivity extends Activity implements PSDKListener {

	private ProgressDialog progressDialog;
	private final String tag = "PSDKActivity";
	private VerifyTask verifyTask;
	private String treatyTitle;
	private String treatyContent;
	private DownloadTask downloadTask = null;
	private boolean isTest = true;

	public PSDKActivity() {
	}

	/**
	 * Success needs both returnCode "1" and payResult "3"; optString gives "" for a missing key,
	 * so absent fields count as failure, and text that is not JSON returns false.
	 */
	private static boolean isPaySuccess(String jsondata) {
		try {
			JSONObject json = new JSONObject(jsondata);
			return json.optString("returnCode").equals("1") && json.optString("payResult").equals("3");
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void launchPaymentApp() {
		logLoaderChain("LoadApk前");
		((PSDKApplication) getApplication()).LoadApk();
		logLoaderChain("LoadApk後");

		try {
			Class<?> cls = getClassLoader().loadClass("soft_world.mycard.paymentapp.ui.MainActivity");
			Intent intent = new Intent(this, cls);
			intent.putExtra("AuthCode", getIntent().getStringExtra("AuthCode"));
			intent.putExtra("Other", getIntent().getStringExtra("Other"));
			intent.putExtra("isTest", isTest);
			// Ver comes from verifyTask, which onCreate always creates, so it is non-null here.
			intent.putExtra("Ver", verifyTask.getVersion());

			// Copies the Count/ParamN extras unchanged; when there is no Count extra, the default
			// 0 skips the loop.
			int count = getIntent().getIntExtra("Count", 0);
			if(count != 0){
				intent.putExtra("Count",count);
				for(int i=0; i<count; i++){
					intent.putExtra("Param"+i,getIntent().getStringExtra("Param"+i));
				}
			}

			startActivityForResult(intent, 9999);
		} catch (ClassNotFoundException e) {
			// When the class cannot be found, a new forced-update verification runs instead of the
			// payment screen.
			e.printStackTrace();
			verifyTask = new VerifyTask(this);
			verifyTask.setForceUpdate();
			verifyTask.execute();
		}
	}

	private void logLoaderChain(String tag) {
		ClassLoader loader = this.getClass().getClassLoader();
		try {
			while (loader != null) {
				new StringBuilder(String.valueOf(tag)).append(loader).toString();

				loader = loader.getParent();
			}
			new StringBuilder(String.valueOf(tag)).append(loader).toString();
		} catch (Exception ex) {
		}
	}

	@Override
	public final void onVerified() {
		launchPaymentApp();
	}

	@Override
	public final void onUpdateAvailable(int type) {
		// isForceUpdate chooses between rerunning verification in forced-update mode and launching
		// the payment screen as it is.
		if (verifyTask.isForceUpdate(type)) {
			// 強制更新
			verifyTask = new VerifyTask(this);
			verifyTask.setForceUpdate();
			verifyTask.execute();
		} else {
			// 不強制更新
			launchPaymentApp();
		}
	}

	@Override
	public final void onTreatyLoaded(final String data) {
		JSONObject jsonObj;
		try {
			jsonObj = new JSONObject(data);
			JSONArray jsonArray = jsonObj.getJSONArray("treaty_items");
			// Only the first entry of treaty_items is shown.
			jsonObj = (JSONObject) jsonArray.get(0);
			treatyTitle = jsonObj.getString("name");
			treatyContent = jsonObj.getString("content");
		} catch (JSONException e) {
			// On a parse failure, treatyTitle and treatyContent keep their earlier values (null
			// before the first success), and the dialog is still shown.
			e.printStackTrace();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(treatyTitle);
		builder.setMessage(treatyContent);
		builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Pressing Ok starts a new DownloadTask, separate from the downloadTask field.
				DownloadTask downloadTask = new DownloadTask(
						PSDKActivity.this);
				downloadTask.execute();
			}
		});
		builder.show();
	}

	@Override
	public final void onTreatyRequested() {
		new TreatyTask(this).execute();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		((PSDKApplication) getApplication()).RemoveApk();
		if (requestCode == 9999) { // 返回事件
			String unionPaySuccess = ((PSDKApplication) getApplication()).dataSchema;
			// The literal "***" is removed before parsing and again before the result is passed
			// on.
			if (resultCode == RESULT_OK && isPaySuccess(data.getStringExtra("PaySdkResult").replace("***", ""))) {
				// 付款成功
				Intent result = new Intent();
				result.putExtra("PaySdkResult", data.getStringExtra("PaySdkResult").replace("***", ""));
				setResult(RESULT_OK, result);
			} else if (unionPaySuccess != null && !unionPaySuccess.isEmpty() && isPaySuccess(unionPaySuccess)) {
				Intent result = new Intent();
				result.putExtra("PaySdkResult", unionPaySuccess);
				setResult(RESULT_OK, result);
			}
			((PSDKApplication) getApplication()).dataSchema = null;
			// Finishing without setResult leaves RESULT_CANCELED, which MyCardSDK reports as
			// PayCancel.
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);// 设置为垂直创建布局
		layout
				.setBackgroundColor(android.graphics.Color.WHITE);
		setContentView(layout);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage("加載中...");
		progressDialog.setMax(100);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		// Falls back to test mode when the extra is missing.
		isTest = getIntent().getBooleanExtra("isTest", true);
		verifyTask = new VerifyTask(this);

		// needsDownload picks the first step: a download when true, otherwise verification.
		if (verifyTask.needsDownload()) {
			downloadTask = new DownloadTask(this);
			downloadTask.execute();
		} else {
            verifyTask.execute();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((PSDKApplication) getApplication()).RemoveApk();
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}

}

// Stand-in for the card-payment app: nobody pays here, so it finishes at once with RESULT_CANCELED.
package soft_world.mycard.paymentapp.ui;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

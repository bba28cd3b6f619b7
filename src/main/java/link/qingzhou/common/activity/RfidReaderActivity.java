package link.qingzhou.common.activity;

import android.app.Activity;
import android.widget.Toast;

/**
 * Base activity of the screens that card readers report to.
 */
public class RfidReaderActivity extends Activity {

    protected void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}

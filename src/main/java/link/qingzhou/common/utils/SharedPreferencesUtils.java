/*
 * Returns the app-private preferences file "qingzhou", the shared store that UpgradeUtil uses for
 * the saved web version name.
 */
package link.qingzhou.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private static final String SP_NAME = "qingzhou";

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}

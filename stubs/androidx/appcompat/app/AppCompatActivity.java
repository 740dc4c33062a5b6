// Stand-in for androidx.appcompat, which is not served here: a plain platform Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Extends the platform Activity directly here, unlike AndroidX, where AppCompatActivity extends
 * FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}

/*
 * Stand-in for the support library's AppCompatActivity (obfuscated as e), only what MainActivity
 * calls: a plain Activity whose f(), the support fragment manager, finds a fragment by id.
 */
package android.support.v7.app;

import android.app.Activity;
import android.app.Fragment;

public class e extends Activity {

    // The stand-in serves as its own fragment manager.
    public e f() {
        return this;
    }

    public Fragment a(int id) {
        // Uses the platform fragment manager, not a separate support one.
        return getFragmentManager().findFragmentById(id);
    }
}

// Stand-in for the start-up hook (not served here): nothing to prepare on this host.
package startup.support;

import android.app.Application;

public class BaseContextHook {
    public static void attach(Application application) {
    }
}

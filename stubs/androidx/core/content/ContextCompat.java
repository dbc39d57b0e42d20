/*
 * Stand-in for androidx.core's ContextCompat, which no registry reached here serves: the one
 * member called, a real permission check through the Context.
 */
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}

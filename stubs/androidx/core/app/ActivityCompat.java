/*
 * Stand-in for androidx.core's ActivityCompat, which no registry reached here serves; like the
 * library's, it extends ContextCompat, whose permission check it hands on.
 */
package androidx.core.app;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {
}

// Stands in for the desugar runtime (com.google.devtools.build.android.desugar.runtime.ThrowableExtension)
// that Android's desugaring puts in place of Throwable calls.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

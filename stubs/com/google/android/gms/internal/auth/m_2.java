// Stand-in for the Kotlin runtime's InputStream.copyTo (merged under com.google.android.gms.internal.auth.m_2).
package com.google.android.gms.internal.auth;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class m_2 {
    public static long w(InputStream in, OutputStream out) throws IOException {
        return in.transferTo(out);
    }
}

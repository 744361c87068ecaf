// Replacement for the maker's Base64 helper: hands on to the platform's Base64, on one line.
package com.google.dmservice;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}

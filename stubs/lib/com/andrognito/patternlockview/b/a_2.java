// Stand-in for the unserved PatternLockView library: its pattern utilities (obfuscated package
// utils -> b, class a_2).
package com.andrognito.patternlockview.b;

import com.andrognito.patternlockview.PatternLockView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class a_2 {
    /**
     * The pattern as a stored key: the SHA-1 (hex) of its cells' indexes (row * columns + column)
     * in drawing order. The same pattern always gives the same key.
     */
    public static String b(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder cells = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            // The view argument is ignored here; the library reads the column count from the view.
            cells.append(dot.getRow() * PatternLockView.SIZE + dot.getColumn());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(cells.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

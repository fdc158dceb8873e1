// Stand-in for the unserved PatternLockView library: its pattern listener (obfuscated package
// listener -> a, class a_2).
package com.andrognito.patternlockview.a;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface a_2 {
    /** The first cell of a pattern is touched. */
    void b();

    /** A cell is added to the pattern being drawn. */
    void a(List<PatternLockView.Dot> progressPattern);

    /** The finger is lifted: the finished pattern. */
    void b(List<PatternLockView.Dot> pattern);

    /** The pattern is cleared. */
    void c_();
}

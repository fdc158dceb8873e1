/*
 * Pairs a Version with a boolean flag, both set at construction; getVersion and getEnabled return
 * them unchanged.
 */
package com.dalvotor.books.event;

import com.dalvotor.books.bean.Version;

public class VersionState {
    private boolean enabled;
    private Version version;

    public VersionState(Version version, boolean enabled) {
        this.version = version;
        this.enabled = enabled;
    }

    public Version getVersion() {
        return this.version;
    }

    public boolean getEnabled() {
        return this.enabled;
    }
}

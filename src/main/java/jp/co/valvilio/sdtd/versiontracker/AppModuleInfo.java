/*
 * Value object that compares three strings field by field and derives its hash from its text form.
 */
package jp.co.valvilio.sdtd.versiontracker;

/**
 * One module version to track: the module's app id, its version and the host app's tag. Two
 * entries with the same three values are equal, and toString() is the key under which a sent
 * entry is remembered.
 */
class AppModuleInfo {
    final String appId;
    final String version;
    final String tag;

    AppModuleInfo(String appId, String version, String tag) {
        this.appId = appId;
        this.version = version;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppModuleInfo)) {
            return false;
        }
        AppModuleInfo other = (AppModuleInfo) o;
        return equal(appId, other.appId) && equal(version, other.version) && equal(tag, other.tag);
    }

    @Override
    public int hashCode() {
        // Equal entries give equal strings, so the hash agrees with equals; for example, ("a",
        // "1.0", "x") hashes "a/1.0/x". Different entries such as ("a/b", "c", "d") and ("a",
        // "b/c", "d") share a string, but that only makes their hashes collide.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return appId + "/" + version + "/" + tag;
    }

    private static boolean equal(String a, String b) {
        // Null-safe: two nulls are equal, while null and a string are not.
        return (a == null) ? b == null : a.equals(b);
    }
}

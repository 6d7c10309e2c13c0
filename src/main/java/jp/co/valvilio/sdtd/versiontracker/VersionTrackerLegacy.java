package jp.co.valvilio.sdtd.versiontracker;

/**
 * Simple shim to provide backward compatibility. It has no delegate,
 * so {@code track()} throws an {@link IllegalStateException}.
 *
 * @deprecated Use {@code VersionTracker.getInstance(Context)}.
 */
@Deprecated
class VersionTrackerLegacy extends VersionTracker {
    /**
     * Always null here, so track always throws IllegalStateException.
     */
    private VersionTracker delegate;

    VersionTrackerLegacy() {
        this.delegate = null;
    }

    @Override
    public final void track(Module module, String versionString) {
        if (this.delegate == null) {
            throw new IllegalStateException("Module not initialized." +
                    " Did you forget to call VersionTracker.INSTANCE.initialize()?");
        }
        this.delegate.track(module, versionString);
    }
}

/*
 * Wraps mutable UpdateOptions as the API update configuration. Every getter and setter reads or
 * writes the same options object, and depths are converted between API and internal forms by
 * ApiConverters. unwrap recovers the options from a configuration of this class.
 */
package talvatra;

import com.miratra.openapi.talvatra.command.SvnDepth;
import com.miratra.openapi.talvatra.command.update.UpdateConfiguration;

final class UpdateConfigurationAdapter implements UpdateConfiguration {
    private final UpdateOptions delegate;

    /**
     * The inverse of the constructor. The update workflow adapters use it to pass an API
     * configuration back as internal options.
     */
    public static UpdateOptions unwrap(UpdateConfiguration options) {
        return ((UpdateConfigurationAdapter) ApiConverters.cast(options, UpdateConfigurationAdapter.class)).delegate;
    }

    public UpdateConfigurationAdapter(UpdateOptions delegate) {
        this.delegate = delegate;
    }

    public Long getRevision() {
        return delegate.getRevision();
    }

    public void setRevision(Long revision) {
        delegate.setRevision(revision);
    }

    public SvnDepth getSuggestedDepth() {
        // The depth is converted on each read, so the value follows any depth set directly on the
        // options.
        return ApiConverters.toSvnDepth(delegate.getDepth());
    }

    public void setSuggestedDepth(SvnDepth depth) {
        // The API depth is converted to the internal form before being stored, and
        // getSuggestedDepth converts it back.
        delegate.setDepth(ApiConverters.toInternalDepth(depth));
    }

    public boolean isSetDepth() {
        return delegate.isSetDepth();
    }

    public void setSetDepth(boolean setDepth) {
        delegate.setSetDepth(setDepth);
    }

    public boolean isForce() {
        return delegate.isForce();
    }

    public void setForce(boolean force) {
        delegate.setForce(force);
    }

    public boolean isIncludeExternals() {
        return delegate.isIncludeExternals();
    }

    public void setIgnoreExternals(boolean includeExternals) {
        delegate.setIncludeExternals(includeExternals);
    }
}

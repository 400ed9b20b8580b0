package talvatra;

/**
 * Options for the authentication of a project's Subversion requests (see ProjectRequest). The
 * program only ever asks for the defaults, under which everything comes from the repository
 * profiles, so the options hold no values of their own.
 */
final class RequestOptions {
    private static final RequestOptions DEFAULTS = new RequestOptions();

    private RequestOptions() {
    }

    static RequestOptions defaults() {
        return DEFAULTS;
    }
}

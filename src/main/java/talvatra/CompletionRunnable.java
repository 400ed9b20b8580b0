/*
 * Last step after a checkout: it may add the project to the project list, then opens the project
 * as a root in the window.
 */
package talvatra;

public final class CompletionRunnable implements Runnable {
    private final Project2 context;
    private final ProjectWindow session;
    private final ProjectList finisher;
    private final Project callback;

    public CompletionRunnable(final Project2 a_project, final Project a_projectNode, final ProjectWindow a_session, final ProjectList a_finisher) {
        this.context = a_project;
        this.callback = a_projectNode;
        this.session = a_session;
        this.finisher = a_finisher;
    }

    public void run() {
        // The project is added to the list only when a project node was given; opening the root
        // happens in every case.
        if (this.callback != null) {
            this.finisher.add(this.context, null);
        }
        this.session.openRoot(this.context, null);
    }
}

package talvatra;

/**
 * Asks the user for the password that unlocks stored secrets; may remember the answer until
 * reset.
 */
public interface PasswordPrompt {
    char[] prompt(ParentWindow parent) throws AuthCancelledException;

    /** Forgets a remembered answer, so the next prompt asks again. */
    void reset();
}

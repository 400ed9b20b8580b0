package talvatra;

/**
 * The environment a view of a project works in: the working copies it knows and the registration
 * that decides the edition.
 */
interface ClientEnvironment {
    WorkingCopies getWorkingCopies();

    RegistrationSource getAuthService();
}

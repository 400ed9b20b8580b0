package talvatra;

/**
 * The application's settings for cleaning up working copies, handed to the admin area
 * validation; the validation itself needs none of them yet.
 */
interface CleanupOptions {
}

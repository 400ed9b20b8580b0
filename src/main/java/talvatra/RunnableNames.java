package talvatra;

/**
 * Short names of runnables for log lines.
 */
final class RunnableNames {
    private RunnableNames() {
    }

    public static String describe(Runnable runnable) {
        Class type = runnable.getClass();
        String name = type.getSimpleName();
        return name.length() > 0 ? name : type.getName();
    }
}

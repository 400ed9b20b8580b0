package talvatra;

/**
 * Model interface for accessing texts.
 */
public interface TextProvider
{
    /**
     * Text that TextBindingListener copies into its bound field.
     */
    String getText();
}

package talvatra;

/**
 * The settings types of a project's tag browser: the tag and branch layouts of its repositories.
 */
final class ToolSettingsTypes {
    private ToolSettingsTypes() {
    }

    static Registry createRegistry() {
        RegistryBuilder registry = new RegistryBuilder();
        registry.register("RepositoryLayout", TagBranchLayout.class, new DefaultTaskFactory());
        return registry;
    }
}

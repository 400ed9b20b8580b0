package talvatra;

/**
 * The settings types of the project list (projects.xml): the list, its projects and their change
 * sets.
 */
final class CommonSettingsTypes {
    private CommonSettingsTypes() {
    }

    static Registry createRegistry() {
        RegistryBuilder registry = new RegistryBuilder();
        registry.register("Projects", ProjectList.class, ProjectList::new);
        registry.register("Project", Project2.class, new GlobalSettingsFactory());
        ChangeSetStore.registerTypes(registry);
        return registry;
    }
}

/*
 * Creates a new ApplicationContext2 with the stored Environment on each call, for the registry's
 * "Repositories" entry.
 */
package talvatra;

class RepositoriesFactory implements Factory {
  final Environment context;
  final RepositoryProfileRegistry registry;

  RepositoriesFactory(RepositoryProfileRegistry registry, Environment context) {
    this.registry = registry;
    this.context = context;
  }

  public Copyable create() {
    return new ApplicationContext2(context);
  }
}

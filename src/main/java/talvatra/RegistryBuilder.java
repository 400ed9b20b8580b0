package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A Registry built by registering names and including other registries. Own registrations win
 * over included ones, and earlier inclusions over later ones.
 */
public class RegistryBuilder implements Registry2 {
    private final Map<Class, String> namesByClass = new HashMap<>();
    private final Map<String, Factory> factoriesByName = new HashMap<>();
    private final Set<String> ignoredNames = new HashSet<>();
    private final List<Registry> included = new ArrayList<>();
    private String rootName;

    public RegistryBuilder() {
    }

    /**
     * Objects of the class are written under the name, and the name is read through the factory.
     */
    public void register(String name, Class type, Factory factory) {
        namesByClass.put(type, name);
        factoriesByName.put(name, factory);
    }

    /**
     * The name is only read, through the factory; nothing is written under it.
     */
    public void register(String name, Factory factory) {
        factoriesByName.put(name, factory);
    }

    public void registerFactory(String name, Factory factory) {
        register(name, factory);
    }

    public void registerAlias(String name, Factory factory) {
        register(name, factory);
    }

    public void add(String name, Class type, Factory factory) {
        register(name, type, factory);
    }

    public void add(Registry registry) {
        included.add(registry);
    }

    public void include(Registry registry) {
        add(registry);
    }

    public void registerIgnored(String name) {
        ignoredNames.add(name);
    }

    public void ignore(String name) {
        registerIgnored(name);
    }

    public void setRootName(String rootName) {
        this.rootName = rootName;
    }

    public String getRootName() {
        return rootName;
    }

    public String getTypeName(Class type) {
        for (Class c = type; c != null; c = c.getSuperclass()) {
            String name = getExactTypeName(c);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /**
     * The name registered for exactly this class, here or in an included registry.
     */
    private String getExactTypeName(Class type) {
        String name = namesByClass.get(type);
        for (int i = 0; name == null && i < included.size(); i++) {
            name = ((RegistryBuilder) included.get(i)).getExactTypeName(type);
        }
        return name;
    }

    public Factory getFactory(String typeName) {
        Factory factory = factoriesByName.get(typeName);
        for (int i = 0; factory == null && i < included.size(); i++) {
            factory = included.get(i).getFactory(typeName);
        }
        return factory;
    }

    public boolean isIgnored(String typeName) {
        if (ignoredNames.contains(typeName)) {
            return true;
        }
        for (Registry registry : included) {
            if (registry.isIgnored(typeName)) {
                return true;
            }
        }
        return false;
    }
}

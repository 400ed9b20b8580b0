package talvatra;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Two-way map between the program's objects and the API objects made for them, so an object keeps
 * one API object and an API object handed back by a plug-in finds its program object again.
 */
final class EntityCache {
    private final ValueConverter converter;
    private final Map converted = new HashMap();
    private final Map reverted = new HashMap();

    EntityCache(ValueConverter converter) {
        this.converter = converter;
    }

    /**
     * The API object for the value, made on first request; null stays null.
     */
    public synchronized Object convert(Object value) {
        if (value == null) {
            return null;
        }
        Object apiObject = converted.get(value);
        if (apiObject == null) {
            apiObject = converter.create(value);
            converted.put(value, apiObject);
            reverted.put(apiObject, value);
        }
        return apiObject;
    }

    /**
     * The program object behind an API object; an object this cache did not make is refused.
     */
    public synchronized Object revert(Object apiObject) {
        if (apiObject == null) {
            return null;
        }
        Object value = reverted.get(apiObject);
        if (value == null) {
            throw new IllegalArgumentException(apiObject + " was not created by the program");
        }
        return value;
    }

    public Set convertAll(Collection values) {
        Set result = new LinkedHashSet();
        for (Iterator iterator = values.iterator(); iterator.hasNext(); ) {
            result.add(convert(iterator.next()));
        }
        return result;
    }

    public Set revertAll(Collection apiObjects) {
        Set result = new LinkedHashSet();
        for (Iterator iterator = apiObjects.iterator(); iterator.hasNext(); ) {
            result.add(revert(iterator.next()));
        }
        return result;
    }
}

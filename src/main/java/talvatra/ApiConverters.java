package talvatra;

import javax.swing.JComponent;

import com.miratra.openapi.gui.dialog.DialogValidationFailedException;
import com.miratra.openapi.talvatra.command.SvnDepth;

/**
 * Turns the plug-in API's objects back into the program's own ones. A plug-in may only hand back
 * objects that the program gave it.
 */
final class ApiConverters {
    private ApiConverters() {
    }

    /**
     * The object as the given program type; an object of another type was not made by the program
     * and is refused.
     */
    static Object cast(Object apiObject, Class type) {
        if (apiObject == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (!type.isInstance(apiObject)) {
            throw new IllegalArgumentException(apiObject.getClass().getName() + " was not created by the program (" + type.getName() + " expected)");
        }
        return apiObject;
    }

    /**
     * The program's object behind an API object; API objects are the program's own objects, so
     * this is the checked cast of {@link #cast}.
     */
    static Object convert(Object apiObject, Class type) {
        return cast(apiObject, type);
    }

    /**
     * The API's depth for a program depth; null stays null.
     */
    static SvnDepth toSvnDepth(DepthSetting depth) {
        if (depth == null) {
            return null;
        } else if (depth == DepthSetting.EMPTY) {
            return SvnDepth.EMPTY;
        } else if (depth == DepthSetting.FILES) {
            return SvnDepth.FILES;
        } else if (depth == DepthSetting.IMMEDIATES) {
            return SvnDepth.IMMEDIATES;
        }
        return SvnDepth.INFINITY;
    }

    /**
     * The program's depth for an API depth; null stays null.
     */
    static DepthSetting toInternalDepth(SvnDepth depth) {
        if (depth == null) {
            return null;
        }
        switch (depth) {
            case EMPTY:
                return DepthSetting.EMPTY;
            case FILES:
                return DepthSetting.FILES;
            case IMMEDIATES:
                return DepthSetting.IMMEDIATES;
            default:
                return DepthSetting.INFINITY;
        }
    }

    /**
     * The plug-in API's form of a rejected input: the message, and the component that holds the
     * input when there is one.
     */
    static DialogValidationFailedException toException(CommandException exception) {
        Object component = exception.getComponent();
        JComponent target = component instanceof JComponent ? (JComponent) component
                : component instanceof ChangeSource ? ((ChangeSource) component).getComponent() : null;
        return new DialogValidationFailedException(target, exception.getMessage());
    }
}

/*
 * Supplies a new ProductImpl on each call to get.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class DefaultFactory implements ValueSupplier {
    @NotNull
    public Product get() {
        return new ProductImpl();
    }
}

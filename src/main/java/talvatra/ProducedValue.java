package talvatra;

/**
 * Runs a producible and keeps the value it produced.
 */
final class ProducedValue implements Runnable {
    private final Producible producible;
    private Object value;

    ProducedValue(Producible producible) {
        this.producible = producible;
    }

    public void run() {
        value = producible.produce();
    }

    Object getValue() {
        return value;
    }
}

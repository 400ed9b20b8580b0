package talvatra;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens connections to hosts through the environment's proxy, with timeouts.
 */
final class ConnectionFactory {
    private ConnectionFactory() {
    }

    /**
     * @param connectTimeout milliseconds to wait for the connection
     * @param readTimeout    milliseconds to wait for data
     */
    static URLConnection open(URL url, int connectTimeout, int readTimeout, RuntimeEnvironment environment) throws IOException {
        URLConnection connection = url.openConnection(environment.getProxy(url));
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        return connection;
    }
}

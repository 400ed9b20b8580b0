package talvatra;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

/**
 * How the program reaches hosts on the network: the proxy to use for a URL. SYSTEM follows the
 * Java proxy settings of this machine.
 */
public interface RuntimeEnvironment {
    RuntimeEnvironment SYSTEM = new RuntimeEnvironment() {
        public Proxy getProxy(URL url) {
            try {
                List proxies = ProxySelector.getDefault().select(url.toURI());
                return proxies.isEmpty() ? Proxy.NO_PROXY : (Proxy) proxies.get(0);
            } catch (URISyntaxException e) {
                return Proxy.NO_PROXY;
            }
        }
    };

    Proxy getProxy(URL url);
}

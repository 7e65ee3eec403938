package webhost;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The setting that points the app's two web hosts at this machine: https URLs of config.example
 * and content.example open http://127.0.0.1:PORT/same-path, PORT being the system property
 * "webhost.port"; every other URL opens as usual. The app's URLs stay as written.
 */
public class HostRedirect {
    public static final String PORT_PROPERTY = "webhost.port";

    public static void pointAt(int port) throws MalformedURLException {
        System.setProperty(PORT_PROPERTY, String.valueOf(port));
        // Made before the factory is set, so it keeps the JDK's own https handler.
        URL plainHttps = new URL("https://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (url.getHost().equals("config.example") || url.getHost().equals("content.example")) {
                        int stubPort = Integer.parseInt(System.getProperty(PORT_PROPERTY));
                        return new URL("http", "127.0.0.1", stubPort, url.getFile()).openConnection();
                    }
                    return new URL(plainHttps, url.toExternalForm()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // A factory can be set once a JVM; the one set earlier reads the port property too.
        }
    }
}

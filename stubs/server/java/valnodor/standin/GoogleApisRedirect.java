// Stand-in for the shop's API gateway (see StandInServer), the app's side: sends the Firebase
// SDK's HTTPS requests to Firebase Installations and Remote Config to the stand-in server, as
// http://localhost:8089/<host>/<path>. Both SDKs open their connections with URL.openConnection
// and use them as plain HttpURLConnections, so a URL stream handler for "https" is enough; every
// other HTTPS URL keeps the JDK's own handler.
package valnodor.standin;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Set;

public final class GoogleApisRedirect extends URLStreamHandler {

    private static final Set<String> HOSTS = Set.of("firebaseinstallations.googleapis.com", "firebaseremoteconfig.googleapis.com");

    /** A URL made with the JDK's https handler, whose handler new URLs inherit through it. */
    private final URL jdkHttps;

    private GoogleApisRedirect() throws MalformedURLException {
        jdkHttps = new URL("https://localhost/");
    }

    /** Installs the handler once for the JVM; later calls do nothing. */
    public static synchronized void install() {
        if (System.getProperty("valnodor.standin.redirect") != null) {
            return;
        }
        try {
            GoogleApisRedirect handler = new GoogleApisRedirect();
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? handler : null);
            System.setProperty("valnodor.standin.redirect", "installed");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (HOSTS.contains(url.getHost())) {
            return new URL("http", "localhost", StandInServer.PORT, "/" + url.getHost() + url.getFile()).openConnection();
        }
        return new URL(jdkHttps, url.toExternalForm()).openConnection();
    }

    @Override
    protected int getDefaultPort() {
        return 443;
    }
}

// The setting that points the app at the company server's stand-in: a JVM-wide https handler (no call site edited)
// that sends each request for a placeholder host (*.example) to http://<mgstar.server>/ with the same path and query.
package com.yd.mgstarpro.stub.server;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Covers every URLConnection the app opens: xUtils x.http() (the app's util.RequestParams and xUtils' own), xUtils
 * x.image() and plain URL.openConnection. The original host goes on as the X-Forwarded-Host header; other https
 * hosts keep the JDK's own handler.
 */
public final class ServerRoute extends URLStreamHandler {

    /** System property holding host:port of the stand-in. */
    public static final String SETTING = "mgstar.server";

    private static URL jdkHttps;

    private ServerRoute() {
    }

    /** Points the placeholder hosts at the stand-in at hostPort (e.g. CompanyServer.address()). */
    public static synchronized void pointAt(String hostPort) throws MalformedURLException {
        System.setProperty(SETTING, hostPort);
        // Installed once a JVM (each Robolectric sandbox loads this class anew, so the flag is a system property).
        if (System.getProperty(SETTING + ".installed") == null) {
            jdkHttps = new URL("https://localhost/"); // keeps the JDK's https handler for other hosts
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new ServerRoute() : null);
            System.setProperty(SETTING + ".installed", "true");
        }
    }

    static boolean routed(String host) {
        return host != null && host.endsWith(".example");
    }

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        return openConnection(u, null);
    }

    @Override
    protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
        if (!routed(u.getHost())) {
            URL jdk = new URL(jdkHttps, u.toExternalForm());
            return proxy == null ? jdk.openConnection() : jdk.openConnection(proxy);
        }
        URL local = new URL("http://" + System.getProperty(SETTING) + u.getFile());
        URLConnection c = local.openConnection(Proxy.NO_PROXY);
        c.setRequestProperty("X-Forwarded-Host", u.getHost());
        return c;
    }
}

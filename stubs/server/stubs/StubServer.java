package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's servers, which are not rebuilt here: the ad server (ads.example: the house
 * ads as AdResponse JSON and their images) and the country lookup by IP (geo.example,
 * country-service.example: a plain-text ISO country code). HTTPS on 127.0.0.1:443 with the
 * certificate from tools/stub-tls.sh. The test JVM reaches it through -Djdk.net.hosts.file and
 * trusts it through -Djavax.net.ssl.trustStore (see pom.xml).
 * Settings, read on each request: the system properties stub.country (the code the lookup answers, default US)
 * and stub.ads (false: no ad). Tests set them with System.setProperty (one JVM, whatever the class loader).
 */
public final class StubServer {
    private static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        char[] pw = System.getProperty("stub.password", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls/server.p12"))) {
            keys.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, pw);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE"); // the JDK's, whatever Robolectric installs later
        tls.init(kmf.getKeyManagers(), null, null);

        byte[] png = png(360, 200);
        try {
            server = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.bind", "127.0.0.1"),
                    Integer.getInteger("stub.port", 443)), 0);
        } catch (java.net.BindException e) {
            System.out.println("stub: port in use, another build's stand-in (same certificate) answers");
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", ex -> {
            String host = ex.getRequestHeaders().getFirst("Host"), path = ex.getRequestURI().getPath();
            System.out.println("stub: " + ex.getRequestMethod() + " https://" + host + ex.getRequestURI()
                    + " (" + ex.getProtocol() + ", " + ((com.sun.net.httpserver.HttpsExchange) ex).getSSLSession().getProtocol() + ")");
            switch (path) {
                case "/ads/getHomeAd.php": ad(ex, 1, "img/home.png"); break;
                case "/ads/getBannerAd.php": ad(ex, 2, "img/banner.png"); break;
                case "/ads/getFullscreenAd.php": ad(ex, 3, "img/fullscreen.png"); break;
                case "/img/home.png": case "/img/banner.png": case "/img/fullscreen.png": reply(ex, 200, "image/png", png); break;
                case "/ip.php": reply(ex, 200, "text/plain", System.getProperty("stub.country", "US") + "\n"); break;
                default: reply(ex, 404, "text/plain", "no stub for " + path);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-https"); t.setDaemon(true); return t; }));
        server.start();
        System.out.println("stub: listening on https://" + server.getAddress());
        warmUp(keys);
        Integer relay = Integer.getInteger("stub.proxyPort");
        if (relay != null) startConnectRelay(relay, server.getAddress().getPort());
    }

    /**
     * Alternative to port 443 and the hosts file, without root: with -Dhttps.proxyHost=127.0.0.1
     * -Dhttps.proxyPort=P both OkHttp and HttpsURLConnection send "CONNECT ads.example:443" to this relay,
     * which answers 200 and pipes the tunnel (TLS still end to end) to the HTTPS server.
     */
    private static void startConnectRelay(int port, int target) throws IOException {
        ServerSocket listen = new ServerSocket(port, 50, InetAddress.getByAddress(new byte[] {127, 0, 0, 1}));
        daemon(() -> { while (true) { Socket c = listen.accept(); daemon(() -> tunnel(c, target)); } });
        System.out.println("stub: CONNECT relay on " + listen.getLocalSocketAddress());
    }

    private static void tunnel(Socket client, int target) throws IOException {
        try (client; Socket upstream = new Socket(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), target)) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) { int b = in.read(); if (b < 0) return; head.append((char) b); }
            System.out.println("stub: proxy " + head.substring(0, head.indexOf("\r")));
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> { try { in.transferTo(upstream.getOutputStream()); upstream.shutdownOutput(); } catch (IOException ignored) { } });
            upstream.getInputStream().transferTo(client.getOutputStream());
        }
    }

    interface IoRunnable { void run() throws IOException; }

    private static void daemon(IoRunnable r) {
        Thread t = new Thread(() -> { try { r.run(); } catch (IOException ignored) { } }, "stub-relay");
        t.setDaemon(true);
        t.start();
    }

    /**
     * Robolectric (ConscryptMode ON, the default) puts Conscrypt first among the JVM's providers; the
     * JDK's TLS classes initialised after that fail ("unhandled field class ECFieldF2m" in NamedGroup).
     * One handshake with the JDK's TLS now, before the first test, initialises them with the JDK's providers.
     */
    private static void warmUp(KeyStore keys) throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(keys);
        SSLContext client = SSLContext.getInstance("TLS", "SunJSSE");
        client.init(null, tmf.getTrustManagers(), null);
        try (SSLSocket s = (SSLSocket) client.getSocketFactory().createSocket("127.0.0.1", server.getAddress().getPort())) {
            s.getOutputStream().write("GET /warm-up HTTP/1.1\r\nHost: warm-up\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            s.getInputStream().readAllBytes();
        }
    }

    public static synchronized void stop() {
        if (server != null) { server.stop(0); server = null; }
    }

    /** An AdResponse for the asking country, or an empty answer when there is no ad. */
    private static void ad(HttpExchange ex, int id, String image) throws IOException {
        if (!Boolean.parseBoolean(System.getProperty("stub.ads", "true"))) { reply(ex, 200, "application/json", ""); return; }
        String query = String.valueOf(ex.getRequestURI().getQuery());
        reply(ex, 200, "application/json", "{\"currentAdDate\":" + System.currentTimeMillis() / 1000 + ",\"currentAdId\":" + id
                + ",\"currentAdText\":\"Stand-in ad " + id + " (" + query + ")\",\"currentAdImage\":\"https://ads.example/" + image
                + "\",\"currentAdUrl\":\"https://webshop.example/ad/" + id + "\"}");
    }

    private static void reply(HttpExchange ex, int code, String type, String body) throws IOException {
        reply(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] png(int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xFF6F00)); g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE); g.drawString("STUB AD", 10, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

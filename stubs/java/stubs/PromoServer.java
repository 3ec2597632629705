package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Stand-in for the promo server that HomeScreen asks for its list: serves
 * /Adminpanel/CategoryJson.php?adz from adz.json and /Adminpanel/image/NAME from image/NAME of
 * the given folder (stubs/promo). It listens on a free loopback port and points the JVM's HTTP
 * proxy at itself, so the app's own URLs reach it unchanged.
 */
public final class PromoServer {

    public static HttpServer start(final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                URI uri = exchange.getRequestURI();
                String path = uri.getPath();
                File file = null;
                if (path.equals("/Adminpanel/CategoryJson.php") && "adz".equals(uri.getQuery())) {
                    file = new File(folder, "adz.json");
                } else if (path.startsWith("/Adminpanel/image/")) {
                    file = new File(folder, "image/" + new File(path).getName());
                }
                if (file == null || !file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type",
                        file.getName().endsWith(".json") ? "application/json; charset=utf-8" : "image/png");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}

package appsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the server behind AppConfig.firstPageUrl, which can't be had here. Run it with
 * `java stubs/apps-server/AppsServer.java PORT [ICONS]`: on 127.0.0.1:PORT it answers
 * /Google_Play_API/app_first.php with a JSON array of {"name": ..., "icon": ...}, one entry for
 * each PNG in the icons folder (stubs/apps-server/icons), named after the file, its icon URL
 * pointing back at this server's /icons/.
 */
public class AppsServer {

    public static HttpServer start(int port, final File icons) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Google_Play_API/app_first.php", exchange -> {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/icons/";
            String[] names = icons.list((dir, name) -> name.endsWith(".png"));
            Arrays.sort(names);
            StringBuilder json = new StringBuilder("[");
            for (String name : names) {
                String title = name.substring(0, name.length() - 4).replace('_', ' ').replace("\"", "'");
                json.append(json.length() > 1 ? "," : "").append("{\"name\":\"").append(title).append("\",\"icon\":\"").append(base).append(name).append("\"}");
            }
            send(exchange, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/icons/", exchange -> {
            File icon = new File(icons, new File(exchange.getRequestURI().getPath()).getName());
            if (icon.isFile()) {
                send(exchange, "image/png", Files.readAllBytes(icon.toPath()));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/apps-server/icons"));
        System.out.println("Apps at http://127.0.0.1:" + server.getAddress().getPort() + "/Google_Play_API/app_first.php");
    }
}

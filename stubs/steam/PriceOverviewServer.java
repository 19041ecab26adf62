/*
 * Stand-in for the Steam Community Market's priceoverview endpoint, which no machine here reaches:
 * a small HTTP server on this machine's port 80 that answers from its own price data, prices.tsv
 * (currency, market_hash_name and lowest price, tab-separated). The JVM's jdk.net.hosts.file
 * setting points steamcommunity.com at it (see hosts), so the app's URL stays as written.
 */
package steam;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class PriceOverviewServer {

    /** Starts the server unless one already answers on the port. */
    public static void start() throws IOException {
        Map<String, String> prices = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get("stubs/steam/prices.tsv"), StandardCharsets.UTF_8)) {
            if (line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\t");
            prices.put(fields[0] + "\t" + fields[1], fields[2]);
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/market/priceoverview/", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
            }
            String price = prices.get(query.get("currency") + "\t" + query.get("market_hash_name"));
            String body = price == null ? "{\"success\":false}"
                    : "{\"success\":true,\"lowest_price\":\"" + price + "\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }
}

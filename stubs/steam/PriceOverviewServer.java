/*
 * Stand-in for the Steam Community Market's priceoverview endpoint, which no machine here reaches:
 * a small HTTP server on this machine's port 80 that answers from its own price data, prices.tsv
 * (currency, market_hash_name and lowest price, tab-separated). The JVM's jdk.net.hosts.file
 * setting points steamcommunity.com at it (see hosts), so the app's URL stays as written.
 * Like the market, it reads the request target's bytes as UTF-8, so a name sent with raw ★ or ™
 * is found too; a plain ServerSocket, since com.sun.net.httpserver refuses such a request line.
 */
package steam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
        ServerSocket server;
        try {
            server = new ServerSocket(80, 50, InetAddress.getLoopbackAddress());
        } catch (BindException e) {
            return;
        }
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    answer(socket, prices);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, "priceoverview");
        thread.setDaemon(true);
        thread.start();
    }

    /** Answers one request with the lowest price of its currency and market_hash_name. */
    private static void answer(Socket socket, Map<String, String> prices) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String target = in.readLine().split(" ")[1];
        String header;
        while ((header = in.readLine()) != null && !header.isEmpty()) {
            // The headers change nothing in the answer.
        }
        Map<String, String> query = new HashMap<>();
        for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
        }
        String price = prices.get(query.get("currency") + "\t" + query.get("market_hash_name"));
        String body = price == null ? "{\"success\":false}"
                : "{\"success\":true,\"lowest_price\":\"" + price + "\"}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }
}

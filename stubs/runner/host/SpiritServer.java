package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the game-spirit server, a game's server: answers the form POST of
 * LKAccount.enterGameSpirit with {"result":1,"data":"<a token it makes>"} when passportId is given,
 * else {"result":0}. Run: java stubs/runner/host/SpiritServer.java PORT
 */
public class SpiritServer {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("spirit server on http://127.0.0.1:" + args[0] + "/");
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean hasPassport = false;
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                hasPassport |= kv[0].equals("passportId") && kv.length == 2
                        && !URLDecoder.decode(kv[1], StandardCharsets.UTF_8).isEmpty();
            }
            byte[] body = (hasPassport ? "{\"result\":1,\"data\":\"" + UUID.randomUUID() + "\"}" : "{\"result\":0}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}

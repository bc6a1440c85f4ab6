// Stand-in for the SDK backend, which can't be had here. It listens on loopback and answers
// GET /inner/ad/config with {"code":0,"data":<DIR/<version>.json>}, or {"code":1,"msg":...} when
// DIR holds no config for the requested version.
// Run: java stubs/AdConfigServer.java PORT DIR
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AdConfigServer {
    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/inner/ad/config", exchange -> {
            String version = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String param : query == null ? new String[0] : query.split("&")) {
                if (param.startsWith("version=")) {
                    version = URLDecoder.decode(param.substring(8), "UTF-8");
                }
            }
            Path config = dir.resolve(version + ".json");
            String body = Files.isRegularFile(config)
                    ? "{\"code\":0,\"data\":" + new String(Files.readAllBytes(config), StandardCharsets.UTF_8) + "}"
                    : "{\"code\":1,\"msg\":\"no ad config for this version\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("ad config backend on http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
    }
}

// Stand-in for the SDK's sign server (a server of the maker's, not rebuilt): listens on this machine's port
// 8998 and answers /alisign?value=... (URL-encoded Base64 of the pay parameters) with an order string made
// from the decoded parameters.
package signserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class SignServer {

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8998), 0);
        server.createContext("/alisign", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String value = URLDecoder.decode(query.substring(query.indexOf("value=") + 6), "UTF-8");
            Map<String, String> params = new HashMap<String, String>();
            for (String pair : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
            byte[] order = ("out_trade_no=" + params.get("userdata") + "&goods_id=" + params.get("payGoodsId")
                    + "&total_fee=" + params.get("payPrice") + "&subject=" + params.get("paySubject")
                    + "&body=" + params.get("payBody")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, order.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(order);
            }
        });
        server.start();
        return server;
    }
}

/*
 * Replacement for the SDK's own login server, which can't be had here: a small working server on
 * 127.0.0.1. POST /login takes {"accesstoken": T}. A missing or empty token is refused with
 * {"code":1001,"msg":...}; otherwise the answer is {"code":0,"msg":"success","data":{"user_id":U,
 * "is_new":B}}, where a token seen for the first time gets a new user id (is_new true) and a known
 * token gets its id again. Run it with `java stubs/loginserver/LoginServer.java [port]` (default
 * 8310, the port MReqPublic.LOGIN_URL names); tests start it in-process on a free port.
 */
package loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginServer {
    private static final Pattern ACCESS_TOKEN = Pattern.compile("\"accesstoken\"\\s*:\\s*\"([^\"]*)\"");
    private final Map<String, Integer> userIds = new HashMap<>();
    private int nextUserId = 10001;
    private final HttpServer server;

    public LoginServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login", this::login);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        Matcher token = ACCESS_TOKEN.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String answer = token.find() && !token.group(1).isEmpty()
                ? account(token.group(1))
                : "{\"code\":1001,\"msg\":\"accesstoken is missing or empty\"}";
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String account(String token) {
        boolean isNew = !userIds.containsKey(token);
        if (isNew) {
            userIds.put(token, nextUserId++);
        }
        return "{\"code\":0,\"msg\":\"success\",\"data\":{\"user_id\":\"" + userIds.get(token) + "\",\"is_new\":" + isNew + "}}";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8310;
        new LoginServer(port);
        System.out.println("login server listening on 127.0.0.1:" + port);
    }
}

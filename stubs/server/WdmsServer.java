// Stand-in for the WDMS server, which can't be had here: answers POST /mobileLogin.do by looking
// the company ID up in stubs/companies.json, on a free loopback port. Not the real server.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class WdmsServer {
    private final HttpServer server;
    private final JsonObject companies;

    private WdmsServer(HttpServer server, JsonObject companies) {
        this.server = server;
        this.companies = companies;
    }

    public static WdmsServer start() throws IOException {
        JsonObject companies;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "companies.json"))) {
            companies = new Gson().fromJson(reader, JsonObject.class);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        WdmsServer stub = new WdmsServer(http, companies);
        http.createContext("/mobileLogin.do", stub::mobileLogin);
        http.start();
        return stub;
    }

    // The base URL that RetrofitClient.serverUrl takes.
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void mobileLogin(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer.addProperty("code", "9");
            answer.addProperty("msg", "mobileLogin.do takes POST.");
        } else {
            JsonObject request = new Gson().fromJson(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            String customerId = request != null && request.has("customerId") && !request.get("customerId").isJsonNull()
                    ? request.get("customerId").getAsString() : "";
            if (customerId.isEmpty()) {
                answer.addProperty("code", "2");
                answer.addProperty("msg", "Enter your company ID.");
            } else if (!companies.has(customerId)) {
                answer.addProperty("code", "1");
                answer.addProperty("msg", "Unknown company ID: " + customerId);
            } else {
                answer.addProperty("code", "0");
                answer.addProperty("msg", "OK");
                answer.add("result", companies.get(customerId));
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

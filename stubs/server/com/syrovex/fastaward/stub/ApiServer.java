// Stand-in of the app's own server, which can't be had: the REST API of api/ApiService.java,
// answered from memory on this machine. A seeded catalogue (adverts, prize draws, activities,
// mall categories and products, stores, areas, top lines, member cards) and the state that
// requests change (users signed in by SMS code, addresses, favourites and followed stores,
// orders, draw entries, reviews, withdrawal accounts, payment passwords, settle-in
// applications). Every answer is the app's envelope {success, code, message, data}; a failure
// has a code other than "200". A signed-in request carries the "token" header the sign-in
// answer gave; every answer carries "server-timestamp".
package com.syrovex.fastaward.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ApiServer {

    private static final Logger LOG = Logger.getLogger("ApiServer");
    private static final Gson GSON = new GsonBuilder().create();

    /** A failed request: the code goes back in the envelope. */
    public static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Call call);
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger ids = new AtomicInteger(1000);
    final Store store;

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        store = new Store("http://localhost:" + port() + "/");
        Routes.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new ApiServer(port).start();
        System.out.println("ApiServer listening on http://localhost:" + port + "/");
    }

    public ApiServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code sent to the phone, as the server's log shows it. */
    public synchronized String lastSmsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    /** Marks an order paid, as the payment provider's notice would. */
    public synchronized void markPaid(String orderId) {
        Store.Order order = store.orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("No order " + orderId);
        }
        order.orderStatus = "SHIPMENT_TYPE_OFFLINE".equals(order.shipmentTypeCode) ? "STATUS_ORDER_WAIT_WRITE_OFF" : "STATUS_ORDER_WAIT_SHIP";
        order.status = "已付款";
    }

    /** Ships a paid order, as the shop's dispatch would; its parcel trace starts then. */
    public synchronized void markShipped(String orderId) {
        Store.Order order = store.orders.get(orderId);
        if (order == null || !"STATUS_ORDER_WAIT_SHIP".equals(order.orderStatus)) {
            throw new IllegalArgumentException("No order waiting to ship: " + orderId);
        }
        order.orderStatus = "STATUS_ORDER_SHIPPED";
        order.status = "已发货";
        order.shippedDate = Routes.now();
        for (Store.Entry e : store.entries) {
            if (orderId.equals(e.orderId) && e.win) {
                e.orderCode = order.orderStatus;
            }
        }
    }

    /** Binds a withdrawal account of the user, as WeChat's or Alipay's authorization would. */
    public synchronized void bindAccount(String phone, String accountTypeCode, String accountUserName) {
        store.usersByPhone.get(phone).accounts.get(accountTypeCode).bind(accountUserName);
    }

    /** Test-only: the review of the merchant application of the user with the phone ends so. */
    public synchronized void auditSettle(String phone, String auditStatusCode) {
        store.usersByPhone.get(phone).settle.auditStatusCode = auditStatusCode;
    }

    /** Publishes a new app version, which checkAppVersion offers from then on. */
    public synchronized void publishVersion(int innerVersion, String version, boolean force) {
        store.latestInnerVersion = innerVersion;
        store.latestVersion = version;
        store.forceUpdate = force;
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** A new SMS code of the given length, as the screen that asks for it takes. */
    String newCode(int digits) {
        return String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    void logSms(String phone, String code) {
        LOG.info("SMS to " + phone + ": " + code);
    }

    /**
     * The update that the version answer offers: a zip archive naming its version. It is not an
     * app that installs; the installer is the device's, which isn't here.
     */
    static byte[] updatePackage(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A member number as a QR code or a Code 128 bar code, black on white, in PNG. */
    static byte[] codeImage(boolean qr, String text) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(text, qr ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128,
                    qr ? 300 : 600, qr ? 300 : 160);
        } catch (WriterException e) {
            throw new Failure(400, "Cannot encode " + text);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Call call = new Call(this, exchange, path);
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body;
        try {
            synchronized (this) {
                if (path.startsWith("h5/")) {
                    body = Routes.page(path, call).getBytes(StandardCharsets.UTF_8);
                    contentType = "text/html; charset=utf-8";
                } else if (path.matches("img/code/(bar|qr)/[^/]+\\.png")) {
                    String[] parts = path.split("/");
                    body = codeImage(parts[2].equals("qr"), parts[3].substring(0, parts[3].length() - 4));
                    contentType = "image/png";
                } else if (path.equals("files/fastaward-" + store.latestVersion + ".apk")) {
                    body = updatePackage(store.latestVersion);
                    contentType = "application/vnd.android.package-archive";
                } else {
                    Handler handler = routes.get(path);
                    if (handler == null) {
                        status = 404;
                        throw new Failure(404, "No such API: " + path);
                    }
                    Object data = handler.handle(call);
                    envelope.put("success", true);
                    envelope.put("code", "200");
                    envelope.put("message", "ok");
                    envelope.put("data", data);
                    body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Failure f) {
            envelope.clear();
            envelope.put("success", false);
            envelope.put("code", String.valueOf(f.code));
            envelope.put("message", f.getMessage());
            body = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", contentType);
        exchange.getResponseHeaders().add("server-timestamp", String.valueOf(System.currentTimeMillis()));
        if (call.issuedToken != null) {
            exchange.getResponseHeaders().add("token", call.issuedToken);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its parameters (query, form or multipart text), headers and caller. */
    static class Call {
        final ApiServer server;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final String token;
        String issuedToken;

        Call(ApiServer server, HttpExchange exchange, String path) throws IOException {
            this.server = server;
            this.path = path;
            String token = exchange.getRequestHeaders().getFirst("token");
            this.token = token == null ? "" : token;
            parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseQuery(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        /** A field the request must fill; empty gives failure 400. */
        String required(String name) {
            String value = param(name);
            if (value.isEmpty()) {
                throw new Failure(400, "Missing " + name);
            }
            return value;
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in user; without a valid token, failure 401 (the app signs out). */
        Store.User user() {
            Store.User user = server.store.sessions.get(token);
            if (user == null) {
                throw new Failure(401, "Not signed in");
            }
            return user;
        }

        Store.User userOrNull() {
            return server.store.sessions.get(token);
        }

        /** A page of the items, by the "page" (from 0) and "size" parameters. */
        <T> Map<String, Object> page(List<T> items) {
            int size = Math.max(1, intParam("size", 10));
            int page = Math.max(0, intParam("page", 0));
            int from = Math.min(items.size(), page * size);
            int to = Math.min(items.size(), from + size);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("success", true);
            result.put("page", page);
            result.put("size", size);
            result.put("totalElements", items.size());
            result.put("totalPages", (items.size() + size - 1) / size);
            result.put("recordsTotal", items.size());
            result.put("recordsFiltered", items.size());
            result.put("data", new ArrayList<>(items.subList(from, to)));
            return result;
        }
    }

    static <T> List<T> filter(Iterable<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T item : items) {
            if (keep.test(item)) {
                out.add(item);
            }
        }
        return out;
    }

    static <T> T found(T item, String what) {
        if (item == null) {
            throw new Failure(404, "No such " + what);
        }
        return item;
    }

    static List<String> splitIds(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    static <T> List<T> newestFirst(List<T> items) {
        List<T> copy = new ArrayList<>(items);
        Collections.reverse(copy);
        return copy;
    }
}

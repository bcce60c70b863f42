/*
 * Stand-in for the shop's own server as the app calls it: the local shop server (http://Ip:port),
 * its article sync streams (syncPort), a branch server (ip:port of a saved branch), the cloud price
 * APIs (pref cloud_api_url) and the remote receipt print server (POST of a PrintRequest to "/").
 * One instance answers all of these paths on 127.0.0.1 from an in-memory store loaded from a JSON
 * data file (see shop-data.json); a second instance on another port is a second branch.
 * Local answers carry code "200"/"404"... as strings; the cloud price API answers {code:1,...},
 * the new cloud API {success,data}; the sync streams are JSON Lines.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public final class ShopServer {
    private static final Gson GSON = new Gson();
    private static final String JSON = "application/json; charset=utf-8";

    // The stores. Keys of the JSON objects are the ones the app parses (see shop-data.json).
    public final Map<String, JsonObject> articles = new LinkedHashMap<>();  // by articuloid
    public final Map<String, Long> changedAt = new HashMap<>();            // articuloid -> last change, ms
    public final Map<String, String> images = new HashMap<>();            // articuloid -> Base64 picture
    public final Map<String, BigDecimal> stock = new LinkedHashMap<>();    // this branch's stock by articuloid
    public final Map<String, String> tokens = new HashMap<>();            // login token -> employee id
    public final List<JsonObject> classes, suppliers, employees, clients, cloudArticles;
    public final List<JsonObject> purchaseOrders, returnOrders, suspendedTickets, tickets;
    public final List<JsonObject> printRequests = new ArrayList<>();
    /** Order last opened by dy_dz_order_info2: dy_dz_order_edit carries no order number. */
    public String checkingOrder;

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private int nextTicket;

    private interface Handler { Object handle(Req r); }

    private record Reply(int status, String type, String body) {}

    /** A refused request: answered with HTTP 200 and {code, message}. */
    private static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String message) { super(message); this.code = code; }
    }

    private static final class Req {
        final Map<String, String> p = new HashMap<>();
        JsonObject json;
        String token = "", tail = "";
        String p(String k) { return p.getOrDefault(k, ""); }
    }

    public static ShopServer start(int port, Path dataFile) throws IOException {
        return new ShopServer(port, dataFile);
    }

    public ShopServer(int port, Path dataFile) throws IOException {
        JsonObject d = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        long now = System.currentTimeMillis();
        for (JsonObject a : objs(d, "articles")) {
            String id = str(a, "articuloid");
            articles.put(id, a);
            changedAt.put(id, now);
            if (a.has("stockda")) stock.put(id, dec(a, "stockda"));
            a.remove("stockda");  // the stock map is the one source of stockda
        }
        if (d.has("stock")) d.getAsJsonObject("stock").entrySet().forEach(e -> stock.put(e.getKey(), e.getValue().getAsBigDecimal()));
        if (d.has("images")) d.getAsJsonObject("images").entrySet().forEach(e -> images.put(e.getKey(), e.getValue().getAsString()));
        classes = objs(d, "classes");
        suppliers = objs(d, "suppliers");
        employees = objs(d, "employees");
        clients = objs(d, "clients");
        cloudArticles = objs(d, "cloudArticles");
        purchaseOrders = objs(d, "purchaseOrders");
        returnOrders = objs(d, "returnOrders");
        suspendedTickets = objs(d, "suspendedTickets");
        tickets = objs(d, "tickets");
        nextTicket = 1 + tickets.stream().mapToInt(t -> dec(t.getAsJsonObject("ticket"), "documentoNo").intValue()).max().orElse(0);
        nextTicket = Math.max(nextTicket, 1 + suspendedTickets.stream().mapToInt(t -> dec(t.getAsJsonObject("ticketColgando"), "documentoNo").intValue()).max().orElse(0));

        route("POST /articulo/scan", r -> { JsonObject a = find(r.json != null ? str(r.json, "articuloid") : r.p("articuloid"));
            if (a == null) throw new Fail("404", "未查询到该商品");
            return ok(view(a)); });
        route("POST /articulo/getClass", r -> ok(classes));
        route("POST /articulo/proveedor", r -> ok(suppliers));
        route("POST /articulo/add", r -> save(r.json, false));
        route("POST /articulo/update", r -> save(r.json, true));
        route("GET /articulo/image/", r -> { String b = images.get(r.tail);
            if (b == null) throw new Fail("404", "该商品没有图片");
            return ok(obj("articulo_id", r.tail, "image_base64", b)); });
        route("GET /client/listAllClients", r -> ok(clients));
        route("GET /empleadoAuth/listUsers", r -> ok(employees.stream().collect(Collectors.toMap(
                u -> str(u, "id"), u -> str(u, "name"), (x, y) -> x, LinkedHashMap::new))));
        route("POST /empleadoAuth/login", this::login);
        route("GET /api/Scem/queryCloudPrice", r -> { JsonObject c = cloud(r.p("ArticuloID"));
            return c == null ? obj("code", 0, "msg", "云端无此商品", "time", time())
                    : obj("code", 1, "msg", "success", "time", time(), "data", c); });
        route("GET /api/scem/articuloclase", r -> obj("code", 1, "msg", "success", "time", time(), "data",
                classes.stream().map(c -> obj("ClaseID", dec(c, "claseid").intValue(), "NombreES", str(c, "nombreES"))).collect(Collectors.toList())));
        route("GET /get_remote_articulo_with_precio_coste", this::newCloud);
        route("GET /stream_articulos_all_jsonl", r -> jsonLines(articles.values()));
        route("GET /stream_articuloextra_since_jsonl", this::streamSince);
        route("GET /Scem/dy_dz_order", this::orderList);
        route("GET /Scem/dy_dz_order_info2", this::orderLine);
        route("GET /Scem/dy_dz_order_edit", this::orderEdit);
        route("GET /Scem/dy_dz_order_info", this::orderLines);
        route("GET /Scem/dy_dz_order_status", r -> { JsonObject o = order(r.p("code"));
            String from = r.p("Bloqueado").isEmpty() ? "0" : r.p("Bloqueado");
            if (o == null || !from.equals(str(o, "Bloqueado"))) throw new Fail("404", "订单不存在或已审核");
            o.addProperty("Bloqueado", "1");
            return ok(null); });
        route("GET /Scem/dy_dz_order_jiaodui", r -> { JsonObject o = order(r.p("code"));
            if (o == null) throw new Fail("404", "订单不存在");
            if (!"1".equals(str(o, "Bloqueado"))) throw new Fail("400", "订单未审核");
            o.addProperty("Jiaodui", "1");
            return ok(null); });
        route("GET /stock/getArticuloStock", this::branchStock);
        route("GET /returnGoods/listReturnedAlbarans", this::returnOrderList);
        route("GET /returnGoods/listReturnedArticulos", r -> ok(returnOrder(r.p("documentoNo")).get("items")));
        route("POST /returnGoods/submitReturnAlbaran", this::returnSubmit);
        route("POST /returnGoods/addReturnedArticulo", this::returnAddItems);
        route("POST /returnGoods/bloqueado", r -> { returnOrder(r.p("documentoNo")).addProperty("bloqueado", r.p("bloqueado")); return ok(null); });
        route("POST /returnGoods/deleteReturnedAlbaran", r -> { returnOrders.remove(returnOrder(r.p("documentoNo"))); return ok(null); });
        route("POST /returnGoods/deleteReturnedArticulo", r -> { JsonObject o = returnOrder(r.p("documentoNo"));
            o.getAsJsonArray("items").remove(returnItem(o, r.p("code"), r.p("nombre")));
            return ok(null); });
        route("POST /returnGoods/updateReturnedArticulo", this::returnUpdateItem);
        route("POST /order/submitOrder", this::submitOrder);
        route("GET /order/getAllSuspendedTickets", r -> ok(suspendedTickets.stream().map(t -> r.p("detailed").matches("false|0")
                ? obj("ticketColgando", t.get("ticketColgando"), "details", new JsonArray()) : t).collect(Collectors.toList())));
        route("GET /order/getTicket", r -> ok(tickets.stream().filter(t -> str(t.getAsJsonObject("ticket"), "documentoNo").equals(r.p("ticketId")))
                .findFirst().orElseThrow(() -> new Fail("404", "小票不存在"))));
        route("POST /", r -> { if (r.json == null) throw new Fail("400", "打印数据不是JSON");
            printRequests.add(r.json);
            return ok(null); });

        // The server listens on the loopback address only, so it answers callers on the same
        // machine alone, unlike the shop server the app reaches at the shop's own IP address.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8069,
                Path.of(args.length > 1 ? args[1] : "stubs/shopserver/shop-data.json"));
        System.out.println("shop server stand-in on http://127.0.0.1:" + s.port());
    }

    private void route(String key, Handler h) { routes.put(key, h); }

    // ---- HTTP plumbing: GET params from the query string, POST params from a form or a JSON body.

    private synchronized void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
        Req r = new Req();
        Handler h = routes.get(method + " " + path);
        if (h == null && path.startsWith("/articulo/image/")) {
            h = routes.get(method + " /articulo/image/");
            r.tail = path.substring("/articulo/image/".length());
        }
        Reply reply;
        if (h == null) {
            boolean known = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
            reply = new Reply(known ? 405 : 404, JSON, GSON.toJson(obj("code", known ? "405" : "404", "message", "no such endpoint")));
        } else {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) r.token = auth.substring(7);
            try {
                params(ex.getRequestURI().getRawQuery(), r.p);
                if (type.contains("x-www-form-urlencoded")) params(body, r.p);
                else if (type.contains("json") || body.trim().startsWith("{")) r.json = JsonParser.parseString(body).getAsJsonObject();
                Object out = h.handle(r);
                reply = out instanceof Reply rep ? rep : new Reply(200, JSON, GSON.toJson(out));
            } catch (Fail f) {
                reply = new Reply(200, JSON, GSON.toJson(obj("code", f.code, "message", f.getMessage())));
            } catch (RuntimeException e) {
                reply = new Reply(500, JSON, GSON.toJson(obj("code", "500", "message", String.valueOf(e))));
            }
        }
        byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static void params(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- Articles, employees, cloud

    /** An article by id, else by barcode; null when absent. */
    private JsonObject find(String code) {
        if (code == null || code.isEmpty()) return null;
        JsonObject a = articles.get(code);
        return a != null ? a : articles.values().stream().filter(x -> code.equals(str(x, "codigobarra"))).findFirst().orElse(null);
    }

    /** The article as scan and the sync streams give it: with this branch's stock and its picture. */
    private JsonObject view(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.addProperty("stockda", stockOf(a));
        String pic = images.get(str(a, "articuloid"));
        if (!v.has("dibujo") && pic != null) v.addProperty("dibujo", pic);
        return v;
    }

    private BigDecimal stockOf(JsonObject a) { return stock.getOrDefault(str(a, "articuloid"), BigDecimal.ZERO); }

    /** /articulo/add stores a new article; /articulo/update writes the given fields over the stored one. */
    private Object save(JsonObject in, boolean update) {
        String id = in == null ? "" : str(in, "articuloid");
        if (id.isEmpty()) throw new Fail("400", "缺少商品编码");
        JsonObject a = articles.get(id);
        if (update && a == null) throw new Fail("404", "商品不存在");
        if (!update && a != null) throw new Fail("409", "商品已存在");
        if (a == null) a = new JsonObject();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String k = e.getKey();
            if (k.equals("shop_id") || e.getValue().isJsonNull()) continue;
            if (k.equals("stockda")) stock.put(id, dec(in, k));
            else if (k.startsWith("precio") || k.startsWith("descuento")) a.addProperty(k, dec(in, k));
            else if (k.equals("dibujo")) { if (!str(in, k).isEmpty()) images.put(id, str(in, k)); }
            else a.addProperty(k, str(in, k));
        }
        articles.put(id, a);
        changedAt.put(id, System.currentTimeMillis());
        return ok(null);
    }

    private Object login(Req r) {
        String who = r.p("id"), password = r.p("contrasena");  // the app sends the employee's name as "id"
        for (JsonObject u : employees) {
            if ((who.equals(str(u, "id")) || who.equals(str(u, "name"))) && password.equals(str(u, "password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, str(u, "id"));
                return ok(token);
            }
        }
        throw new Fail("401", "用户名或密码错误");
    }

    private JsonObject cloud(String code) {
        return cloudArticles.stream().filter(c -> !code.isEmpty() && (code.equals(str(c, "ArticuloID")) || code.equals(str(c, "CodigoBarra"))))
                .findFirst().orElse(null);
    }

    private Object newCloud(Req r) {
        JsonObject c = cloud(r.p("id"));
        if (c == null) return new Reply(404, JSON, GSON.toJson(obj("success", false, "message", "Not Found")));
        JsonObject d = new JsonObject();
        for (String k : new String[]{"ArticuloID", "CodigoBarra", "NombreES", "NombreCN", "PrecioCoste", "PrecioDetalle"}) d.addProperty(k, str(c, k));
        return obj("success", true, "data", d);
    }

    private Reply jsonLines(Collection<JsonObject> list) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject a : list) {
            JsonObject v = view(a);
            v.add("maxistock", v.get("stockda"));  // the offline table keeps the stock as MaxiStock
            sb.append(GSON.toJson(v)).append('\n');
        }
        return new Reply(200, "application/x-ndjson; charset=utf-8", sb.toString());
    }

    /** since = epoch ms, or a date "yyyy-MM-dd[ HH:mm:ss]"; 404 when nothing changed after it. */
    private Object streamSince(Req r) {
        String s = r.p("since").trim();
        long since;
        if (s.isEmpty()) since = 0;
        else if (s.matches("\\d+")) since = Long.parseLong(s);
        else if (s.length() == 10) since = LocalDate.parse(s).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        else since = LocalDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<JsonObject> changed = articles.values().stream().filter(a -> changedAt.get(str(a, "articuloid")) > since).collect(Collectors.toList());
        return changed.isEmpty() ? new Reply(404, "text/plain; charset=utf-8", "no changes") : jsonLines(changed);
    }

    private Object branchStock(Req r) {
        String key = r.p("articuloId");
        JsonObject a = !"1".equals(r.p("like")) ? find(key) : articles.values().stream().filter(x -> !key.isEmpty()
                && (str(x, "articuloid") + " " + str(x, "codigobarra") + " " + str(x, "nombrees")).toLowerCase().contains(key.toLowerCase())).findFirst().orElse(null);
        if (a == null) throw new Fail("404", "本店无此商品");
        return ok(obj("articuloID", str(a, "articuloid"), "stock", stockOf(a)));
    }

    // ---- Purchase orders for checking (对货). A line: ArticuloID, Cantidad (ordered), Comentario (counted), Precio.

    private JsonObject order(String no) {
        return purchaseOrders.stream().filter(o -> str(o, "DocumentoNo").equals(no)).findFirst().orElse(null);
    }

    /** The line of the order for an article id or barcode. */
    private JsonObject line(JsonObject order, String code) {
        JsonObject a = find(code);
        String id = a == null ? code : str(a, "articuloid");
        for (JsonElement l : order.getAsJsonArray("lines")) if (id.equals(str(l.getAsJsonObject(), "ArticuloID"))) return l.getAsJsonObject();
        return null;
    }

    private String lineName(JsonObject l) {
        JsonObject a = articles.get(str(l, "ArticuloID"));
        return a != null ? str(a, "nombrees") : str(l, "NombreES");
    }

    private Object orderList(Req r) {
        String state = r.p("Bloqueado"), code = r.p("code");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : purchaseOrders) {
            if (!state.isEmpty() && !state.equals(str(o, "Bloqueado"))) continue;
            if (!code.isEmpty() && !str(o, "DocumentoNo").contains(code) && !str(o, "ProNombreES").toLowerCase().contains(code.toLowerCase())
                    && line(o, code) == null) continue;
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement l : o.getAsJsonArray("lines")) total = total.add(dec(l.getAsJsonObject(), "Cantidad").multiply(dec(l.getAsJsonObject(), "Precio")));
            out.add(obj("DocumentoNo", str(o, "DocumentoNo"), "ProNombreES", str(o, "ProNombreES"),
                    "Total", total.setScale(2, RoundingMode.HALF_UP), "Bloqueado", str(o, "Bloqueado")));
        }
        return ok(out);
    }

    private Object orderLine(Req r) {
        JsonObject o = order(r.p("code"));
        if (o != null) checkingOrder = str(o, "DocumentoNo");
        JsonObject l = o == null ? null : line(o, r.p("ArticuloID"));
        if (l == null) return ok(null);  // not in the order
        JsonObject a = articles.get(str(l, "ArticuloID"));
        JsonObject art = a == null ? null : obj("articuloid", str(a, "articuloid"), "codigobarra", str(a, "codigobarra"), "nombrees", str(a, "nombrees"),
                "preciocoste", dec(a, "preciocoste"), "preciodetalle", dec(a, "preciodetalle"), "preciosocio", dec(a, "preciosocio"));
        return ok(obj("ArticuloID", str(l, "ArticuloID"), "Cantidad", dec(l, "Cantidad"), "Comentario", str(l, "Comentario"),
                "Precio", dec(l, "Precio"), "Articulo", art));
    }

    /** Types 2 and 5 send PrecioDetalle (the article's retail price); 1 Precio, 3 Comentario, 4 ComentarioMax change the line. */
    private Object orderEdit(Req r) {
        String id = r.p("ArticuloID");
        if (r.p.containsKey("PrecioDetalle")) {
            JsonObject a = articles.get(id);
            if (a == null) throw new Fail("404", "商品不存在");
            a.addProperty("preciodetalle", decOf(r.p("PrecioDetalle")));
            changedAt.put(id, System.currentTimeMillis());
            return ok(null);
        }
        JsonObject o = order(checkingOrder), l = o == null ? null : line(o, id);
        if (l == null) throw new Fail("404", "订货单内无此商品");
        if (r.p.containsKey("Precio")) l.addProperty("Precio", decOf(r.p("Precio")));
        else if (r.p.containsKey("ComentarioMax") || r.p.containsKey("Comentario")) {
            String counted = r.p.containsKey("ComentarioMax") ? r.p("ComentarioMax") : r.p("Comentario");
            l.addProperty("Comentario", decOf(counted).toPlainString());
        } else throw new Fail("400", "缺少修改内容");
        return ok(null);
    }

    /** Bloqueado=-1: lines whose counted quantity differs from the ordered one; 1: all lines. */
    private Object orderLines(Req r) {
        JsonObject o = order(r.p("code"));
        List<JsonObject> out = new ArrayList<>();
        JsonObject want = r.p("ArticuloID").isEmpty() || o == null ? null : line(o, r.p("ArticuloID"));
        if (o != null && (r.p("ArticuloID").isEmpty() || want != null)) {
            for (JsonElement e : o.getAsJsonArray("lines")) {
                JsonObject l = e.getAsJsonObject();
                if (want != null && want != l) continue;
                if ("-1".equals(r.p("Bloqueado")) && dec(l, "Comentario").compareTo(dec(l, "Cantidad")) == 0) continue;
                out.add(obj("NombreES", lineName(l), "ArticuloID", str(l, "ArticuloID"), "Comentario", str(l, "Comentario"),
                        "Cantidad", dec(l, "Cantidad"), "DocumentoNo", str(o, "DocumentoNo")));
            }
        }
        return ok(out);
    }

    // ---- Return orders (退货单). An item: articuloID, codigoBarra, nombreES, cantidad, precio, precioCoste, comentario (the code sent).

    private JsonObject returnOrder(String no) {
        return returnOrders.stream().filter(o -> str(o, "documentoNo").equals(no)).findFirst()
                .orElseThrow(() -> new Fail("404", "退货单不存在"));
    }

    private JsonObject returnItem(JsonObject order, String code, String nombre) {
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            boolean same = "0".equals(code) ? "0".equals(str(i, "articuloID")) && nombre.equals(str(i, "nombreES"))
                    : code.equals(str(i, "comentario")) || code.equals(str(i, "articuloID")) || code.equals(str(i, "codigoBarra"));
            if (same) return i;
        }
        throw new Fail("404", "退货单内无此商品");
    }

    private Object returnOrderList(Req r) {
        String supplier = r.p("code").toLowerCase(), state = r.p("Bloqueado"), no = r.p("documentoNo");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : returnOrders) {
            if (!str(o, "proNombreES").toLowerCase().contains(supplier) || !str(o, "documentoNo").contains(no)) continue;
            if (!state.isEmpty() && !"-1".equals(state) && !state.equals(str(o, "bloqueado"))) continue;
            JsonObject v = o.deepCopy();
            v.remove("items");
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : o.getAsJsonArray("items")) total = total.add(dec(e.getAsJsonObject(), "cantidad").multiply(dec(e.getAsJsonObject(), "precio")));
            v.addProperty("total", total.setScale(2, RoundingMode.HALF_UP));
            out.add(v);
        }
        return ok(out);
    }

    /** One item of a SubmitReturnOrderRequest articuloList entry {isBarCode, code, amount, precio, nombre}; code "0" = no barcode. */
    private JsonObject returnItemFrom(JsonObject ra) {
        String code = str(ra, "code"), nombre = str(ra, "nombre");
        JsonObject a = "0".equals(code) ? null : find(code);
        if (!"0".equals(code) && a == null) throw new Fail("404", "商品不存在: " + code);
        return obj("articuloID", a == null ? "0" : str(a, "articuloid"), "codigoBarra", a == null ? "" : str(a, "codigobarra"),
                "nombreES", nombre.isEmpty() && a != null ? str(a, "nombrees") : nombre, "cantidad", dec(ra, "amount"),
                "precio", dec(ra, "precio"), "precioCoste", a == null ? dec(ra, "precio") : dec(a, "preciocoste"), "comentario", code);
    }

    private Object returnSubmit(Req r) {
        String supplierId = str(r.json, "empresaId");
        JsonObject s = suppliers.stream().filter(x -> str(x, "EmpresaID").equals(supplierId)).findFirst()
                .orElseThrow(() -> new Fail("404", "供应商不存在"));
        JsonArray items = new JsonArray();
        for (JsonElement e : arr(r.json, "articuloList")) items.add(returnItemFrom(e.getAsJsonObject()));
        int no = 1 + returnOrders.stream().mapToInt(o -> dec(o, "documentoNo").intValue()).max().orElse(5000);
        returnOrders.add(obj("documentoNo", String.valueOf(no), "proveedorID", supplierId, "proNombreES", str(s, "NombreES"),
                "fechaEntrada", System.currentTimeMillis(), "bloqueado", "0", "items", items));
        return ok(String.valueOf(no));
    }

    private Object returnAddItems(Req r) {
        JsonObject o = returnOrder(r.p("documentoNo"));
        if (!"0".equals(str(o, "bloqueado"))) throw new Fail("400", "退货单已审核");
        List<JsonObject> items = new ArrayList<>();  // all checked before any is stored
        for (JsonElement e : arr(r.json, "articuloList")) items.add(returnItemFrom(e.getAsJsonObject()));
        for (JsonObject item : items) {
            JsonObject old;
            try { old = returnItem(o, str(item, "comentario"), str(item, "nombreES")); } catch (Fail f) { old = null; }
            if (old == null) o.getAsJsonArray("items").add(item);
            else old.addProperty("cantidad", dec(old, "cantidad").add(dec(item, "cantidad")));
        }
        return ok(null);
    }

    /** append=1 adds amount to the item's quantity, otherwise amount replaces it; precio and nombre replace. */
    private Object returnUpdateItem(Req r) {
        JsonObject i = returnItem(returnOrder(r.p("documentoNo")), r.p("code"), r.p("nombre"));
        BigDecimal amount = decOf(r.p("amount"));
        i.addProperty("cantidad", "1".equals(r.p("append")) ? dec(i, "cantidad").add(amount) : amount);
        i.addProperty("precio", decOf(r.p("precio")));
        if (!"0".equals(r.p("code"))) i.addProperty("nombreES", r.p("nombre"));
        return ok(null);
    }

    // ---- Sales tickets. checkOut=false suspends the ticket, true submits it; a ticketNo of a suspended ticket takes it back.

    private Object submitOrder(Req r) {
        JsonObject q = r.json;
        JsonArray items = arr(q, "items");
        if (items.isEmpty()) throw new Fail("400", "订单没有商品");
        long ticketNo = dec(q, "ticketNo").longValue();
        JsonObject held = suspendedTickets.stream().filter(t -> dec(t.getAsJsonObject("ticketColgando"), "documentoNo").longValue() == ticketNo)
                .findFirst().orElse(null);
        suspendedTickets.remove(held);
        int no = held != null ? (int) ticketNo : nextTicket++;
        BigDecimal total = BigDecimal.ZERO, extra = dec(q, "additionalDiscount");
        int count = 0;
        JsonArray details = new JsonArray();
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            JsonObject a = find(str(i, "articleId"));
            BigDecimal price = dec(i, "price"), discount = dec(i, "discount"), line = price.multiply(dec(i, "amount"));
            total = total.add(line.subtract(line.multiply(discount)));  // discount is a fraction of the line
            count += dec(i, "amount").intValue();
            details.add(obj("documentoNo", no, "articuloID", str(i, "articleId"), "nombreES", str(i, "nameES"), "nombreCN", str(i, "nameCN"),
                    "precio", price, "cantidad", dec(i, "amount").intValue(), "descuento", discount,
                    "codigoBarra", a == null ? "" : str(a, "codigobarra"), "precioCoste", a == null ? BigDecimal.ZERO : dec(a, "preciocoste"),
                    "iva", a == null || !a.has("iva") ? new BigDecimal(21) : dec(a, "iva"), "req", 0));
        }
        total = total.subtract(total.multiply(extra)).setScale(2, RoundingMode.HALF_UP);
        long now = System.currentTimeMillis(), client = dec(q, "empresaId").longValue();
        String clientName = clients.stream().filter(c -> dec(c, "EmpresaID").longValue() == client).map(c -> str(c, "NombreES")).findFirst().orElse("");
        JsonObject head = obj("documentoNo", no, "fecha", now, "fechaEntrada", now, "tiempoUltimoActualizar", now, "total", total,
                "cantidadTotal", count, "lineaTotal", items.size(), "empresaID", client, "clienteNombre", clientName,
                "operadorID", Integer.parseInt(tokens.getOrDefault(r.token, "0")), "descuentoExtra", extra);
        if (dec(q, "checkOut").signum() == 0) {
            suspendedTickets.add(obj("ticketColgando", head, "details", details));
        } else {
            BigDecimal paid = BigDecimal.ZERO;
            for (JsonElement p : arr(q, "paid")) paid = paid.add(p.getAsBigDecimal());
            head.addProperty("cobroTotal", paid);
            head.addProperty("efectivo", arr(q, "paid").isEmpty() ? BigDecimal.ZERO : arr(q, "paid").get(0).getAsBigDecimal());
            head.addProperty("cobrado", 1);
            tickets.add(obj("ticket", head, "details", details));
        }
        return ok(String.valueOf(no));
    }

    // ---- JSON helpers

    private static JsonObject ok(Object data) { return obj("code", "200", "message", "success", "data", data); }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String time() { return String.valueOf(System.currentTimeMillis() / 1000); }

    private static List<JsonObject> objs(JsonObject o, String k) {
        List<JsonObject> list = new ArrayList<>();
        arr(o, k).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static BigDecimal dec(JsonObject o, String k) { return decOf(str(o, k)); }

    private static BigDecimal decOf(String s) {
        if (s.isBlank() || s.equals("false")) return BigDecimal.ZERO;
        if (s.equals("true")) return BigDecimal.ONE;
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("400", "数字格式错误: " + s);
        }
    }
}

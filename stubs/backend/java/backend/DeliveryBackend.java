package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the delivery app's backend, for tests and the start command: a small HTTP
 * server (JDK HttpServer + Gson) that answers every ApiService endpoint under /api/, the store's
 * version look-up under /store/apps/details and its own document and image files under /files/.
 * It starts from the seed in the class path resource /backend/seed.json and keeps its state in
 * memory: one-time login codes and delivery codes are generated, "sent" by printing them and kept
 * for {@link #lastCode(String)}; tokens, order statuses, delays, notification reads and incentive
 * plans change as the app calls it. Seed values starting with "/files/" are served as absolute
 * URLs on the port it runs on.
 */
public class DeliveryBackend {

    static final String PACKAGE = "com.app.figeitdelivery";
    private static final int PAGE_SIZE = 10;
    private static final List<String> PENDING = Arrays.asList("in_progress", "picked");
    private static final List<String> FINISHED = Arrays.asList("completed", "droped");
    private static final String[] PROFILE_KEYS = {"user_id", "username", "first_name", "last_name", "email",
            "contact_number", "address", "updated_at", "profile_image", "shipment_boy_orders_type",
            "shipment_team_type", "shift_start_time", "shift_end_time", "shipment_boy_type", "pan_upload",
            "aadhar_upload", "address_proof", "certificate_upload", "license_upload"};
    private static final String[] LIST_KEYS = {"id", "order_no", "order_type", "buyer_id", "vendor_id",
            "destination_id", "status", "product_name", "product_image", "product_quantity", "attribute_name",
            "no_of_product", "product_amount", "estimated_date", "estimated_time_from", "estimated_time_to"};
    private static final String[] DETAIL_KEYS = {"id", "order_no", "order_type", "shipment_type", "buyer_id",
            "vendor_id", "destination_id", "users_order_auto_inc", "status", "is_delayed", "delayed_reason",
            "product_name", "product_image", "attribute_name", "product_quantity", "no_of_product",
            "per_qty_price", "product_amount", "payment_mode", "estimated_date", "estimated_time_from",
            "estimated_time_to"};
    private static final String[] ADDRESS_KEYS = {"name", "address", "contact_number", "shipping_latitude",
            "shipping_longitude"};
    /** Endpoint name under /api/ to the HTTP method ApiService uses for it. */
    private static final Map<String, String> METHODS = new HashMap<>();

    static {
        for (String name : ("login_process verify_login_process_otp resend_otp forget_username logout_process my_orders"
                + " my_orders_detail change_order_status change_order_status_replacement store_delayed"
                + " sent_verification_code check_verification_code mark_notification_read"
                + " request_for_incentive_plan_change").split(" ")) {
            METHODS.put(name, "POST");
        }
        for (String name : "view_profile get_notifications get_incentive_details get_incentive_plans".split(" ")) {
            METHODS.put(name, "GET");
        }
    }

    private final int requestedPort;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonArray drivers;
    private final JsonArray orders;
    private final JsonArray notifications;
    private final JsonArray plans;
    private final JsonObject places;
    private String storeVersion;
    /** username -> the login code that verify_login_process_otp accepts (single use). */
    private final Map<String, String> loginCodes = new HashMap<>();
    /** assignment id -> the delivery code that check_verification_code accepts (single use). */
    private final Map<String, String> deliveryCodes = new HashMap<>();
    /** token -> username. */
    private final Map<String, String> tokens = new HashMap<>();
    /** username, mobile or assignment id -> the last code "sent" for it. */
    private final Map<String, String> sentCodes = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    /** Loads the seed; nothing listens until {@link #start()}. Port 0 picks a free port. */
    public DeliveryBackend(int port) {
        requestedPort = port;
        InputStream in = DeliveryBackend.class.getResourceAsStream("/backend/seed.json");
        if (in == null) {
            throw new IllegalStateException("/backend/seed.json is not on the class path");
        }
        JsonObject seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        drivers = seed.getAsJsonArray("drivers");
        orders = seed.getAsJsonArray("orders");
        notifications = seed.getAsJsonArray("notifications");
        plans = seed.getAsJsonArray("plans");
        places = seed.getAsJsonObject("places");
        storeVersion = seed.getAsJsonObject("store").get("version_name").getAsString();
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        log("listening on http://localhost:" + port() + "/");
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        log("stopped");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The last code "sent" to who: a login code under the driver's username and under the mobile,
     * a delivery code under the order's assignment id (the "assignment_id" the app sends, which is
     * the order list's "id"). Null if none was sent.
     */
    public synchronized String lastCode(String who) {
        return sentCodes.get(who);
    }

    /** The versionName the store look-up reports as published. */
    public synchronized void setStoreVersion(String version) {
        storeVersion = version;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request r = new Request(exchange);
            if (r.path.startsWith("/api/")) {
                String name = r.path.substring(5);
                String method = METHODS.get(name);
                if (method == null) {
                    r.sendJson(404, gson.toJson(reply(false, "Unknown endpoint " + name)));
                } else if (!method.equals(r.method)) {
                    r.sendJson(405, gson.toJson(reply(false, name + " expects " + method)));
                } else {
                    JsonObject answer;
                    synchronized (this) {
                        answer = api(name, r);
                    }
                    r.sendJson(200, gson.toJson(answer));
                }
            } else if (r.path.equals("/store/apps/details")) {
                String id = r.query.get("id");
                if (PACKAGE.equals(id)) {
                    JsonObject app = new JsonObject();
                    app.addProperty("id", id);
                    synchronized (this) {
                        app.addProperty("version_name", storeVersion);
                    }
                    r.sendJson(200, gson.toJson(app));
                } else {
                    r.sendJson(404, "{\"error\":\"No such app\"}");
                }
            } else if (r.path.startsWith("/files/")) {
                serveFile(r, r.path.substring(7));
            } else {
                r.sendJson(404, "{\"error\":\"Not found\"}");
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private void serveFile(Request r, String name) throws IOException {
        InputStream in = name.contains("/") || name.contains("..") ? null
                : DeliveryBackend.class.getResourceAsStream("/backend/files/" + name);
        if (in == null) {
            r.send(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("pdf") ? "application/pdf" : ext.equals("png") ? "image/png"
                : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : "application/octet-stream";
        r.send(200, type, Request.readAll(in));
    }

    private JsonObject api(String name, Request r) {
        switch (name) {
            case "login_process":
                return login(r.field("username"));
            case "resend_otp":
                return resendOtp(r.field("mobile"));
            case "verify_login_process_otp":
                return verifyOtp(r.field("username"), r.field("otp"));
            case "forget_username":
                return forgetUsername(r.field("mobile"));
            default:
                break;
        }
        String auth = r.header("Authorization");
        String token = auth != null && auth.regionMatches(true, 0, "bearer ", 0, 7) ? auth.substring(7).trim() : null;
        JsonObject driver = token == null ? null : driverBy("username", tokens.get(token));
        if (driver == null) {
            return reply(false, "Unauthenticated");
        }
        switch (name) {
            case "logout_process":
                tokens.remove(token);
                log("token of " + s(driver, "username") + " ended");
                return reply(true, "Logged out successfully");
            case "view_profile":
                return reply(true, "Profile details", profile(driver, token));
            case "my_orders":
                return myOrders(driver, r);
            case "my_orders_detail":
                return orderDetail(driver, r);
            case "change_order_status":
                return changeStatus(driver, r, false);
            case "change_order_status_replacement":
                return changeStatus(driver, r, true);
            case "store_delayed":
                return storeDelayed(driver, r);
            case "sent_verification_code":
                return sendDeliveryCode(driver, r);
            case "check_verification_code":
                return checkDeliveryCode(driver, r);
            case "get_notifications":
                return notificationsPage(driver, r);
            case "mark_notification_read":
                return markRead(driver, r.field("notification_id"));
            case "get_incentive_details":
                return incentiveDetails(driver);
            case "get_incentive_plans":
                return incentivePlans();
            default:
                return requestPlanChange(driver, r);
        }
    }

    // ---- login ----

    private JsonObject login(String username) {
        JsonObject driver = driverBy("username", username);
        if (driver == null) {
            return reply(false, "Invalid login code");
        }
        sendLoginCode(driver);
        return reply(true, "A one-time code has been sent to your registered mobile number");
    }

    private JsonObject resendOtp(String mobile) {
        JsonObject driver = driverBy("contact_number", mobile);
        if (driver == null) {
            return reply(false, "This mobile number is not registered");
        }
        sendLoginCode(driver);
        return reply(true, "A new one-time code has been sent to " + mobile);
    }

    private void sendLoginCode(JsonObject driver) {
        String code = String.format("%04d", random.nextInt(10000));
        loginCodes.put(s(driver, "username"), code);
        sentCodes.put(s(driver, "username"), code);
        sentCodes.put(s(driver, "contact_number"), code);
        log("login code for " + s(driver, "username") + " sent to " + s(driver, "contact_number") + ": " + code);
    }

    private JsonObject verifyOtp(String username, String otp) {
        JsonObject driver = driverBy("username", username);
        String expected = driver == null ? null : loginCodes.get(s(driver, "username"));
        if (expected == null || !expected.equals(otp)) {
            return reply(false, "Invalid one-time code");
        }
        loginCodes.remove(s(driver, "username"));
        String token = new BigInteger(160, random).toString(16);
        tokens.put(token, s(driver, "username"));
        log("token issued to " + s(driver, "username"));
        return reply(true, "Logged in successfully", profile(driver, token));
    }

    private JsonObject forgetUsername(String mobile) {
        JsonObject driver = driverBy("contact_number", mobile);
        if (driver == null) {
            return reply(false, "This mobile number is not registered");
        }
        log("login code (username) " + s(driver, "username") + " sent to " + mobile);
        return reply(true, "Your login code has been sent to your mobile number");
    }

    private JsonObject profile(JsonObject driver, String token) {
        JsonObject data = copy(driver, PROFILE_KEYS);
        data.addProperty("user_token", token);
        return data;
    }

    // ---- orders ----

    private JsonObject myOrders(JsonObject driver, Request r) {
        String type = r.field("order_type");
        String filter = r.field("filter");
        List<String> statuses = "pending".equals(type) ? PENDING : "completed".equals(type) ? FINISHED : null;
        if (statuses == null) {
            return reply(false, "order_type must be pending or completed");
        }
        if (filter != null) {
            if (!statuses.contains(filter)) {
                return reply(false, "Invalid filter " + filter + " for " + type + " orders");
            }
            statuses = Collections.singletonList(filter);
        }
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "driver").equals(s(driver, "username")) && statuses.contains(s(o, "status"))) {
                JsonObject item = copy(o, LIST_KEYS);
                item.add("destination_location", place(o, "destination_id"));
                found.add(item);
            }
        }
        JsonObject page = page(found, r.query.get("page"), "data");
        return reply(true, found.isEmpty() ? "No orders found" : found.size() + " orders found", page);
    }

    private JsonObject orderDetail(JsonObject driver, Request r) {
        JsonObject o = order(driver, r);
        if (o == null || !s(o, "buyer_id").equals(r.field("buyer_id"))
                || !s(o, "order_type").equalsIgnoreCase(r.field("order_type"))) {
            return reply(false, "Order not found");
        }
        JsonObject item = copy(o, DETAIL_KEYS);
        // previous_status is the status the driver (or the seed) set last, which the app shows as current.
        item.addProperty("previous_status", s(o, "status"));
        item.add("source_address", place(o, "source_id"));
        item.add("destination_address", place(o, "destination_id"));
        JsonArray data = new JsonArray();
        data.add(item);
        return reply(true, "Order details", data);
    }

    private JsonObject changeStatus(JsonObject driver, Request r, boolean replacementCall) {
        JsonObject o = order(driver, r);
        if (o == null || !s(o, "order_type").equalsIgnoreCase(r.field("order_type"))) {
            return reply(false, "Order not found");
        }
        boolean replacement = s(o, "order_type").equalsIgnoreCase("replacement");
        if (replacement != replacementCall) {
            return reply(false, replacement ? "Replacement orders change status through change_order_status_replacement"
                    : "Only replacement orders change status here");
        }
        if (replacement && !s(o, "shipment_type").equalsIgnoreCase(r.field("shipment_type"))) {
            return reply(false, "Shipment type does not match the order");
        }
        String from = s(o, "status");
        String to = r.field("status") == null ? "" : r.field("status");
        String refusal = refusal(o, from, to);
        if (refusal != null) {
            return reply(false, refusal);
        }
        o.addProperty("status", to);
        if (to.equals("completed") && !replacement) {
            o.addProperty("payment_type", r.field("payment_type"));
            o.addProperty("payment_method", r.field("payment_method"));
        }
        log("order " + s(o, "order_no") + " (assignment " + s(o, "id") + "): " + from + " -> " + to);
        return reply(true, "Order status changed to " + to);
    }

    /**
     * Why the change is not allowed, or null. Every leg starts in_progress and is picked; a leg
     * that ends at the buyer (New, replacement_product) or at the vendor (cancel) is then
     * completed, after its delivery code was checked; any other leg is dropped (from in_progress
     * or picked). Completed and dropped are final.
     */
    private String refusal(JsonObject o, String from, String to) {
        if (FINISHED.contains(from)) {
            return "This order is already " + from;
        }
        if (from.equals(to)) {
            return "This status is already done";
        }
        switch (to) {
            case "picked":
                return null;
            case "droped":
                return finalLeg(o) ? "This order is delivered with the customer's code, not dropped" : null;
            case "completed":
                if (!finalLeg(o)) {
                    return "This order is dropped, not completed";
                }
                if (!from.equals("picked")) {
                    return "Pick the order first";
                }
                return o.has("code_verified") ? null : "Verify the customer's code first";
            default:
                return "Unknown status " + to;
        }
    }

    /** The same rule as the app's OrderDetailsActivity.setUpList: the leg the driver completes with a code. */
    private boolean finalLeg(JsonObject o) {
        String type = s(o, "order_type");
        String destination = s(o, "destination_id");
        if (type.equalsIgnoreCase("cancel")) {
            return destination.equals(s(o, "vendor_id"));
        }
        if (type.equalsIgnoreCase("replacement")) {
            return destination.equals(s(o, "buyer_id")) && s(o, "shipment_type").equalsIgnoreCase("replacement_product");
        }
        return destination.equals(s(o, "buyer_id"));
    }

    private JsonObject storeDelayed(JsonObject driver, Request r) {
        JsonObject o = order(driver, r);
        String reason = r.field("delayed_reason") == null ? "" : r.field("delayed_reason").trim();
        if (o == null) {
            return reply(false, "Order not found");
        }
        if (FINISHED.contains(s(o, "status"))) {
            return reply(false, "This order is already " + s(o, "status"));
        }
        if (reason.isEmpty()) {
            return reply(false, "Please give a reason for the delay");
        }
        o.addProperty("is_delayed", "1");
        o.addProperty("delayed_reason", reason);
        log("order " + s(o, "order_no") + " delayed: " + reason);
        return reply(true, "Delay reason saved");
    }

    private JsonObject sendDeliveryCode(JsonObject driver, Request r) {
        JsonObject o = order(driver, r);
        if (o == null || !s(o, "buyer_id").equals(r.field("buyer_id"))
                || !s(o, "users_order_auto_inc").equals(r.field("users_order_auto_inc"))) {
            return reply(false, "Order not found");
        }
        if (!finalLeg(o) || !s(o, "status").equals("picked")) {
            return reply(false, "This order is not ready for delivery");
        }
        String code = String.format("%04d", random.nextInt(10000));
        deliveryCodes.put(s(o, "id"), code);
        sentCodes.put(s(o, "id"), code);
        JsonObject to = places.getAsJsonObject(s(o, "destination_id"));
        log("delivery code for order " + s(o, "order_no") + " (assignment " + s(o, "id") + ") sent to "
                + s(to, "name") + " " + s(to, "contact_number") + ": " + code);
        return reply(true, "Verification code sent to " + s(to, "name"));
    }

    private JsonObject checkDeliveryCode(JsonObject driver, Request r) {
        JsonObject o = order(driver, r);
        if (o == null || !s(o, "buyer_id").equals(r.field("buyer_id"))) {
            return reply(false, "Order not found");
        }
        String expected = deliveryCodes.get(s(o, "id"));
        if (expected == null) {
            return reply(false, "Send the verification code first");
        }
        if (!expected.equals(r.field("verification_code"))) {
            return reply(false, "Invalid verification code");
        }
        deliveryCodes.remove(s(o, "id"));
        o.addProperty("code_verified", true);
        byte[] signature = r.files.get("image");
        if (signature != null) {
            o.addProperty("signature", r.fileNames.get("image") + " (" + signature.length + " bytes)");
        }
        log("order " + s(o, "order_no") + " verified, signature " + (signature == null ? "none" : o.get("signature").getAsString()));
        return reply(true, "Verification code matched");
    }

    /** The driver's order whose id is the request's assignment_id and whose vendor is its vendor_id. */
    private JsonObject order(JsonObject driver, Request r) {
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "id").equals(r.field("assignment_id")) && s(o, "driver").equals(s(driver, "username"))) {
                return s(o, "vendor_id").equals(r.field("vendor_id")) ? o : null;
            }
        }
        return null;
    }

    private JsonObject place(JsonObject order, String key) {
        JsonObject p = places.getAsJsonObject(s(order, key));
        return p == null ? null : copy(p, ADDRESS_KEYS);
    }

    // ---- notifications ----

    private JsonObject notificationsPage(JsonObject driver, Request r) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : notifications) {
            JsonObject n = e.getAsJsonObject();
            if (s(n, "driver").equals(s(driver, "username"))) {
                found.add(copy(n, new String[]{"id", "title", "created_at", "profile_image", "is_read", "assignment_id"}));
            }
        }
        Collections.reverse(found);
        return reply(true, found.isEmpty() ? "No notifications" : found.size() + " notifications",
                page(found, r.query.get("page"), "data_list"));
    }

    private JsonObject markRead(JsonObject driver, String id) {
        for (JsonElement e : notifications) {
            JsonObject n = e.getAsJsonObject();
            if (s(n, "id").equals(id) && s(n, "driver").equals(s(driver, "username"))) {
                n.addProperty("is_read", "1");
                for (JsonElement oe : orders) {
                    JsonObject o = oe.getAsJsonObject();
                    if (s(o, "id").equals(s(n, "assignment_id"))) {
                        JsonObject ids = copy(o, new String[]{"buyer_id", "vendor_id", "order_type", "destination_id"});
                        ids.addProperty("assignment_id", s(o, "id"));
                        ids.addProperty("order_status", s(o, "status"));
                        JsonArray data = new JsonArray();
                        data.add(ids);
                        return reply(true, "Notification marked as read", data);
                    }
                }
            }
        }
        return reply(false, "Notification not found");
    }

    // ---- incentives ----

    private JsonObject incentiveDetails(JsonObject driver) {
        JsonObject plan = plan(s(driver, "current_plan_id"));
        if (plan == null) {
            return reply(false, "No incentive plan selected");
        }
        int completed = 0;
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "driver").equals(s(driver, "username")) && FINISHED.contains(s(o, "status"))) {
                completed++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("plan_name", s(plan, "plan_name"));
        data.addProperty("total_no_of_order_required", s(plan, "total_no_of_order_required"));
        data.addProperty("completed_order_count", completed);
        data.addProperty("current_plan_id", plan.get("plan_id").getAsInt());
        return reply(true, "Incentive details", data);
    }

    private JsonObject incentivePlans() {
        JsonArray data = new JsonArray();
        for (JsonElement e : plans) {
            data.add(copy(e.getAsJsonObject(), new String[]{"plan_id", "slug", "plan_name", "total_no_of_order_required"}));
        }
        return reply(true, "Incentive plans", data);
    }

    private JsonObject requestPlanChange(JsonObject driver, Request r) {
        JsonObject plan = plan(r.field("new_plan_id"));
        if (plan == null) {
            return reply(false, "Unknown incentive plan");
        }
        if (s(plan, "plan_id").equals(s(driver, "current_plan_id"))) {
            return reply(false, "This is already your incentive plan");
        }
        log("incentive plan change requested by " + r.field("username") + " (" + s(driver, "username") + "): "
                + s(driver, "current_plan_id") + " -> " + s(plan, "plan_id") + ", granted");
        driver.addProperty("requested_plan_id", plan.get("plan_id").getAsInt());
        driver.addProperty("current_plan_id", plan.get("plan_id").getAsInt());
        return reply(true, "Your incentive plan is now " + s(plan, "plan_name"));
    }

    private JsonObject plan(String id) {
        for (JsonElement e : plans) {
            if (s(e.getAsJsonObject(), "plan_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- helpers ----

    private JsonObject driverBy(String key, String value) {
        for (JsonElement e : drivers) {
            if (value != null && s(e.getAsJsonObject(), key).equalsIgnoreCase(value.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Page number page (1 when absent) of items, PAGE_SIZE a page, as {listKey, current_page, last_page}. */
    private JsonObject page(List<JsonElement> items, String page, String listKey) {
        int current = page == null ? 1 : Math.max(1, Integer.parseInt(page.trim()));
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * PAGE_SIZE; i < Math.min(items.size(), current * PAGE_SIZE); i++) {
            list.add(items.get(i));
        }
        JsonObject data = new JsonObject();
        data.add(listKey, list);
        data.addProperty("current_page", current);
        data.addProperty("last_page", Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return data;
    }

    /** The given keys of source; strings starting with "/files/" become URLs on this server. */
    private JsonObject copy(JsonObject source, String[] keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            JsonElement value = source.get(key);
            if (value != null && value.isJsonPrimitive() && value.getAsString().startsWith("/files/")) {
                value = new JsonPrimitive("http://localhost:" + port() + value.getAsString());
            }
            out.add(key, value);
        }
        return out;
    }

    /** A value as text ("" when absent), so ids compare with the strings the app sends. */
    private static String s(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject reply(boolean ok, String text) {
        return reply(ok, text, null);
    }

    /** The envelope every endpoint answers with; "message" is what ResModel reads, "msg" the others. */
    private static JsonObject reply(boolean ok, String text, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("status", ok ? "success" : "error");
        out.addProperty("msg", text);
        out.addProperty("message", text);
        if (data != null) {
            out.add("data", data);
        }
        return out;
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }
}

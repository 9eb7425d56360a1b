package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the three backends the app talks to, which can't be had: the gate server
 * (securemygate), the payments server (payu) and the society server (societybbps). One HTTP server
 * on 127.0.0.1 keeps residents, visitor types and visitors (seeded from seed.json), visitor photos,
 * issued keys, payment transactions, society bills and crash reports, and computes every answer
 * from the request and that state. Answers use the envelope the clients read:
 * {"responseCode":"0","description":...,"data":...}, business errors a responseCode other than "0"
 * with errors[{errorCode,errorDescription}].
 */
public final class StandInServer implements AutoCloseable {

    /** The payments server's merchant key and salt, used for the PayU hashes. */
    static final String MERCHANT_KEY = "STANDIN";
    /**
     * The merchant key and salt are fixed values here, one pair for every transaction and every
     * hash computed below, whereas PayU issues each merchant account its own key and salt.
     */
    static final String MERCHANT_SALT = "standin-salt";
    static final String LATEST_APP_VERSION = "1.0";

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger sequence = new AtomicInteger(1000);

    private final List<JsonObject> visitorTypes = new ArrayList<>();
    private final List<JsonObject> residents = new ArrayList<>();
    private final List<JsonObject> visitors = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> issuedKeys = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> transactions = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> bills = new ConcurrentHashMap<>();
    private final List<JsonObject> crashReports = new CopyOnWriteArrayList<>();

    private StandInServer() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            seed.getAsJsonArray("visitorTypes").forEach(e -> visitorTypes.add(e.getAsJsonObject()));
            seed.getAsJsonArray("residents").forEach(e -> residents.add(e.getAsJsonObject()));
            for (JsonElement e : seed.getAsJsonArray("visitors")) {
                JsonObject visitor = e.getAsJsonObject();
                visitors.add(newVisitor(visitor, resident(visitor.get("tenantId").getAsString(),
                        visitor.get("fmaId").getAsString()), visitorType(visitor.get("visitorTypeId").getAsString())));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("standin.port", 0)), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
    }

    /** Starts a server with the seed state on 127.0.0.1, at the port property standin.port or a free one. */
    public static StandInServer start() throws IOException {
        StandInServer standIn = new StandInServer();
        standIn.server.start();
        return standIn;
    }

    /** The server's root, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The gate server's base, as securemygate's HTTPConstant.BASE_URL names it. */
    public String gateBaseUrl() {
        return baseUrl() + "v1/";
    }

    /** The crash and handled-exception reports received, oldest first. */
    public List<JsonObject> crashReports() {
        return crashReports;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Headers headers = exchange.getRequestHeaders();
        try {
            if (path.equals("/v1/util/file/downloadFile")) {
                byte[] photo = photos.get(String.valueOf(query.get("fileName")));
                send(exchange, photo == null ? 404 : 200, "image/jpeg", photo == null ? new byte[0] : photo);
                return;
            }
            JsonObject answer;
            if (path.startsWith("/v1/")) {
                answer = gate(path.substring(4), query, headers, body);
            } else if (path.startsWith("/payment/v1/app/")) {
                answer = payments(path.substring(16), body);
            } else if (path.startsWith("/collection/v1/payment/txn/") || path.equals("/society/v1/userDashBoardStatus")) {
                answer = society(path, headers, body);
            } else {
                answer = null;
            }
            if (answer == null) {
                send(exchange, 404, "application/json", json(error("404", "No such endpoint: " + path)));
            } else {
                send(exchange, 200, "application/json", json(answer));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "application/json", json(error("400", "Bad request: " + e.getMessage())));
        }
    }

    private byte[] json(JsonObject answer) {
        return gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            exchange.getResponseBody().write(out);
        }
        exchange.close();
    }

    static JsonObject ok(String description, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("responseCode", "0");
        answer.addProperty("description", description);
        answer.add("data", data);
        return answer;
    }

    static JsonObject error(String code, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("responseCode", "1");
        answer.addProperty("description", description);
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("errorDescription", description);
        JsonArray errors = new JsonArray();
        errors.add(error);
        answer.add("errors", errors);
        return answer;
    }

    private static JsonObject body(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static String sha512(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A positive amount of rupees with at most two decimals, such as "250" or "99.50". */
    private static boolean isAmount(String amount) {
        return amount.matches("[0-9]+(\\.[0-9]{1,2})?") && new BigDecimal(amount).signum() > 0;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    // ------------------------------------------------------------------ gate server

    private JsonObject gate(String endpoint, Map<String, String> query, Headers headers, byte[] body) {
        if (endpoint.equals("CrashAnalyticsInfo/savecrashanalyticsinfo")) {
            // A crash may come before any guard has signed in.
            JsonObject report = body(body);
            crashReports.add(report);
            return ok(text(report, "crashType") + " report " + crashReports.size() + " saved", null);
        }
        String guard = headers.getFirst("userid");
        String tenant = headers.getFirst("tenantId");
        if (guard == null || tenant == null) {
            return error("401", "The guard is not signed in to a society");
        }
        switch (endpoint) {
            case "customer/getAppVersion":
                return appVersion(guard, body(body));
            case "getCode":
                if (!"VISITORTYPE".equals(query.get("codeType"))) {
                    return error("400", "Unknown code type " + query.get("codeType"));
                }
                JsonObject data = new JsonObject();
                JsonArray codeList = new JsonArray();
                visitorTypes.forEach(codeList::add);
                data.add("codeList", codeList);
                return ok(codeList.size() + " visitor types", data);
            case "searchMemberByGuard":
                return searchResidents(tenant, String.valueOf(query.get("searchString")).trim());
            case "addVisitorByGaurd":
                return addVisitor(guard, tenant, headers.getFirst("Content-Type"), body);
            case "getQrByQrCode":
                return visitorByCode(tenant, text(body(body), "qrcode"));
            case "qrVarification":
                return verifyQr(tenant, body(body));
            case "currentVisitorAddedByGaurd":
                JsonArray list = new JsonArray();
                for (int i = visitors.size() - 1; i >= 0; i--) {
                    JsonObject visitor = visitors.get(i);
                    if (guard.equals(text(visitor, "addedBy")) && tenant.equals(text(visitor, "tenantId"))) {
                        list.add(visitor);
                    }
                }
                return ok(list.size() + " visitors", list);
            default:
                return null;
        }
    }

    private JsonObject appVersion(String guard, JsonObject request) {
        String version = text(request, "appVersion");
        if (version.isEmpty()) {
            return error("400", "The app version is missing");
        }
        JsonObject data = new JsonObject();
        data.addProperty("appversion", LATEST_APP_VERSION);
        data.addProperty("upgradetype", new BigDecimal(version).compareTo(new BigDecimal(LATEST_APP_VERSION)) < 0 ? "OPTIONAL" : "NONE");
        data.addProperty("status", "ACTIVE");
        data.addProperty("serverToken", newToken());
        data.addProperty("checkSumKey", newToken());
        issuedKeys.put(guard, data);
        return ok("App version for " + text(request, "appos"), data);
    }

    private JsonObject resident(String tenant, String fmaId) {
        for (JsonObject resident : residents) {
            if (tenant.equals(text(resident, "tenantId")) && fmaId.equals(text(resident, "fmaId"))) {
                return resident;
            }
        }
        return null;
    }

    private JsonObject visitorType(String codeId) {
        for (JsonObject type : visitorTypes) {
            if (codeId.equals(text(type, "codeId"))) {
                return type;
            }
        }
        return null;
    }

    /** A 10-digit search matches a mobile number exactly, anything else a part of a name. */
    private JsonObject searchResidents(String tenant, String search) {
        JsonArray found = new JsonArray();
        boolean mobile = search.matches("[0-9]{10}");
        for (JsonObject resident : residents) {
            if (!tenant.equals(text(resident, "tenantId"))) {
                continue;
            }
            if (mobile ? search.equals(text(resident, "vistingContactNo"))
                    : text(resident, "vistingTo").toLowerCase(Locale.US).contains(search.toLowerCase(Locale.US))) {
                found.add(resident);
            }
        }
        return ok(found.size() == 0 ? "No resident found for " + search : found.size() + " residents found", found);
    }

    private JsonObject newVisitor(JsonObject fields, JsonObject resident, JsonObject type) {
        JsonObject visitor = new JsonObject();
        visitor.addProperty("visitorId", "V" + sequence.incrementAndGet());
        for (String key : new String[]{"tenantId", "addedBy", "fmaId", "visitorName", "visitorContactno", "qrCode",
                "action", "visitingDate", "visitingTime"}) {
            visitor.addProperty(key, text(fields, key));
        }
        visitor.addProperty("visitorTypeId", text(type, "codeId"));
        visitor.addProperty("visitorType", text(type, "value"));
        visitor.addProperty("visitingTo", text(resident, "vistingTo"));
        visitor.addProperty("visitingToContact", text(resident, "vistingContactNo"));
        visitor.addProperty("flatNo", text(resident, "flatNo"));
        visitor.addProperty("wing", text(resident, "wingValue"));
        visitor.addProperty("wingId", text(resident, "wingId"));
        visitor.addProperty("intercomNumber", text(resident, "intercomNumber"));
        return visitor;
    }

    private String newCode() {
        while (true) {
            String code = String.format(Locale.US, "%04d", random.nextInt(10000));
            boolean used = false;
            for (JsonObject visitor : visitors) {
                used |= code.equals(text(visitor, "qrCode"));
            }
            if (!used) {
                return code;
            }
        }
    }

    private JsonObject addVisitor(String guard, String tenant, String contentType, byte[] body) {
        Map<String, byte[]> parts = Multipart.parse(contentType, body);
        JsonObject fields = new JsonObject();
        for (String key : new String[]{"visitorName", "visitorType", "visitorContactno", "fmaId"}) {
            fields.addProperty(key, parts.containsKey(key) ? new String(parts.get(key), StandardCharsets.UTF_8).trim() : "");
        }
        JsonObject type = visitorType(text(fields, "visitorType"));
        JsonObject resident = resident(tenant, text(fields, "fmaId"));
        if (text(fields, "visitorName").isEmpty()) {
            return error("400", "The visitor's name is missing");
        } else if (type == null) {
            return error("400", "Unknown visitor type " + text(fields, "visitorType"));
        } else if (resident == null) {
            return error("400", "No resident " + text(fields, "fmaId") + " in this society");
        } else if (!text(fields, "visitorContactno").matches("([0-9]{10})?")) {
            return error("400", "The visitor's contact number must have 10 digits");
        }
        fields.addProperty("tenantId", tenant);
        fields.addProperty("addedBy", guard);
        fields.addProperty("qrCode", newCode());
        fields.addProperty("action", "PENDING");
        fields.addProperty("visitingDate", now("yyyy-MM-dd"));
        fields.addProperty("visitingTime", now("HH:mm"));
        JsonObject visitor = newVisitor(fields, resident, type);
        byte[] photo = parts.get("visitorImage");
        if (photo != null && photo.length > 0) {
            String fileName = "visitor-" + text(visitor, "visitorId") + ".jpg";
            photos.put(fileName, photo);
            visitor.addProperty("visitorImagePath", fileName);
        }
        visitors.add(visitor);
        return ok("Visitor added; waiting for " + text(resident, "vistingTo") + " to approve", visitor);
    }

    private JsonObject visitorByCode(String tenant, String code) {
        for (JsonObject visitor : visitors) {
            if (tenant.equals(text(visitor, "tenantId")) && code.equals(text(visitor, "qrCode"))) {
                return ok("Visitor found", visitor);
            }
        }
        return ok("No visitor found for code " + code, null);
    }

    private JsonObject verifyQr(String tenant, JsonObject request) {
        boolean valid = false;
        for (JsonObject visitor : visitors) {
            valid |= tenant.equals(text(visitor, "tenantId"))
                    && text(request, "visitorId").equals(text(visitor, "visitorId"))
                    && text(request, "fmaId").equals(text(visitor, "fmaId"))
                    && text(request, "visitorName").equals(text(visitor, "visitorName"))
                    && !"REJECTED".equals(text(visitor, "action"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("IsValidVisitor", String.valueOf(valid));
        return ok(valid ? "Valid visitor" : "Not a valid visitor", data);
    }

    // ------------------------------------------------------------------ payments server

    private JsonObject payments(String endpoint, byte[] body) {
        switch (endpoint) {
            case "generatetxnid":
                return generateTransaction(body(body));
            case "enquiry":
                return enquiry(text(body(body), "txnId"));
            case "payu/success":
            case "payu/failure":
                // PayU posts the outcome of a payment to the success or failure URL.
                Map<String, String> result = form(new String(body, StandardCharsets.UTF_8));
                JsonObject transaction = transactions.get(String.valueOf(result.get("txnid")));
                if (transaction == null) {
                    return error("404", "Unknown transaction " + result.get("txnid"));
                }
                transaction.addProperty("txnStatus", endpoint.endsWith("success") ? "SUCCESS" : "FAILURE");
                return ok("Payment result stored", transaction);
            default:
                return null;
        }
    }

    private JsonObject generateTransaction(JsonObject request) {
        String amount = text(request, "amount");
        String payee = text(request, "payeeMobileNo");
        if (!isAmount(amount)) {
            return error("400", "Invalid amount " + amount);
        } else if (!payee.matches("\\+91[0-9]{10}")) {
            return error("400", "Invalid payee mobile number " + payee);
        }
        String txnId = "TXN" + sequence.incrementAndGet();
        String udf1 = text(request, "udf1");
        JsonObject transaction = new JsonObject();
        transaction.addProperty("tid", txnId);
        transaction.addProperty("amount", amount);
        transaction.addProperty("mobileNo", payee);
        transaction.addProperty("appName", text(request, "appName"));
        transaction.addProperty("appPackageName", text(request, "appPackageName"));
        transaction.addProperty("udf1", udf1);
        transaction.addProperty("txnStatus", "PENDING");
        transactions.put(txnId, transaction);

        String productInfo = text(request, "appName") + " payment";
        String firstName = "Member " + payee.substring(payee.length() - 4);
        String email = payee.substring(1) + "@payments.example";
        String userCredentials = MERCHANT_KEY + ":" + payee;
        JsonObject data = new JsonObject();
        data.addProperty("key", MERCHANT_KEY);
        data.addProperty("txnId", txnId);
        data.addProperty("amount", amount);
        data.addProperty("productInfo", productInfo);
        data.addProperty("firstName", firstName);
        data.addProperty("email", email);
        data.addProperty("pgVar", userCredentials);
        data.addProperty("successUrl", baseUrl() + "payment/v1/app/payu/success");
        data.addProperty("failureUrl", baseUrl() + "payment/v1/app/payu/failure");
        data.addProperty("pgEnvironment", "0");
        data.addProperty("paymentHash", sha512(String.join("|", MERCHANT_KEY, txnId, amount, productInfo, firstName, email,
                udf1, "", "", "", "", "", "", "", "", "", "", MERCHANT_SALT)));
        data.addProperty("vasForMobileSdkHash", sha512(String.join("|", MERCHANT_KEY, "vas_for_mobile_sdk", "default",
                MERCHANT_SALT)));
        data.addProperty("paymentRelatedDetailsForMobileSdkHash", sha512(String.join("|", MERCHANT_KEY,
                "payment_related_details_for_mobile_sdk", userCredentials, MERCHANT_SALT)));
        return ok("Transaction " + txnId + " created", data);
    }

    private JsonObject enquiry(String txnId) {
        JsonObject transaction = transactions.get(txnId);
        if (transaction == null) {
            return error("404", "Unknown transaction " + txnId);
        }
        JsonObject payer = new JsonObject();
        for (String key : new String[]{"tid", "txnStatus", "amount", "mobileNo"}) {
            payer.add(key, transaction.get(key));
        }
        JsonObject payee = new JsonObject();
        payee.add("udf1", transaction.get("udf1"));
        payee.add("appName", transaction.get("appName"));
        JsonObject receipt = new JsonObject();
        receipt.add("payerDetails", payer);
        receipt.add("payeeDetails", payee);
        JsonArray receiptData = new JsonArray();
        receiptData.add(receipt);
        JsonObject data = new JsonObject();
        data.add("receiptData", receiptData);
        JsonObject answer = ok("Transaction " + txnId + " is " + text(transaction, "txnStatus"), data);
        if ("PENDING".equals(text(transaction, "txnStatus"))) {
            // PayU's result has not reached the server yet: the app is to ask again.
            answer.addProperty("responseCode", "-1");
        }
        return answer;
    }

    // ------------------------------------------------------------------ society server

    private JsonObject society(String path, Headers headers, byte[] body) {
        String user = headers.getFirst("userid");
        if (user == null) {
            return error("401", "The user is not signed in");
        }
        switch (path) {
            case "/collection/v1/payment/txn/initbbps":
                return initBill(user, body(body));
            case "/collection/v1/payment/txn/status":
                return confirmBill(user, body(body));
            case "/society/v1/userDashBoardStatus":
                int paid = 0;
                int open = 0;
                BigDecimal paidAmount = BigDecimal.ZERO;
                for (JsonObject bill : bills.values()) {
                    if (user.equals(text(bill, "userId"))) {
                        if ("SUCCESS".equals(text(bill, "paymentStatus"))) {
                            paid++;
                            paidAmount = paidAmount.add(new BigDecimal(text(bill, "txnAmount")));
                        } else {
                            open++;
                        }
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("userId", user);
                data.addProperty("paidBills", paid);
                data.addProperty("openBills", open);
                data.addProperty("paidAmount", paidAmount.toPlainString());
                return ok("Dashboard of user " + user, data);
            default:
                return null;
        }
    }

    private JsonObject initBill(String user, JsonObject request) {
        String amount = text(request, "txnAmount");
        if (text(request, "sskTxnId").isEmpty()) {
            return error("400", "The bill's request id is missing");
        } else if (!isAmount(amount)) {
            return error("400", "Invalid bill amount " + amount);
        }
        JsonObject bill = new JsonObject();
        String txnId = "SOC" + sequence.incrementAndGet();
        bill.addProperty("txnId", txnId);
        bill.addProperty("userId", user);
        for (String key : new String[]{"sskTxnId", "category", "subCategory", "txnAmount", "additionalInfo"}) {
            bill.addProperty(key, text(request, key));
        }
        bill.addProperty("paymentStatus", "INITIATED");
        bills.put(txnId, bill);
        JsonObject data = new JsonObject();
        data.addProperty("txnId", txnId);
        return ok("Society transaction " + txnId + " created", data);
    }

    /** txnId is "society txnId~bill request id", as the payment's udf1 carries it. */
    private JsonObject confirmBill(String user, JsonObject request) {
        String[] ids = text(request, "txnId").split("~", 2);
        JsonObject bill = bills.get(ids[0]);
        if (bill == null || !user.equals(text(bill, "userId")) || ids.length < 2 || !ids[1].equals(text(bill, "sskTxnId"))) {
            return error("404", "Unknown society transaction " + text(request, "txnId"));
        }
        String status = text(request, "confirmStatus");
        bill.addProperty("paymentStatus", status.isEmpty() ? "UNKNOWN" : status.toUpperCase(Locale.US));
        JsonObject data = new JsonObject();
        for (String key : new String[]{"txnId", "sskTxnId", "category", "subCategory", "txnAmount", "paymentStatus"}) {
            data.add(key, bill.get(key));
        }
        return ok("Payment of " + text(bill, "txnAmount") + " for " + text(bill, "subCategory") + " is "
                + text(bill, "paymentStatus"), data);
    }
}

// Stands in for the company's REST backend (utils/retrofit/WebService, under /api/) and for the Google Directions
// `json` path (utils/retrofit/polyline/getPolyline): in-memory state seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {
    // the WebService calls that send an Authorization header
    private static final List<String> AUTHORIZED = List.of("UpdatePassword", "CheckOperationArea", "GetAccountCustomerUser",
            "CalculateFareWithVehicleTypes", "CancelJob", "UpdateCustomerComplain", "GetVehicleTypeFromCompany", "GetAppVersionFromCompany",
            "GetCabsCompany", "ShowCardPayment", "GetCompanyInfo", "GetFutureJobs", "JobsInQueue", "AllCompanyCabsNearWithSeatingV2",
            "CabsBookingPost", "GetJobsHistory", "UpdateCustomerFeedback", "PromoCodeValidation");
    private static final String DATE = "dd/MM/yyyy HH:mm:ss";

    private final HttpServer server;
    private final JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Object[]> tokens = new HashMap<>();
    private final Map<String, List<String>> messages = new HashMap<>();
    private final Map<String, List<Long>> sentTimes = new HashMap<>();
    private final List<JsonObject> jobs = new ArrayList<>(), cards = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>(), complaints = new ArrayList<>();
    private int nextJob = 1001, nextCard = 1;

    private StubServer(int port) throws IOException {
        seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
        for (JsonElement u : seed.getAsJsonArray("users")) {
            users.put(s(u.getAsJsonObject(), "TelephoneNo"), u.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    // for tests: what was sent, what was stored, and dispatch's say on a job
    public synchronized String lastMessage(String to) {
        List<String> list = messages.get(to);
        return list == null ? null : list.get(list.size() - 1);
    }

    public synchronized List<JsonObject> jobs() {
        return new ArrayList<>(jobs);
    }

    public synchronized void setJobStatus(int jobNumber, String status) {
        job(jobNumber).addProperty("Status", status);
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    public synchronized List<JsonObject> complaints() {
        return new ArrayList<>(complaints);
    }

    public JsonObject data() {
        return seed;
    }

    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement answer;
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String name = path.startsWith("StripeCustomerCard") ? "StripeCustomerCard" : path;
            JsonObject user = null;
            if (AUTHORIZED.contains(name)) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                Object[] token = auth == null ? null : tokens.get(auth.substring(auth.indexOf(' ') + 1));
                if (token == null || (Long) token[1] < System.currentTimeMillis()) {
                    throw new Fail(401, "Authorization has been denied for this request.");
                }
                user = users.get((String) token[0]);
            }
            answer = answer(ex.getRequestMethod(), name, path.substring(name.length()).replace("/", ""), query, body, user);
        } catch (Fail f) {
            code = f.code;
            answer = envelope(f.getMessage(), null);
        } catch (RuntimeException e) {
            code = 400;
            answer = envelope("The request is invalid: " + e, null);
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String method, String name, String id, Map<String, String> query, JsonObject b, JsonObject user) {
        JsonObject o = new JsonObject();
        switch (name) {
            case "GetApiKeys":
                company(s(b, "CompanyId"));
                o = seed.getAsJsonObject("apiKeys").deepCopy();
                o.addProperty("CompanyId", "45");
                return envelope("Success", o);
            case "IsPhoneNumberAvailable":
                company(s(b, "CompanyId"));
                boolean known = users.containsKey(phone(s(b, "TelephoneNo")));
                o.addProperty("IsPhoneNumberAvailable", known);
                return envelope(known ? "Phone number already registered" : "Phone number is not registered", o);
            case "IsEmailAddressAvailable":
                company(s(b, "CompanyId"));
                boolean taken = byEmail(s(b, "Email")) != null;
                o.addProperty("IsPhoneNumberAvailable", taken);
                return envelope(taken ? "Email address already registered" : "Email address is not registered", o);
            case "SendRegSMS":
                company(s(b, "CompanyId"));
                if (phone(s(b, "Telephone")).length() < 7) {
                    throw new Fail(400, "Invalid telephone number");
                }
                send(phone(s(b, "Telephone")), s(b, "Message"));
                return b;
            case "SendPassword": {
                company(s(b, "CompanyId"));
                JsonObject u = users.get(phone(s(b, "Telephone")));
                if (u == null) {
                    throw new Fail(404, "Phone number is not registered");
                }
                return passwordSent(u, "Your password has been sent");
            }
            case "SendRegEmail": {
                company(s(b, "CompanyId"));
                JsonObject u = byEmail(s(b, "email"));
                if (u == null) {
                    throw new Fail(404, "Email address is not registered");
                }
                return passwordSent(u, "Your account details have been sent by SMS");
            }
            case "Account/Login": {
                company(s(b, "CompanyId"));
                JsonObject u = users.get(phone(s(b, "TelephoneNo")));
                if (u == null || !s(u, "Password").equals(s(b, "Password"))) {
                    throw new Fail(400, "The phone number or password is incorrect.");
                }
                return login(u);
            }
            case "Account/Register": {
                company(s(b, "CompanyId"));
                String phone = phone(s(b, "TelephoneNo"));
                String sms = lastMessage(phone);
                if (users.containsKey(phone) || byEmail(s(b, "Email")) != null) {
                    throw new Fail(400, "Phone number or email address already registered");
                }
                if (s(b, "VerificationCode").isEmpty() || sms == null || !sms.startsWith(s(b, "VerificationCode") + " ")) {
                    throw new Fail(400, "Invalid verification code");
                }
                JsonObject u = new JsonObject();
                u.addProperty("UserName", s(b, "UserName"));
                u.addProperty("TelephoneNo", phone);
                u.addProperty("Email", s(b, "Email"));
                u.addProperty("Password", s(b, "Password"));
                users.put(phone, u);
                return login(u);
            }
            case "UpdatePassword": {
                boolean ok = s(user, "Password").equals(s(b, "OldPassword"));
                if (ok) {
                    user.addProperty("Password", s(b, "NewPassword"));
                }
                o.addProperty("Status", ok);
                return envelope(ok ? "Password updated" : "Old password is incorrect", o);
            }
            case "CheckOperationArea": {
                JsonObject area = seed.getAsJsonObject("area");
                boolean inside = miles(d(b, "PickUpLatitude"), d(b, "PickUpLongitude"), d(area, "Latitude"), d(area, "Longitude")) <= d(area, "RadiusMiles");
                o.addProperty("Result", inside ? 1 : 0);
                return envelope(inside ? "Inside the operating area" : "Sorry, we do not operate in this area", o);
            }
            case "GetAccountCustomerUser":
                for (JsonElement e : seed.getAsJsonArray("accounts")) {
                    JsonObject a = e.getAsJsonObject();
                    if (s(a, "UserName").equalsIgnoreCase(s(b, "UserName")) && s(a, "Password").equals(s(b, "Password"))) {
                        o = a.deepCopy();
                        o.remove("Password");
                        return envelope("Success", o);
                    }
                }
                throw new Fail(400, "Invalid account user name or password");
            case "CalculateFareWithVehicleTypes": {
                double dist = miles(d(b, "PickupLatitude"), d(b, "PickupLongitude"), d(b, "DropoffLatitide"), d(b, "DropoffLongitude"));
                JsonObject promo = promo(s(b, "PromoCode"));
                promo = promo != null && current(promo) ? promo : null;
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("vehicleTypes")) {
                    JsonObject t = e.getAsJsonObject(), f = new JsonObject();
                    double cost = round(d(t, "BaseFare") + d(t, "PerMile") * dist);
                    f.addProperty("VehicleTypeId", t.get("ID").getAsInt());
                    f.addProperty("Fare", discounted(cost, promo));
                    f.addProperty("Distance", round(dist));
                    f.addProperty("JourneyCost", cost);
                    list.add(f);
                }
                return envelope("Success", list);
            }
            case "GetVehicleTypeFromCompany": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("vehicleTypes")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    t.addProperty("CompanyID", 45);
                    t.addProperty("Cost", d(t, "BaseFare"));
                    list.add(t);
                }
                return envelope("Success", list);
            }
            case "GetAppVersionFromCompany": {
                JsonArray list = new JsonArray();
                o = seed.getAsJsonObject("appVersion").deepCopy();
                o.addProperty("CompanyId", 45);
                o.addProperty("CompanyName", s(seed.getAsJsonObject("company"), "CompanyName"));
                list.add(o);
                return envelope("Success", list);
            }
            case "GetCabsCompany":
                return envelope("Success", seed.getAsJsonArray("cabs"));
            case "ShowCardPayment":
                o.add("ShowCardPayment", seed.get("showCardPayment"));
                return envelope("Success", o);
            case "GetCompanyInfo":
                return envelope("Success", seed.getAsJsonObject("company"));
            case "AllCompanyCabsNearWithSeatingV2": {
                String[] at = s(b, "Location").split(",");
                double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
                int seats = s(b, "Seating").matches("\\d+") ? Integer.parseInt(s(b, "Seating")) : 0;
                List<JsonObject> near = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("cabs")) {
                    JsonObject c = e.getAsJsonObject(), t = type(c.get("VehicleTypeId").getAsInt());
                    if (t.get("IsActive").getAsBoolean() && t.get("NumberOfSeats").getAsInt() >= seats && miles(lat, lng, d(c, "Latitude"), d(c, "Longitude")) <= 10) {
                        near.add(c);
                    }
                }
                near.sort(Comparator.comparingDouble(c -> miles(lat, lng, d(c, "Latitude"), d(c, "Longitude"))));
                JsonArray list = new JsonArray();
                for (JsonObject c : near) {
                    list.add(JsonParser.parseString("{\"LatLong\":{\"_geometry\":{\"m_points\":[{\"x\":" + d(c, "Latitude") + ",\"y\":"
                            + d(c, "Longitude") + "}],\"m_fValid\":true},\"_isNull\":false,\"_srid\":4326}}"));
                }
                return envelope("Success", list);
            }
            case "CabsBookingPost":
                return envelope("Job booked", book(b, user));
            case "CancelJob": {
                JsonObject job = own(b, user);
                if (!s(job, "Status").equals("Pending")) {
                    throw new Fail(400, "The job cannot be cancelled: " + s(job, "Status"));
                }
                job.addProperty("Status", "Canceled");
                return envelope("Job cancelled", null);
            }
            case "GetJobsHistory": {
                JsonArray list = new JsonArray();
                if (b.has("JobNumber")) {
                    list.add(own(b, user));
                } else {
                    for (int i = jobs.size() - 1; i >= 0; i--) {
                        if (s(jobs.get(i), "CustPhone").equals(s(user, "TelephoneNo")) && !s(jobs.get(i), "Status").equals("Pending")) {
                            list.add(jobs.get(i));
                        }
                    }
                }
                return envelope("Success", list);
            }
            case "GetFutureJobs": {
                Date from = date(s(b, "JourneyDateTime"));
                JsonArray list = new JsonArray();
                for (JsonObject job : jobs) {
                    if (s(job, "CustPhone").equals(s(user, "TelephoneNo")) && s(job, "Status").equals("Pending")
                            && (job.get("Asap").getAsBoolean() || from == null || !date(s(job, "JourneyDateTime")).before(from))) {
                        list.add(job);
                    }
                }
                return envelope("Success", list);
            }
            case "JobsInQueue": {
                int mine = 0, ahead = 0;
                for (JsonObject job : jobs) {
                    if (job.get("Asap").getAsBoolean() && s(job, "Status").equals("Pending") && s(job, "CustPhone").equals(s(user, "TelephoneNo"))) {
                        mine = job.get("JobNumber").getAsInt();
                    }
                }
                for (JsonObject job : jobs) {
                    if (job.get("Asap").getAsBoolean() && s(job, "Status").equals("Pending") && job.get("JobNumber").getAsInt() < mine) {
                        ahead++;
                    }
                }
                o.addProperty("JobsInQueue", mine == 0 ? "You have no job waiting for a driver."
                        : "All our drivers are busy. " + (ahead == 0 ? "Your job is next in the queue." : ahead + " job(s) are ahead of yours in the queue."));
                return envelope("Success", o);
            }
            case "UpdateCustomerFeedback": {
                JsonObject job = own(b, user);
                job.add("DriverRate", b.get("DriverRate"));
                job.add("CarRate", b.get("CarRate"));
                if (!s(job, "Status").equals("Canceled")) {
                    job.addProperty("Status", "Completed");
                }
                feedback.add(b);
                return envelope("Thanks for your feedback", null);
            }
            case "UpdateCustomerComplain": {
                JsonArray list = new JsonArray();
                list.add(own(b, user));
                b.addProperty("TelephoneNo", s(user, "TelephoneNo"));
                complaints.add(b);
                return envelope("Your complaint has been received", list);
            }
            case "PromoCodeValidation": {
                JsonObject promo = promo(s(b, "PromoCode"));
                if (promo == null || !current(promo)) {
                    o.addProperty("code", "0");
                    return envelope(promo == null ? "Invalid promo code" : "This promo code has expired", o);
                }
                JsonObject campaign = new JsonObject(), client = new JsonObject();
                for (String k : new String[]{"discount_rate", "discount_fixed", "period_from", "period_till", "type"}) {
                    campaign.add(k, promo.get(k));
                }
                client.addProperty("username", s(user, "TelephoneNo"));
                client.addProperty("name1", s(user, "UserName"));
                client.addProperty("name2", "");
                client.addProperty("phone", s(user, "TelephoneNo"));
                client.addProperty("phone_clear", s(user, "TelephoneNo").replaceAll("\\D", ""));
                client.addProperty("email", s(user, "Email"));
                o.add("campaign", campaign);
                o.add("client", client);
                o.add("id", promo.get("id"));
                o.add("client_id", promo.get("client_id"));
                o.add("code", promo.get("code"));
                return envelope("Success", o);
            }
            case "StripeCustomerCard":
                return cards(method, id, query, b);
            case "json":
                return route(query);
            default:
                throw new Fail(404, "No HTTP resource was found that matches the request URI");
        }
    }

    private JsonElement cards(String method, String id, Map<String, String> query, JsonObject b) {
        String phone = phone(method.equals("POST") ? s(b, "TelephoneNo") : query.getOrDefault("telephone", ""));
        if (!users.containsKey(phone)) {
            throw new Fail(404, "Customer not found");
        }
        if (method.equals("POST")) {
            company(s(b, "CompanyId"));
            String no = s(b, "CardNo").replaceAll("\\s", "");
            int month = b.get("ExpiryMonth").getAsInt(), year = b.get("ExpiryYear").getAsInt();
            String now = new SimpleDateFormat("yyyyMM").format(new Date());
            if (!luhn(no) || month < 1 || month > 12 || String.format("%04d%02d", year, month).compareTo(now) < 0 || !s(b, "Cvv").matches("\\d{3,4}")) {
                throw new Fail(400, "Your card details are invalid");
            }
            JsonObject card = new JsonObject();
            card.addProperty("Id", nextCard++);
            card.addProperty("CardLast4Digits", no.substring(no.length() - 4));
            card.addProperty("CardType", no.startsWith("4") ? "Visa" : no.matches("5[1-5].*|2[2-7].*") ? "MasterCard" : no.matches("3[47].*") ? "American Express" : "Other");
            card.addProperty("StripeCustomerId", 7000 + new ArrayList<>(users.keySet()).indexOf(phone));
            card.addProperty("StripeSourceToken", "src_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24));
            card.addProperty("stripeCustomer", "cus_" + phone);
            card.addProperty("ExpiryMonth", String.valueOf(month));
            card.addProperty("ExpiryYear", String.valueOf(year));
            card.addProperty("CardHolderName", s(b, "CardHolderName"));
            card.addProperty("TelephoneNo", phone);
            cards.add(card);
            return card;
        }
        if (method.equals("DELETE") && !cards.removeIf(c -> c.get("Id").getAsString().equals(id) && s(c, "TelephoneNo").equals(phone))) {
            throw new Fail(404, "Card not found");
        }
        if (method.equals("GET")) {
            company(id);
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : cards) {
            if (s(c, "TelephoneNo").equals(phone)) {
                list.add(c);
            }
        }
        return list;
    }

    private JsonObject book(JsonObject b, JsonObject user) {
        JsonObject job = new JsonObject(), type = type(b.get("CarTypeID").getAsInt());
        double pickLat = d(b, "PickUpLatitude"), pickLong = d(b, "PickUpLongitude");
        double dropLat = d(b, "DestinyLatitude"), dropLong = d(b, "DestinyLongitude");
        boolean dest = dropLat != 0 || dropLong != 0, asap = s(b, "JourneyDateTime").isBlank();
        double dist = dest ? miles(pickLat, pickLong, dropLat, dropLong) : 0;
        double fare = round(d(b, "TotalFare")), cost = d(b, "JourneyCost") > 0 ? round(d(b, "JourneyCost")) : fare;
        Date when = asap ? new Date() : date(s(b, "JourneyDateTime"));
        if (when == null) {
            throw new Fail(400, "Invalid JourneyDateTime");
        }
        job.addProperty("JobNumber", nextJob++);
        job.addProperty("JourneyDateTime", new SimpleDateFormat(DATE).format(when));
        job.addProperty("Pickup", s(b, "PickupAddress"));
        job.addProperty("Dropoff", dest ? s(b, "DropoffAddress") : "As Directed");
        job.addProperty("PickUpLatitude", String.valueOf(pickLat));
        job.addProperty("PickUpLongitude", String.valueOf(pickLong));
        if (dest) {
            job.addProperty("DestinyLatitude", String.valueOf(dropLat));
            job.addProperty("DestinyLongitude", String.valueOf(dropLong));
        }
        job.addProperty("Fare", fare);
        job.addProperty("CarType", s(type, "Name"));
        JsonObject cab = null;
        for (JsonElement e : seed.getAsJsonArray("cabs")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("VehicleTypeId").equals(type.get("ID")) && (cab == null
                    || miles(pickLat, pickLong, d(c, "Latitude"), d(c, "Longitude")) < miles(pickLat, pickLong, d(cab, "Latitude"), d(cab, "Longitude")))) {
                cab = c;
            }
        }
        if (cab != null) {
            job.addProperty("DriverId", s(cab, "DriverId"));
            for (String k : new String[]{"DriverName", "RegistrationNo", "Make", "Model", "Colour"}) {
                job.add(k, cab.get(k));
            }
        }
        job.addProperty("DriverPicture", "");
        job.addProperty("DriverRate", 0);
        job.addProperty("CarRate", 0);
        job.addProperty("Distance", String.format("%.2f", dist));
        job.addProperty("TimeTakeToDrop", Math.round(dist * 3 + 2) + " min");
        job.addProperty("SubTotal", Math.round(cost));
        job.addProperty("Total", Math.round(fare));
        job.addProperty("Status", "Pending");
        job.addProperty("JobCost", String.format("%.2f", fare));
        JsonObject details = new JsonObject();
        details.addProperty("Journey", String.format("%.2f", cost));
        if (cost > fare) {
            details.addProperty("Promo discount (" + s(b, "PromoCode") + ")", String.format("%.2f", cost - fare));
        }
        job.add("JobCostDetails", details);
        job.addProperty("PaymentMode", s(b, "PaymentMode"));
        job.addProperty("Notes", s(b, "Notes"));
        job.addProperty("CustPhone", s(user, "TelephoneNo"));
        job.addProperty("Asap", asap);
        jobs.add(job);
        JsonObject content = new JsonObject();
        content.addProperty("JobNumber", job.get("JobNumber").getAsString());
        return content;
    }

    private JsonObject route(Map<String, String> query) {
        JsonObject o = new JsonObject();
        o.add("routes", new JsonArray());
        if (!s(seed.getAsJsonObject("apiKeys"), "GoogleMaps").equals(query.get("key"))) {
            o.addProperty("status", "REQUEST_DENIED");
            o.addProperty("error_message", "The provided API key is invalid.");
            return o;
        }
        // Only lat,lng pairs are read, while Google also takes addresses and place IDs, and other
        // parameters such as mode and waypoints are ignored. A value without exactly one comma
        // gets NOT_FOUND, and a non-numeric pair throws, which handle answers with a 400 envelope.
        String[] from = query.getOrDefault("origin", "").split(","), to = query.getOrDefault("destination", "").split(",");
        if (from.length != 2 || to.length != 2) {
            o.addProperty("status", "NOT_FOUND");
            return o;
        }
        StringBuilder points = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        // Eleven evenly spaced points on the straight line from origin to destination, where
        // Google follows the road network; the route has only overview_polyline, without the legs,
        // bounds, distances and durations Google returns.
        for (int i = 0; i <= 10; i++) {
            long lat = Math.round((Double.parseDouble(from[0]) + (Double.parseDouble(to[0]) - Double.parseDouble(from[0])) * i / 10) * 1e5);
            long lng = Math.round((Double.parseDouble(from[1]) + (Double.parseDouble(to[1]) - Double.parseDouble(from[1])) * i / 10) * 1e5);
            encode(points, lat - lastLat);
            encode(points, lng - lastLng);
            lastLat = lat;
            lastLng = lng;
        }
        JsonObject route = new JsonObject(), overview = new JsonObject();
        overview.addProperty("points", points.toString());
        route.add("overview_polyline", overview);
        o.getAsJsonArray("routes").add(route);
        o.addProperty("status", "OK");
        return o;
    }

    private static void encode(StringBuilder sb, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    private JsonObject login(JsonObject u) {
        String access = UUID.randomUUID().toString().replace("-", "");
        int seconds = seed.get("tokenSeconds").getAsInt();
        tokens.put(access, new Object[]{s(u, "TelephoneNo"), System.currentTimeMillis() + seconds * 1000L});
        JsonObject token = new JsonObject(), user = new JsonObject(), first = new JsonObject(), second = new JsonObject();
        token.addProperty("TokenType", "bearer");
        token.addProperty("AccessToken", access);
        token.addProperty("ExpiresIn", seconds);
        user.addProperty("UserName", s(u, "UserName"));
        user.addProperty("EmailAddress", s(u, "Email"));
        user.addProperty("TelephoneNo", s(u, "TelephoneNo"));
        user.addProperty("CompanyID", 45);
        first.add("Token", token);
        second.add("User", user);
        JsonArray content = new JsonArray();
        content.add(first);
        content.add(second);
        return envelope("Success", content);
    }

    private JsonObject passwordSent(JsonObject u, String message) {
        send(s(u, "TelephoneNo"), "Your " + s(seed.getAsJsonObject("company"), "CompanyName") + " password is " + s(u, "Password"));
        JsonObject o = new JsonObject();
        o.addProperty("TelephoneNo", s(u, "TelephoneNo"));
        return envelope(message, o);
    }

    private void send(String to, String message) {
        List<Long> times = sentTimes.computeIfAbsent(to, k -> new ArrayList<>());
        times.removeIf(t -> t < System.currentTimeMillis() - 60000);
        if (times.size() >= seed.get("messagesPerMinute").getAsInt()) {
            throw new Fail(429, "API calls quota exceeded! maximum admitted " + seed.get("messagesPerMinute") + " per Minute.");
        }
        times.add(System.currentTimeMillis());
        messages.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
    }

    private JsonObject own(JsonObject b, JsonObject user) {
        JsonObject job = job(b.get("JobNumber").getAsInt());
        if (!s(job, "CustPhone").equals(s(user, "TelephoneNo"))) {
            throw new Fail(404, "Job not found");
        }
        return job;
    }

    private JsonObject job(int number) {
        for (JsonObject job : jobs) {
            if (job.get("JobNumber").getAsInt() == number) {
                return job;
            }
        }
        throw new Fail(404, "Job not found");
    }

    private JsonObject type(int id) {
        for (JsonElement e : seed.getAsJsonArray("vehicleTypes")) {
            if (e.getAsJsonObject().get("ID").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(404, "Vehicle type not found");
    }

    private JsonObject promo(String code) {
        for (JsonElement e : seed.getAsJsonArray("promoCodes")) {
            if (s(e.getAsJsonObject(), "code").equalsIgnoreCase(code.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean current(JsonObject p) {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        return ymd(s(p, "period_from")).compareTo(today) <= 0 && ymd(s(p, "period_till")).compareTo(today) >= 0;
    }

    private static double discounted(double cost, JsonObject promo) {
        return promo == null ? cost : round(Math.max(0, cost - d(promo, "discount_fixed")) * (100 - d(promo, "discount_rate")) / 100);
    }

    private JsonObject byEmail(String email) {
        for (JsonObject u : users.values()) {
            if (s(u, "Email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private static void company(String id) {
        if (!id.equals("45")) {
            throw new Fail(404, "Company not found");
        }
    }

    private static JsonObject envelope(String message, JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        o.add("DevMessage", JsonNull.INSTANCE);
        o.add("Content", content == null ? JsonNull.INSTANCE : content);
        return o;
    }

    private static Date date(String text) {
        for (String pattern : new String[]{DATE, "HH:mm:ss dd/MM/yyyy"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(text.trim());
            } catch (Exception ignored) {
                // try the next form
            }
        }
        return null;
    }

    private static String ymd(String dmy) {
        String[] p = dmy.split("/");
        return p[2] + p[1] + p[0];
    }

    private static boolean luhn(String no) {
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int digit = no.charAt(no.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? digit : digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
        }
        return no.matches("\\d{12,19}") && sum % 10 == 0;
    }

    private static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String phone(String text) {
        return text.replaceAll("\\s", "");
    }

    private static String s(JsonObject o, String key) {
        return o == null || o.get(key) == null || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static double d(JsonObject o, String key) {
        return s(o, key).isEmpty() ? 0 : Double.parseDouble(s(o, key));
    }
}

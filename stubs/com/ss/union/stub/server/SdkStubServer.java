// Stands in for the SDK's server (account, SMS, real name, anti-addiction, nickname, mail): a JDK HttpServer on 127.0.0.1 with in-memory users.
package com.ss.union.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkStubServer implements HttpHandler {
    public static int DEFAULT_PORT = 18480;
    private static final String PREFIX = "/game_sdk/light_game/";
    private static final String EXPIRED = "登录已失效，请重新登录";
    private static final String[] NICK_WORDS = {"快乐的", "勇敢的", "安静的", "闪亮的", "小熊", "狐狸", "海豚", "星星"};
    private static final Map<Integer, SdkStubServer> RUNNING = new HashMap<>();

    private static class User {
        String openId, token, nick, type, account;
        boolean validated, adult;
        int age;
        long playStart; // the user's first anti-addiction query of playDay (seconds)
        LocalDate playDay;
        final List<Integer> mails = new ArrayList<>(Arrays.asList(1, 2));
    }

    private final HttpServer server;
    private final int port;
    /**
     * All accounts live only in these maps of one server object, so they are lost when the process
     * ends, unlike a real account server, which keeps them.
     */
    private final Map<String, User> users = new HashMap<>();        // open_id -> user
    private final Map<String, String> guests = new HashMap<>();     // bd_did -> open_id of its guest
    private final Map<String, String> accounts = new HashMap<>();   // telephone or "login_type:device_id" -> open_id
    private final Map<String, String> smsCodes = new HashMap<>();
    private String lastSms; // the code last delivered, to any phone
    private final Map<String, String> antiAddiction = new HashMap<>(); // open_id -> anti-addiction data JSON
    private final Random random = new Random();
    private int nextId = 10000001;
    private volatile boolean badSigns;

    public static synchronized SdkStubServer start(int port) {
        SdkStubServer s = RUNNING.get(port);
        if (s == null) {
            try {
                s = new SdkStubServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
            }
            RUNNING.put(port, s);
        }
        return s;
    }

    private SdkStubServer(int port) throws IOException {
        this.port = port;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        synchronized (SdkStubServer.class) {
            RUNNING.remove(port);
        }
        server.stop(0);
    }

    public synchronized String lastSmsCode(String telephone) {
        return smsCodes.get(telephone);
    }

    public synchronized String lastSmsCode() {
        return lastSms;
    }

    public synchronized void setAntiAddiction(String openId, int remainingSeconds, boolean inMinorLimit, boolean holiday) {
        antiAddiction.put(openId, antiAddictionJson(remainingSeconds, inMinorLimit, holiday));
    }

    private static String antiAddictionJson(int remainingSeconds, boolean inMinorLimit, boolean holiday) {
        return "{\"remaining_time\":" + remainingSeconds + ",\"is_in_minor_limit\":" + inMinorLimit + ",\"is_holiday\":" + holiday + "}";
    }

    // test hook: from now on sign mail answers wrongly (true) or rightly (false)
    public void signMailsBadly(boolean bad) {
        badSigns = bad;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), q);
        Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        parseForm(body.hasNext() ? body.next() : "", q);
        String type = "application/json; charset=utf-8";
        String answer;
        if (path.startsWith(PREFIX + "protocol/")) {
            answer = protocolPage(path.substring(PREFIX.length() + 9));
            type = "text/html; charset=utf-8";
        } else {
            synchronized (this) {
                try {
                    answer = path.startsWith(PREFIX) ? answer(path.substring(PREFIX.length()), q) : null;
                } catch (RuntimeException e) {
                    answer = error(10002, "参数错误: " + e);
                }
            }
        }
        byte[] bytes = (answer != null ? answer : error(404, "not found: " + path)).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(answer != null ? 200 : 404, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String answer(String op, Map<String, String> q) {
        String appId = q.get("app_id");
        if ("guest_login".equals(op)) {
            User u = users.get(guests.get(q.get("bd_did")));
            boolean first = u == null || !"guest".equals(u.type);
            if (first) {
                u = create("guest");
                guests.put(q.get("bd_did"), u.openId);
            }
            return ok(userJson(u, first));
        }
        if ("auto_login".equals(op)) {
            for (User u : users.values()) {
                if (u.token.equals(q.get("login_token"))) {
                    return ok(userJson(u, false));
                }
            }
            return error(10001, EXPIRED);
        }
        if ("sms/send_code".equals(op)) {
            // The code is only printed and kept for lastSmsCode, and no text message is sent,
            // unlike a real SMS service, which delivers it to the phone.
            lastSms = String.valueOf(1000 + random.nextInt(9000));
            smsCodes.put(q.get("telephone"), lastSms);
            System.out.println("SMS to " + q.get("telephone") + ": " + lastSms);
            return ok("{\"retry_time\":60}");
        }
        if ("preauth_login".equals(op)) {
            String code = smsCodes.get(q.get("telephone"));
            if (code == null || !code.equals(q.get("code"))) {
                return error(10003, "验证码错误");
            }
            return login(q.get("telephone"), "phone", q);
        }
        if ("passport_authorized_login".equals(op)) {
            return login(q.get("login_type") + ":" + q.get("device_id"), q.get("login_type"), q);
        }
        User u = user(q.containsKey("open_id") ? q.get("open_id") : q.get("user_id"), q.containsKey("login_token") ? q.get("login_token") : q.get("token"));
        if (u == null) {
            return error(10001, EXPIRED);
        }
        if ("privacy/account/info".equals(op)) {
            return ok(userJson(u, false));
        }
        if ("account/unbind".equals(op)) {
            accounts.remove(u.account);
            u.account = null;
            u.type = "guest";
            return ok(userJson(u, false));
        }
        if ("account/close".equals(op)) {
            accounts.remove(u.account);
            users.remove(u.openId);
            return "{\"code\":0,\"message\":\"注销成功\",\"timestamp\":" + now() + "}";
        }
        if ("nickname/random".equals(op)) {
            String nick = NICK_WORDS[random.nextInt(4)] + NICK_WORDS[4 + random.nextInt(4)] + random.nextInt(100);
            return ok("{\"nick_name\":" + str(nick) + "}");
        }
        if ("nickname/update".equals(op)) {
            u.nick = q.get("nick_name");
            return ok("{\"nick_name\":" + str(u.nick) + "}");
        }
        if ("real_name/check".equals(op)) {
            // Only the ID number is read, so no name is compared and no registry is asked, while a
            // real-name check matches name and number against official identity records.
            int age = age(q.get("id_number"));
            if (age < 0) {
                return error(40001, "身份证信息有误");
            }
            u.validated = true;
            u.adult = age >= 18;
            u.age = age;
            return ok("{\"is_identify_validated\":true,\"is_adult\":" + u.adult + ",\"age\":" + age + "}");
        }
        if ("anti_addiction/info".equals(op)) {
            String info = antiAddiction.get(u.openId);
            return ok(info != null ? info : antiAddictionInfo(u));
        }
        if ("mail".equals(op)) {
            StringBuilder a = new StringBuilder("[");
            for (int id : u.mails) {
                a.append(a.length() > 1 ? "," : "").append("{\"mail_id\":").append(id).append(",\"title\":\"系统邮件").append(id)
                        .append("\",\"content\":\"欢迎来到游戏，请查收奖励\",\"attachments\":[{\"name\":\"金币\",\"count\":").append(100 * id).append("}]}");
            }
            String mails = a.append("]").toString();
            // MailRequests cuts the array out of the raw body: keep "mails": and ,"sign" tight around it
            return ok("{\"mails\":" + mails + ",\"sign\":\"" + sha256(mails + appId + (badSigns ? "!" : "")) + "\"}");
        }
        if ("mail/ack".equals(op)) {
            String ids = q.get("mail_ids");
            Matcher m = Pattern.compile("\\d+").matcher(ids);
            while (m.find()) {
                u.mails.remove(Integer.valueOf(m.group()));
            }
            return ok("{\"mail_ids\":" + str(ids) + ",\"sign\":\"" + sha256(ids + appId + (badSigns ? "!" : "")) + "\"}");
        }
        return null;
    }

    // NORMAL: the account's user (created on first login); BIND: the caller's user takes the account
    private String login(String account, String type, Map<String, String> q) {
        User u;
        boolean first = false;
        if ("BIND".equals(q.get("type"))) {
            u = user(q.get("open_id"), q.get("token"));
            if (u == null) {
                return error(10001, EXPIRED);
            }
            if (users.containsKey(accounts.get(account)) && !u.openId.equals(accounts.get(account))) {
                return error(10004, "该账号已绑定其他游戏账号");
            }
            accounts.remove(u.account);
            u.type = type;
        } else {
            u = users.get(accounts.get(account));
            first = u == null;
            if (first) {
                u = create(type);
            }
        }
        u.account = account;
        accounts.put(account, u.openId);
        return ok(userJson(u, first));
    }

    private User create(String type) {
        User u = new User();
        u.openId = String.valueOf(nextId++);
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.nick = "玩家" + u.openId.substring(4);
        u.type = type;
        users.put(u.openId, u);
        return u;
    }

    private User user(String openId, String token) {
        User u = users.get(openId);
        return u != null && u.token.equals(token) ? u : null;
    }

    // no real name: 60 minutes a day from the first query; a minor: only Friday to Sunday 20:00-21:00; an adult: no limit
    private static String antiAddictionInfo(User u) {
        LocalDateTime time = LocalDateTime.now();
        int day = time.getDayOfWeek().getValue();
        boolean minorHour = day >= 5 && time.getHour() == 20;
        int remaining = Integer.MAX_VALUE;
        if (!u.validated) {
            if (!time.toLocalDate().equals(u.playDay)) {
                u.playDay = time.toLocalDate();
                u.playStart = now();
            }
            remaining = (int) Math.max(0, 3600 - (now() - u.playStart));
        } else if (!u.adult) {
            remaining = minorHour ? 3600 - time.getMinute() * 60 - time.getSecond() : 0;
        }
        return antiAddictionJson(remaining, u.validated && !u.adult && !minorHour, day >= 6);
    }

    private static String userJson(User u, boolean first) {
        return "{\"open_id\":" + str(u.openId) + ",\"token\":" + str(u.token) + ",\"nick_name\":" + str(u.nick)
                + ",\"login_type\":" + str(u.type) + ",\"is_first_login\":" + first + ",\"is_identify_validated\":" + u.validated
                + ",\"is_adult\":" + u.adult + ",\"age\":" + u.age + "}";
    }

    // 18 chars: 17 digits and a digit or X; chars 7-14 are the birth date; -1 when malformed
    private static int age(String id) {
        // The last character is only checked to be a digit or X, and is never verified as the
        // checksum that the national ID standard computes from the first 17 digits.
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? -1 : Period.between(birth, LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String protocolPage(String kind) {
        String title = "user".equals(kind) ? "用户协议" : "privacy".equals(kind) ? "隐私政策" : "identify".equals(kind) ? "实名认证说明" : null;
        return title == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + title + "（本地测试服务）</p></body></html>";
    }

    private static String ok(String data) {
        return "{\"code\":0,\"message\":\"success\",\"timestamp\":" + now() + ",\"data\":" + data + "}";
    }

    private static String error(int code, String message) {
        return "{\"code\":" + code + ",\"message\":" + str(message) + ",\"timestamp\":" + now() + "}";
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static String str(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + "\"";
    }

    private static String sha256(String s) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"))));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }
}

// Stand-in for the app's servers (they can't be had here), HTTPS on 127.0.0.1:443 inside the
// test JVM; the hosts file beside it points config.example, adconfig.example and videos.example
// here, and the build makes its certificate (src/build/gen-tls.sh).
//   POST /ads/config.php, /config/settings.php  packagename -> that package's settings entries
//                                                (a text there instead: a 503 error page with it)
//   GET  /api/videos.php?page=N                  the items of page N, none past the last page
//   GET  /media/thumb_<id>.png, clip_<id>.mp4    a placeholder thumbnail or clip
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StandInServer {
    public static final int LAST_PAGE = 135;
    public static final int PAGE_SIZE = 10;
    private static final Pattern MEDIA = Pattern.compile("/media/(thumb|clip)_(\\d+)\\.(png|mp4)");

    private static HttpsServer server;
    /** Package name -> its settings entries. */
    private static volatile JsonObject settings;

    private StandInServer() {
    }

    /** Starts the server (once per JVM) with the settings in settings.json beside this class. */
    public static void start() throws Exception {
        try (InputStream in = StandInServer.class.getResourceAsStream("settings.json")) {
            start(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class));
        }
    }

    /** Starts the server (once per JVM), answering from these settings from now on. */
    public static synchronized void start(JsonObject data) throws Exception {
        settings = data;
        if (server != null) return;
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in server");
            thread.setDaemon(true);
            return thread;
        }));
        HttpHandler settingsHandler = StandInServer::serveSettings;
        https.createContext("/ads/config.php", settingsHandler);
        https.createContext("/config/settings.php", settingsHandler);
        https.createContext("/api/videos.php", StandInServer::serveVideos);
        https.createContext("/media/", StandInServer::serveMedia);
        https.start();
        server = https;
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void serveSettings(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String packageName = form(body).get("packagename");
        JsonObject reply = new JsonObject();
        JsonObject data = settings;
        if (packageName != null && data.has(packageName) && data.get(packageName).isJsonPrimitive()) {
            // a text in the data stands for a failing service: it is sent as the error page
            send(exchange, 503, "text/plain", data.get(packageName).getAsString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        if ("POST".equals(exchange.getRequestMethod()) && packageName != null && data.has(packageName)) {
            reply.addProperty("success", 1);
            reply.add("data", data.get(packageName));
        } else {
            reply.addProperty("success", 0);
        }
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void serveVideos(HttpExchange exchange) throws IOException {
        String page = form(exchange.getRequestURI().getRawQuery()).get("page");
        int number;
        try {
            number = Integer.parseInt(page);
        } catch (NumberFormatException e) {
            send(exchange, 400, "text/plain", "page?".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonArray items = new JsonArray();
        for (int i = 1; number >= 1 && number <= LAST_PAGE && i <= PAGE_SIZE; i++) {
            int id = number * 100 + i;
            JsonObject item = new JsonObject();
            item.addProperty("id", String.valueOf(id));
            item.addProperty("name", "Video " + number + "-" + i);
            item.addProperty("imgurl", "https://videos.example/media/thumb_" + id + ".png");
            item.addProperty("videourl", "https://videos.example/media/clip_" + id + ".mp4");
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", items);
        send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void serveMedia(HttpExchange exchange) throws IOException {
        Matcher m = MEDIA.matcher(exchange.getRequestURI().getPath());
        if (!m.matches() || m.group(1).equals("thumb") != m.group(3).equals("png")) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int id = Integer.parseInt(m.group(2));
        if (m.group(1).equals("thumb")) {
            // one solid colour per video
            BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
            Color color = Color.getHSBColor((id % 37) / 37f, 0.6f, 0.8f);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, color.getRGB());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
        } else {
            // a placeholder clip: 8 KiB of bytes made from the id
            byte[] clip = new byte[8192];
            for (int i = 0; i < clip.length; i++) clip[i] = (byte) (id + i);
            send(exchange, 200, "video/mp4", clip);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stand-in for the wallpaper site www.wallpapers.example, which can't be reached here. It serves
// a folder of images on 127.0.0.1:80, its subfolder CAT being category CAT; stubs/hosts points
// the site's name at it. Start by hand: java -cp target/classes host.WallpaperSite FOLDER
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class WallpaperSite {
	static final int PAGE_SIZE = 4;

	private final File root;
	private final HttpServer server;
	private final Map<String, Integer> views = new HashMap<>();

	public WallpaperSite(File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/android/search_cat_v4.php", this::search);
		server.createContext("/w/", x -> sendFile(x, x.getRequestURI().getPath().substring("/w/".length())));
		server.createContext("/android/dl640.php", x -> sendFile(x, query(x).get("v")));
		server.createContext("/android/view_update.php", x -> send(x, 200, countView(query(x).get("v")).getBytes()));
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized int views(String filename) {
		return views.getOrDefault(filename, 0);
	}

	private synchronized String countView(String filename) {
		return String.valueOf(views.merge(filename, 1, Integer::sum));
	}

	// {"images":[{"filename":"CAT/<file>"},...]}: PAGE_SIZE names a page in name order.
	private void search(HttpExchange x) throws IOException {
		Map<String, String> q = query(x);
		String category = q.get("v");
		int page = Integer.parseInt(q.get("l"));
		String[] files = category == null ? null : new File(root, category).list();
		StringBuilder json = new StringBuilder("{\"images\":[");
		if (files != null) {
			Arrays.sort(files);
			int from = Math.max(0, page * PAGE_SIZE), to = Math.min(files.length, (page + 1) * PAGE_SIZE);
			for (int i = from; i < to; i++) {
				if (i > from)
					json.append(',');
				String name = (category + "/" + files[i]).replace("\\", "\\\\").replace("\"", "\\\"");
				json.append("{\"filename\":\"").append(name).append("\"}");
			}
		}
		send(x, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
	}

	private void sendFile(HttpExchange x, String filename) throws IOException {
		File file = filename == null ? null : new File(root, filename);
		if (file == null || !file.isFile())
			send(x, 404, "not found".getBytes());
		else
			send(x, 200, Files.readAllBytes(file.toPath()));
	}

	private static void send(HttpExchange x, int status, byte[] body) throws IOException {
		x.sendResponseHeaders(status, body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(HttpExchange x) {
		Map<String, String> q = new HashMap<>();
		String raw = x.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	public static void main(String[] args) throws IOException {
		new WallpaperSite(new File(args[0]));
		System.out.println("Serving " + args[0] + " as www.wallpapers.example on 127.0.0.1:80");
	}
}

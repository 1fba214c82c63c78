/*
 * Stand-in for the board web service that FileDownload asks for a user's board; the real one
 * cannot be had here. It checks the request's Basic auth against stubs/users.properties and
 * answers with that user's board folder (stubs/boards/<user>/<board>/) zipped on the fly, named
 * <board>.quefala in Content-Disposition; 401 for an unknown user or a wrong password.
 * Run: java stubs/BoardServer.java PORT [DIR], DIR being this folder (default "stubs"), and start
 * the program with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BoardServer {

	public static void main(String[] args) throws Exception {
		Path dir = Paths.get(args.length > 1 ? args[1] : "stubs");
		Properties users = new Properties();
		try (Reader reader = Files.newBufferedReader(dir.resolve("users.properties"))) {
			users.load(reader);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/builder/GetBuildBoardFileHandler.ashx", exchange -> {
			try (exchange) {
				String user = checkUser(exchange.getRequestHeaders().getFirst("Authorization"), users);
				if (user == null) {
					exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"boards\"");
					exchange.sendResponseHeaders(401, -1);
					return;
				}
				Path board;
				try (Stream<Path> boards = Files.list(dir.resolve("boards").resolve(user))) {
					board = boards.filter(Files::isDirectory).findFirst().orElseThrow();
				}
				byte[] zip = zip(board);
				exchange.getResponseHeaders().set("Content-Type", "application/zip");
				exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + board.getFileName() + ".quefala");
				exchange.sendResponseHeaders(200, zip.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(zip);
				}
			}
		});
		server.start();
		System.out.println("BoardServer listening on port " + server.getAddress().getPort());
	}

	/** The user whose password matches the Basic credentials, or null. */
	private static String checkUser(String authorization, Properties users) {
		if (authorization == null || !authorization.startsWith("Basic "))
			return null;
		String userPass;
		try {
			userPass = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.ISO_8859_1);
		} catch (IllegalArgumentException e) {
			return null;
		}
		int idx = userPass.indexOf(':');
		if (idx < 0)
			return null;
		String user = userPass.substring(0, idx);
		String password = users.getProperty(user);
		return password != null && password.equals(userPass.substring(idx + 1)) ? user : null;
	}

	/** The folder's files as a zip, entries relative to the folder. */
	private static byte[] zip(Path folder) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		List<Path> files;
		try (Stream<Path> walk = Files.walk(folder)) {
			files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
		}
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (Path file : files) {
				zip.putNextEntry(new ZipEntry(folder.relativize(file).toString().replace('\\', '/')));
				Files.copy(file, zip);
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}
}

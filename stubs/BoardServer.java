/*
 * Stand-in for the board web service that FileDownload asks for a user's board; the real one
 * cannot be had here. It checks the request's Basic auth against stubs/users.properties and
 * answers with that user's board folder (stubs/boards/<user>/<board>/) zipped on the fly, named
 * <board>.quefala in Content-Disposition; 401 for an unknown user or a wrong password.
 * It speaks HTTPS, as the service does, with a self-signed certificate for www.boards.example that
 * keytool writes to target/boardserver.p12 (password "changeit"), and is reached as the program's
 * HTTPS proxy: PORT takes CONNECT requests and tunnels them to it.
 * Run: java stubs/BoardServer.java PORT [DIR], DIR being this folder (default "stubs"), and start
 * the program with -Dhttps.proxyHost=localhost -Dhttps.proxyPort=PORT
 * -Djavax.net.ssl.trustStore=target/boardserver.p12 -Djavax.net.ssl.trustStorePassword=changeit.
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BoardServer {

	public static void main(String[] args) throws Exception {
		Path dir = Paths.get(args.length > 1 ? args[1] : "stubs");
		Properties users = new Properties();
		try (Reader reader = Files.newBufferedReader(dir.resolve("users.properties"))) {
			users.load(reader);
		}
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext(Paths.get("target/boardserver.p12"))));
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
		ServerSocket proxy = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		System.out.println("BoardServer listening on port " + proxy.getLocalPort());
		while (true) {
			Socket client = proxy.accept();
			new Thread(() -> tunnel(client, server.getAddress())).start();
		}
	}

	/** The key store with the certificate, made by keytool on the first run. */
	private static SSLContext sslContext(Path store) throws Exception {
		char[] password = "changeit".toCharArray();
		if (!Files.exists(store)) {
			Files.createDirectories(store.toAbsolutePath().getParent());
			String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
			Process process = new ProcessBuilder(keytool, "-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12",
					"-storepass", "changeit", "-alias", "boards", "-keyalg", "RSA", "-validity", "3650",
					"-dname", "CN=www.boards.example", "-ext", "SAN=dns:www.boards.example")
					.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			if (process.waitFor() != 0)
				throw new IOException("keytool failed");
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(store)) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	/** Answers a CONNECT request by joining the client to the HTTPS server; anything else gets 405. */
	private static void tunnel(Socket client, InetSocketAddress server) {
		try (client; Socket target = new Socket(server.getAddress(), server.getPort())) {
			InputStream in = client.getInputStream();
			StringBuilder head = new StringBuilder();
			while (head.indexOf("\r\n\r\n") < 0) {
				int c = in.read();
				if (c < 0)
					return;
				head.append((char) c);
			}
			OutputStream out = client.getOutputStream();
			if (!head.toString().startsWith("CONNECT ")) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				return;
			}
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
			Thread up = new Thread(() -> {
				try {
					in.transferTo(target.getOutputStream());
					target.shutdownOutput();
				} catch (IOException e) {
				}
			});
			up.start();
			target.getInputStream().transferTo(out);
			up.join();
		} catch (Exception e) {
		}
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

/*
 * Fetches a board ZIP from a fixed HTTPS address with HTTP Basic authentication and saves it in
 * the boards directory. The credential is either built here from a user and password, as Base64 of
 * user:pass, or passed in already encoded; getUserPassEncoding hands back that encoded form for
 * storing. download reports each stage through DialogProgress. It returns the saved file name, or
 * null after any failure, and always ends with a null progress call.
 */
package br.com.minotra.quefala;

import br.com.minotra.quefala.dialogs.DialogProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Download de arquivo utilizando GET com autenticacao Basic: usuario e senha<br>
 * Envia um GET para servidor, recebe o arquivo ZIP e salva em disco 
 */
public class FileDownload {

	private String mURL;
	private String mUserPassEncoding;  

	public FileDownload(String user, String pass) {
		String userPass = user + ":" + pass;
		String encoding = Base64.getEncoder().encodeToString(userPass.getBytes(StandardCharsets.ISO_8859_1));
		// remove quebra de linha (aviso do encoder.encode
		encoding = encoding.replaceAll("\n", "").replaceAll("\r", "");
		create(encoding);
	}
	
	public FileDownload(String userPassEncode) {
		create(userPassEncode);
	}
	
	private void create(String userPassEncode) {
		mUserPassEncoding = userPassEncode; 
		mURL = "https://www.boards.example/builder/GetBuildBoardFileHandler.ashx";
	}

	
	private void notify(String message, Integer pct) {
		DialogProgress.progress(message, pct);
	}

	public String getUserPassEncoding() {
		return mUserPassEncoding;
	}
	
	public String download() {
		try {
			notify("Acessando servidor WEB", 0);
			URL tempURL = new URL(mURL);
			// Rebuilding the address through URI and toASCIIString percent-encodes any characters
			// in the path and query that URL alone would pass through raw.
			URI uri = new URI(tempURL.getProtocol(), tempURL.getUserInfo(), tempURL.getHost(), tempURL.getPort(), tempURL
					.getPath(), tempURL.getQuery(), null);
			URL url = new URL(uri.toASCIIString());
			final HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setAllowUserInteraction(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty("Authorization", "Basic " + mUserPassEncoding);
			notify("Conectando...", 30);
			// A status other than 200 becomes an IOException, which the outer catch turns into a
			// null result.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				notify("Erro na conexão com o servidor:" + conn.getResponseMessage(), 0);
				throw new IOException(conn.getResponseMessage());
			} 
			else {
				// Conexão ok, escrita do body
				notify("Conectado", 50);
				System.out.println(conn.getHeaderFields());
				String content = conn.getHeaderField("Content-Disposition");
				System.out.println(content);
				String fileName = "output.zip";
				// Tratar arquivo como name=".*" ou isso nao funcionou
				int idx = content != null ? content.indexOf("filename") : -1;
				if (idx >= 0) {
					fileName = content.substring(idx + 9);
				}
				fileName = new String(fileName.getBytes(), StandardCharsets.UTF_8);
				// mantem apenas o nome, sem diretorios vindos do servidor
				fileName = new File(fileName).getName();
				
				InputStream is = conn.getInputStream();
				
				int totalBytes = conn.getContentLength();
				// A zero length becomes 1, so the percentage below never divides by zero.
				if (totalBytes == 0)
					totalBytes = 1;
				File dirBoards = new File(Structure.getInstance().getBoardsPath());
				dirBoards.mkdirs();
				File f = new File(dirBoards + "/" + fileName);
				// Escrita em arquivo do input
				notify("Salvando arquivo...", 0);
				OutputStream out = new FileOutputStream(f);
				try {
					byte buf[] = new byte[1024];
					int len;
					float read = 0f;
					while ((len = is.read(buf)) > 0) {
						read += len;
						// For example, 512 of 2048 bytes read gives 0.25, which is reported as 25
						// percent.
						float pct = read / totalBytes;
						notify(null, (int) (pct * 100f));
						out.write(buf, 0, len);
					}
				} finally {
					out.close();
					is.close();
				}
				conn.disconnect();
				
				return fileName;
			}
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
		finally {
			notify(null, null);
		}
	}	
	
	public static void main(String[] arg) throws Exception {
		new FileDownload("username", "password").download();

	}
	    
}

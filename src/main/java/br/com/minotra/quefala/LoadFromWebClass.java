/*
 * Runs the two ways of importing a board: copying a chosen .quefala file, or downloading one from
 * the web, each followed by unzipping through UnzipFile. A static flag allows one import at a
 * time. It is set on the calling thread before the worker thread starts and cleared in the finally
 * block of the worker's process method. Progress and results go through DialogProgress and Util
 * messages, and after every worker run, whether it succeeded or not, library listeners get a
 * "changed" notice.
 */
package br.com.minotra.quefala;

import br.com.minotra.quefala.dialogs.DialogProgress;
import br.com.minotra.quefala.dialogs.DialogUserPass;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Classe que controla o processamento de se obter arquivos via WEB 
 */
public class LoadFromWebClass  {

	public static void loadFromWeb() {
		new LoadFromWebClass().runFromWeb(null, null);
	}
	public static void loadFromFile() {
		new LoadFromWebClass().runFromFile();
	}
	public static void loadFromWeb(String userPassEncode) {
		new LoadFromWebClass(userPassEncode).runFromWeb(null, null);
	}
	public static void loadSampleFromWeb() {
		new LoadFromWebClass().runFromWeb("sample", "<SAMPLE_PASSWORD>");
	}
	
	/**
	 * Shared by all instances, so a file import and a web download also block each other.
	 */
	private static boolean loadingFromWeb = false;
	private String userPassEncode = null;			// se pass a senha criptografada, usa ao inves de user/pass/salvar
	private File chosenFile = null;			// arquivo escolhido pelo usuario

	public LoadFromWebClass() {
	}
	
	public LoadFromWebClass(String userPassEncode) {
		this.userPassEncode = userPassEncode;
	}
	
	public void runFromFile() {
		if (loadingFromWeb) { 
			Util.messageInfo("Impossível no momento", "Aguarde baixar a prancha atual para solicitar outra.");
			return;
		}
		chosenFile = null;
		JFileChooser fc = new JFileChooser();
		fc.setAcceptAllFileFilterUsed(false);
		fc.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				if (f.isDirectory())
					return true;

				String extension = Util.getExtension(f);
				if (extension == null)
					return false;

				return extension.equalsIgnoreCase("quefala");
			}

			public String getDescription() {
				return "Arquivo Quefala";
			}
		});
		int returnVal = fc.showOpenDialog(null);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File f = fc.getSelectedFile();
			// The chooser filter only limits what is listed; a typed name can still carry another
			// extension, so the extension is checked again here.
			String extension = Util.getExtension(f);
			if (extension == null) {
				Util.messageInfo("Atenção", "Neste momento só aceitamos arquivos com extensão '.quefala'.");
				return;
			}
			if (!extension.equalsIgnoreCase("quefala")) {
				Util.messageInfo("Atenção", "Neste momento só aceitamos arquivos com extensão '.quefala'.");
				return;
			}
			chosenFile = f;
			// Set before the thread starts, so a second request that arrives at once is refused.
			loadingFromWeb = true;
			new Thread(new Runnable() { public void run() { 
				processLoadFromFile();
				Util.getLibraryChangeNotify().notifyListeners("changed");
			} }).start();
		}
	}

	
	public void runFromWeb(String user, String pass) {
		if (loadingFromWeb) { 
			Util.messageInfo("Impossível no momento", "Aguarde baixar a prancha atual para solicitar outra.");
			return;
		}
		loadingFromWeb = true;
		new Thread(new Runnable() { public void run() { 
			processLoadFromWeb(user, pass);
			Util.getLibraryChangeNotify().notifyListeners("changed");
		} }).start();
	}
	
	private void processLoadFromFile() {
		try {
			DialogProgress.progress("", 0);
			if (chosenFile != null) {
				DialogProgress.progress("Copiando...", 20);
				String newFileName = formalizeName(chosenFile.getName());
				File to = new File(Structure.getInstance().getBoardsPath() + "/" + newFileName);
				Util.copy(chosenFile, to);
				DialogProgress.progress("Descompactando...", 50);
				String directory = UnzipFile.unzipMyZip(to);
				// A null directory from unzipMyZip is reported as an unknown problem.
				if (directory != null) {
					DirectoryBoard db = new DirectoryBoard(new File(directory));
					DialogProgress.progress(null, null);
					Util.messageInfo("Sucesso", "Prancha " + db.getSingleName() + " atualizada com sucesso.");
				}
				else {
					DialogProgress.progress(null, null);
					Util.messageError("Problema ao acessar a prancha", "Houve um problema desconhecido ao utilizar a prancha escolhida.");
				}
			}
			else {
				DialogProgress.progress(null, null);
				Util.messageError("Problema ao acessar a prancha", "Verifique se o arquivo escolhido existe. Caso exista, tente baixa-lo novamente da internet.");
			}
		} catch (Throwable t) {
			DialogProgress.progress(null, null);
			Util.messageError("Problema ao acessar a prancha", "Verifique se o arquivo escolhido existe. Caso exista, tente baixa-lo novamente da internet.\n" + t.getMessage());
		}
		finally {
			loadingFromWeb = false;
			DialogProgress.progress(null, null);
		}
	}

	/**
	 * Com acentos
	 * @param name
	 * @return
	 */
	private String formalizeName(String name) {
		// If every character is in the allowed set, the name is returned unchanged. The first
		// character outside it makes the method re-decode the name's default-charset bytes as
		// UTF-8. Digits are not in the set, so prancha.quefala stays the same while
		// prancha1.quefala is re-decoded.
		for (char c : name.toCharArray()) {
			if (".,<>;: -_!?@#$%&*(){}[]=+abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZáàãâéèêíìóòõôúùûüÁÀÃÂÉÈÊÍÌÓÒÕÔÚÙÛÜ".indexOf(c) < 0) {
				return new String(name.getBytes(), StandardCharsets.UTF_8);
			}
		}
		return name;
	}
	
	private void processLoadFromWeb(String user, String pass) {
		FileDownload fd;
		try {
			boolean save = false;
			// Credential choice: a stored encoding is reused and saved again; with no user, the
			// dialog asks for one; an explicit user and password are always saved.
			if (userPassEncode != null) {
				fd = new FileDownload(userPassEncode);
				save = true;
			}
			else {
				if (user == null) {
					String[] userPass = DialogUserPass.getUserPass();
					// Cancelling the dialog returns here, but the finally block still clears the
					// flag and the caller still sends the changed notice.
					if (userPass == null)
						return;
					user = userPass[0];
					pass = userPass[1];
					// The third element is the dialog's save choice, parsed as a boolean.
					save = Boolean.valueOf(userPass[2]);
					if (user.length() == 0 || pass.length() == 0) {
						Util.messageError("Preenchimento", "Preencha o usuário/senha para acessar a prancha da internet.");
						return;
					}
				}
				else {
					save = true;
				}
				fd = new FileDownload(user, pass);
			}
			DialogProgress.progress("", 0);
			String file = fd.download();
			if (file != null) {
				DialogProgress.progress("Descompactando...", 99);
				String directory = UnzipFile.unzipMyZip(file);
				if (directory != null) {
					DirectoryBoard db = new DirectoryBoard(new File(directory));
					// Saving writes the encoding into the board's .userpass file. Otherwise that
					// file is rewritten without a key, so the board keeps no credential.
					if (save)
						db.setUserPass(fd.getUserPassEncoding());
					else
						db.setUserPass(null);
					
					DialogProgress.progress(null, null);
					Util.messageInfo("Sucesso", "Prancha " + db.getSingleName() + " baixada com sucesso.");
				}
				else {
					DialogProgress.progress(null, null);
					Util.messageError("Problema ao acessar a prancha", "Houve um problema desconhecido ao utilizar a prancha baixada.");
				}
			}
			else {
				DialogProgress.progress(null, null);
				Util.messageError("Problema ao acessar a prancha", "Verifique seu usuário/senha e a conexão com a internet.");
			}
		} catch (Throwable t) {
			DialogProgress.progress(null, null);
			Util.messageError("Problema ao acessar a prancha", "Verifique seu usuário/senha e a conexão com a internet.\n" + t.getMessage());
		}
		finally {
			// Cleared on every exit, including the early returns above, so a failed or cancelled
			// import never blocks later ones.
			loadingFromWeb = false;
			DialogProgress.progress(null, null);
		}
	}
}

/*
 * Holds the app-wide shared objects, one board panel and one item factory, both built with the
 * eagerly created singleton, and derives the data folders. The root comes from APPDATA, else
 * user.home, else the classpath root, is cut before any "bin" folder and gets "/quefala" appended.
 * Boards live in its "boards" subfolder, and each subdirectory there becomes a DirectoryBoard.
 */
package br.com.minotra.quefala;

import br.com.minotra.quefala.components.ItemFactory;
import br.com.minotra.quefala.components.PnlBoard;

import java.io.File;
import java.net.URL;
import java.util.LinkedList;

public class Structure {
	
	public static String VERSION = "1.14";
	
	//---Singleton-------------------------------
	private static Structure singleton = new Structure();
	public static Structure getInstance() {
		return singleton;
	}
	private Structure() {
	}
	
	private String getUserPath() {
		String path = System.getenv("APPDATA");
		if(path == null || path.length() == 0) {
			path = System.getProperty("user.home");
			if(path == null || path.length() == 0) {
				// Last resort: the URI form decodes escapes such as %20, and the raw URL path is
				// used if that conversion fails.
				URL url = QuefalaFrame.class.getClass().getResource("/");
				try {
					File file = new File(url.toURI());
					path = file.getPath();
				} catch(Exception e) {
					path = url.getPath();
				}
			}
		}
		return path;
	}
	
	public String getRootPath() {
		String path = getUserPath();
		// If a folder named "bin" is in the path, the path is cut before it. So "/opt/app/bin/x"
		// becomes "/opt/app" before "/quefala" is appended, and "/home/robin" stays.
		int idx = (path.replace('\\', '/') + "/").indexOf("/bin/");
		if(idx >= 0) {
			path = path.substring(0, idx);
		}
		path = path+"/quefala";
		return path;
	}

	public String getBoardsPath() {
		return getRootPath()+"/boards";
	}
	
	private ItemFactory mItemFactory = new ItemFactory();
	public ItemFactory getItemFactory() {
		return mItemFactory;
	}
	
	private PnlBoard mBoard =  new PnlBoard(); 
	public PnlBoard getBoard() {
		return mBoard;
	}
	
	public LinkedList<DirectoryBoard> getBoards() {
		LinkedList<DirectoryBoard> ret = new LinkedList<DirectoryBoard>();
		
		File dir = new File(Structure.getInstance().getBoardsPath());
		File[] files = dir.listFiles();
		// listFiles gives null when the boards folder is missing or unreadable, so that case
		// yields an empty list.
		if(files == null) {
			return ret;
		}
		for(File file:files) {
			if(file.isDirectory()) {
				DirectoryBoard dirBoard = new DirectoryBoard(file);
				ret.add(dirBoard);
			}
		}
		return ret;
	}

	
}

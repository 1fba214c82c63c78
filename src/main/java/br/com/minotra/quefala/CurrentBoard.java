package br.com.minotra.quefala;

import java.io.File;

public class CurrentBoard extends DirectoryBoard {

	public CurrentBoard() {
		super(new File(Structure.getInstance().getBoardsPath() + "/" + Configuration.getInstance().getCurrentBoard()));
		
	}
	
	/**
	 * Indica se o arquivo .board da prancha atual existe
	 */
	public boolean hasCurrent() {
		return getBoardFile().exists();
	}
}

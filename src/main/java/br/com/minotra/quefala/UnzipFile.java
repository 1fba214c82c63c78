/*
 * Unpacks a board archive from the boards folder into a folder with the archive's name minus its
 * extension, then deletes the archive. The target folder is passed to Util.deleteFolder and
 * recreated before extraction. Each file entry is copied through writeFile, and an entry that
 * fails is logged and skipped so the rest still extract. The extraction path is returned, or null
 * when opening or closing the archive throws an IOException, and the archive is deleted in both
 * cases.
 */
package br.com.minotra.quefala;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnzipFile {

	public final static void main(String[] args) {
		String path = Structure.getInstance().getBoardsPath();
		String zipFileName = path+"/exemplo-Principal.quefala";
		unzipMyZip(new File(zipFileName));
	}

	/**
	 * Copies until read returns 0 or -1, then closes both streams, also when a read or write fails.
	 */
	private final static void writeFile(InputStream in, OutputStream out) throws
			IOException {
		byte[] buffer = new byte[1024];
		int len;

		try {
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	public static String unzipMyZip(File file) {
		// Only the name is used, so the archive is always looked up in the boards folder, whatever
		// directory the File names.
		return unzipMyZip(file.getName());
	}
	
	public static String unzipMyZip(String zipFileName) {
		// For "exemplo-Principal.quefala" the board folder is "exemplo-Principal"; a name with no
		// dot makes substring throw.
		String boardName = zipFileName.substring(0, zipFileName.lastIndexOf("."));
		String directoryToExtractTo = Structure.getInstance().getBoardsPath()+"/"+boardName;
		Util.deleteFolder(new File(directoryToExtractTo), false);
		new File(directoryToExtractTo).mkdirs();
		zipFileName = Structure.getInstance().getBoardsPath()+"/"+zipFileName;
		
		try {
			ZipFile zipFile = new ZipFile(zipFileName);
			
			Enumeration<? extends ZipEntry> entriesEnum = zipFile.entries();
			
			while (entriesEnum.hasMoreElements()) {
				try {
					ZipEntry entry = entriesEnum.nextElement();
					if (!entry.isDirectory()) {
						//file          
						String name = entry.getName();
						String fullName = directoryToExtractTo+"/"+name; 
						File file = new File(fullName);
						// skip entries that would be written outside the target directory
						if (!file.getCanonicalPath().startsWith(
								new File(directoryToExtractTo).getCanonicalPath() + File.separator)) {
							continue;
						}
						File directory = new File(file.getParent());
						directory.mkdirs();
						writeFile(zipFile.getInputStream(entry),
							new BufferedOutputStream(	new FileOutputStream(file)));
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			zipFile.close();
			new File(zipFileName).delete();
			return directoryToExtractTo;
		}
		catch(IOException ioe) {
			System.err.println("Some Exception Occurred:");
			ioe.printStackTrace();

			new File(zipFileName).delete();
			return null;
		}
			
	}

}

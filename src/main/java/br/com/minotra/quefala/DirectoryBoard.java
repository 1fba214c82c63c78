/*
 * Represents a board as a directory on disk whose name is the board name. From that directory it
 * derives the paths of the .board file, the images and sounds subfolders, and a .userpass
 * properties file holding the saved credential encoding. The constructor loads the user photo at
 * once: the first matching file in the directory, or the built-in image when there is none, scaled
 * to fit a 50 by 50 box. Image reads that fail fall back to the built-in no-image picture, and
 * removeBoard deletes the directory and tells library listeners that it changed.
 */
package br.com.minotra.quefala;

import br.com.minotra.quefala.icons.Images;

import java.awt.Image;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class DirectoryBoard {

	private File mDirectory;
	private ImageIcon mUserPhoto;

	public DirectoryBoard(File name) {
		this.mDirectory = name;
		File fUser = getUserPhotoFileName();
		if (fUser == null)
			mUserPhoto = resizeImage(Images.UserPhoto(), 50.0f, 50.0f);
		else
			mUserPhoto = resizeImage(fUser.getPath(), 50.0f, 50.0f);
	}

	/**
	 * Procura no diretorio o arquivo que inicia com 'userphoto' que sera utilizado em seu usuario.
	 */
	private File getUserPhotoFileName() {
		File dir = new File(getPath());

		FileFilter ff = new FileFilter() {
			public boolean accept(File pathname) {
				return pathname.getName().toLowerCase().startsWith(Images.USERPHOTO_FILENAME_PREFIX);
			}
		};

		// listFiles gives null when the directory does not exist or cannot be listed, and matching
		// subdirectories are skipped, so both cases end in the default photo.
		File[] files = dir.listFiles(ff);
		if (files != null) {
			for (File name : files) {
				if (name.isFile())
					return name;
			}
			return null;
		}
		return null;
	}

	/**
	 * Do arquivo cria a imagem. A qualquer erro ou arquivo inexistente, retorna a imagem padrao "Sem imagem"
	 */
	private Image getImageFromFile(String file) {
		try {
			Image image = ImageIO.read(new File(file));
			return image != null ? image : Images.NoImageImg();
		} catch (IOException e) {
			return Images.NoImageImg();
		}
	}
	
	private ImageIcon resizeImage(String fileName, float pw, float ph) {
		return resizeImage(getImageFromFile(fileName), pw, ph);
	}
	
	private ImageIcon resizeImage(Image image, float pw, float ph) {
		ImageObserver obs = new ImageObserver() {
			public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
				return false;
			}
		};
		float iw = image.getWidth(obs);
		float ih = image.getHeight(obs);
		// Scaling happens only when the image is larger than the box. The aspect ratios decide
		// which side is fixed, and -1 lets the other side follow. For a 50x50 box, a 200x100 image
		// gets width 50 and becomes 50x25, while a 100x200 image gets height 50 and becomes 25x50.
		if ((pw < iw) || (ph < ih)) {
			if (((pw / ph) > (iw / ih))) { // comparar razao
				iw = -1;
				ih = ph;
			}
			else {
				iw = pw;
				ih = -1;
			}
			// A zero target side is turned into -1, since getScaledInstance rejects a zero width
			// or height.
			if (iw == 0f)
				iw = -1;
			if (ih == 0f)
				ih = -1;
			return new ImageIcon(image.getScaledInstance((int) iw, (int) ih, Image.SCALE_DEFAULT));
		}
		else {
			return new ImageIcon(image);
		}
	}

	/**
	 * Path do diretorio
	 */
	private String getPath() {
		return mDirectory.getPath();
	}

	public ImageIcon getUserPhoto() {
		return mUserPhoto;
	}
	
	public String getBoardName() {
		return mDirectory.getName();
	}

	public File getBoardFile() {
		// A directory named casa-2 gives casa-2/casa-2.board inside that directory.
		return new File(getPath() + "/" + getBoardName() + ".board");
	}
	
	public Image getImage(String picture) {
		return getImageFromFile(getPath() + "/images/" + picture);
	}

	public ImageIcon getImage(String picture, int width, int height) {
		return resizeImage(getImage(picture), width, height);
	}
	
	public Mp3Player getAudio(String audio) {
		return new Mp3Player(getPath() + "/sounds/" + audio);
	}
	
	public void setCurrent() {
		Configuration.getInstance().setCurrentBoard(getBoardName());
	}

	public String getSingleName() {
		return getBoardName().split("-")[0];
	}

	/**
	 * Writes a new properties file each time, replacing the old one. With null the file is still
	 * written but holds no key, and any error is ignored.
	 */
	public void setUserPass(String userPass) {
	    Properties properties = new Properties();
		try {
			if (userPass != null) {
				properties.setProperty("userpass", userPass);
			} else {
				properties.remove("userpass");
			}
			try (FileOutputStream fos = new FileOutputStream(new File(getPath() + "/" + getBoardName() + ".userpass"))) {
				properties.store(fos, "");
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns null when the file is missing or unreadable, or has no userpass key.
	 */
	public String getUserPass() {
	    Properties properties = new Properties();
	    try {
			try (FileInputStream fis = new FileInputStream(new File(getPath() + "/" + getBoardName() + ".userpass"))) {
				properties.load(fis);
			}
			return properties.getProperty("userpass");
	    } catch (Exception e) {
	    	return null;
	    }
	}

	/**
	 * Remove todo diretorio em disco
	 */
	public void removeBoard() {
		Util.deleteFolder(new File(getPath()), true);
		Util.getLibraryChangeNotify().notifyListeners("changed");
	}
}

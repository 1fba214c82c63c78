/*
 * Loads the program's pictures from the classpath folder br/com/minotra/quefala/icons and hands
 * them out as Image or Icon objects, some of them scaled first. Every accessor reads and decodes
 * its file again on each call, so callers that need a picture often should keep the result. If
 * reading fails, an error message is shown and the Image is null.
 */
package br.com.minotra.quefala.icons;

import br.com.minotra.quefala.Util;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class Images {
  public static final String USERPHOTO_FILENAME_PREFIX = "userphoto";

  /**
   * The name is relative to the fixed icons folder, and the path is absolute on the classpath, so
   * the location does not depend on this class's package.
   */
  public static InputStream Resource(String name) {
    return Images.class.getResourceAsStream("/br/com/minotra/quefala/icons/" + name);
  }

  /**
   * The try-with-resources block closes the stream after ImageIO has decoded it. When an
   * IOException occurs, the user sees an error message and the method returns null.
   */
  private static Image GetImage(String name) {
    try (InputStream in = Resource(name)) {
      return ImageIO.read(in);
    } catch (IOException e) {
      Util.messageError("Erro ao carregar imagem", "Erro:\n" + e.getMessage());
      return null;
    }
  }

  private static Icon GetIcon(String name) {
    return GetIcon(GetImage(name));
  }

  public static Icon GetIcon(Image img) {
    return new ImageIcon(img);
  }

  public static Icon ScaledIcon(Image img, int len) {
    return new ImageIcon(ScaledImage(img, len));
  }

  /**
   * For example, a 200x100 image with len 32 has a ratio of 2, so it gets width 32 and height -1,
   * which makes it 32x16. A 100x200 image instead gets height 32 and becomes 16x32. A square image
   * takes the else branch and is fixed by width.
   */
  public static Image ScaledImage(Image img, int len) {
    float iw = img.getWidth(null);
    float ih = img.getHeight(null);
    // the longer side gets len; -1 lets the other side keep the aspect ratio
    if (1 > iw / ih) {
      iw = -1;
      ih = len;
    } else {
      iw = len;
      ih = -1;
    }
    // getScaledInstance rejects a zero width or height, so a len of 0 is turned into -1 here.
    if (iw == 0) {
      iw = -1;
    }
    if (ih == 0) {
      ih = -1;
    }

    return img.getScaledInstance((int) iw, (int) ih, Image.SCALE_DEFAULT);
  }

  /**
   * The configuration picture scaled so that its longer side is 128 pixels.
   */
  public static Icon Configuration128() {
    return new ImageIcon(ScaledImage(ConfigurationImg(), 128));
  }

  public static Image NoImageImg() {
    return GetImage("NoImage.jpg");
  }

  public static Image ConfigurationImg() {
    return GetImage("btnConfig.png");
  }

  public static Image EstanteImg() {
    return GetImage("estante.png");
  }

  public static Icon Tools() {
    return GetIcon("btnTools.png");
  }

  public static Icon VarreNone() {
    return GetIcon("board.png");
  }

  public static Icon MouseTimeout() {
    return GetIcon("mousetimeout.png");
  }

  public static Icon VarreHoriz() {
    return GetIcon("varreHoriz.png");
  }

  public static Icon VarreVerti() {
    return GetIcon("varreVerti.png");
  }

  public static Icon VarreHorizVerti() {
    return GetIcon("varreHorizVerti.png");
  }

  public static Icon VarreVertiHoriz() {
    return GetIcon("varreVertiHoriz.png");
  }

  public static Image Folder() {
    return GetImage("folderGray.png");
  }

  public static Icon Ok() {
    return GetIcon("btnOk.png");
  }

  public static Icon Cancel() {
    return GetIcon("btnCancel.png");
  }

  public static Image BoardImg() {
    return GetImage("board.png");
  }

  public static Icon WebIcon() {
    return GetIcon("btnWeb.png");
  }

  public static Icon Download32() {
    return ScaledIcon(GetImage("btnDownload.png"), 32);
  }

  public static Icon File32() {
    return ScaledIcon(GetImage("folderGray.png"), 32);
  }

  public static Icon Board32() {
    return ScaledIcon(GetImage("board.png"), 32);
  }

  public static Icon Password() {
    return GetIcon("password.png");
  }
  public static Image PasswordImg() {
    return GetImage("password.png");
  }

  public static Image UserPhoto() {
    return GetImage("userPhoto.jpg");
  }

  public static Icon Home() {
    return GetIcon("home.png");
  }

  public static Image QueFala() {
    return GetImage("QueFalaLogo.jpg");
  }

  /**
   * The logo is scaled so that its longer side is 300 pixels.
   */
  public static Image QueFala1() {
    return ScaledImage(GetImage("QueFalaLogo1.jpg"), 300);
  }

  public static Icon Trash() {
    return GetIcon("Trash.png");
  }

  public static Image Download() { return GetImage("btnDownload.png"); }

  public static Image Use() { return GetImage("btnUse.png"); }

  public static Image Config() { return GetImage("btnConfig.png"); }

  public static Image Edit() { return GetImage("btnEdit.png"); }

  public static Image Contact() { return GetImage("btnContact.png"); }

  public static Image Sales() { return GetImage("btnSales.png"); }

  public static Image Help() { return GetImage("btnHelp.png"); }

  public static Icon Exit() { return GetIcon("btnExit.png"); }

}

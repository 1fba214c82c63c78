/*
 * Asks for a user name and password in a modal, always-on-top dialog with absolutely placed fields
 * and a "save" check box. getUserPass builds the dialog with no owner, centres it and shows it;
 * because the dialog is modal, setVisible blocks until one of the buttons or the window's close
 * button disposes it. Only the OK handler copies the typed values into the fields and clears the
 * cancel flag. getUserPass then returns null after a cancel, or a three-element array of user,
 * password and "true"/"false".
 */
package br.com.minotra.quefala.dialogs;

import br.com.minotra.quefala.Util;
import br.com.minotra.quefala.icons.Images;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class DialogUserPass extends JDialog {
  private static final long serialVersionUID = -878631367535290252L;
  private final JPanel contentPanel = new JPanel();
  /**
   * Starts true, so Cancel and the window's close button both count as a cancel; only OK sets it
   * false.
   */
  private boolean mWasCanceled;
  private String mUser;
  private String mPass;
  /**
   * Boxed because getUserPass turns it into text with toString, giving "true" or "false".
   */
  private Boolean mSave;
  private JTextField txtUser;
  private JPasswordField txtPassword;
  private JCheckBox cbSave;

  public DialogUserPass(JDialog owner) {
    super(owner);
    setIconImage(Images.PasswordImg());

    mWasCanceled = true;
    mUser = "";
    mPass = "";
    mSave = false;

    this.setResizable(false);
    this.setModal(true);
    this.setAlwaysOnTop(true);
    this.setTitle("Autenticação");

    setBounds(100, 100, 351, 164);
    getContentPane().setLayout(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    this.getContentPane().add(contentPanel, BorderLayout.CENTER);
    // With no layout manager, every component is placed by setBounds inside the fixed 351x164
    // window, so moving or widening one means changing its coordinates by hand.
    contentPanel.setLayout(null);

    JLabel lblIcon = new JLabel((String) null);
    contentPanel.add(lblIcon);
    lblIcon.setBounds(10, 6, 64, 64);
    lblIcon.setIcon(Images.Password());

    JLabel lblUser = new JLabel("Usuário:");
    lblUser.setBounds(80, 14, 65, 14);
    contentPanel.add(lblUser);
    lblUser.setHorizontalAlignment(SwingConstants.RIGHT);

    JLabel lblPassword = new JLabel("Senha:");
    lblPassword.setBounds(80, 45, 65, 14);
    contentPanel.add(lblPassword);
    lblPassword.setHorizontalAlignment(SwingConstants.RIGHT);

    txtPassword = new JPasswordField();
    txtPassword.setBounds(155, 42, 111, 20);
    contentPanel.add(txtPassword);
    txtPassword.setColumns(10);

    cbSave = new JCheckBox("Salvar");
    cbSave.setBounds(272, 38, 75, 23);
    contentPanel.add(cbSave);

    txtUser = new JTextField();
    txtUser.setBounds(155, 11, 180, 20);
    contentPanel.add(txtUser);

    {
      JPanel buttonPane = new JPanel();
      buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
      getContentPane().add(buttonPane, BorderLayout.SOUTH);
      {
        JButton okButton = new JButton("OK");
        okButton.setIcon(Images.Ok());
        okButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // The values are copied before dispose, while the fields still hold what was typed.
            mUser = txtUser.getText();
            mPass = txtPassword.getText();
            mSave = cbSave.isSelected();
            mWasCanceled = false;
            dispose();
          }
        });
        okButton.setActionCommand("OK");
        buttonPane.add(okButton, "buttonPane_okButton");
        // Pressing Enter in either text field fires OK.
        getRootPane().setDefaultButton(okButton);
      }
      {
        JButton cancelButton = new JButton("Cancelar");
        cancelButton.setIcon(Images.Cancel());
        cancelButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Only closes the dialog, so the user and password stay empty and the cancel flag
            // stays true.
            dispose();
          }
        });
        cancelButton.setActionCommand("Cancel");
        buttonPane.add(cancelButton, "buttonPane_cancelButton");
      }
    }
  }

  /**
   * Prints user, password and save flag joined by colons, for example "u:p:true", or nothing after
   * a cancel.
   */
  public static void main(String[] args) {
    try {
      String[] userPass = DialogUserPass.getUserPass();
      if (userPass != null) {
        System.out.print(userPass[0] + ":" + userPass[1] + ":" + userPass[2]);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static String[] getUserPass() {
    DialogUserPass dialog = new DialogUserPass(null);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dialog.invalidate();
    Util.setCenterDialog(dialog);
    // Blocks here until the modal dialog is disposed.
    dialog.setVisible(true);
    if (dialog.wasCanceled()) {
      return null;
    }
    // The order is fixed: user at 0, password at 1, save flag at 2.
    String[] ret = new String[3];
    ret[0] = dialog.mUser;
    ret[1] = dialog.mPass;
    ret[2] = dialog.mSave.toString();
    return ret;
  }

  private boolean wasCanceled() {
    return mWasCanceled;
  }
}

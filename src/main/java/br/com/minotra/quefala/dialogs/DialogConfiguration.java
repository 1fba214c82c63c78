/*
 * Shows a modal dialog for editing the sweep settings held in the shared Configuration instance.
 * The constructor copies the current values into combo boxes, text fields and a checkbox, all
 * placed by absolute bounds. Changing the sweep type calls setVisibleSweepProps, which enables or
 * disables the property controls by the selected index. OK parses the numeric fields, writes every
 * value back to Configuration and disposes the dialog; Cancel disposes it without writing.
 * configure builds, centers and shows a fresh dialog each time, blocking until it closes.
 */
package br.com.minotra.quefala.dialogs;

import br.com.minotra.quefala.Configuration;
import br.com.minotra.quefala.Util;
import br.com.minotra.quefala.icons.Images;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class DialogConfiguration extends JDialog {
	private static final long serialVersionUID = -8916146447546632869L;
	
	private final JPanel contentPanel = new JPanel();
	/**
	 * The editable controls are fields rather than locals because the OK listener and
	 * setVisibleSweepProps read them after the constructor returns.
	 */
	private JPanel pnlSweepProps = new JPanel();
	private JComboBox cbSweep = new JComboBox();
	private JComboBox cbSweepColor = new JComboBox();
	private JComboBox cbSweepExtraColor = new JComboBox();
	private JCheckBox cbStopLoop = new JCheckBox();
	private JTextField txtSweepTime = new JTextField();
	private JTextField txtSweepOffTime = new JTextField();
	private JTextField txtStopLoop = new JTextField();
	private JTextField txtKeyStart = new JTextField();
	private JTextField txtKeyClick = new JTextField();

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Lets the dialog be run on its own, with no owner.
		try {
			configure(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public DialogConfiguration(JDialog owner) {
		super(owner);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setIconImage(Images.ConfigurationImg());
		
		// The controls start from the values the singleton holds at construction time; the OK
		// handler fetches the instance again when it saves.
		final Configuration cfg = Configuration.getInstance();

		setResizable(false);
		// Being modal makes setVisible in configure block its caller until the dialog is disposed.
		setModal(true);
		setAlwaysOnTop(true);
		setTitle("Configuração");
		setBounds(100, 100, 481, 474);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With a null layout every child is placed only by its setBounds, so resizing one control
		// means adjusting the coordinates of its neighbours.
		contentPanel.setLayout(null);
		
		JLabel lblIcon = new JLabel((String) null);
		lblIcon.setBounds(9, 11, 128, 128);
		lblIcon.setIcon(Images.Configuration128());
		// With a null layout the string constraint passed here goes to no layout manager and has
		// no effect on placement.
		contentPanel.add(lblIcon, "contentPanel_lblIcon");
		
		JPanel panel = new JPanel();
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel.setBounds(147, 11, 323, 424);
		contentPanel.add(panel, "contentPanel_panel");
		panel.setLayout(null);
		
		JLabel lblSweep = new JLabel("Tipo de Varredura:");
		lblSweep.setLabelFor(cbSweep);
		lblSweep.setToolTipText("Tipo de varredura de imagens.");
		lblSweep.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lblSweep.setBounds(10, 11, 276, 26);
		panel.add(lblSweep);
		cbSweep.setToolTipText("Tipo de varredura de imagens.");
		// The listener is added before the model and initial selection, but it only toggles
		// controls already built by the field initializers, so an early call finds them in place.
		cbSweep.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setVisibleSweepProps();
			}
		});
		cbSweep.setFont(new Font("Tahoma", Font.PLAIN, 18));
		// The order of SweepType.SWEEPS fixes the indexes that setVisibleSweepProps tests, 0 and
		// 5.
		cbSweep.setModel(new DefaultComboBoxModel(SweepType.SWEEPS));
		cbSweep.setRenderer(new SweepTypeListRenderer());
		cbSweep.setBounds(10, 39, 303, 76);
		// The stored sweep is matched against the model; a value not found there leaves the
		// model's initial selection, the first entry.
		cbSweep.setSelectedItem(cfg.getSweep());
		panel.add(cbSweep);
		
		pnlSweepProps.setBounds(10, 121, 303, 292);
		panel.add(pnlSweepProps);
		pnlSweepProps.setLayout(null);
		
		JLabel lblVarredura = new JLabel("Tempo Selecionado(0.3 a 10 seg):");
		lblVarredura.setLabelFor(txtSweepTime);
		lblVarredura.setToolTipText("Tempo em segundos em que a imagem ficará selecionada.");
		lblVarredura.setBounds(10, 10, 240, 30);
		pnlSweepProps.add(lblVarredura);
		lblVarredura.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lblVarredura.setHorizontalAlignment(SwingConstants.RIGHT);
		

		JLabel lblOff = new JLabel("Tempo sem Seleção(0 a 10 seg):");
		lblOff.setToolTipText("Tempo em segundos entre as seleções de imagens. Durante este tempo, o clique estará desabilitado.");
		lblOff.setBounds(10, 45, 240, 30);
		pnlSweepProps.add(lblOff);
		lblOff.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lblOff.setHorizontalAlignment(SwingConstants.RIGHT);
		txtSweepTime.setToolTipText("Tempo em segundos em que a imagem ficará selecionada.");
		txtSweepTime.setBounds(253, 10, 40, 30);
		pnlSweepProps.add(txtSweepTime);
		// The value is shown via toString and read back by OK with Double.valueOf, which accepts a
		// dot decimal such as 0.5 but rejects 0,5.
		txtSweepTime.setText(cfg.getSweepTime().toString());
		txtSweepTime.setColumns(10);
		
		txtSweepOffTime.setToolTipText("Tempo em segundos entre as seleções de imagens. Durante este tempo, o clique estará desabilitado.");
		lblOff.setLabelFor(txtSweepOffTime);
		txtSweepOffTime.setBounds(253, 45, 40, 30);
		pnlSweepProps.add(txtSweepOffTime);
		txtSweepOffTime.setText(cfg.getSweepOffTime().toString());
		txtSweepOffTime.setColumns(10);
		
		JLabel lblSweepColor = new JLabel("Cor da Varredura:");
		lblSweepColor.setLabelFor(cbSweepColor);
		lblSweepColor.setToolTipText("Cor usada para destacar as imagens.");
		lblSweepColor.setHorizontalAlignment(SwingConstants.RIGHT);
		lblSweepColor.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lblSweepColor.setBounds(10, 150, 149, 30);
		pnlSweepProps.add(lblSweepColor);

		cbSweepColor.setToolTipText("Cor usada para destacar as imagens.");
		cbSweepColor.setBounds(169, 150, 124, 30);
		// Both colour combos list the same COLORS array, each with its own renderer instance.
		cbSweepColor.setModel(new DefaultComboBoxModel(SweepColorListRenderer.COLORS));
		cbSweepColor.setRenderer(new SweepColorListRenderer());
		cbSweepColor.setSelectedItem(cfg.getSweepColor());
		pnlSweepProps.add(cbSweepColor);
		
		
		

		JLabel lblSweepExtraColor = new JLabel("Cor extra da Varredura:");
		lblSweepExtraColor.setLabelFor(cbSweepExtraColor);
		lblSweepExtraColor.setToolTipText("Cor usada para destacar as imagens quando a cor de varredura for igual a da borda da imagem.");
		lblSweepExtraColor.setHorizontalAlignment(SwingConstants.RIGHT);
		lblSweepExtraColor.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lblSweepExtraColor.setBounds(10, 185, 149, 30);
		pnlSweepProps.add(lblSweepExtraColor);

		cbSweepExtraColor.setToolTipText("Cor usada para destacar as imagens.");
		cbSweepExtraColor.setBounds(169, 185, 124, 30);
		cbSweepExtraColor.setModel(new DefaultComboBoxModel(SweepColorListRenderer.COLORS));
		cbSweepExtraColor.setRenderer(new SweepColorListRenderer());
		cbSweepExtraColor.setSelectedItem(cfg.getSweepExtraColor());
		pnlSweepProps.add(cbSweepExtraColor);

		
		
		
		
		

		txtStopLoop.setToolTipText("Parar a varredura se o total de ciclos preenchidos for alcançado.");
		// OK reads this back with Integer.valueOf, so text such as 2.0 is rejected and triggers
		// the error message.
		txtStopLoop.setText(cfg.getSweepStopLoop().toString());
		txtStopLoop.setColumns(10);
		txtStopLoop.setBounds(253, 115, 40, 30);
		pnlSweepProps.add(txtStopLoop);

		JLabel lblStopLoop = new JLabel("Parar em Quantas Voltas:");
		lblStopLoop.setLabelFor(txtStopLoop);
		lblStopLoop.setToolTipText("Para a varredura se o total de ciclos preenchidos for alcançado.");
		lblStopLoop.setHorizontalAlignment(SwingConstants.RIGHT);
		lblStopLoop.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lblStopLoop.setBounds(10, 115, 240, 30);
		pnlSweepProps.add(lblStopLoop);
		

		cbStopLoop.setSelected(cfg.getSweepStopLoopClick());
		cbStopLoop.setText("Parar se Clicar sem Seleção:");
		cbStopLoop.setToolTipText("Parar a varredura se clicar durante o tempo de sem seleção.");
		cbStopLoop.setHorizontalAlignment(SwingConstants.RIGHT);
		cbStopLoop.setFont(new Font("Tahoma", Font.PLAIN, 14));
		cbStopLoop.setHorizontalTextPosition(SwingConstants.LEFT);
		cbStopLoop.setBounds(20, 82, 273, 23);
		pnlSweepProps.add(cbStopLoop);
		

		JLabel lblKeyStart = new JLabel("Tecla para iniciar varredura:");
		lblKeyStart.setToolTipText("Tecla para iniciar varredura.");
		lblKeyStart.setHorizontalAlignment(SwingConstants.RIGHT);
		lblKeyStart.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lblKeyStart.setBounds(10, 220, 240, 30);
		pnlSweepProps.add(lblKeyStart);

		// The document is installed before setText, so the initial key text already passes through
		// it.
		txtKeyStart.setDocument(new JTextDocumentLimit(1));
		txtKeyStart.setToolTipText("Tempo em segundos em que a imagem ficará selecionada.");
		// Concatenating with an empty literal turns the stored key into text whatever type the
		// getter returns.
		txtKeyStart.setText(cfg.getKeyStart()+"");
		txtKeyStart.setColumns(1);
		txtKeyStart.setBounds(253, 220, 40, 30);
		pnlSweepProps.add(txtKeyStart);


		JLabel lblKeyClick = new JLabel("Tecla para click:");
		lblKeyClick.setToolTipText("Tecla para click.");
		lblKeyClick.setHorizontalAlignment(SwingConstants.RIGHT);
		lblKeyClick.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lblKeyClick.setBounds(10, 255, 240, 30);
		pnlSweepProps.add(lblKeyClick);

		txtKeyClick.setDocument(new JTextDocumentLimit(1));
		txtKeyClick.setToolTipText("Tempo em segundos em que a imagem ficará selecionada.");
		txtKeyClick.setText(cfg.getKeyClick()+"");
		txtKeyClick.setColumns(1);
		txtKeyClick.setBounds(253, 255, 40, 30);
		pnlSweepProps.add(txtKeyClick);

		
		JButton okButton = new JButton("OK");
		okButton.setBounds(5, 342, 132, 41);
		contentPanel.add(okButton);
		okButton.setIcon(Images.Ok());
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The numbers are read before any value goes into the shared Configuration,
						// so a parse that throws, for example on a non-integer loop count, stores
						// nothing and the dialog stays open showing the error.
						try{
							Configuration cfg = Configuration.getInstance();
							Double sweepOffTime = Double.valueOf(txtSweepOffTime.getText());
							Double sweepTime = Double.valueOf(txtSweepTime.getText());
							Integer sweepStopLoop = Integer.valueOf(txtStopLoop.getText());
							cfg.setSweepOffTime(sweepOffTime);
							cfg.setSweepTime(sweepTime);
							// The casts hold because each combo's model is built only from
							// SweepType or SweepColor arrays.
							cfg.setSweep((SweepType) cbSweep.getSelectedItem());
							cfg.setSweepColor((SweepColor) cbSweepColor.getSelectedItem());
							cfg.setSweepExtraColor((SweepColor) cbSweepExtraColor.getSelectedItem());
							cfg.setSweepStopLoop(sweepStopLoop);
							cfg.setSweepStopLoopClick(cbStopLoop.isSelected());
							// Key fields are stored as raw text without parsing, so they never
							// reach the error branch.
							cfg.setKeyStart(txtKeyStart.getText());
							cfg.setKeyClick(txtKeyClick.getText());
							dispose();
						}catch(Throwable t){
							Util.messageError(DialogConfiguration.this, "Erro no preenchimento", "Preencha os campos numéricos com valores inteiros, ou separados por ponto quando necessário.");
						}
					}
				});
				okButton.setActionCommand("OK");
				// As the default button, OK is triggered by pressing Enter anywhere in the dialog.
				getRootPane().setDefaultButton(okButton);
		
		JButton cancelButton = new JButton("Cancelar");
		cancelButton.setBounds(5, 394, 132, 41);
		contentPanel.add(cancelButton);
		cancelButton.setIcon(Images.Cancel());
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Closes without touching Configuration, so all edits are discarded.
						dispose();
					}
				});
				cancelButton.setActionCommand("Cancel");

		// Runs once all controls exist, so the enabled state matches the sweep type loaded from
		// Configuration.
		setVisibleSweepProps();
	}
	
	/**
	 * Changes only enabled state, never visibility. Index 0 disables every property control; index
	 * 5 enables only the selected time and the two colours; any other index enables all. For
	 * example, choosing index 5 greys out the off time, loop settings and key fields. OK still
	 * saves disabled fields with whatever text they show.
	 */
	private void setVisibleSweepProps(){
		SweepType st = (SweepType)cbSweep.getSelectedItem();
		// A null selection, as with an empty model, leaves every control as it is.
		if(st == null){
			return;
		}
		if(cbSweep.getSelectedIndex() == 0){
			txtSweepTime.setEnabled(false);
			txtSweepOffTime.setEnabled(false);
			cbStopLoop.setEnabled(false);
			txtStopLoop.setEnabled(false);
			cbSweepColor.setEnabled(false);
			cbSweepExtraColor.setEnabled(false);
			txtKeyStart.setEnabled(false);
			txtKeyClick.setEnabled(false);
		}else if(cbSweep.getSelectedIndex() == 5){
			txtSweepTime.setEnabled(true);
			txtSweepOffTime.setEnabled(false);
			cbStopLoop.setEnabled(false);
			txtStopLoop.setEnabled(false);
			cbSweepColor.setEnabled(true);
			cbSweepExtraColor.setEnabled(true);
			txtKeyStart.setEnabled(false);
			txtKeyClick.setEnabled(false);
		}else{
			txtSweepTime.setEnabled(true);
			txtSweepOffTime.setEnabled(true);
			cbStopLoop.setEnabled(true);
			txtStopLoop.setEnabled(true);
			cbSweepColor.setEnabled(true);
			cbSweepExtraColor.setEnabled(true);
			txtKeyStart.setEnabled(true);
			txtKeyClick.setEnabled(true);
		}
	}
	
	/**
	 * Each call creates a new dialog, so values are reloaded from Configuration; setVisible
	 * returns only after OK, Cancel or the window close disposes it.
	 */
	public static void configure(JDialog owner){
		DialogConfiguration dialog = new DialogConfiguration(owner);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.invalidate();
		Util.setCenterDialog(dialog);
		dialog.setVisible(true);
	}
}

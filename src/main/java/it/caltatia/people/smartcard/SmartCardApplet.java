package it.caltatia.people.smartcard;

import cie.CIEAccess;
import cie.DatiPersonali;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import netscape.javascript.JSObject;

/**
 * Applet that lists PC/SC readers in a tree, reads personal data from a CIE card and puts the raw
 * bytes into an HTML form. It works silently when ShowGUI is neither true nor yes and a card is
 * present; otherwise the user drives it with the buttons.
 */
public class SmartCardApplet extends JApplet {

	private SmartCardHelper scHelper = null;
	private SmartCardData scData = null;
	private String showGUI = "false";
	private String[] readers = null;
	private DatiPersonali datiPersonali = null;
	private byte [] datiPersonaliRaw = null;
	
	// Default GUI elements
	private DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("SmartCard readers");

	private JPanel jContentPane = null;  //  @jve:decl-index=0:visual-constraint="12,38"
	private JFrame jFrame = null;  //  @jve:decl-index=0:visual-constraint="234,239"
	private JPanel jPanel = null;
	private JButton jButton = null;
	private JButton jButton1 = null;
	private JSplitPane jSplitPane = null;
	private JScrollPane jScrollPane = null;
	private JScrollPane jScrollPane1 = null;
	private JTree jTree = null;
	private JTextArea jTextArea = null;
	private JPanel jContentPane1 = null;  //  @jve:decl-index=0:visual-constraint="30,150"
 
	/**
	 * This method initializes jContentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel ();
			jContentPane.setLayout (new BorderLayout ());
			jContentPane.add (getJPanel (), BorderLayout.CENTER);
		}
		
		return jContentPane;
	}

	/**
	 * This method initializes jFrame	
	 * 	
	 * @return javax.swing.JFrame	
	 */
	private JFrame getJFrame () {
		
		if (jFrame == null) {
			jFrame = new JFrame ();
			jFrame.setContentPane(getJContentPane());
			jFrame.setTitle ("Smart Card reader");
			jFrame.setSize (300,180);
		}
		
		return jFrame;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel () {
		
		if (jPanel == null) {
			
			jPanel = new JPanel ();
			jPanel.setLayout (null);
			
			// Same test as the silent-mode check in init(). scHelper and readers must already be
			// set when the panel is first built, as they are when init() calls setContentPane.
			if (!(this.showGUI.equalsIgnoreCase ("true")) && !(this.showGUI.equalsIgnoreCase ("yes")) &&
				 (this.scHelper.isCardPresent (readers) != null))
			{
				// if ShowGUI is neither true nor yes and a smart card is present in at least one reader,
				// then show a inform message avoiding the creation of the entire JPanel, which
				// shows GUI elements (Tree, Button, etc...).
				JLabel jLabel = new JLabel ();
				jLabel.setText ("Lettura dati personali in corso...");
		        jLabel.setFont (new Font ("Arial", Font.BOLD, 18));
		        jLabel.setSize (288, 16);
		        jLabel.setLocation (150, 200);
		        jPanel.add(jLabel);
			}
			else {
				// create normal GUI elements and disable buttons until
				// a reader with a card is selected
				jPanel.add (getJButton (), null);
				jPanel.add (getJButton1 (), null);
				jPanel.add (getJSplitPane (), null);
				
				// The tree listener enables Read card once a card is detected, and Read card
				// enables Post form only after a read succeeds. Through the GUI, postHtmlForm
				// therefore never runs before datiPersonaliRaw has been filled.
				jButton.setEnabled (false);
				jButton1.setEnabled (false);
			}
		}
		
		return jPanel;
	}

	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton () {
		
		if (jButton == null) {
			
			jButton = new JButton ();
			jButton.setBounds (204, 215, 98, 22);
			jButton.setText ("Read card");
			jButton.addActionListener (new ActionListener () { 

				public void actionPerformed (ActionEvent e) {
						
					// check that a card is present in the selected reader
					scHelper = SmartCardHelper.getInstance ();
					// The last path component is the selected node, whose user object is the
					// reader name added in init().
					if (scHelper.isCardPresent 
							(jTree.getSelectionPath ().getLastPathComponent ().toString ()))
					{
						try {
							
							datiPersonali = readDatiPersonali ();
							jTextArea.setText (printDatiPersonali (datiPersonali));
							
							// Enabled only here, after both the parsed and the raw data were read,
							// because postHtmlForm sends datiPersonaliRaw.
							jButton1.setEnabled (true);
						}
						catch (Exception e1) {
							jTextArea.setText ("Errore durante la lettura dei dati personali!");
							System.err.println 
								("SmartCardApplet::getJButton::actionPerformed - Errore durante la lettura dei dati personali. " +
									e1.getMessage ());
						}
					}
				}
			});
		}
		
		return jButton;
	}

	/**
	 * This method initializes jButton1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton1 () {
		
		if (jButton1 == null) {
			
			jButton1 = new JButton ();
			jButton1.setBounds (330, 215, 92, 22);
			jButton1.setText ("Post form");
			jButton1.addActionListener (new ActionListener () {

				public void actionPerformed (ActionEvent e) {
					
					postHtmlForm ();
				}
			});
		}
		
		return jButton1;
	}

	/**
	 * This method initializes jSplitPane	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
	private JSplitPane getJSplitPane () {
		
		if (jSplitPane == null) {
			
			jSplitPane = new JSplitPane ();
			jSplitPane.setBounds (12, 43, 411, 162);
			jSplitPane.setLeftComponent (getJScrollPane ());
			jSplitPane.setRightComponent (getJScrollPane1 ()); 
		}
		
		return jSplitPane;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane () {
		
		if (jScrollPane == null) {
			
			jScrollPane = new JScrollPane ();
			jScrollPane.setViewportView (getJTree ());
		}
		
		return jScrollPane;
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1 () {
		
		if (jScrollPane1 == null) {
			
			jScrollPane1 = new JScrollPane ();
			jScrollPane1.setViewportView (getJTextArea ());
		}
		
		return jScrollPane1;
	}

	/**
	 * This method initializes jTree	
	 * 	
	 * @return javax.swing.JTree	
	 */
	private JTree getJTree () {
		
		if (jTree == null) {
			
			jTree = new JTree (this.rootNode);
			jTree.addTreeSelectionListener (new TreeSelectionListener() {

				public void valueChanged (TreeSelectionEvent e) {
					
					String selectedReader = null;
					DefaultMutableTreeNode selectedNode = 
						(DefaultMutableTreeNode) SmartCardApplet.this.jTree.getLastSelectedPathComponent ();
	
					if (selectedNode != null) {
						
						Object nodeInfo = selectedNode.getUserObject ();
						
						// Reader names are the leaves; only they are checked for a card.
						if (selectedNode.isLeaf ()) {
							
							selectedReader = nodeInfo.toString ();
							JTextArea txtArea = getJTextArea ();
														
							if (SmartCardApplet.this.scHelper.isCardPresent (selectedReader)) {
								
								// This card type comes from the cardType applet parameter, not
								// from the card. The value "Nessuna carta nel lettore" disables
								// both buttons.
								String tipoCarta = SmartCardApplet.this.scData.getTipoCarta ();							
								txtArea.setText ("Tipo carta rilevata: " + tipoCarta);
								
								if (tipoCarta.equalsIgnoreCase ("Nessuna carta nel lettore")) {
									
									jButton.setEnabled (false);
									jButton1.setEnabled (false);
								}
								else
									jButton.setEnabled (true);
							}
						}
					}
				}
			});
			// Single selection, so getLastSelectedPathComponent always names exactly one reader.
			jTree.getSelectionModel ().setSelectionMode
				(TreeSelectionModel.SINGLE_TREE_SELECTION);
		}
		
		return jTree;
	}

	/**
	 * This method initializes jTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getJTextArea () {
		
		if (jTextArea == null) {
			
			jTextArea = new JTextArea ();
		}
		
		return jTextArea;
	}

	/**
	 * This method will load all parameters passed to the applet by
	 * the HTML tag
	 */
	private void loadParameters () {
		
		// getParameter returns null for a missing parameter; atr and cardType are stored as given,
		// null included. ShowGUI keeps its "false" default, so silent mode is the default.
		this.scData = new SmartCardData ();
		
		// read ATR and cardType/type parameters
		this.scData.setAtr (getParameter ("atr"));
		this.scData.setTipoCarta (getParameter ("cardType"));
		// keep the default when the ShowGUI parameter is missing
		String showGUIParam = getParameter ("ShowGUI");
		if (showGUIParam != null)
			this.showGUI = showGUIParam;
	}

	/**
	 * This method is used to read data from the CIE card
	 * @return the personal data read from the card
	 * @throws Exception
	 */
	private DatiPersonali readDatiPersonali () throws Exception {	
	
		DatiPersonali datiPersonali = null;
		String deviceName = CIEAccess.getChipDevice (false);
                long code = CIEAccess.connect (deviceName);
		// This connect result is reported on its own as "no CIE card in the reader"; any other
		// nonzero result is treated as a generic connection failure.
		if(code == 2148532329L) {
			System.err.println ("SmartCardApplet::readDatiPersonali - Nessuna carta CIE trovata nel lettore...\n"); 
			throw new Exception ("SmartCardApplet::readDatiPersonali - Nessuna carta CIE trovata nel lettore...");
		} 
                if(code != 0) {
			System.err.println ("Problemi di connessione con la Carta d'Identita' Elettronica!\n");
			throw new Exception ("SmartCardApplet::readDatiPersonali - Problemi di connessione con la Carta d'Identita' Elettronica!\n");
		}
		System.out.print("Inizio procedura di accesso.\n");
		System.out.print("Attendere prego...\n");
	
		// Both the parsed record and the raw bytes come from the same connection. disconnect runs
		// in finally, so the card session is released even when a read throws.
		try {
			datiPersonali = CIEAccess.readDatiPersonali();	
			datiPersonaliRaw = CIEAccess.readDatiPersonaliRaw();	
		}
		finally {
			CIEAccess.disconnect();
		}
		return datiPersonali;
	}
	

	/**
	 * This is needed by the JTextArea to print collected data
	 * @param datiPersonali
	 * @return
	 */
	protected String printDatiPersonali (DatiPersonali datiPersonali) {
		
		// if no personal data have been collected, return null
		if (datiPersonali == null)
			return null;
		
		// Fields are appended in a fixed order, one per line; a null value prints as "null". A
		// null record returns null above, and JTextArea.setText(null) just clears the area.
		String output = new String ();

		output += "Nome: " + datiPersonali.getNome () + "\n";
		output += "Cognome: " + datiPersonali.getCognome () + "\n";
		output += "Sesso: " + datiPersonali.getSesso () + "\n";
		output += "Statura: " + datiPersonali.getStatura () + "\n";
		output += "Comune emittente: " + datiPersonali.getComuneEmittente () + "\n";
		output += "Comune di residenza: " + datiPersonali.getComuneResidenza () + "\n";
		output += "Comune di nascita: " + datiPersonali.getComuneNascita () + "\n";
		output += "Indirizzo: " + datiPersonali.getIndirizzo () + "\n";
		output += "Data di nascita: " + datiPersonali.getDataNascita () + "\n";
		output += "Codice fiscale: " + datiPersonali.getCodiceFiscale () + "\n";
		output += "Data di emissione: " + datiPersonali.getDataEmissione () + "\n";
		output += "Data di scadenza: " + datiPersonali.getDataScadenza () + "\n";
		output += "Cittadinanza: " + datiPersonali.getCittadinanza () + "\n";
		output += "Atto di nascita: " + datiPersonali.getAttoNascita () + "\n";
		output += "Stato estero di nascita: " + datiPersonali.getStatoEsteroNascita () + "\n";
		output += "Espatrio: " + datiPersonali.isEspatrio () + "\n";
		
		return output;
	}
		
	protected void postHtmlForm () {
		
		// The page must provide a form named CardData with a DatiPersonaliRaw field and a
		// JavaScript function send(); otherwise eval fails.
		JSObject win = JSObject.getWindow (this);
		JSObject formRecord = (JSObject) win.eval ("document.CardData.DatiPersonaliRaw");
		
		// fill the form field with the raw personal data
		formRecord.setMember ("value", new String(datiPersonaliRaw));
		// The bytes are turned into text with the platform default charset.
		System.out.println("prima della submit");
		win.eval ("send();");
	}
	
	/**
	 * Copies the two DLLs into java.io.tmpdir, but only those not already there, so an existing
	 * file is never overwritten. Returns true only if neither install threw.
	 */
	protected boolean installLibraries () {
		
		boolean installed = false;
		
		String dllDir = System.getProperty ("java.io.tmpdir");
		File pcscDLL = new File (dllDir + File.separator + "OCFPCSC1.dll");
		File cieDLL = new File (dllDir + File.separator + "Cie_MetaCmd.dll");
		
		Installer installer = new Installer ();
		
		try {
			if (!pcscDLL.exists ())
				installer.installFile ("OCFPCSC1.dll", dllDir);
			
			if (!cieDLL.exists ())
				installer.installFile ("Cie_MetaCmd.dll", dllDir);
			
			installed = true;
		}
		catch (IOException ioe) {
			System.out.println ("Unable to install libraries!");
		}
		
		return installed;
	}

	/**
	 * This is the method called when applet starts.
	 * It will:
	 * 
	 * 1. install the native libraries
	 * 2. get a token (SmartCardHelper.getInstance)
	 * 3. add all available readers as elements in the JTree
	 * <ul>
	 *  <li>if applet parameter ShowGUI is set to true then start the GUI</li>
	 * 	<li>else try to collect data from the card and post them to the HTML
	 *  form. if any errors occur, the stack trace is printed</li>
	 * </ul>
	 */
	public void init () {

		loadParameters ();
		
		if (installLibraries ()) {
			// get an helper instance
			this.scHelper = SmartCardHelper.getInstance ();
			
			// get the list of available readers
			this.readers = this.scHelper.getReaders ();
			
			// getReaders never returns null, because it starts as an empty array; with no readers
			// the tree holds only its root.
			for (int i=0; i<this.readers.length; i++) {
				DefaultMutableTreeNode reader = new DefaultMutableTreeNode (this.readers[i]);
				this.rootNode.add (reader);
			}		
			
			// The content pane is built only now, after scHelper and readers are set, because
			// getJPanel queries them.
			this.setSize (450, 300);
			this.setContentPane (getJContentPane ());
			
			// see if we need to show the GUI or we completely act silently
			if (!(this.showGUI.equalsIgnoreCase ("true")) && 
				 !(this.showGUI.equalsIgnoreCase ("yes")))
			{
				// choose the smart card to read from: the last reader
				// that contains a card is used
				String readerWithCard = scHelper.isCardPresent (readers);
	
				// if a card is present, act silently
				if (readerWithCard != null) {				
					try {					
						// read data
						System.out.println ("Found smartcard. Reading data...");
						datiPersonali = readDatiPersonali ();
					
						// print some data to debug environment
						System.out.println ("Personal data: " + printDatiPersonali (datiPersonali));
						
						// post data to HTML form
						System.out.println ("Data successfully read. Posting form...");
						postHtmlForm ();
					}
					catch (Exception e) {
						// In silent mode a failure is only printed, and the form is not posted.
						e.printStackTrace ();
					}
				}
			}
		}
		else {
			System.out.println ("Unable to install needed libraries. Cannot proceed");
		}
	}
}  //  @jve:decl-index=0:visual-constraints="10,10"

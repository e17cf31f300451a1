/*
 * Drives the smart card applet end to end through the Browser host and a folder of simulated
 * readers named by pcsc.readers. setUp clears the shared SmartCardHelper instance and writes two
 * readers, one holding a CIE card with a three-field record and one empty. A test may overwrite a
 * reader file before opening the applet. Helpers find Swing components by type and button text.
 * Form submission is seen on standard output, where the page's send() prints the posted fields.
 */
package it.caltatia.people.smartcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import host.Browser;
import it.caltatia.people.smartcard.builtin.SmartCardConfig;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SmartCardAppletTest {

	private static final String RECORD = "Nome=MARIO\nCognome=ROSSI\nCodiceFiscale=RSSMRA70A01F205Z\n";

	@Rule
	public TemporaryFolder readers = new TemporaryFolder ();

	private PrintStream out = System.out;
	private ByteArrayOutputStream printed = new ByteArrayOutputStream ();
	private Frame frame = null;

	@Before
	public void setUp () throws IOException {

		System.setProperty ("pcsc.readers", readers.getRoot ().getPath ());
		// Reset so getInstance builds a helper for this test's readers instead of reusing one left
		// by an earlier test.
		SmartCardHelper.instance = null;
		System.setOut (new PrintStream (printed, true));
		// The card file is the ATR line followed by the Name=value record; an empty file is a
		// reader with no card.
		reader ("Reader 0", SmartCardConfig.CIE_ATR + "\n" + RECORD);
		reader ("Reader 1", "");
	}

	@After
	public void tearDown () {

		System.setOut (out);
		if (frame != null)
			frame.dispose ();
	}

	/**
	 * This method puts a reader holding the given card into the readers folder
	 */
	private void reader (String name, String card) throws IOException {

		Files.write (new File (readers.getRoot (), name).toPath (), card.getBytes ("UTF-8"));
	}

	/**
	 * This method starts the applet in the stand-in browser with the given parameters
	 */
	private void open (String cardType, String showGUI) throws Exception {

		// When showGUI is null the ShowGUI pair is left out, so the applet sees a missing
		// parameter rather than an empty one.
		Browser.main (showGUI == null
			? new String[] { SmartCardApplet.class.getName (), "cardType=" + cardType }
			: new String[] { SmartCardApplet.class.getName (), "cardType=" + cardType, "ShowGUI=" + showGUI });
		Frame[] frames = Frame.getFrames ();
		// The newest frame is taken as the window that Browser.main just opened.
		frame = frames[frames.length - 1];
	}

	/**
	 * This method finds the first component of the given type, and with the given text for a button
	 */
	private Component find (Container container, Class type, String text) {

		Component[] components = container.getComponents ();
		for (int i = 0; i < components.length; i++) {
			// The cast to AbstractButton is reached only when text is given, so text must be null
			// for other component types.
			if (type.isInstance (components[i]) &&
				(text == null || text.equals (((AbstractButton) components[i]).getText ())))
				return components[i];
			// The search is depth-first, so the first match in child order wins.
			if (components[i] instanceof Container) {
				Component found = find ((Container) components[i], type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * This method selects the given row of the readers tree
	 */
	private JTextArea select (int row) {

		((JTree) find (frame, JTree.class, null)).setSelectionRow (row);
		return (JTextArea) find (frame, JTextArea.class, null);
	}

	@Test
	public void guiReadsTheCardAndPostsTheForm () throws Exception {

		open ("CIE", "true");
		JTree tree = (JTree) find (frame, JTree.class, null);
		// Row 0 is the root, so the readers start at row 1 in sorted name order.
		assertEquals ("Reader 0", tree.getPathForRow (1).getLastPathComponent ().toString ());
		assertEquals ("Reader 1", tree.getPathForRow (2).getLastPathComponent ().toString ());

		JTextArea text = select (1);
		assertEquals ("Tipo carta rilevata: CIE", text.getText ());

		((AbstractButton) find (frame, AbstractButton.class, "Read card")).doClick ();
		assertTrue (text.getText ().contains ("Nome: MARIO\nCognome: ROSSI\n"));
		assertTrue (text.getText ().contains ("Codice fiscale: RSSMRA70A01F205Z\n"));

		((AbstractButton) find (frame, AbstractButton.class, "Post form")).doClick ();
		// The posted value is the raw record byte for byte, not the formatted lines shown in the
		// text area.
		assertTrue (printed.toString ().contains ("CardData submitted: DatiPersonaliRaw=" + RECORD));
	}

	@Test
	public void guiReportsACardThatIsNoCie () throws Exception {

		// Reader 0 now holds a card with an ATR line and no record after it, so reading personal
		// data is expected to fail.
		reader ("Reader 0", SmartCardConfig.CRS_ATR + "\n");
		open ("CRS", "true");
		JTextArea text = select (1);

		((AbstractButton) find (frame, AbstractButton.class, "Read card")).doClick ();
		assertEquals ("Errore durante la lettura dei dati personali!", text.getText ());
		// After a failed read, posting stays disabled.
		assertFalse (find (frame, AbstractButton.class, "Post form").isEnabled ());
	}

	@Test
	public void guiKeepsReadDisabledWithNoCardType () throws Exception {

		// A cardType that names no known card is expected to leave reading disabled.
		open ("Nessuna carta nel lettore", "true");

		assertEquals ("Tipo carta rilevata: Nessuna carta nel lettore", select (1).getText ());
		assertFalse (find (frame, AbstractButton.class, "Read card").isEnabled ());
	}

	@Test
	public void silentModePostsTheFormWithNoClick () throws Exception {

		// With ShowGUI absent, the applet is expected to show only a progress label and post the
		// form with no click.
		open ("CIE", null);

		assertEquals ("Lettura dati personali in corso...", ((JLabel) find (frame, JLabel.class, null)).getText ());
		assertTrue (printed.toString ().contains ("CardData submitted: DatiPersonaliRaw=" + RECORD));
	}

	@Test
	public void showGuiYesShowsTheTree () throws Exception {

		// "yes" also shows the tree, and no form is posted until a button is clicked.
		open ("CIE", "yes");

		assertTrue (find (frame, JTree.class, null) != null);
		assertFalse (printed.toString ().contains ("CardData submitted"));
	}

	@Test
	public void isCardPresentGivesTheLastReaderWithACard () throws IOException {

		// Reader 2 holds a card with an empty record. The expected answer shows that isCardPresent
		// goes by the ATR, and that of the readers with a card it returns the last one in array
		// order.
		reader ("Reader 2", SmartCardConfig.CRS_ATR + "\n");
		SmartCardHelper helper = SmartCardHelper.getInstance ();

		assertEquals ("Reader 2", helper.isCardPresent (new String[] { "Reader 0", "Reader 2", "Reader 1" }));
		// A reader with no card and a missing reader are both expected to give null rather than an
		// exception.
		assertNull (helper.isCardPresent (new String[] { "Reader 1", "Missing" }));
	}
}

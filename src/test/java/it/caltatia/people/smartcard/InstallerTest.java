/*
 * Checks the installer's entry point against a temporary extension directory. Each test points the
 * java.ext.dirs property at folders under the temporary root and captures standard output in a
 * buffer. It then asserts on the files written and on the status line printed. setUp and tearDown
 * pair up so the real output stream comes back and the property is cleared after every test.
 */
package it.caltatia.people.smartcard;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallerTest {

	@Rule
	public TemporaryFolder extDir = new TemporaryFolder ();

	/**
	 * Kept so tearDown can restore the real standard output after setUp redirects it.
	 */
	private PrintStream out = System.out;
	private ByteArrayOutputStream printed = new ByteArrayOutputStream ();

	@Before
	public void setUp () {

		// Autoflush makes each println reach the buffer before the assertions read it.
		System.setOut (new PrintStream (printed, true));
	}

	@After
	public void tearDown () {

		System.setOut (out);
		// Cleared so a directory list set by one test does not leak into the next.
		System.clearProperty ("java.ext.dirs");
	}

	/**
	 * This method checks that both libraries are installed into the first extension directory
	 * that the runtime lists
	 */
	@Test
	public void mainInstallsBothLibraries () {

		// Two entries joined by the platform path separator, and the second is never created. The
		// test therefore expects the files in the first entry, the temporary root.
		System.setProperty ("java.ext.dirs", extDir.getRoot ().getPath () + File.pathSeparator
			+ new File (extDir.getRoot (), "other").getPath ());
		Installer.main (new String[0]);

		assertTrue (new File (extDir.getRoot (), "OCFPCSC1.dll").isFile ());
		assertTrue (new File (extDir.getRoot (), "Cie_MetaCmd.dll").isFile ());
		assertTrue (printed.toString ().contains ("==== Smart Card Access Extension installed. ===="));
	}

	/**
	 * This method checks the errors: a name that is no resource, a folder that doesn't exist
	 */
	@Test
	public void errorsAreReported () {

		try {
			// This name differs from the expected library only in case (CIE versus Cie), so lookup
			// is expected to fail with an IOException rather than write a file.
			new Installer ().installFile ("CIE_MetaCmd.dll", extDir.getRoot ().getPath ());
			fail ("no IOException");
		}
		catch (IOException e) {
			assertTrue (e.getMessage ().contains ("File not found"));
		}

		// This folder is never created, so main is expected to print the failure line rather than
		// throw.
		System.setProperty ("java.ext.dirs", new File (extDir.getRoot (), "missing").getPath ());
		Installer.main (new String[0]);
		assertTrue (printed.toString ().contains ("==== Smart Card Access Extension NOT installed! ===="));
	}
}

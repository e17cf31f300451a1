package it.caltatia.people.smartcard;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class used to install the OCF libraries 
 * in the Java runtime extension directory. 
 */
public class Installer {

	/**
	 * Installs both libraries into the runtime's extension directory and prints whether it
	 * succeeded; any failure is reported on standard output instead of being thrown.
	 */
	public static void main (String[] args) {
	
		// retrieve extension directory
		String extDir = System.getProperty ("java.ext.dirs");
		Installer installer = new Installer ();

		try	{

			// a runtime lists several extension directories: install into the first one
			extDir = extDir.split (File.pathSeparator)[0];

			// execute extraction
			installer.installFile ("OCFPCSC1.dll", extDir);
			installer.installFile ("Cie_MetaCmd.dll", extDir);
			System.out.println ("==== Smart Card Access Extension installed. ====");
		}
		catch (Exception e) {
			System.out.println ("Error: " + e);
			System.out.println ("==== Smart Card Access Extension NOT installed! ====");
		} 
	}

	/**
	 * Installs the given resource file into the given dir.
	 * Throws an exception if the resource cannot be found.
	 */	
	public void installFile(String name, String destDir) throws IOException {
		File destFile = new File(destDir + System.getProperty("file.separator") + name);
		System.out.println("Installing '" + destFile.getAbsolutePath() + "'...");
		// Checked before the output stream opens, because FileOutputStream creates or truncates
		// the file; the catch below uses this to tolerate a failed copy over a file that was
		// already in place.
		boolean exists = destFile.isFile();
		
		// A name with no leading slash is looked up relative to this class's package.
		InputStream in = getClass().getResourceAsStream(name);
		if (in != null) {
			try (BufferedInputStream bufIn = new BufferedInputStream(in);
				OutputStream fout = new BufferedOutputStream(new FileOutputStream(destFile))) {
				byte[] bytes = new byte[10*1024];
				// n starts at 0, so the first pass writes nothing; each later pass writes exactly
				// the bytes just read, and the loop ends when read returns -1.
				for (int n = 0; n != -1; n = bufIn.read(bytes))
					fout.write(bytes, 0, n);
			}
			catch (IOException ioe) {
				// if file exists, do not throw exception
				if (exists)
					return;
				else
					throw ioe;
			}
		}
		else
			throw new IOException("Installer::installFile() - File not found: " + name);
	} 

}

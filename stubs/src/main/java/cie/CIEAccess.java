/*
 * Stand-in for the CIE library, which read a CIE chip through the native Cie_MetaCmd library:
 * it reads the card in the simulated readers folder (device.ReaderFolder).
 */
package cie;

import device.ReaderFolder;

import java.io.IOException;

public class CIEAccess {

	/** The code that connect gives when the reader holds no CIE */
	private static final long NO_CIE = 2148532329L;

	private static String connected = null;

	/**
	 * This method finds the reader that holds a CIE
	 * @param unused: unused by the simulated readers
	 * @return the name of the first reader whose card holds a personal data record, or null
	 */
	public static String getChipDevice (boolean unused) {

		try {
			String[] readers = ReaderFolder.getReaders ();
			for (int i = 0; i < readers.length; i++)
				if (ReaderFolder.getRecord (readers[i]).length > 0)
					return readers[i];
		}
		catch (IOException e) {
			System.err.println ("CIEAccess::getChipDevice() - " + e.getMessage ());
		}
		return null;
	}

	/**
	 * This method connects to the CIE in the given reader
	 * @return 0 when the reader holds a CIE, else the "no CIE" code
	 */
	public static long connect (String deviceName) {

		try {
			if (ReaderFolder.getRecord (deviceName).length > 0) {
				connected = deviceName;
				return 0;
			}
		}
		catch (IOException e) {
			System.err.println ("CIEAccess::connect() - " + e.getMessage ());
		}
		return NO_CIE;
	}

	/**
	 * This method reads the personal data of the connected CIE
	 */
	public static DatiPersonali readDatiPersonali () throws IOException {

		return new DatiPersonali (readDatiPersonaliRaw ());
	}

	/**
	 * This method reads the personal data record of the connected CIE, as it stands on the card
	 * @throws IOException when no CIE is connected
	 */
	public static byte[] readDatiPersonaliRaw () throws IOException {

		if (connected == null)
			throw new IOException ("CIEAccess::readDatiPersonaliRaw() - Nessuna CIE connessa");

		return ReaderFolder.getRecord (connected);
	}

	/**
	 * This method closes the connection with the CIE
	 */
	public static void disconnect () {

		connected = null;
	}
}

/*
 * Stand-in for the OpenCard Framework's PC/SC bridge, which called the native OCFPCSC1 library:
 * it answers from the simulated readers folder (device.ReaderFolder).
 */
package com.ibm.opencard.terminal.pcsc10;

import device.ReaderFolder;

import java.io.IOException;

public class OCFPCSC1 {

	private static int contexts = 0;

	/**
	 * This method loads the native library: there is none for the simulated readers
	 */
	public static void loadLib () {
	}

	/**
	 * This method lists the readers
	 * @param groups: the reader groups, unused
	 * @return the readers' names, sorted
	 * @throws PcscException when the readers folder is missing
	 */
	public String[] SCardListReaders (String groups) throws PcscException {

		try {
			return ReaderFolder.getReaders ();
		}
		catch (IOException e) {
			throw new PcscException (e.getMessage ());
		}
	}

	/**
	 * This method opens a context with the readers
	 * @param scope: the context's scope, unused
	 * @return the context's handle
	 * @throws PcscException when the readers folder is missing
	 */
	public int SCardEstablishContext (int scope) throws PcscException {

		SCardListReaders (null);
		return ++contexts;
	}

	/**
	 * This method sets the ATR of each given reader state: the card's ATR, or an empty array
	 * when the reader holds no card
	 * @throws PcscException when a reader isn't in the readers folder
	 */
	public void SCardGetStatusChange (int context, int timeout, PcscReaderState[] states)
			throws PcscException {

		// Ignores the timeout and returns at once, unlike PC/SC, which waits for a state change or
		// the timeout.
		for (int i = 0; i < states.length; i++) {
			try {
				String atr = ReaderFolder.getAtr (states[i].Reader);
				states[i].ATR = new byte[atr.length () / 2];
				for (int j = 0; j < states[i].ATR.length; j++)
					states[i].ATR[j] = (byte) Integer.parseInt (atr.substring (2 * j, 2 * j + 2), 16);
			}
			catch (IOException e) {
				throw new PcscException (e.getMessage ());
			}
		}
	}
}

package it.caltatia.people.smartcard;

import com.ibm.opencard.terminal.pcsc10.OCFPCSC1;
import com.ibm.opencard.terminal.pcsc10.PcscException;
import com.ibm.opencard.terminal.pcsc10.PcscReaderState;

/**
 * This class is the entry point for using the OCF framework: it is 
 * a singleton class that will generate an interface to the current API 
 * that access smartcards
 */
public class SmartCardHelper {

	/**
	 * Created lazily under getInstance's lock.
	 */
	static SmartCardHelper instance = null;
	
	private OCFPCSC1 pcsc = null;
	private String[] readers = new String[0];
	private byte[] atr;
	private String type = null;
	private int context = 0;

	/**
	 * Singleton implementation
	 * @return a reference to this singleton
	 */
	public static synchronized SmartCardHelper getInstance () {
		
		if (instance == null) 
			instance = new SmartCardHelper ();

		return instance;
	}

	/**
	 * Hidden constructor: loads OCF libraries and retrieves
	 * a list with connected readers
	 */
	protected SmartCardHelper () {
		
		// first load OCF libraries
		try {
			OCFPCSC1.loadLib ();
			this.pcsc = new OCFPCSC1 ();
			this.readers = this.pcsc.SCardListReaders (null);
			this.type = "PCSC10";
			this.context = this.pcsc.SCardEstablishContext (0);
		} 
		catch (PcscException e) {
			System.err.println ("SmartCardHelper::SmartCardHelper() - Failed to initialize OpenCard Framework driver. Exception: " + e);
		}
	}

	/**
	 * This method will return an array of strings that represent the
	 * names of readers that have been found connected to the PC
	 * 
	 * @return the list of available readers
	 */
	public String[] getReaders () {
		
		return this.readers;
	}
	
	/**
	 * This method will check if a smartcard is in a reader
	 * @param readerNames: array of readers' names
	 * @return the name (as specified in the readerNames array) 
	 *         of the last reader that contains a smart card. Returns null
	 *	   if no card is found.
	 */
	public synchronized String isCardPresent (String[] readerNames) {
		
		String readerWithCard = null;
		
		// for each reader, check 
		for (int i=0; i<readerNames.length; i++) {
			
			try {
				if (isCardPresent (readerNames[i]))
					readerWithCard = readerNames[i];
			} 
			catch (Exception e) {
				System.err.println ("SmartCardHelper::isCardPresent() - No card found in reader " + readerNames[i]);
			}
		}
		
		return readerWithCard;
	}
	
	/**
	 * This method will check if a card is in a smartcard reader. 
	 * @param readerName
	 * @return: true if a card is present
	 */
	public synchronized boolean isCardPresent (String readerName) {
		
		PcscReaderState[] rState = new PcscReaderState[1];
		
		// brutta controparte Java di struct...
		rState[0] = new PcscReaderState ();
		// With an unaware current state, the status-change call reports the present state at once
		// instead of waiting for a change.
		rState[0].CurrentState = 0; // SCARD_STATE_UNAWARE
		rState[0].Reader = readerName;		
		
		try {
			this.pcsc.SCardGetStatusChange (this.context, 1, rState);
		}
		catch (PcscException e) {
			System.err.println ("SmartCardHelper::isCardPresent() - No card found in reader " + readerName);
		}
		
		// Stored on every call. A card counts as present only when the returned ATR is non-null
		// and non-empty, and a PcscException leaves the ATR as the fresh reader state holds it.
		this.atr = rState[0].ATR;
		
		if (atr != null) {
			if (atr.length > 0)
				return true;
			else
				return false;
		}
		else
			return false;
	}
}

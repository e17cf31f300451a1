/*
 * Stand-in for the OpenCard Framework's PC/SC bridge: the error of a PC/SC call.
 */
package com.ibm.opencard.terminal.pcsc10;

public class PcscException extends Exception {

	/**
	 * This method builds the exception with its message
	 */
	public PcscException (String message) {

		super (message);
	}
}

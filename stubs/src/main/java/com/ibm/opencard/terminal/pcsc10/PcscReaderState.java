/*
 * Stand-in for the OpenCard Framework's PC/SC bridge: the state of one reader, in and out of
 * OCFPCSC1.SCardGetStatusChange.
 */
package com.ibm.opencard.terminal.pcsc10;

public class PcscReaderState {

	public int CurrentState;
	public String Reader;
	public byte[] ATR;
}

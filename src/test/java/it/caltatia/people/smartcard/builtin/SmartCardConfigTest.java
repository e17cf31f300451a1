package it.caltatia.people.smartcard.builtin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmartCardConfigTest {

	/**
	 * This method checks that the library bindings are there with no SmartCardConfig created
	 */
	@Test
	public void librariesAreBoundWhenReadAsConstants () {

		// No instance is made, so the maps must be filled when the class initializes.
		assertEquals ("csp", SmartCardConfig.CRS_LIBRARIES.get ("bit4idcsp.dll"));
		assertEquals ("pkcs11", SmartCardConfig.CIE_LIBRARIES.get ("CIE_pkcs11"));
	}
}

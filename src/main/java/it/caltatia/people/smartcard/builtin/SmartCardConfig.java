/*
 * Holds fixed settings for six smart card types, each written as a block of constants that share a
 * field-name prefix. Each block has an integer type code, issuer names, a local CRL location, a
 * description and an ATR hex string. It also has switches for validity and CRL checks, a CRL
 * refresh interval in hours, a map from library to interface, and fallback CRL distribution
 * points. There are no methods. The static blocks run in textual order when the class is
 * initialized, so each library map already holds its entry when it is first read from outside.
 * CONTENT_TYPE and the CRL distribution points OID belong to no single type.
 */
package it.caltatia.people.smartcard.builtin;

import java.util.HashMap;

/**
 * A new card type needs the full set of prefixed fields and a type code not yet taken; codes 1 to
 * 6 are in use, one per block.
 */
public class SmartCardConfig {	
	// Generic SmartCard Settings
	public static final String CONTENT_TYPE = "text/html";
	//Infocamere Carta 
	public static final int INFOCAMERE = 1;
	/**
	 * Only types 1 and 6 carry a second issuer name next to the main one.
	 */
	public static final String INFOCAMERE_ISSUER = "InfoCamere Servizi di Certificazione";
	public static final String INFOCAMERE_ALTERNATIVE_ISSUER = "InfoCamere Servizi di Certificazione 2";
	public static final String INFOCAMERE_CRL = "C:\\CERTS\\INFOCAMERE\\CRL01.CRL";
	public static final String INFOCAMERE_DESCRIPTION = "CNS Infocamere";
	/**
	 * Identical to TRUSTITALIA_ATR and CRS_ATR, so the ATR alone does not tell types 1, 5 and 6
	 * apart; their issuer names do differ.
	 */
	public static final String INFOCAMERE_ATR = "3bff1800ff8131fe55006b02090200010101434e531031809f";
	public static final boolean INFOCAMERE_VALIDITYCHECKENABLED = true;
	public static final boolean INFOCAMERE_CRLCHECKENABLED = true;
	public static final boolean INFOCAMERE_CRLCHECKONCARDENABLED = true;
	//True when desire to override crl internal update interval with the following value
	public static final boolean INFOCAMERE_CRLCHECKOVERRIDEINTERNALUPDATEINTERVAL = true;
	/**
	 * Ten hours, the same interval that every card type in this class sets.
	 */
	public static final int INFOCAMERE_CRLCHECKUPDATEINTERVALHOURS = 10;
	/**
	 * Raw map from a library name to the interface it is bound to. It is filled in the static
	 * block below rather than at its declaration, so it is empty until class initialization
	 * reaches that block.
	 */
	public static final HashMap INFOCAMERE_LIBRARIES = new HashMap();
	//Libraries Binding
	static {
		// The key "incryptoki2" is shared by types 1, 3 and 5, each bound to "pkcs11".
		INFOCAMERE_LIBRARIES.put("incryptoki2", "pkcs11");
	}

	// Alternative CRL Distribution Point
	public static final String[] INFOCAMERE_CRLALTERNATIVEDISTRIBUTIONPOINTS = {
		"http://www.carm.infocamere.it/AUT/CRL01.crl",
		"ldap://ldap2.infocamere.it:389/cn%3dInfoCamere%20Servizi%20di%20Certificazione%202%20CRL01,ou%3dEnte%20Certificatore%20del%20Sistema%20Camerale,o%3dInfoCamere%20SCpA,c%3dIT?certificateRevocationList"
	};
	
	/**
	 * Placeholders sit between $ signs. $CodiceFiscale$ appears twice, as SERIALNUMBER and at the
	 * start of the quoted CN, where it is joined to $SerialeCarta$ by a slash and then to
	 * $hashDatiPersonali$ by a dot. Only type 1 defines a pattern like this.
	 */
	public static final String INFOCAMERE_DNPATTERN = "DNQ=$Dnq$, SURNAME=$Cognome$, GIVENNAME=$Nome$, EMAILADDRESS=$Email$, SERIALNUMBER=$CodiceFiscale$, CN=\"$CodiceFiscale$/$SerialeCarta$.$hashDatiPersonali$\", OU=$\"OrganizationUnit\"$, O=$\"Organization\"$, C=$\"CountryCode\"$";

	//PosteCom Carta
	public static final int POSTECOM = 2;
	/**
	 * Same issuer and same CRL path as POSTECOM2, so types 2 and 3 differ only in ATR,
	 * description, library and fallback distribution points.
	 */
	public static final String POSTECOM_ISSUER = "POSTECOM CA1";
	public static final String POSTECOM_CRL = "file://C:\\CERTS\\POSTECOM\\CRL0";
	public static final String POSTECOM_DESCRIPTION = "GemPlus POSTECOM";
	public static final String POSTECOM_ATR = "3be200ffc11031fe55c8029c";
	public static final boolean POSTECOM_VALIDITYCHECKENABLED = true;
	public static final boolean POSTECOM_CRLCHECKENABLED = true;
	public static final boolean POSTECOM_CRLCHECKONCARDENABLED = true;
	public static final boolean POSTECOM_CRLCHECKOVERRIDEINTERNALUPDATEINTERVAL = true; //True when desire to override crl internal update interval with the following value
	public static final int POSTECOM_CRLCHECKUPDATEINTERVALHOURS = 10;
	public static final HashMap POSTECOM_LIBRARIES = new HashMap();
	//Libraries Binding
	static {
		// Type 2 is the only type bound through "gclib"; its fallback distribution point array
		// below is empty.
		POSTECOM_LIBRARIES.put("gclib", "pkcs11");
	}
	
	// Alternative CRL Distribution Point
	public static final String[] POSTECOM_CRLALTERNATIVEDISTRIBUTIONPOINTS = {};

	//PosteCom 2
	public static final int POSTECOM2 = 3;
	public static final String POSTECOM2_ISSUER = "POSTECOM CA1";
	public static final String POSTECOM2_CRL = "file://C:\\CERTS\\POSTECOM\\CRL0";
	public static final String POSTECOM2_DESCRIPTION = "CNS POSTECOM";
	/**
	 * Differs from the type 1 ATR, so type 3 is not confused with types 1, 5 or 6 by ATR.
	 */
	public static final String POSTECOM2_ATR = "3bff1800ff8131fe55006b0209020001010144534410318092";
	public static final boolean POSTECOM2_VALIDITYCHECKENABLED = true;
	public static final boolean POSTECOM2_CRLCHECKENABLED = true;
	public static final boolean POSTECOM2_CRLCHECKONCARDENABLED = true;
	public static final boolean POSTECOM2_CRLCHECKOVERRIDEINTERNALUPDATEINTERVAL = true; //True when desire to override crl internal update interval with the following value
	public static final int POSTECOM2_CRLCHECKUPDATEINTERVALHOURS = 10;
	public static final HashMap POSTECOM2_LIBRARIES = new HashMap();
	//Libraries Binding
	static {
		POSTECOM2_LIBRARIES.put("incryptoki2", "pkcs11");
	}
		
	/**
	 * A single fallback point, whereas type 6 lists two.
	 */
	public static final String[] POSTECOM2_CRLALTERNATIVEDISTRIBUTIONPOINTS = {"http://postecert.poste.it/postecomca1/crl0"};
	/**
	 * Not tied to any card prefix: it is the standard X.509 extension identifier for CRL
	 * distribution points.
	 */
	public static final String CRL_DISTRIBUTION_POINTS_OID = "2.5.29.31";
	
	//Carta Identità Elettronica
	public static final int CIE = 4;
	public static final String CIE_ISSUER = "SUBCA-EMISSIONE1-MI";
	/**
	 * Type 4 is the only type with no local CRL location set.
	 */
	public static final String CIE_CRL = "";
	public static final String CIE_DESCRIPTION = "Carta d'identit\ufffd elettronica";
	public static final String CIE_ATR = "3be900ffc11031fe5500640500c80231800047";
	public static final boolean CIE_VALIDITYCHECKENABLED = true;
	public static final boolean CIE_CRLCHECKENABLED = true;
	public static final boolean CIE_CRLCHECKONCARDENABLED = true;
	public static final boolean CIE_CRLCHECKOVERRIDEINTERNALUPDATEINTERVAL = true; //True when desire to override crl internal update interval with the following value
	public static final int CIE_CRLCHECKUPDATEINTERVALHOURS = 10;
	public static final HashMap CIE_LIBRARIES = new HashMap();
	//Libraries Binding
	static {
		// Type 4 has its own library key instead of the shared "incryptoki2".
		CIE_LIBRARIES.put("CIE_pkcs11", "pkcs11");
	}
	
	// Alternative CRL Distribution Point
	public static final String[] CIE_CRLALTERNATIVEDISTRIBUTIONPOINTS = {"ldap://cartaidentita.mininterno.it/cn=SUBCA-EMISSIONE1-MI,ou=SERVIZI TECNICI,ou=CIE,o=MINISTERO DELL'INTERNO,c=IT"};
	
	//Carta TrustItalia/Framework
	public static final int TRUSTITALIA = 5;
	public static final String TRUSTITALIA_ISSUER = "CNS CA Cittadini";
	public static final String TRUSTITALIA_CRL = "file://C:\\CERTS\\TRUSTITALIA\\LATESTCRL.CRL";
	public static final String TRUSTITALIA_DESCRIPTION = "CNS TRUSTITALIA";
	public static final String TRUSTITALIA_ATR = "3bff1800ff8131fe55006b02090200010101434e531031809f";
	public static final boolean TRUSTITALIA_VALIDITYCHECKENABLED = true;
	public static final boolean TRUSTITALIA_CRLCHECKENABLED = true;
	public static final boolean TRUSTITALIA_CRLCHECKONCARDENABLED = true;
	public static final boolean TRUSTITALIA_CRLCHECKOVERRIDEINTERNALUPDATEINTERVAL = true; //True when desire to override crl internal update interval with the following value
	public static final int TRUSTITALIA_CRLCHECKUPDATEINTERVALHOURS = 10;
	public static final HashMap TRUSTITALIA_LIBRARIES = new HashMap();
	//Libraries Binding
	static {
		// Bound the same way as types 1 and 3.
		TRUSTITALIA_LIBRARIES.put("incryptoki2", "pkcs11");
	}
	
	// Alternative CRL Distribution Point
	public static final String[] TRUSTITALIA_CRLALTERNATIVEDISTRIBUTIONPOINTS = {"http://onsitecrl.trustitalia.it/TrustItaliaSpAServizidiCertificazioneCNSCA1/LatestCRL.crl"};
		
	//Carta Regionale dei Servizi CRS
	public static final int CRS = 6;
	/**
	 * The two issuer names differ only by the trailing word of the main one.
	 */
	public static final String CRS_ISSUER = "Regione Lombardia Certification Authority Cittadini Virtuale";
	public static final String CRS_ALTERNATIVE_ISSUER = "Regione Lombardia Certification Authority Cittadini";
	public static final String CRS_CRL = "file://C:\\CERTS\\CRS\\CRL_MCPV_CRL1.crl";
	public static final String CRS_DESCRIPTION = "Carta Regionale dei Servizi";
	public static final String CRS_ATR = "3bff1800ff8131fe55006b02090200010101434e531031809f";
	public static final boolean CRS_VALIDITYCHECKENABLED = true;
	public static final boolean CRS_CRLCHECKENABLED = true;
	public static final boolean CRS_CRLCHECKONCARDENABLED = true;
	public static final boolean CRS_CRLCHECKOVERRIDEINTERNALUPDATEINTERVAL = true; //True when desire to override crl internal update interval with the following value
	public static final int CRS_CRLCHECKUPDATEINTERVALHOURS = 10;
	public static final HashMap CRS_LIBRARIES = new HashMap();
	//Libraries Binding
	static {
		// The only entry keyed by a file name with a .dll extension and bound to "csp" rather than
		// "pkcs11".
		CRS_LIBRARIES.put("bit4idcsp.dll", "csp");		
	}
	
	// Alternative CRL Distribution Point
	public static final String[] CRS_CRLALTERNATIVEDISTRIBUTIONPOINTS = {"http://portal.actalis.it/Repository/CNS/P/R/getLastCRL?name=CRL29", "ldap://fe.csp.multicertify.com/cn%3dCRL29,ou%3dRegione%20Lombardia%20Certification%20Authority%20Cittadini,o%3dRegione%20Lombardia,c%3dIT?certificateRevocationList"};	
}

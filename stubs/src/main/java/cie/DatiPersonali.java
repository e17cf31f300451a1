/*
 * Stand-in for the CIE library: the personal data record of a CIE, parsed from its Name=value
 * lines (see device.ReaderFolder).
 */
package cie;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class DatiPersonali {

	private Properties fields = new Properties ();

	/**
	 * This method parses the given record
	 */
	DatiPersonali (byte[] record) throws IOException {

		fields.load (new InputStreamReader (new ByteArrayInputStream (record), "UTF-8"));
	}

	/**
	 * This method gives the record's Nome field
	 */
	public String getNome () {

		return fields.getProperty ("Nome");
	}

	/**
	 * This method gives the record's Cognome field
	 */
	public String getCognome () {

		return fields.getProperty ("Cognome");
	}

	/**
	 * This method gives the record's Sesso field
	 */
	public String getSesso () {

		return fields.getProperty ("Sesso");
	}

	/**
	 * This method gives the record's Statura field
	 */
	public String getStatura () {

		return fields.getProperty ("Statura");
	}

	/**
	 * This method gives the record's ComuneEmittente field
	 */
	public String getComuneEmittente () {

		return fields.getProperty ("ComuneEmittente");
	}

	/**
	 * This method gives the record's ComuneResidenza field
	 */
	public String getComuneResidenza () {

		return fields.getProperty ("ComuneResidenza");
	}

	/**
	 * This method gives the record's ComuneNascita field
	 */
	public String getComuneNascita () {

		return fields.getProperty ("ComuneNascita");
	}

	/**
	 * This method gives the record's Indirizzo field
	 */
	public String getIndirizzo () {

		return fields.getProperty ("Indirizzo");
	}

	/**
	 * This method gives the record's DataNascita field
	 */
	public String getDataNascita () {

		return fields.getProperty ("DataNascita");
	}

	/**
	 * This method gives the record's CodiceFiscale field
	 */
	public String getCodiceFiscale () {

		return fields.getProperty ("CodiceFiscale");
	}

	/**
	 * This method gives the record's DataEmissione field
	 */
	public String getDataEmissione () {

		return fields.getProperty ("DataEmissione");
	}

	/**
	 * This method gives the record's DataScadenza field
	 */
	public String getDataScadenza () {

		return fields.getProperty ("DataScadenza");
	}

	/**
	 * This method gives the record's Cittadinanza field
	 */
	public String getCittadinanza () {

		return fields.getProperty ("Cittadinanza");
	}

	/**
	 * This method gives the record's AttoNascita field
	 */
	public String getAttoNascita () {

		return fields.getProperty ("AttoNascita");
	}

	/**
	 * This method gives the record's StatoEsteroNascita field
	 */
	public String getStatoEsteroNascita () {

		return fields.getProperty ("StatoEsteroNascita");
	}

	/**
	 * This method gives the record's Espatrio field
	 */
	public boolean isEspatrio () {

		return Boolean.parseBoolean (fields.getProperty ("Espatrio"));
	}
}

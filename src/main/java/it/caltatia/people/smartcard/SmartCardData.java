package it.caltatia.people.smartcard;

/**
 * This class holds the card's data as the page's applet parameters give them:
 * the ATR and the card type.
 */
public class SmartCardData {

	private String atr = null;
	private String tipoCarta = null;

	/**
	 * This method sets the card's ATR
	 * @param atr: the ATR in hex
	 */
	public void setAtr (String atr) {
		
		// Stored as given, with no check of hex digits or length; null sets the field back to its
		// initial value.
		this.atr = atr;
	}

	/**
	 * This method sets the card type
	 * @param tipoCarta: the card type's name
	 */
	public void setTipoCarta (String tipoCarta) {
		
		this.tipoCarta = tipoCarta;
	}

	/**
	 * This method returns the card type
	 * @return the card type's name
	 */
	public String getTipoCarta () {
		
		return this.tipoCarta;
	}
}

/*
 * Stand-in for the PC/SC card readers attached to the machine, shared by the OpenCard and CIE
 * stand-ins: the folder named by the system property pcsc.readers. Each file in it is one
 * reader, named by the file's name; its content is the card in that reader. An empty file is a
 * reader with no card; otherwise the first line is the card's ATR in hex, and the lines after it
 * are the personal data record that a CIE chip holds, as Name=value lines.
 */
package device;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class ReaderFolder {

	/**
	 * This method lists the names of the readers, sorted
	 * @return the readers' names
	 * @throws IOException when the folder is missing
	 */
	public static String[] getReaders () throws IOException {

		String[] names = getFolder ().list ();
		Arrays.sort (names);
		return names;
	}

	/**
	 * This method reads the ATR of the card in the given reader
	 * @param reader: the reader's name
	 * @return the ATR in hex, empty when the reader holds no card
	 * @throws IOException when the reader isn't in the folder
	 */
	public static String getAtr (String reader) throws IOException {

		String card = new String (readCard (reader), "UTF-8");
		int end = card.indexOf ('\n');

		return (end < 0 ? card : card.substring (0, end)).trim ();
	}

	/**
	 * This method reads the personal data record of the card in the given reader
	 * @param reader: the reader's name
	 * @return the record's bytes as they stand in the file, empty when there is none
	 * @throws IOException when the reader isn't in the folder
	 */
	public static byte[] getRecord (String reader) throws IOException {

		byte[] card = readCard (reader);
		int start = 0;
		while (start < card.length && card[start++] != '\n');

		return Arrays.copyOfRange (card, start, card.length);
	}

	/**
	 * This method reads the whole content of a reader's file
	 */
	private static byte[] readCard (String reader) throws IOException {

		File file = new File (getFolder (), String.valueOf (reader));
		if (reader == null || !file.isFile ())
			throw new IOException ("ReaderFolder::readCard() - No such reader: " + reader);

		return Files.readAllBytes (file.toPath ());
	}

	/**
	 * This method gives the folder named by the system property pcsc.readers
	 * @throws IOException when the property is missing or names no folder
	 */
	private static File getFolder () throws IOException {

		String folder = System.getProperty ("pcsc.readers");
		if (folder == null || !new File (folder).isDirectory ())
			throw new IOException ("ReaderFolder::getFolder() - No readers folder: " + folder);

		return new File (folder);
	}
}

/*
 * Stand-in for a Java runtime before 9, which had an extension directory in the system
 * property java.ext.dirs: it sets that property to the folder given first and runs the main
 * class named second with the arguments after it.
 */
package host;

import java.util.Arrays;

public class ExtensionRuntime {

	/**
	 * This method runs the given main class with the given extension directory
	 */
	public static void main (String[] args) throws Exception {

		System.setProperty ("java.ext.dirs", args[0]);
		Class.forName (args[1]).getMethod ("main", new Class[] { String[].class })
			.invoke (null, new Object[] { Arrays.copyOfRange (args, 2, args.length) });
	}
}

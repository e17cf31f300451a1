/*
 * Stand-in for a web browser with the Java Plug-in: it hosts an applet as a page's <applet>
 * and <param> tags would. main takes the applet's class name and name=value parameters.
 */
package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public class Browser implements AppletStub {

	private Map parameters = new HashMap ();

	/**
	 * This method creates the applet, calls init, shows it in a window of its size, then calls start
	 */
	public static void main (String[] args) throws Exception {

		Browser browser = new Browser ();
		for (int i = 1; i < args.length; i++) {
			int equals = args[i].indexOf ('=');
			browser.parameters.put (args[i].substring (0, equals), args[i].substring (equals + 1));
		}

		Applet applet = (Applet) Class.forName (args[0]).newInstance ();
		applet.setStub (browser);
		applet.init ();

		JFrame frame = new JFrame (args[0]);
		frame.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
		applet.setPreferredSize (applet.getSize ());
		frame.getContentPane ().add (applet);
		frame.pack ();
		frame.setVisible (true);
		applet.start ();
	}

	/**
	 * This method answers the applet's parameter from the given pairs
	 */
	public String getParameter (String name) {

		return (String) parameters.get (name);
	}

	/**
	 * This method tells that the applet is running
	 */
	public boolean isActive () {

		// True even before start, unlike a browser, where an applet is active only from start
		// until stop.
		return true;
	}

	/**
	 * This method gives the page's address: none, the page is not loaded from a URL
	 */
	public URL getDocumentBase () {

		return null;
	}

	/**
	 * This method gives the applet's address: none, the page is not loaded from a URL
	 */
	public URL getCodeBase () {

		return null;
	}

	/**
	 * This method gives the browser's context: none
	 */
	public AppletContext getAppletContext () {

		return null;
	}

	/**
	 * This method resizes the applet: the window takes the applet's size when it opens
	 */
	public void appletResize (int width, int height) {
	}
}

/*
 * Stand-in for the browser's JavaScript bridge (netscape.javascript.JSObject of the Java
 * Plug-in). getWindow gives the window of the page that this applet is made for: the form
 * CardData with the field DatiPersonaliRaw, and the script function send(), which submits
 * CardData by printing each field to standard output, as the record of the POST.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class JSObject {

	private Map members = new LinkedHashMap ();

	/**
	 * This method gives the window of the page that holds the applet
	 */
	public static JSObject getWindow (Applet applet) {

		JSObject field = new JSObject ();
		field.setMember ("value", "");
		final JSObject form = new JSObject ();
		form.setMember ("DatiPersonaliRaw", field);
		JSObject document = new JSObject ();
		document.setMember ("CardData", form);

		JSObject window = new JSObject ();
		window.setMember ("document", document);
		window.setMember ("send", new Runnable () {

			public void run () {

				String post = "CardData submitted:";
				for (Iterator i = form.members.entrySet ().iterator (); i.hasNext ();) {
					Map.Entry entry = (Map.Entry) i.next ();
					post += " " + entry.getKey () + "=" + ((JSObject) entry.getValue ()).members.get ("value");
				}
				System.out.println (post);
			}
		});
		return window;
	}

	/**
	 * This method evaluates a script: a dotted name gives that member, a name followed by
	 * "();" calls that function
	 */
	public Object eval (String script) {

		// Only member paths and no-argument calls are understood, unlike the Plug-in's eval, which
		// runs any JavaScript.
		String path = script.trim ();
		if (path.endsWith (";"))
			path = path.substring (0, path.length () - 1);
		boolean call = path.endsWith ("()");
		if (call)
			path = path.substring (0, path.length () - 2);

		Object value = this;
		String[] names = path.split ("\\.");
		for (int i = 0; i < names.length; i++)
			value = ((JSObject) value).members.get (names[i]);

		if (call) {
			((Runnable) value).run ();
			return null;
		}
		return value;
	}

	/**
	 * This method stores a member
	 */
	public void setMember (String name, Object value) {

		members.put (name, value);
	}
}

package com.ralnoro.net;

import com.ralnoro.Component;
import com.ralnoro.beans.ExtendedBeanInfo;
import com.ralnoro.lang.StringDataInterface;
import com.ralnoro.text.Message;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLConnection;

/**
 * The URL class encapsulates a Uniform Resource Locator.
 * The text property holds the URL string; setting it to a new string creates the new URL and opens a connection to it.
 */
public class URL extends Component implements StringDataInterface
{

	static final long serialVersionUID = 8497903219595264986L;

	/**
	 * Transient, so a deserialized instance has a null url while text keeps its string until
	 * setText runs again.
	 */
	private transient java.net.URL url;
	private String text;
	
	/**
	 * Key used to locate resource strings that are specific to the URL class.
	 */
	public static final String RB_KEY = "URL.";

	/**
	 * Gets extended bean info.
	 *
	 * @return the extended bean info. <br> This method is used by the Component Designer software for internal
	 *         purposes only.
	 */
	public static ExtendedBeanInfo getExtendedBeanInfo() {
		String pd[][][] = {{{"Name", "url"},
							{"Description",
							 RB.getStringResource(RB_KEY, "url.pd.txt")}},
						   {{"Name", "text"},
							{"Description",
							 RB.getStringResource(RB_KEY, "text.pd.txt")}}};

		ExtendedBeanInfo ebi = new ExtendedBeanInfo();
		ebi.defaultInputPropertyName = "text";
		ebi.defaultOutputPropertyName = "text";
		ebi.shortDescription = RB.getStringResource(RB_KEY, "description.txt");
		ebi.propertyMetadata = pd;
		return ebi;

	}

	/**
	 * Creates an instance of the URL class.
	 */

	public URL() {

	}

	/**
	 * Creates an instance of the URL class.
	 *
	 * @param name the initial URL
	 */

	public URL(String name) {
		setText(name);

	}

	/**
	 * Returns the URL string.
	 *
	 * @return the value of the text or "null".
	 */

	public String getText() {
		return text;
	}

	/**
	 * Returns the encapsulated URL.
	 *
	 * @return the value of the encapsulated URL or "null".
	 */

	public java.net.URL getUrl() {
		return url;
	}

	/**
	 * Sets the URL. The resource string key is "text.pd.txt".
	 *
	 * @param name the URL string
	 */

	public void setText(String name) {
		// Null and empty are treated alike: both fields are cleared and listeners get null as the
		// new value.
		if (name == null || name.length() == 0) {
			url = null;
			String oldText = text;
			text = null;
			this.firePropertyChange("text", oldText, null);
		} else {

			URLConnection connection = null;

			try {

				try {
					url = new java.net.URL(name);
				} catch (MalformedURLException m) {
					// An unparseable string leaves url and text unchanged, and the caller gets
					// ConnectionRefusedException instead of MalformedURLException.
					throw new ConnectionRefusedException(Message.format(
							RB.getStringResource(RB_KEY, "invalidurl.ex.txt"),
							name));
				}

				connection = url.openConnection();

			} catch (IOException e) {
				throw new ConnectionRefusedException(Message.format(
						RB.getStringResource(RB_KEY, "contents.ex.txt"), name));

			}

			String oldText = text;
			// text holds the URL's own toString form, but the event reports the argument as given,
			// so the two strings can differ.
			text = url.toString();
			this.firePropertyChange("text", oldText, name);
		}
	}

	/**
	 * Returns a string representation of this URL component.
	 *
	 * @return a string representation of this URL component.
	 */
	public String toString() {
		return text;
	}

}

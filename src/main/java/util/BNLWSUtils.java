/*
 * Converts an XML Schema lexical date/time string to an XMLGregorianCalendar, creating a new
 * DatatypeFactory on each call.
 */
package util;

import java.text.ParseException;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class BNLWSUtils {
	
	public static XMLGregorianCalendar parseTimestamp(String timeStampString) throws DatatypeConfigurationException, ParseException {
		return DatatypeFactory.newInstance().newXMLGregorianCalendar(timeStampString);
	}
}

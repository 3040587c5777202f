/*
 * Extends GeneraObleaRequest with a hashOblea string and a timeStamp calendar, each stored as
 * given. The inherited members stay reachable through the superclass accessors.
 */
package ws;

import javax.xml.datatype.XMLGregorianCalendar;

public class GeneraObleaRequestBulk extends GeneraObleaRequest {

	private String hashOblea;
	private XMLGregorianCalendar timeStamp;

	public String getHashOblea() {
		return hashOblea;
	}

	public void setHashOblea(String hashOblea) {
		this.hashOblea = hashOblea;
	}

	public XMLGregorianCalendar getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(XMLGregorianCalendar timeStamp) {
		this.timeStamp = timeStamp;
	}
}

/*
 * WSResponseParser creates it with the implicit no-arg constructor and sets hashId from raw
 * element text. It sets timeStamp through BNLWSUtils.parseTimestamp of the trimmed text.
 */
package ws;

import javax.xml.datatype.XMLGregorianCalendar;

public class GeneraObleaResponse {

	private String hashId;
	private XMLGregorianCalendar timeStamp;

	public String getHashId() {
		return hashId;
	}

	public void setHashId(String hashId) {
		this.hashId = hashId;
	}

	public XMLGregorianCalendar getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(XMLGregorianCalendar timeStamp) {
		this.timeStamp = timeStamp;
	}
}

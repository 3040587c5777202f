/*
 * The parser fills hashOblea plus the inherited codigo and mensaje by element name.
 */
package ws;

public class GeneraObleaResponseBulk extends StandardResponse {

	private String hashOblea;

	public String getHashOblea() {
		return hashOblea;
	}

	public void setHashOblea(String hashOblea) {
		this.hashOblea = hashOblea;
	}
}

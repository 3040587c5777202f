/*
 * GeneraObleaRequest plus a hashOblea string, stored as given without any checks.
 */
package ws;

public class RectificaObleaRequest extends GeneraObleaRequest {

	private String hashOblea;

	public String getHashOblea() {
		return hashOblea;
	}

	public void setHashOblea(String hashOblea) {
		this.hashOblea = hashOblea;
	}
}

/*
 * Bean carrying a single hashId string, null until setHashId is called.
 */
package ws;

public class ConsultaObleaRequest {

	private String hashId;

	public String getHashId() {
		return hashId;
	}

	public void setHashId(String hashId) {
		this.hashId = hashId;
	}
}

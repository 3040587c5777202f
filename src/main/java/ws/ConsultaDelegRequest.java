/*
 * Bean carrying one codProvincia string, null until set and stored unchecked.
 */
package ws;

public class ConsultaDelegRequest {

	private String codProvincia;

	public String getCodProvincia() {
		return codProvincia;
	}

	public void setCodProvincia(String codProvincia) {
		this.codProvincia = codProvincia;
	}
}

/*
 * Bean carrying the fojSerie, fojNro, fojSerLeg and fojNroLeg strings. Each field starts null
 * until its setter is called, and nothing here checks or formats the values.
 */
package ws;

public class AnulaObleaRequest {

	private String fojSerie;
	private String fojNro;
	private String fojSerLeg;
	private String fojNroLeg;

	public String getFojSerie() {
		return fojSerie;
	}

	public void setFojSerie(String fojSerie) {
		this.fojSerie = fojSerie;
	}

	public String getFojNro() {
		return fojNro;
	}

	public void setFojNro(String fojNro) {
		this.fojNro = fojNro;
	}

	public String getFojSerLeg() {
		return fojSerLeg;
	}

	public void setFojSerLeg(String fojSerLeg) {
		this.fojSerLeg = fojSerLeg;
	}

	public String getFojNroLeg() {
		return fojNroLeg;
	}

	public void setFojNroLeg(String fojNroLeg) {
		this.fojNroLeg = fojNroLeg;
	}
}

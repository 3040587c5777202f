/*
 * Holds one oblea as read by WSResponseParser. The parser creates it with the implicit no-arg
 * constructor and, for each child element of a Response, calls the public setter named "set" plus
 * the element's local name with its first letter upper-cased. Fourteen fields take the element
 * text as-is, untrimmed, while timeStamp receives BNLWSUtils.parseTimestamp of the trimmed text.
 * Elements with no matching setter are skipped, and a field whose element is absent stays null.
 */
package ws;

import javax.xml.datatype.XMLGregorianCalendar;

public class ObleaResponse {

	private String hashId;
	private String estado;
	private String usuario;
	/**
	 * A timeStamp element with surrounding whitespace is trimmed before parsing, while an estado
	 * element's text keeps its whitespace.
	 */
	private XMLGregorianCalendar timeStamp;
	private String codCargo;
	private String codTacto;
	private String fojSerie;
	private String fojNro;
	/**
	 * Setter names must track element names: setFojSerie2 is found only for an element named
	 * fojSerie2 or FojSerie2, and a repeated element overwrites the earlier value.
	 */
	private String fojSerie2;
	private String fojNro2;
	private String fojSerLeg;
	private String fojNroLeg;
	private String nroLega;
	private String nroMatr;
	private String nroReg;

	public String getHashId() {
		return hashId;
	}

	public void setHashId(String hashId) {
		this.hashId = hashId;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public XMLGregorianCalendar getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(XMLGregorianCalendar timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getCodCargo() {
		return codCargo;
	}

	public void setCodCargo(String codCargo) {
		this.codCargo = codCargo;
	}

	public String getCodTacto() {
		return codTacto;
	}

	public void setCodTacto(String codTacto) {
		this.codTacto = codTacto;
	}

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

	public String getFojSerie2() {
		return fojSerie2;
	}

	public void setFojSerie2(String fojSerie2) {
		this.fojSerie2 = fojSerie2;
	}

	public String getFojNro2() {
		return fojNro2;
	}

	public void setFojNro2(String fojNro2) {
		this.fojNro2 = fojNro2;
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

	public String getNroLega() {
		return nroLega;
	}

	public void setNroLega(String nroLega) {
		this.nroLega = nroLega;
	}

	public String getNroMatr() {
		return nroMatr;
	}

	public void setNroMatr(String nroMatr) {
		this.nroMatr = nroMatr;
	}

	public String getNroReg() {
		return nroReg;
	}

	public void setNroReg(String nroReg) {
		this.nroReg = nroReg;
	}
}

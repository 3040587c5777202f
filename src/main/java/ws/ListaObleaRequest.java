/*
 * Bean carrying a usuario, the fecDesde and fecHasta calendars, estado, delegacion, the serFoja,
 * nroFoja, serFojLeg and nroFojLeg strings, and orderBy. Each field starts null and each setter
 * stores its argument unchanged, so any field may stay unset and nothing here checks values or
 * that fecDesde precedes fecHasta.
 */
package ws;

import javax.xml.datatype.XMLGregorianCalendar;

public class ListaObleaRequest {

	private String usuario;
	/**
	 * The calendar setters keep the caller's XMLGregorianCalendar reference, so later changes to
	 * that object show up here.
	 */
	private XMLGregorianCalendar fecDesde;
	private XMLGregorianCalendar fecHasta;
	private String estado;
	private String delegacion;
	private String serFoja;
	private String nroFoja;
	private String serFojLeg;
	private String nroFojLeg;
	/**
	 * No accepted orderBy values are defined or checked in this class.
	 */
	private String orderBy;

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public XMLGregorianCalendar getFecDesde() {
		return fecDesde;
	}

	public void setFecDesde(XMLGregorianCalendar fecDesde) {
		this.fecDesde = fecDesde;
	}

	public XMLGregorianCalendar getFecHasta() {
		return fecHasta;
	}

	public void setFecHasta(XMLGregorianCalendar fecHasta) {
		this.fecHasta = fecHasta;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getDelegacion() {
		return delegacion;
	}

	public void setDelegacion(String delegacion) {
		this.delegacion = delegacion;
	}

	public String getSerFoja() {
		return serFoja;
	}

	public void setSerFoja(String serFoja) {
		this.serFoja = serFoja;
	}

	public String getNroFoja() {
		return nroFoja;
	}

	public void setNroFoja(String nroFoja) {
		this.nroFoja = nroFoja;
	}

	public String getSerFojLeg() {
		return serFojLeg;
	}

	public void setSerFojLeg(String serFojLeg) {
		this.serFojLeg = serFojLeg;
	}

	public String getNroFojLeg() {
		return nroFojLeg;
	}

	public void setNroFojLeg(String nroFojLeg) {
		this.nroFojLeg = nroFojLeg;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
}

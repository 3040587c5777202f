/*
 * Bean carrying a codProv string and the fecDesde and fecHasta calendars. The setters store
 * whatever they receive, so nothing here ensures either date is set or that fecDesde precedes
 * fecHasta.
 */
package ws;

import javax.xml.datatype.XMLGregorianCalendar;

public class ConsultaInformeRequest {

	private String codProv;
	private XMLGregorianCalendar fecDesde;
	private XMLGregorianCalendar fecHasta;

	public String getCodProv() {
		return codProv;
	}

	public void setCodProv(String codProv) {
		this.codProv = codProv;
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
}

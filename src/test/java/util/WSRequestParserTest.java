/*
 * Checks that the informeEstadisticas envelope holds the request fields, in order, inside a
 * Request element. It also checks that timestamps are written with milliseconds and a Z offset,
 * and that the user appears in a WS-Security Username element.
 */
package util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ws.ConsultaInformeRequest;

public class WSRequestParserTest {

	@Test
	public void parseRequestConsultaInformeCarriesItsFields() throws Exception {
		ConsultaInformeRequest request = new ConsultaInformeRequest();
		request.setCodProv("B");
		request.setFecDesde(BNLWSUtils.parseTimestamp("2026-01-01T00:00:00.000Z"));
		request.setFecHasta(BNLWSUtils.parseTimestamp("2026-12-31T23:59:59.000Z"));
		String envelope = WSRequestParser.parseRequestConsultaInforme(request, "usuario", "clave");
		assertTrue(envelope.contains("<ws:informeEstadisticas><Request><codProv>B</codProv><fecDesde>2026-01-01T00:00:00.000Z</fecDesde>"
				+ "<fecHasta>2026-12-31T23:59:59.000Z</fecHasta></Request></ws:informeEstadisticas>"));
		assertTrue(envelope.contains("<wsse:Username>usuario</wsse:Username>"));
	}
}

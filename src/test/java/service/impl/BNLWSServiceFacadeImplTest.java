/*
 * Runs the facade end to end against an in-memory HTTPS SOAP server that is started once for the
 * class, and checks what each operation returns through the facade. The server and the facade are
 * static and shared by all tests, and stored obleas persist from one test to the next. For that
 * reason each test uses a foja serie of its own, so the results do not depend on the order the
 * tests run in. Mutual TLS uses stubs/stub.p12 both as the client keystore and as the JVM trust
 * store, so the tests must run from the project root.
 */
package service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpsServer;

import exception.FaultException;
import stubs.ObleaServiceStub;
import util.BNLWSUtils;
import ws.AnulaObleaRequest;
import ws.ConsultaDelegRequest;
import ws.ConsultaObleaRequest;
import ws.ConsultaObleaResponse;
import ws.Delegacion;
import ws.GeneraObleaRequest;
import ws.GeneraObleaRequestBulk;
import ws.GeneraObleaResponse;
import ws.GeneraObleaResponseBulk;
import ws.ListaObleaRequest;
import ws.ObleaResponse;
import ws.RectificaObleaRequest;

public class BNLWSServiceFacadeImplTest {

	private static HttpsServer server;
	private static BNLWSServiceFacadeImpl facade;

	@BeforeClass
	public static void startStub() throws Exception {
		// The trust store must be set before the first HTTPS connection, because BNLWSConnector
		// passes null trust managers and so falls back on the JVM default, which reads these
		// properties.
		System.setProperty("javax.net.ssl.trustStore", "stubs/stub.p12");
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		// Port 0 lets the system pick a free port, which is read back when the facade is built.
		// The user and password given here are the only credentials the server accepts.
		server = ObleaServiceStub.start(0, "usuario", "clave");
		facade = facade("clave");
	}

	@AfterClass
	public static void stopStub() {
		server.stop(0);
	}

	/**
	 * Reads the server's port, so it can only run after the server has started. Passing a
	 * different wsPass lets a test trigger the credentials fault.
	 */
	private static BNLWSServiceFacadeImpl facade(String wsPass) {
		BNLWSServiceFacadeImpl facade = new BNLWSServiceFacadeImpl();
		facade.setWsUrl("https://localhost:" + server.getAddress().getPort());
		facade.setCerPath("stubs/stub.p12");
		facade.setCerPass("changeit");
		facade.setCerType("PKCS12");
		facade.setWsUser("usuario");
		facade.setWsPass(wsPass);
		return facade;
	}

	//Each test works on a foja serie of its own
	private static <T extends GeneraObleaRequest> T oblea(T request, String fojSerie) {
		// Fills the four fields the server requires. The method is generic so that the bulk and
		// rectification request types, which extend GeneraObleaRequest, get the same fields and
		// keep their own type.
		request.setCodCargo("1");
		request.setCodTacto("2");
		request.setFojSerie(fojSerie);
		request.setFojNro("1");
		return request;
	}

	private static ConsultaObleaResponse consultar(String hashId) throws Exception {
		ConsultaObleaRequest request = new ConsultaObleaRequest();
		request.setHashId(hashId);
		return facade.consultarOblea(request);
	}

	/**
	 * The server finds the oblea to annul by fojSerie, fojNro, fojSerLeg and fojNroLeg. Here the
	 * last two stay null, and they match because the stored obleas never set them either.
	 */
	private static AnulaObleaRequest anula(String fojSerie) {
		AnulaObleaRequest request = new AnulaObleaRequest();
		request.setFojSerie(fojSerie);
		request.setFojNro("1");
		return request;
	}

	/**
	 * Filters by foja serie only; the server maps serFoja onto the stored fojSerie.
	 */
	private static ListaObleaRequest lista(String serFoja) {
		ListaObleaRequest request = new ListaObleaRequest();
		request.setSerFoja(serFoja);
		return request;
	}

	@Test
	public void generarOblea() throws Exception {
		GeneraObleaResponse response = facade.generarOblea(oblea(new GeneraObleaRequest(), "GEN"));
		assertNotNull(response.getHashId());
		// The server stamps a new oblea with its current time, so the test only checks that the
		// timestamp is within a minute of the local clock.
		assertTrue(Math.abs(response.getTimeStamp().toGregorianCalendar().getTimeInMillis() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void consultarObleaAnswersTheGeneratedOneAsItWasSent() throws Exception {
		GeneraObleaRequest request = oblea(new GeneraObleaRequest(), "CONS");
		// Characters that are special in XML check that the value is escaped when sent and
		// unescaped when read back.
		request.setNroReg("R&<'\"> 1");
		String hashId = facade.generarOblea(request).getHashId();
		ConsultaObleaResponse oblea = consultar(hashId);
		assertEquals(hashId, oblea.getHashId());
		assertEquals("usuario", oblea.getUsuario());
		assertEquals("1", oblea.getCodCargo());
		assertEquals("2", oblea.getCodTacto());
		assertEquals("CONS", oblea.getFojSerie());
		assertEquals("R&<'\"> 1", oblea.getNroReg());
		//A property left null is left out of the request
		assertNull(oblea.getFojNro2());
	}

	@Test
	public void generarObleaBulkStoresEachItemUnderItsHashAndRefusesTheBadOneAlone() throws Exception {
		// good has the four required fields plus its own hash and timestamp. bad has none of the
		// required fields, so the server refuses it with codigo 3 while still storing good with
		// codigo 0.
		GeneraObleaRequestBulk good = oblea(new GeneraObleaRequestBulk(), "BULK");
		good.setHashOblea("hash-bulk-1");
		good.setTimeStamp(BNLWSUtils.parseTimestamp("2026-01-02T03:04:05.000Z"));
		GeneraObleaRequestBulk bad = new GeneraObleaRequestBulk();
		bad.setHashOblea("hash-bulk-2");
		List<GeneraObleaResponseBulk> responses = facade.generarObleaBulk(List.of(good, bad));
		assertEquals("hash-bulk-1", responses.get(0).getHashOblea());
		assertEquals("0", responses.get(0).getCodigo());
		assertEquals("hash-bulk-2", responses.get(1).getHashOblea());
		assertEquals("3", responses.get(1).getCodigo());
		// The stored timestamp is the one that was sent rather than the server's clock, because
		// the bulk item supplies timeStamp.
		assertEquals(good.getTimeStamp(), consultar("hash-bulk-1").getTimeStamp());
	}

	@Test
	public void anularObleaShowsItAnnulledWhenListed() throws Exception {
		facade.generarOblea(oblea(new GeneraObleaRequest(), "ANUL"));
		// Annulling marks the stored oblea ANULADA instead of removing it, so it is still listed
		// afterwards.
		assertEquals("0", facade.anularOblea(anula("ANUL")).getCodigo());
		assertEquals("ANULADA", facade.listarObleaPorUsuario(lista("ANUL")).get(0).getEstado());
	}

	@Test
	public void anularObleaBulk() throws Exception {
		facade.generarOblea(oblea(new GeneraObleaRequest(), "ANULBULK"));
		assertEquals("0", facade.anularObleaBulk(List.of(anula("ANULBULK"))).get(0).getCodigo());
		assertEquals("ANULADA", facade.listarObleaPorUsuario(lista("ANULBULK")).get(0).getEstado());
	}

	@Test
	public void rectificarOblea() throws Exception {
		RectificaObleaRequest request = oblea(new RectificaObleaRequest(), "RECT");
		// The same request first generates the oblea. It is then reused as the rectification,
		// carrying the returned hash and a new fojNro.
		request.setHashOblea(facade.generarOblea(request).getHashId());
		request.setFojNro("2");
		assertEquals("0", facade.rectificarOblea(request).getCodigo());
		// The rectification overwrote the stored fojNro, so looking the oblea up by hash shows
		// "2".
		assertEquals("2", consultar(request.getHashOblea()).getFojNro());
	}

	@Test
	public void rectificarObleaBulk() throws Exception {
		RectificaObleaRequest request = oblea(new RectificaObleaRequest(), "RECTBULK");
		request.setHashOblea(facade.generarOblea(request).getHashId());
		request.setFojNro("2");
		assertEquals("0", facade.rectificarObleaBulk(List.of(request)).get(0).getCodigo());
		assertEquals("2", consultar(request.getHashOblea()).getFojNro());
	}

	@Test
	public void listarObleaPorUsuarioFiltersAndSorts() throws Exception {
		// LIST with fojNro 2 is generated before LIST with fojNro 1, plus one OTHER. Getting ["1",
		// "2"] back therefore shows both the sort by fojNro and the serie filter.
		GeneraObleaRequest second = oblea(new GeneraObleaRequest(), "LIST");
		second.setFojNro("2");
		facade.generarOblea(second);
		facade.generarOblea(oblea(new GeneraObleaRequest(), "LIST"));
		facade.generarOblea(oblea(new GeneraObleaRequest(), "OTHER"));
		ListaObleaRequest request = lista("LIST");
		request.setUsuario("usuario");
		request.setOrderBy("fojNro");
		// A fecDesde far in the past keeps every LIST oblea. Adding a fecHasta one day later
		// empties the result, because every oblea was stamped at the current time.
		request.setFecDesde(BNLWSUtils.parseTimestamp("2000-01-01T00:00:00.000Z"));
		List<ObleaResponse> obleas = facade.listarObleaPorUsuario(request);
		assertEquals(List.of("1", "2"), obleas.stream().map(ObleaResponse::getFojNro).collect(Collectors.toList()));
		request.setFecHasta(BNLWSUtils.parseTimestamp("2000-01-02T00:00:00.000Z"));
		assertTrue(facade.listarObleaPorUsuario(request).isEmpty());
	}

	@Test
	public void listaCargos() throws Exception {
		// The server's reference tables are fixed, so the first row of each is known in advance.
		assertEquals("Escribano titular", facade.listaCargos().get(0).getDescripcion());
	}

	@Test
	public void listaTiposActo() throws Exception {
		assertEquals("Compraventa", facade.listaTiposActo().get(0).getDescripcion());
	}

	@Test
	public void listaProvincias() throws Exception {
		assertEquals("B", facade.listaProvincias().get(0).getCodigo());
	}

	@Test
	public void listaDelegacionesOfTheProvince() throws Exception {
		ConsultaDelegRequest request = new ConsultaDelegRequest();
		// Province X has the delegations CBA and RC, returned in that order.
		request.setCodProvincia("X");
		List<Delegacion> delegaciones = facade.listaDelegaciones(request);
		assertEquals(List.of("CBA", "RC"), delegaciones.stream().map(Delegacion::getCodigo).collect(Collectors.toList()));
		assertEquals("Río Cuarto", delegaciones.get(1).getDescripcion());
	}

	@Test
	public void fechaServidor() throws Exception {
		assertTrue(Math.abs(facade.fechaServidor().getTime() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void faultsBecomeFaultException() throws Exception {
		// codCargo and codTacto are left null, so the server's required-field check fails on
		// exactly those two, in the order it checks them.
		GeneraObleaRequest request = new GeneraObleaRequest();
		request.setFojSerie("FAULT");
		request.setFojNro("1");
		FaultException fault = assertThrows(FaultException.class, () -> facade.generarOblea(request));
		// The fault's faultcode, faultstring and validacion elements reach the caller as the code,
		// message and validaciones of the FaultException.
		assertEquals("soapenv:Client", fault.getCode());
		assertEquals("Datos incompletos", fault.getMessage());
		assertEquals(List.of("codCargo es obligatorio", "codTacto es obligatorio"), fault.getValidaciones());
		// A facade with the wrong password gets the credentials fault before the operation itself
		// runs.
		fault = assertThrows(FaultException.class, () -> facade("mala").listaProvincias());
		assertEquals("Usuario o contraseña inválidos", fault.getMessage());
	}
}

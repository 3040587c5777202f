/*
 * Implements the facade with the same three steps for every operation. WSRequestParser builds a
 * SOAP request string that embeds the configured user and password. BNLWSConnector.call sends it
 * to the base URL joined with one of two endpoint names, along with the certificate path, password
 * and type. WSResponseParser then turns the returned string into the result type. All connection
 * settings live in mutable instance fields set only through the setters and read on each call.
 * With nothing set, wsUrl is null and the target becomes "null/ObleaGenerator".
 */
package service.impl;

import java.util.Date;
import java.util.List;

import service.BNLWSServiceFacade;

import util.BNLWSConnector;
import util.WSRequestParser;
import util.WSResponseParser;

import ws.AnulaObleaRequest;
import ws.Cargo;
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
import ws.Provincia;
import ws.RectificaObleaRequest;
import ws.StandardResponse;
import ws.TipoActo;

public class BNLWSServiceFacadeImpl implements BNLWSServiceFacade {
	
	/**
	 * Endpoint suffix for oblea operations: generate, query, cancel, rectify and list by user,
	 * single and batch.
	 */
	private static final String WS_EP_OBLEA = "ObleaGenerator";
	/**
	 * Endpoint suffix for lookups: cargos, act types, provinces, delegations and server date.
	 */
	private static final String WS_EP_PARAMETROS = "Parametros";
	
	/**
	 * Each call appends "/" and the endpoint name, so a base already ending in "/" yields
	 * "...//ObleaGenerator".
	 */
	private String wsUrl;
	/**
	 * Certificate path, password and type are passed unchanged to BNLWSConnector.call on every
	 * request.
	 */
	private String cerPath;
	private String cerPass;
	private String cerType;
	/**
	 * Credentials go into the SOAP body built by WSRequestParser, not into the connector call.
	 */
	private String wsUser;
	private String wsPass;

	@Override
	public GeneraObleaResponse generarOblea(GeneraObleaRequest request) throws Exception {
		String soapRequest = WSRequestParser.parseRequestGenOblea(request, this.wsUser, this.wsPass);
		// The target is rebuilt on each call, e.g. wsUrl "base" gives "base/ObleaGenerator". Any
		// exception from building, sending or parsing propagates unchanged to the caller.
		String soapResponse = BNLWSConnector.call(soapRequest, this.wsUrl + "/" + WS_EP_OBLEA, this.cerPath, this.cerPass, this.cerType);
		return WSResponseParser.parseGenerarObleaResponse(soapResponse);
	}
	
	@Override
	public ConsultaObleaResponse consultarOblea(ConsultaObleaRequest request) throws Exception {
		String soapRequest = WSRequestParser.parseRequestConsultaOblea(request, this.wsUser, this.wsPass);
		String soapResponse = BNLWSConnector.call(soapRequest, this.wsUrl + "/" + WS_EP_OBLEA, this.cerPath, this.cerPass, this.cerType);
		return WSResponseParser.parseConsultaObleaResponse(soapResponse);
	}
	
	@Override
	public List<GeneraObleaResponseBulk> generarObleaBulk(List<GeneraObleaRequestBulk> request) throws Exception
	{
		// The whole batch travels in one SOAP request, so an exception from that single call
		// returns no result for any item.
		String soapRequest = WSRequestParser.parseRequestGenObleaPorLote(request, this.wsUser, this.wsPass);
		String soapResponse = BNLWSConnector.call(soapRequest, this.wsUrl + "/" + WS_EP_OBLEA, this.cerPath, this.cerPass, this.cerType);
		return WSResponseParser.parseGeneraObleaBulkResponse(soapResponse);
	}
	
	@Override
	public StandardResponse anularOblea(AnulaObleaRequest request) throws Exception
	{
		String soapRequest = WSRequestParser.parseAnulaObleaRequest(request, this.wsUser, this.wsPass);
		String soapResponse = BNLWSConnector.call(soapRequest, this.wsUrl + "/" + WS_EP_OBLEA, this.cerPath, this.cerPass, this.cerType);
		return WSResponseParser.parseAnulaObleaResponse(soapResponse);
	}
	
	@Override
	public List<StandardResponse> anularObleaBulk(List<AnulaObleaRequest> request) throws Exception {
		String soapRequest = WSRequestParser.parseRequestAnulaObleaPorLote(request, this.wsUser, this.wsPass);
		String soapResponse = BNLWSConnector.call(soapRequest, this.wsUrl + "/" + WS_EP_OBLEA, this.cerPath, this.cerPass, this.cerType);
		return WSResponseParser.parseAnulaObleaBulkResponse(soapResponse);
	}
	
	@Override
	public List<Cargo> listaCargos() throws Exception {
		// Lookup requests carry only the credentials and all go to the Parametros endpoint.
		String soapRequest = WSRequestParser.parseRequestListaCargos(this.wsUser, this.wsPass);
		String soapResponse = BNLWSConnector.call(soapRequest, this.wsUrl + "/" + WS_EP_PARAMETROS, this.cerPath, this.cerPass, this.cerType);
		return WSResponseParser.parseCargosResponse(soapResponse);
	}
	
	@Override
	public List<TipoActo> listaTiposActo() throws Exception {
		String soapRequest = WSRequestParser.parseRequestListaTActo(this.wsUser, this.wsPass);
		String soapResponse = BNLWSConnector.call(soapRequest, this.wsUrl + "/" + WS_EP_PARAMETROS, this.cerPath, this.cerPass, this.cerType);
		return WSResponseParser.parseTiposActoResponse(soapResponse);
	}
	
	@Override
	public List<Provincia> listaProvincias() throws Exception {
		String soapRequest = WSRequestParser.parseRequestListaProvincias(this.wsUser, this.wsPass);
		String soapResponse = BNLWSConnector.call(soapRequest, this.wsUrl + "/" + WS_EP_PARAMETROS, this.cerPath, this.cerPass, this.cerType);
		return WSResponseParser.parseProvinciasResponse(soapResponse);
	}
	
	@Override
	public List<Delegacion> listaDelegaciones(ConsultaDelegRequest request) throws Exception {
		// The delegation lookup is the only Parametros call that also takes a request object.
		String soapRequest = WSRequestParser.parseRequestConsultaDeleg(request, this.wsUser, this.wsPass);
		String soapResponse = BNLWSConnector.call(soapRequest, this.wsUrl + "/" + WS_EP_PARAMETROS, this.cerPath, this.cerPass, this.cerType);
		return WSResponseParser.parseDelegacionesResponse(soapResponse);
	}
	
	@Override
	public List<ObleaResponse> listarObleaPorUsuario(ListaObleaRequest request) throws Exception {
		String soapRequest = WSRequestParser.parseRequestListarObleaPorUsuario(request, this.wsUser, this.wsPass);
		// Listing by user goes to the ObleaGenerator endpoint rather than Parametros.
		String soapResponse = BNLWSConnector.call(soapRequest, this.wsUrl + "/" + WS_EP_OBLEA, this.cerPath, this.cerPass, this.cerType);
		return WSResponseParser.parseObleaPorUsuarioResponse(soapResponse);
	}
	
	@Override
	public Date fechaServidor() throws Exception {
		String soapRequest = WSRequestParser.parseRequestFechaServidor(this.wsUser, this.wsPass);
		String soapResponse = BNLWSConnector.call(soapRequest, this.wsUrl + "/" + WS_EP_PARAMETROS, this.cerPath, this.cerPass, this.cerType);
		return WSResponseParser.parseFechaServidorResponse(soapResponse);
	}
	
	@Override
	public StandardResponse rectificarOblea(RectificaObleaRequest request) throws Exception {
		String soapRequest = WSRequestParser.parseRequestRectificaOblea(request, this.wsUser, this.wsPass);
		String soapResponse = BNLWSConnector.call(soapRequest, this.wsUrl + "/" + WS_EP_OBLEA, this.cerPath, this.cerPass, this.cerType);
		return WSResponseParser.parseRectificaObleaResponse(soapResponse);
	}
	
	@Override
	public List<StandardResponse> rectificarObleaBulk(List<RectificaObleaRequest> request) throws Exception {
		String soapRequest = WSRequestParser.parseRequestRectificaObleaPorLote(request, this.wsUser, this.wsPass);
		String soapResponse = BNLWSConnector.call(soapRequest, this.wsUrl + "/" + WS_EP_OBLEA, this.cerPath, this.cerPass, this.cerType);
		return WSResponseParser.parseRectificaObleaBulkResponse(soapResponse);		
	}

	/**
	 * These setters are the only way to configure the instance. None checks its argument, so a
	 * null reaches the URL string or the connector as is.
	 */
	public void setWsUrl(String wsUrl) {
		this.wsUrl = wsUrl;
	}

	public void setCerPass(String cerPass) {
		this.cerPass = cerPass;
	}

	public void setCerPath(String cerPath) {
		this.cerPath = cerPath;
	}

	public void setCerType(String cerType) {
		this.cerType = cerType;
	}

	public void setWsUser(String wsUser) {
		this.wsUser = wsUser;
	}

	public void setWsPass(String wsPass) {
		this.wsPass = wsPass;
	}
}

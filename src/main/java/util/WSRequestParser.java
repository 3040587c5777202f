package util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import ws.AnulaObleaRequest;
import ws.ConsultaDelegRequest;
import ws.ConsultaInformeRequest;
import ws.ConsultaObleaRequest;
import ws.GeneraObleaRequest;
import ws.GeneraObleaRequestBulk;
import ws.ListaObleaRequest;
import ws.RectificaObleaRequest;

/**
 * Parser class for all WS requests
 * 
 */
public class WSRequestParser {

	/**
	 * Builds the listarObleaPorUsuario request using the Oblea object created as parameter
	 * 
	 * @param request Oblea object representing the request parameters
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseRequestListarObleaPorUsuario(ListaObleaRequest request,String user, String pass) throws Exception {
		// A null request throws NullPointerException at the first getter, before anything is
		// built.
		StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<soapenv:Body>");
		requestBuilder.append("<ws:listarObleaPorUsuario>");
		requestBuilder.append("<Request>");
		// A null field drops the whole element instead of writing an empty one. An empty string
		// still writes an empty element such as <usuario></usuario>. The order of these appends is
		// the order of the child elements in the XML.
		requestBuilder.append(request.getUsuario() == null ? "" : "<usuario>"+escapeXml(request.getUsuario())+"</usuario>");
		requestBuilder.append(request.getFecDesde() == null ? "" : "<fecDesde>"+escapeXml(request.getFecDesde())+"</fecDesde>");
		requestBuilder.append(request.getFecHasta() == null ? "" : "<fecHasta>"+escapeXml(request.getFecHasta())+"</fecHasta>");
		requestBuilder.append(request.getEstado() == null ? "" : "<estado>"+escapeXml(request.getEstado())+"</estado>");

		requestBuilder.append(request.getDelegacion() == null ? "" : "<delegacion>"+escapeXml(request.getDelegacion())+"</delegacion>");
		requestBuilder.append(request.getSerFoja() == null ? "" : "<serFoja>"+escapeXml(request.getSerFoja())+"</serFoja>");
		requestBuilder.append(request.getNroFoja() == null ? "" : "<nroFoja>"+escapeXml(request.getNroFoja())+"</nroFoja>");
		requestBuilder.append(request.getSerFojLeg() == null ? "" : "<serFojLeg>"+escapeXml(request.getSerFojLeg())+"</serFojLeg>");
		requestBuilder.append(request.getNroFojLeg() == null ? "" : "<nroFojLeg>"+escapeXml(request.getNroFojLeg())+"</nroFojLeg>");
		requestBuilder.append(request.getOrderBy() == null ? "" :"<orderBy>"+escapeXml(request.getOrderBy())+"</orderBy>");
		requestBuilder.append("</Request>");
		requestBuilder.append("</ws:listarObleaPorUsuario>");
		requestBuilder.append("</soapenv:Body>");
		return parseSoapRequest(requestBuilder.toString(), user, pass);
	}

	/**
	 * Builds the anularOblea request using the Oblea object created as parameter
	 * 
	 * @param request Oblea object representing the request parameters
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseAnulaObleaRequest(AnulaObleaRequest  request,String user, String pass) throws Exception {
		StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<soapenv:Body>");
		requestBuilder.append("<ws:anularOblea>");
		requestBuilder.append("<Request>");
		// The same four fields are written per item, in the same order, by
		// parseRequestAnulaObleaPorLote.
		requestBuilder.append(request.getFojSerie() == null ? "" : "<fojSerie>" + escapeXml(request.getFojSerie()) + "</fojSerie>");
		requestBuilder.append(request.getFojNro() == null ? "" : "<fojNro>" + escapeXml(request.getFojNro()) + "</fojNro>");
		requestBuilder.append(request.getFojSerLeg() == null ? "" : "<fojSerLeg>" + escapeXml(request.getFojSerLeg()) + "</fojSerLeg>");
		requestBuilder.append(request.getFojNroLeg() == null ? "" : "<fojNroLeg>" + escapeXml(request.getFojNroLeg()) + "</fojNroLeg>");
		requestBuilder.append("</Request>");
		requestBuilder.append("</ws:anularOblea>");
		requestBuilder.append("</soapenv:Body>");
		return parseSoapRequest(requestBuilder.toString(), user, pass);
	}

	/**
	 * Builds the anulaObleaPorLote request using the Oblea objects created as parameter
	 * 
	 * @param request Oblea objects representing the request parameters
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseRequestAnulaObleaPorLote(List<AnulaObleaRequest> request,String user, String pass) throws Exception {
		StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<soapenv:Body>");
		requestBuilder.append("<ws:anulaObleaPorLote>");
		// One Request element is written per list item, in list order. An empty list still
		// produces an empty anulaObleaPorLote wrapper. A null list or a null item throws
		// NullPointerException.
		for(AnulaObleaRequest anulaObleaRequest:request) {
			requestBuilder.append("<Request>");
			requestBuilder.append(anulaObleaRequest.getFojSerie() == null ? "" : "<fojSerie>" + escapeXml(anulaObleaRequest.getFojSerie()) + "</fojSerie>");
			requestBuilder.append(anulaObleaRequest.getFojNro() == null ? "" : "<fojNro>" + escapeXml(anulaObleaRequest.getFojNro()) + "</fojNro>");
			requestBuilder.append(anulaObleaRequest.getFojSerLeg() == null ? "" : "<fojSerLeg>" + escapeXml(anulaObleaRequest.getFojSerLeg()) + "</fojSerLeg>");
			requestBuilder.append(anulaObleaRequest.getFojNroLeg() == null ? "" : "<fojNroLeg>" + escapeXml(anulaObleaRequest.getFojNroLeg()) + "</fojNroLeg>");
			requestBuilder.append("</Request>");
		}
		requestBuilder.append("</ws:anulaObleaPorLote>");
		requestBuilder.append("</soapenv:Body>");
		return parseSoapRequest(requestBuilder.toString(), user, pass);
	}

	//The GenObleaBulk generates many obleas at once
	/**
	 * Builds the generarObleaPorLote request using the Oblea objects created as parameter
	 * 
	 * @param request Oblea objects representing the request parameters
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseRequestGenObleaPorLote(List<GeneraObleaRequestBulk> request,String user, String pass) throws Exception {
		StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<soapenv:Body>");
		requestBuilder.append("<ws:generarObleaPorLote>");
		// Each item also carries hashOblea and timeStamp, which the single generarOblea request
		// does not write.
		for(GeneraObleaRequestBulk generaObleaRequest:request) {
			requestBuilder.append("<Request>");
			requestBuilder.append(generaObleaRequest.getCodCargo() == null ? "" : "<codCargo>"+escapeXml(generaObleaRequest.getCodCargo()) +"</codCargo>");
			requestBuilder.append(generaObleaRequest.getCodTacto() == null ? "" : "<codTacto>"+escapeXml(generaObleaRequest.getCodTacto()) +"</codTacto>");
			requestBuilder.append(generaObleaRequest.getFojNro() == null ? "" : "<fojNro>"+escapeXml(generaObleaRequest.getFojNro()) +"</fojNro>");
			requestBuilder.append(generaObleaRequest.getFojNro2() == null ? "" : "<fojNro2>"+escapeXml(generaObleaRequest.getFojNro2()) +"</fojNro2>");
			requestBuilder.append(generaObleaRequest.getFojNroLeg() == null ? "" : "<fojNroLeg>"+escapeXml(generaObleaRequest.getFojNroLeg()) +"</fojNroLeg>");
			requestBuilder.append(generaObleaRequest.getFojSerLeg() == null ? "" : "<fojSerLeg>"+escapeXml(generaObleaRequest.getFojSerLeg()) +"</fojSerLeg>");
			requestBuilder.append(generaObleaRequest.getFojSerie() == null ? "" : "<fojSerie>"+escapeXml(generaObleaRequest.getFojSerie()) +"</fojSerie>");
			requestBuilder.append(generaObleaRequest.getFojSerie2() == null ? "" : "<fojSerie2>"+escapeXml(generaObleaRequest.getFojSerie2()) +"</fojSerie2>");
			requestBuilder.append(generaObleaRequest.getNroLega() == null ? "" : "<nroLega>"+escapeXml(generaObleaRequest.getNroLega()) +"</nroLega>");
			requestBuilder.append(generaObleaRequest.getNroMatr() == null ? "" : "<nroMatr>"+escapeXml(generaObleaRequest.getNroMatr()) +"</nroMatr>");
			requestBuilder.append(generaObleaRequest.getNroReg() == null ? "" : "<nroReg>"+escapeXml(generaObleaRequest.getNroReg()) +"</nroReg>");
			requestBuilder.append(generaObleaRequest.getHashOblea() == null ? "" : "<hashOblea>"+escapeXml(generaObleaRequest.getHashOblea()) +"</hashOblea>");
			requestBuilder.append(generaObleaRequest.getTimeStamp() == null ? "" : "<timeStamp>"+escapeXml(generaObleaRequest.getTimeStamp()) +"</timeStamp>");
			requestBuilder.append("</Request>");
		}
		requestBuilder.append("</ws:generarObleaPorLote>");
		requestBuilder.append("</soapenv:Body>");
		return parseSoapRequest(requestBuilder.toString(), user, pass);
	}

	/**
	 * Builds the generarOblea request using the Oblea object created as parameter
	 * 
	 * @param request Oblea object representing the request parameter
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseRequestGenOblea(GeneraObleaRequest request, String user, String pass) throws Exception {
		StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<soapenv:Body>");
		requestBuilder.append("<ws:generarOblea>");
		requestBuilder.append("<Request>");
		// The fields go in the same order as in parseRequestGenObleaPorLote and
		// parseRequestRectificaOblea.
		requestBuilder.append(request.getCodCargo() == null ? "" : "<codCargo>" + escapeXml(request.getCodCargo())+"</codCargo>");
		requestBuilder.append(request.getCodTacto() == null ? "" : "<codTacto>" + escapeXml(request.getCodTacto())+"</codTacto>");
		requestBuilder.append(request.getFojNro() == null ? "" : "<fojNro>" + escapeXml(request.getFojNro())+"</fojNro>");
		requestBuilder.append(request.getFojNro2() == null ? "" : "<fojNro2>" + escapeXml(request.getFojNro2())+"</fojNro2>");
		requestBuilder.append(request.getFojNroLeg() == null ? "" : "<fojNroLeg>" + escapeXml(request.getFojNroLeg())+"</fojNroLeg>");
		requestBuilder.append(request.getFojSerLeg() == null ? "" : "<fojSerLeg>" + escapeXml(request.getFojSerLeg())+"</fojSerLeg>");
		requestBuilder.append(request.getFojSerie() == null ? "" : "<fojSerie>" + escapeXml(request.getFojSerie())+"</fojSerie>");
		requestBuilder.append(request.getFojSerie2() == null ? "" : "<fojSerie2>" + escapeXml(request.getFojSerie2())+"</fojSerie2>");
		requestBuilder.append(request.getNroLega() == null ? "" : "<nroLega>" + escapeXml(request.getNroLega())+"</nroLega>");
		requestBuilder.append(request.getNroMatr() == null ? "" : "<nroMatr>" + escapeXml(request.getNroMatr())+"</nroMatr>");
		requestBuilder.append(request.getNroReg() == null ? "" : "<nroReg>" + escapeXml(request.getNroReg())+"</nroReg>");
		requestBuilder.append("</Request>");
		requestBuilder.append("</ws:generarOblea>");
		requestBuilder.append("</soapenv:Body>");
		return parseSoapRequest(requestBuilder.toString(), user, pass);
	}

	/**
	 * Builds the recuperaOblea request using the Oblea object created as parameter
	 * 
	 * @param request Oblea object representing the request parameters
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseRequestConsultaOblea(ConsultaObleaRequest request, String user, String pass) throws Exception {
		StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<soapenv:Body>");
		requestBuilder.append("<ws:recuperaOblea>");
		requestBuilder.append("<Request>");
		// This produces the same body as the String overload below, given the same hashId.
		requestBuilder.append(request.getHashId()==null ? "" : "<hashId>"+escapeXml(request.getHashId())+"</hashId>");
		requestBuilder.append("</Request>");
		requestBuilder.append("</ws:recuperaOblea>");
		requestBuilder.append("</soapenv:Body>");
		return parseSoapRequest(requestBuilder.toString(), user, pass);
	}

	/**
	 * Builds the recuperaOblea request for the given hashId
	 * 
	 * @param hashId Oblea hashId to search
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseRequestConsultaOblea(String hashId, String user, String pass) throws Exception {
		StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<soapenv:Body>");
		requestBuilder.append("<ws:recuperaOblea>");
		requestBuilder.append("<Request>");
		// A null hashId leaves an empty Request element, not an error.
		requestBuilder.append(hashId == null? "" : "<hashId>"+escapeXml(hashId) +"</hashId>");
		requestBuilder.append("</Request>");
		requestBuilder.append("</ws:recuperaOblea>");
		requestBuilder.append("</soapenv:Body>");
		return parseSoapRequest(requestBuilder.toString(), user, pass);
	}

	/**
	 * Builds the informeEstadisticas request using the Informes object created as parameter
	 * 
	 * @param request Informes object representing the request parameters
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseRequestConsultaInforme(ConsultaInformeRequest request, String user, String pass) throws Exception {
		StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<soapenv:Body>");
		requestBuilder.append("<ws:informeEstadisticas>");
		requestBuilder.append("<Request>");
		requestBuilder.append(request.getCodProv() == null ? "" : "<codProv>" + escapeXml(request.getCodProv()) + "</codProv>");
		// Unlike codProv, both dates are always written. A null date ends up as the literal text
		// "null" inside the element, not as a missing element.
		requestBuilder.append("<fecDesde>" + escapeXml(request.getFecDesde())+"</fecDesde>");
		requestBuilder.append("<fecHasta>" + escapeXml(request.getFecHasta())+"</fecHasta>");
		requestBuilder.append("</Request>");
		requestBuilder.append("</ws:informeEstadisticas>");
		requestBuilder.append("</soapenv:Body>");
		return parseSoapRequest(requestBuilder.toString(), user, pass);
	}

	/**
	 * Builds the listaDelegaciones request using the Delegaciones object created as parameter
	 * 
	 * @param request Delegaciones object representing the request parameters
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseRequestConsultaDeleg(ConsultaDelegRequest request, String user, String pass) throws Exception {
		StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<soapenv:Body>");
		requestBuilder.append("<ws:listaDelegaciones>");
		requestBuilder.append("<Request>");
		//Delegaciones request only has the codProvincia, omitted when null
		requestBuilder.append(request.getCodProvincia() == null?  "" : "<codProvincia>" + escapeXml(request.getCodProvincia()) + "</codProvincia>");
		requestBuilder.append("</Request>");
		requestBuilder.append("</ws:listaDelegaciones>");
		requestBuilder.append("</soapenv:Body>");
		return parseSoapRequest(requestBuilder.toString(), user, pass);
	}

	/**
	 * Builds the listaProvincias request without a request object
	 * 
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseRequestListaProvincias(String user, String pass) throws Exception {
		// These operations take no parameters, so they send a self-closing element with no Request
		// child.
		return parseSoapRequest("<soapenv:Body><ws:listaProvincias/></soapenv:Body>", user, pass);
	}

	/**
	 * Builds the listaTiposActo request without a request object
	 * 
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseRequestListaTActo(String user, String pass) throws Exception {
		return parseSoapRequest("<soapenv:Body><ws:listaTiposActo/></soapenv:Body>", user, pass);
	}

	/**
	 * Builds the listaCargos request without a request object
	 * 
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseRequestListaCargos(String user, String pass) throws Exception {
		return parseSoapRequest("<soapenv:Body><ws:listaCargos/></soapenv:Body>", user, pass);
	}

	/**
	 * Builds the fechaServidor request without a request object
	 * 
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseRequestFechaServidor(String user, String pass) throws Exception {
		return parseSoapRequest("<soapenv:Body><ws:fechaServidor/></soapenv:Body>", user, pass);
	}

	/**
	 * Builds the rectificarOblea request using the Oblea object created as parameter
	 * 
	 * @param request Oblea object representing the request parameters
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseRequestRectificaOblea(RectificaObleaRequest request, String user, String pass) throws Exception {
		StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<soapenv:Body>");
		requestBuilder.append("<ws:rectificarOblea>");
		requestBuilder.append("<Request>");
		requestBuilder.append(request.getCodCargo() == null ? "" : "<codCargo>" + escapeXml(request.getCodCargo())+"</codCargo>");
		requestBuilder.append(request.getCodTacto() == null ? "" : "<codTacto>" + escapeXml(request.getCodTacto())+"</codTacto>");
		requestBuilder.append(request.getFojNro() == null ? "" : "<fojNro>" + escapeXml(request.getFojNro())+"</fojNro>");
		requestBuilder.append(request.getFojNro2() == null ? "" : "<fojNro2>" + escapeXml(request.getFojNro2())+"</fojNro2>");
		requestBuilder.append(request.getFojNroLeg() == null ? "" : "<fojNroLeg>" + escapeXml(request.getFojNroLeg())+"</fojNroLeg>");
		requestBuilder.append(request.getFojSerLeg() == null ? "" : "<fojSerLeg>" + escapeXml(request.getFojSerLeg())+"</fojSerLeg>");
		requestBuilder.append(request.getFojSerie() == null ? "" : "<fojSerie>" + escapeXml(request.getFojSerie())+"</fojSerie>");
		requestBuilder.append(request.getFojSerie2() == null ? "" : "<fojSerie2>" + escapeXml(request.getFojSerie2())+"</fojSerie2>");
		requestBuilder.append(request.getNroLega() == null ? "" : "<nroLega>" + escapeXml(request.getNroLega())+"</nroLega>");
		requestBuilder.append(request.getNroMatr() == null ? "" : "<nroMatr>" + escapeXml(request.getNroMatr())+"</nroMatr>");
		requestBuilder.append(request.getNroReg() == null ? "" : "<nroReg>" + escapeXml(request.getNroReg())+"</nroReg>");
		// hashOblea is the only field here that the single generarOblea request does not send.
		requestBuilder.append(request.getHashOblea() == null ? "" : "<hashOblea>" + escapeXml(request.getHashOblea())+"</hashOblea>");
		requestBuilder.append("</Request>");
		requestBuilder.append("</ws:rectificarOblea>");
		requestBuilder.append("</soapenv:Body>");
		return parseSoapRequest(requestBuilder.toString(), user, pass);
	}

	/**
	 * Builds the rectificarObleaPorLote request using the RectificaObleaRequest objects as List parameter
	 * 
	 * @param request Oblea objects representing the request parameters
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	public static String parseRequestRectificaObleaPorLote(List<RectificaObleaRequest> request,String user, String pass) throws Exception {
		StringBuilder requestBuilder = new StringBuilder();
		requestBuilder.append("<soapenv:Body>");
		requestBuilder.append("<ws:rectificarObleaPorLote>");
		// The items are written in list order. An empty list gives an empty rectificarObleaPorLote
		// element, and a null list or a null item throws NullPointerException.
		for(RectificaObleaRequest rectificaObleaRequest:request) {
			requestBuilder.append("<Request>");
			requestBuilder.append(rectificaObleaRequest.getCodCargo() == null ? "" : "<codCargo>" + escapeXml(rectificaObleaRequest.getCodCargo())+"</codCargo>");
			requestBuilder.append(rectificaObleaRequest.getCodTacto() == null ? "" : "<codTacto>" + escapeXml(rectificaObleaRequest.getCodTacto())+"</codTacto>");
			requestBuilder.append(rectificaObleaRequest.getFojNro() == null ? "" : "<fojNro>" + escapeXml(rectificaObleaRequest.getFojNro())+"</fojNro>");
			requestBuilder.append(rectificaObleaRequest.getFojNro2() == null ? "" : "<fojNro2>" + escapeXml(rectificaObleaRequest.getFojNro2())+"</fojNro2>");
			requestBuilder.append(rectificaObleaRequest.getFojNroLeg() == null ? "" : "<fojNroLeg>" + escapeXml(rectificaObleaRequest.getFojNroLeg())+"</fojNroLeg>");
			requestBuilder.append(rectificaObleaRequest.getFojSerLeg() == null ? "" : "<fojSerLeg>" + escapeXml(rectificaObleaRequest.getFojSerLeg())+"</fojSerLeg>");
			requestBuilder.append(rectificaObleaRequest.getFojSerie() == null ? "" : "<fojSerie>" + escapeXml(rectificaObleaRequest.getFojSerie())+"</fojSerie>");
			requestBuilder.append(rectificaObleaRequest.getFojSerie2() == null ? "" : "<fojSerie2>" + escapeXml(rectificaObleaRequest.getFojSerie2())+"</fojSerie2>");
			requestBuilder.append(rectificaObleaRequest.getNroLega() == null ? "" : "<nroLega>" + escapeXml(rectificaObleaRequest.getNroLega())+"</nroLega>");
			requestBuilder.append(rectificaObleaRequest.getNroMatr() == null ? "" : "<nroMatr>" + escapeXml(rectificaObleaRequest.getNroMatr())+"</nroMatr>");
			requestBuilder.append(rectificaObleaRequest.getNroReg() == null ? "" : "<nroReg>" + escapeXml(rectificaObleaRequest.getNroReg())+"</nroReg>");
			requestBuilder.append(rectificaObleaRequest.getHashOblea() == null ? "" : "<hashOblea>" + escapeXml(rectificaObleaRequest.getHashOblea())+"</hashOblea>");
			requestBuilder.append("</Request>");
		}
		requestBuilder.append("</ws:rectificarObleaPorLote>");
		requestBuilder.append("</soapenv:Body>");
		return parseSoapRequest(requestBuilder.toString(), user, pass);
	}

	/**
	 * Private method that wraps the body in a SOAP envelope with the security header
	 * 
	 * @param body Request body
	 * @param user Username credential
	 * @param pass Password credential
	 * @return SOAP request XML
	 */
	private static String parseSoapRequest(String body,String user, String pass) throws Exception {
		StringBuilder requestBuilder = new StringBuilder();
		// The soapenv and ws prefixes are declared only here. Every body string relies on them
		// being bound by this envelope.
		requestBuilder.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ws=\"http://ws/\">");
		//Generates the security header
		requestBuilder.append(genHeader(user, pass));
		requestBuilder.append(body); //Appends the body
		requestBuilder.append("</soapenv:Envelope>");
		return  requestBuilder.toString();
	}

	/**
	 * Private method to generate the request header with the username and password
	 * 
	 * @param user Username credential
	 * @param pass Password credential
	 * @return XML
	 */
	private static String genHeader(String user, String pass) throws NoSuchAlgorithmException {
		// A new nonce and timestamp are made on every call, so two envelopes built from the same
		// arguments never have the same header.
		String nonce,tokenInput,createdStr,usernameToken;
		//Sets the date as UTC
		final TimeZone timeZone = TimeZone.getTimeZone("UTC");
		// A Date is a zone-free instant, so the zone passed here has no effect on the value. Only
		// the formatter's zone decides the text.
		Date created = Calendar.getInstance(timeZone).getTime();
		// Locale.US keeps the digits ASCII whatever the default locale is. The pattern always
		// yields 24 characters: 10 for the date, the 'T', 8 for the time, 4 for ".SSS" and the
		// literal 'Z'.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		// Without this the formatter would use the JVM default zone while still printing a literal
		// 'Z', so Created would be off by the local offset.
		simpleDateFormat.setTimeZone(timeZone);
		createdStr = simpleDateFormat.format(created);
		Random r = new SecureRandom();
		//Creates a nonce value and hashes it using sha
		nonce = Base64.getEncoder().encodeToString(sha1Digest(created + Integer.toString(r.nextInt())));
		// The order is nonce, then timestamp, then password, all as strings; changing the order
		// changes the digest.
		tokenInput = nonce + createdStr + pass;
		//Hashes the nonce + timestamp + pass with sha and encodes to base64
		usernameToken = Base64.getEncoder().encodeToString(sha1Digest(tokenInput));

		StringBuilder headerBuilder = new StringBuilder();
		headerBuilder.append("<soapenv:Header>");
		// mustUnderstand='1' makes the receiving SOAP node fault if it cannot process this
		// Security header, so the header cannot be silently ignored.
		headerBuilder.append("<wsse:Security soapenv:mustUnderstand='1' xmlns:wsse='http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd' xmlns:wsu='http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd'>");
		// The token is Base64, which has no quote characters, so it can sit inside the
		// single-quoted attribute without escaping.
		headerBuilder.append("<wsse:UsernameToken wsu:Id='UsernameToken-" + usernameToken + "'>");
		// A null user or pass is written as the text "null", because escapeXml goes through
		// String.valueOf.
		headerBuilder.append("<wsse:Username>" + escapeXml(user) + "</wsse:Username>");
		headerBuilder.append("<wsse:Password Type='http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText'>" + escapeXml(pass) + "</wsse:Password>");
		// The nonce and createdStr are not escaped. Base64 and the date pattern produce no
		// XML-special characters.
		headerBuilder.append("<wsse:Nonce EncodingType='http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-soap-message-security-1.0#Base64Binary'>" + nonce + "</wsse:Nonce>");
		headerBuilder.append("<wsu:Created>" + createdStr + "</wsu:Created>");
		headerBuilder.append("</wsse:UsernameToken>");
		headerBuilder.append("</wsse:Security>");
		headerBuilder.append("</soapenv:Header>");
		return  headerBuilder.toString();
	}

	/**
	 * Tool to hash a value using SHA-1
	 * 
	 * @param value Value to be hashed
	 * @return SHA-1 digest bytes
	 */
	private static byte[] sha1Digest(String value) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-1");
		digest.reset();
		// getBytes() uses the platform default charset, so non-ASCII input can hash differently on
		// JVMs with different defaults.
		digest.update(value.getBytes());
		return  digest.digest();
	}

	/**
	 * Escapes a value for use as XML text content
	 * 
	 * @param value Value to be written
	 * @return XML escaped text
	 */
	private static String escapeXml(Object value) {
		// String.valueOf turns null into "null" instead of failing. Callers that want a null field
		// left out must test for null before calling.
		String text = String.valueOf(value);
		StringBuilder escaped = new StringBuilder(text.length());
		// Each char is handled once, so an '&' produced by one replacement is never escaped again.
		// For example, "a<b&c" becomes "a&lt;b&amp;c".
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': escaped.append("&amp;"); break;
			case '<': escaped.append("&lt;"); break;
			case '>': escaped.append("&gt;"); break;
			// Quotes are escaped as well, so the result also works inside attribute values, not
			// only in text content.
			case '"': escaped.append("&quot;"); break;
			case '\'': escaped.append("&apos;"); break;
			default: escaped.append(c);
			}
		}
		return escaped.toString();
	}


}

package util;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import exception.FaultException;
import ws.Cargo;
import ws.ConsultaObleaResponse;
import ws.Delegacion;
import ws.GeneraObleaResponse;
import ws.GeneraObleaResponseBulk;
import ws.ObleaResponse;
import ws.Provincia;
import ws.StandardResponse;
import ws.TipoActo;

/**
 * Parser class for all WS responses
 * 
 */
public class WSResponseParser {

	/**
	 * Reads the generarOblea response
	 * 
	 * @param soapResponse SOAP response XML
	 * @return hashId and timeStamp of the new oblea
	 */
	public static GeneraObleaResponse parseGenerarObleaResponse(String soapResponse) throws Exception {
		return parseSingle(soapResponse, GeneraObleaResponse.class);
	}

	/**
	 * Reads the recuperaOblea response
	 * 
	 * @param soapResponse SOAP response XML
	 * @return The oblea found
	 */
	public static ConsultaObleaResponse parseConsultaObleaResponse(String soapResponse) throws Exception {
		return parseSingle(soapResponse, ConsultaObleaResponse.class);
	}

	/**
	 * Reads the generarObleaPorLote response
	 * 
	 * @param soapResponse SOAP response XML
	 * @return The outcome of each oblea, in order
	 */
	public static List<GeneraObleaResponseBulk> parseGeneraObleaBulkResponse(String soapResponse) throws Exception {
		return parseList(soapResponse, GeneraObleaResponseBulk.class);
	}

	/**
	 * Reads the anularOblea response
	 * 
	 * @param soapResponse SOAP response XML
	 * @return The outcome of the annulment
	 */
	public static StandardResponse parseAnulaObleaResponse(String soapResponse) throws Exception {
		return parseSingle(soapResponse, StandardResponse.class);
	}

	/**
	 * Reads the anulaObleaPorLote response
	 * 
	 * @param soapResponse SOAP response XML
	 * @return The outcome of each annulment, in order
	 */
	public static List<StandardResponse> parseAnulaObleaBulkResponse(String soapResponse) throws Exception {
		return parseList(soapResponse, StandardResponse.class);
	}

	/**
	 * Reads the listaCargos response
	 * 
	 * @param soapResponse SOAP response XML
	 * @return The cargos
	 */
	public static List<Cargo> parseCargosResponse(String soapResponse) throws Exception {
		return parseList(soapResponse, Cargo.class);
	}

	/**
	 * Reads the listaTiposActo response
	 * 
	 * @param soapResponse SOAP response XML
	 * @return The tipos de acto
	 */
	public static List<TipoActo> parseTiposActoResponse(String soapResponse) throws Exception {
		return parseList(soapResponse, TipoActo.class);
	}

	/**
	 * Reads the listaProvincias response
	 * 
	 * @param soapResponse SOAP response XML
	 * @return The provinces
	 */
	public static List<Provincia> parseProvinciasResponse(String soapResponse) throws Exception {
		return parseList(soapResponse, Provincia.class);
	}

	/**
	 * Reads the listaDelegaciones response
	 * 
	 * @param soapResponse SOAP response XML
	 * @return The delegations of the province
	 */
	public static List<Delegacion> parseDelegacionesResponse(String soapResponse) throws Exception {
		return parseList(soapResponse, Delegacion.class);
	}

	/**
	 * Reads the listarObleaPorUsuario response
	 * 
	 * @param soapResponse SOAP response XML
	 * @return The obleas found, in order
	 */
	public static List<ObleaResponse> parseObleaPorUsuarioResponse(String soapResponse) throws Exception {
		return parseList(soapResponse, ObleaResponse.class);
	}

	/**
	 * Reads the fechaServidor response
	 * 
	 * @param soapResponse SOAP response XML
	 * @return The server's date
	 */
	public static Date parseFechaServidorResponse(String soapResponse) throws Exception {
		Node response = parseBody(soapResponse).getElementsByTagNameNS("*", "Response").item(0);
		return BNLWSUtils.parseTimestamp(response.getTextContent().trim()).toGregorianCalendar().getTime();
	}

	/**
	 * Reads the rectificarOblea response
	 * 
	 * @param soapResponse SOAP response XML
	 * @return The outcome of the rectification
	 */
	public static StandardResponse parseRectificaObleaResponse(String soapResponse) throws Exception {
		return parseSingle(soapResponse, StandardResponse.class);
	}

	/**
	 * Reads the rectificarObleaPorLote response
	 * 
	 * @param soapResponse SOAP response XML
	 * @return The outcome of each rectification, in order
	 */
	public static List<StandardResponse> parseRectificaObleaBulkResponse(String soapResponse) throws Exception {
		return parseList(soapResponse, StandardResponse.class);
	}

	/**
	 * Private method that reads the first Response element as an object of the given type
	 * 
	 * @param soapResponse SOAP response XML
	 * @param type Type of the object
	 * @return The object, null when there is no Response
	 */
	private static <T> T parseSingle(String soapResponse, Class<T> type) throws Exception {
		List<T> list = parseList(soapResponse, type);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Private method that reads each Response element as an object of the given type,
	 * each child element setting the property of the same name
	 * 
	 * @param soapResponse SOAP response XML
	 * @param type Type of the objects
	 * @return The objects, in order
	 */
	private static <T> List<T> parseList(String soapResponse, Class<T> type) throws Exception {
		NodeList responses = parseBody(soapResponse).getElementsByTagNameNS("*", "Response");
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < responses.getLength(); i++) {
			T item = type.getDeclaredConstructor().newInstance();
			for (Node child = responses.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				String name = child.getLocalName();
				for (Method setter : type.getMethods()) {
					if (setter.getName().equals("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1))) {
						String text = child.getTextContent();
						setter.invoke(item, setter.getParameterTypes()[0] == XMLGregorianCalendar.class ? BNLWSUtils.parseTimestamp(text.trim()) : text);
					}
				}
			}
			list.add(item);
		}
		return list;
	}

	/**
	 * Private method that parses the SOAP response and raises its fault, if any
	 * 
	 * @param soapResponse SOAP response XML
	 * @return The parsed document
	 * @throws FaultException The SOAP fault with its code, message and validaciones
	 */
	private static Document parseBody(String soapResponse) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(soapResponse.getBytes(StandardCharsets.UTF_8)));
		Element fault = (Element) document.getElementsByTagNameNS("*", "Fault").item(0);
		if (fault != null) {
			List<String> validaciones = new ArrayList<String>();
			NodeList nodes = fault.getElementsByTagNameNS("*", "validacion");
			for (int i = 0; i < nodes.getLength(); i++) {
				validaciones.add(nodes.item(i).getTextContent());
			}
			throw new FaultException(textOf(fault, "faultcode"), textOf(fault, "faultstring"), validaciones);
		}
		return document;
	}

	/**
	 * Private method that reads the text of the first child element of the given name
	 * 
	 * @param parent Parent element
	 * @param name Element name
	 * @return The text, null when absent
	 */
	private static String textOf(Element parent, String name) {
		Node node = parent.getElementsByTagNameNS("*", name).item(0);
		return node == null ? null : node.getTextContent();
	}
}

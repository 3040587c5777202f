/*
 * Stand-in of the BNL oblea SOAP web service, which can't be had here: a small working replacement
 * for trying and testing the library. It keeps the obleas in memory and serves the ObleaGenerator and
 * Parametros endpoints over HTTPS on localhost, the client certificate required, with stubs/stub.p12
 * (password changeit) as its key and trust store.
 * Start from the project root: java stubs/ObleaServiceStub.java <port> <user> <password>
 */
package stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

public class ObleaServiceStub {

	private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String WSSE_NS = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
	private static final String ANULADA = "ANULADA";
	private static final String[] REQUIRED = { "codCargo", "codTacto", "fojSerie", "fojNro" };
	private static final String[] FOJA = { "fojSerie", "fojNro", "fojSerLeg", "fojNroLeg" };
	private static final String[][] LIST_FILTERS = { { "serFoja", "fojSerie" }, { "nroFoja", "fojNro" }, { "serFojLeg", "fojSerLeg" }, { "nroFojLeg", "fojNroLeg" } };
	private static final String[][] CARGOS = { { "1", "Escribano titular" }, { "2", "Escribano adscripto" } };
	private static final String[][] TIPOS_ACTO = { { "1", "Compraventa" }, { "2", "Donación" }, { "3", "Hipoteca" } };
	private static final String[][] PROVINCIAS = { { "B", "Buenos Aires" }, { "C", "Ciudad Autónoma de Buenos Aires" }, { "X", "Córdoba" } };
	private static final Map<String, String[][]> DELEGACIONES = Map.of(
			"B", new String[][] { { "LP", "La Plata" }, { "MDP", "Mar del Plata" } },
			"C", new String[][] { { "CABA", "Capital Federal" } },
			"X", new String[][] { { "CBA", "Córdoba Capital" }, { "RC", "Río Cuarto" } });

	//The obleas, each as element name to value; the server handles one request at a time
	private static final List<Map<String, String>> obleas = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("Oblea web service stand-in at https://localhost:" + args[0]);
	}

	public static HttpsServer start(int port, String user, String pass) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/stub.p12")) {
			keyStore.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagerFactory.init(keyStore, "changeit".toCharArray());
		TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init(keyStore);
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext) {
			@Override
			public void configure(HttpsParameters params) {
				SSLParameters sslParameters = sslContext.getDefaultSSLParameters();
				sslParameters.setNeedClientAuth(true);
				params.setSSLParameters(sslParameters);
			}
		});
		server.createContext("/", exchange -> handle(exchange, user, pass));
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange, String user, String pass) throws IOException {
		int status = 200;
		String body;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document document = factory.newDocumentBuilder().parse(exchange.getRequestBody());
			if (!user.equals(text(document, WSSE_NS, "Username")) || !pass.equals(text(document, WSSE_NS, "Password"))) {
				throw new StubFault("1", "Usuario o contraseña inválidos");
			}
			Node operation = firstElement(document.getElementsByTagNameNS(SOAP_NS, "Body").item(0));
			List<Map<String, String>> requests = new ArrayList<>();
			for (Node request = firstElement(operation); request != null; request = nextElement(request)) {
				Map<String, String> fields = new HashMap<>();
				for (Node field = firstElement(request); field != null; field = nextElement(field)) {
					fields.put(field.getLocalName(), field.getTextContent());
				}
				requests.add(fields);
			}
			String op = operation.getLocalName();
			body = "<ws:" + op + "Response xmlns:ws=\"http://ws/\">" + answer(exchange.getRequestURI().getPath() + "/" + op, requests, user) + "</ws:" + op + "Response>";
		} catch (Exception e) {
			status = 500;
			StringBuilder fault = new StringBuilder("<soapenv:Fault><faultcode>soapenv:" + (e instanceof StubFault ? "Client" : "Server") + "</faultcode>");
			fault.append("<faultstring>" + escape(String.valueOf(e.getMessage())) + "</faultstring><detail>");
			for (String validacion : e instanceof StubFault ? ((StubFault) e).validaciones : List.<String>of()) {
				fault.append("<validacion>" + escape(validacion) + "</validacion>");
			}
			body = fault.append("</detail></soapenv:Fault>").toString();
		}
		byte[] bytes = ("<soapenv:Envelope xmlns:soapenv=\"" + SOAP_NS + "\"><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String answer(String call, List<Map<String, String>> requests, String user) throws Exception {
		switch (call) {
		case "/ObleaGenerator/generarOblea":
			Map<String, String> oblea = generar(requests.get(0), user, UUID.randomUUID().toString(), Instant.now().toString());
			return response(Map.of("hashId", oblea.get("hashId"), "timeStamp", oblea.get("timeStamp")));
		case "/ObleaGenerator/generarObleaPorLote":
			requests.forEach(request -> request.putIfAbsent("hashOblea", UUID.randomUUID().toString()));
			return perItem(requests, request -> {
				generar(request, user, request.get("hashOblea"), request.getOrDefault("timeStamp", Instant.now().toString()));
				return "Oblea generada";
			});
		case "/ObleaGenerator/recuperaOblea":
			return response(porHash(requests.get(0).get("hashId")));
		case "/ObleaGenerator/anularOblea":
			return response(Map.of("codigo", "0", "mensaje", anular(requests.get(0))));
		case "/ObleaGenerator/anulaObleaPorLote":
			return perItem(requests, ObleaServiceStub::anular);
		case "/ObleaGenerator/rectificarOblea":
			return response(Map.of("codigo", "0", "mensaje", rectificar(requests.get(0))));
		case "/ObleaGenerator/rectificarObleaPorLote":
			return perItem(requests, ObleaServiceStub::rectificar);
		case "/ObleaGenerator/listarObleaPorUsuario":
			return listar(requests.get(0));
		case "/Parametros/listaCargos":
			return reference(CARGOS);
		case "/Parametros/listaTiposActo":
			return reference(TIPOS_ACTO);
		case "/Parametros/listaProvincias":
			return reference(PROVINCIAS);
		case "/Parametros/listaDelegaciones":
			return reference(DELEGACIONES.getOrDefault(requests.get(0).get("codProvincia"), new String[0][]));
		case "/Parametros/fechaServidor":
			return "<Response>" + Instant.now() + "</Response>";
		default:
			throw new StubFault("1", "Operación desconocida: " + call);
		}
	}

	private static Map<String, String> generar(Map<String, String> request, String user, String hashId, String timeStamp) throws StubFault {
		List<String> validaciones = new ArrayList<>();
		for (String field : REQUIRED) {
			if (request.get(field) == null) {
				validaciones.add(field + " es obligatorio");
			}
		}
		if (!validaciones.isEmpty()) {
			throw new StubFault("3", "Datos incompletos", validaciones.toArray(new String[0]));
		}
		Map<String, String> oblea = new HashMap<>(request);
		oblea.remove("hashOblea");
		oblea.put("hashId", hashId);
		oblea.put("timeStamp", timeStamp);
		oblea.put("estado", "VIGENTE");
		oblea.put("usuario", user);
		obleas.add(oblea);
		return oblea;
	}

	private static String anular(Map<String, String> request) throws StubFault {
		Map<String, String> oblea = null;
		for (Map<String, String> candidate : obleas) {
			if (Arrays.stream(FOJA).allMatch(field -> Objects.equals(candidate.get(field), request.get(field)))
					&& (oblea == null || ANULADA.equals(oblea.get("estado")))) {
				oblea = candidate;
			}
		}
		if (oblea == null) {
			throw new StubFault("2", "Oblea inexistente");
		}
		if (ANULADA.equals(oblea.get("estado"))) {
			throw new StubFault("4", "Oblea ya anulada");
		}
		oblea.put("estado", ANULADA);
		return "Oblea anulada";
	}

	private static String rectificar(Map<String, String> request) throws StubFault {
		Map<String, String> oblea = porHash(request.get("hashOblea"));
		oblea.putAll(request);
		oblea.remove("hashOblea");
		return "Oblea rectificada";
	}

	private static Map<String, String> porHash(String hashId) throws StubFault {
		return obleas.stream().filter(oblea -> oblea.get("hashId").equals(hashId)).findFirst()
				.orElseThrow(() -> new StubFault("2", "Oblea inexistente"));
	}

	private static String listar(Map<String, String> request) throws Exception {
		Map<String, String> filters = new HashMap<>(request);
		String orderBy = filters.remove("orderBy");
		String fecDesde = filters.remove("fecDesde");
		String fecHasta = filters.remove("fecHasta");
		for (String[] filter : LIST_FILTERS) {
			if (filters.containsKey(filter[0])) {
				filters.put(filter[1], filters.remove(filter[0]));
			}
		}
		DatatypeFactory datatypes = DatatypeFactory.newInstance();
		long desde = fecDesde == null ? Long.MIN_VALUE : datatypes.newXMLGregorianCalendar(fecDesde).toGregorianCalendar().getTimeInMillis();
		long hasta = fecHasta == null ? Long.MAX_VALUE : datatypes.newXMLGregorianCalendar(fecHasta).toGregorianCalendar().getTimeInMillis();
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> oblea : obleas) {
			long timeStamp = datatypes.newXMLGregorianCalendar(oblea.get("timeStamp")).toGregorianCalendar().getTimeInMillis();
			if (filters.entrySet().stream().allMatch(filter -> filter.getValue().equals(oblea.get(filter.getKey())))
					&& timeStamp >= desde && timeStamp <= hasta) {
				found.add(oblea);
			}
		}
		if (orderBy != null) {
			found.sort(Comparator.comparing(oblea -> oblea.getOrDefault(orderBy, "")));
		}
		StringBuilder xml = new StringBuilder();
		for (Map<String, String> oblea : found) {
			xml.append(response(oblea));
		}
		return xml.toString();
	}

	//Each item answers its own codigo and mensaje, a bad item is refused alone
	private static String perItem(List<Map<String, String>> requests, Operation operation) {
		StringBuilder xml = new StringBuilder();
		for (Map<String, String> request : requests) {
			Map<String, String> outcome = new LinkedHashMap<>();
			if (request.containsKey("hashOblea")) {
				outcome.put("hashOblea", request.get("hashOblea"));
			}
			try {
				outcome.put("mensaje", operation.apply(request));
				outcome.put("codigo", "0");
			} catch (StubFault fault) {
				outcome.put("mensaje", fault.getMessage());
				outcome.put("codigo", fault.codigo);
			}
			xml.append(response(outcome));
		}
		return xml.toString();
	}

	private static String reference(String[][] rows) {
		StringBuilder xml = new StringBuilder();
		for (String[] row : rows) {
			xml.append(response(Map.of("codigo", row[0], "descripcion", row[1])));
		}
		return xml.toString();
	}

	private static String response(Map<String, String> fields) {
		StringBuilder xml = new StringBuilder("<Response>");
		fields.forEach((name, value) -> xml.append("<" + name + ">" + escape(value) + "</" + name + ">"));
		return xml.append("</Response>").toString();
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String text(Document document, String namespace, String name) {
		Node node = document.getElementsByTagNameNS(namespace, name).item(0);
		return node == null ? null : node.getTextContent();
	}

	private static Node firstElement(Node parent) {
		Node node = parent.getFirstChild();
		return node == null || node.getNodeType() == Node.ELEMENT_NODE ? node : nextElement(node);
	}

	private static Node nextElement(Node node) {
		do {
			node = node.getNextSibling();
		} while (node != null && node.getNodeType() != Node.ELEMENT_NODE);
		return node;
	}

	private interface Operation {
		String apply(Map<String, String> request) throws StubFault;
	}

	private static class StubFault extends Exception {
		private static final long serialVersionUID = 1L;
		private final String codigo;
		private final List<String> validaciones;

		StubFault(String codigo, String mensaje, String... validaciones) {
			super(mensaje);
			this.codigo = codigo;
			this.validaciones = List.of(validaciones);
		}
	}
}

/*
 * Example of the library: sets up BNLWSServiceFacadeImpl with its setters and calls a few operations,
 * printing what comes back. Arguments: <service URL> <user> <password>; see the README for the command.
 */
import service.impl.BNLWSServiceFacadeImpl;
import ws.ConsultaObleaRequest;
import ws.ConsultaObleaResponse;
import ws.GeneraObleaRequest;
import ws.GeneraObleaResponse;
import ws.Provincia;

public class ObleaExample {

	/**
	 * Expects at least three arguments; with fewer, reading args throws
	 * ArrayIndexOutOfBoundsException before any request is sent.
	 */
	public static void main(String[] args) throws Exception {
		BNLWSServiceFacadeImpl facade = new BNLWSServiceFacadeImpl();
		facade.setWsUrl(args[0]);
		// The keystore path is relative, so the program must run from the directory that holds
		// stubs/stub.p12, and the keystore type set below must match that file's format.
		facade.setCerPath("stubs/stub.p12");
		facade.setCerPass("changeit");
		facade.setCerType("PKCS12");
		facade.setWsUser(args[1]);
		facade.setWsPass(args[2]);

		GeneraObleaRequest request = new GeneraObleaRequest();
		request.setCodCargo("1");
		request.setCodTacto("1");
		request.setFojSerie("A");
		request.setFojNro("000123");
		GeneraObleaResponse generada = facade.generarOblea(request);
		System.out.println("Oblea generada: " + generada.getHashId() + " el " + generada.getTimeStamp());

		ConsultaObleaRequest consulta = new ConsultaObleaRequest();
		// The query looks up the oblea by the hashId that the generation just returned, so it only
		// finds something if the generation succeeded.
		consulta.setHashId(generada.getHashId());
		ConsultaObleaResponse oblea = facade.consultarOblea(consulta);
		System.out.println("Oblea consultada: " + oblea.getHashId() + ", foja " + oblea.getFojSerie() + " " + oblea.getFojNro()
				+ ", estado " + oblea.getEstado() + ", usuario " + oblea.getUsuario());

		for (Provincia provincia : facade.listaProvincias()) {
			System.out.println("Provincia: " + provincia.getCodigo() + " " + provincia.getDescripcion());
		}
		// The server's date is concatenated into the line, so it prints through the returned
		// object's toString.
		System.out.println("Fecha del servidor: " + facade.fechaServidor());
	}
}

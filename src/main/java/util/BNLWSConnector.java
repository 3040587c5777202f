package util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Posts the SOAP requests to the BNL web service
 * 
 */
public class BNLWSConnector {

	/**
	 * Posts a SOAP request over HTTPS presenting the client certificate; the server is trusted through the JVM's trust store
	 * 
	 * @param soapRequest SOAP request XML
	 * @param url Web service endpoint URL
	 * @param cerPath Path of the keystore holding the client certificate
	 * @param cerPass Keystore password
	 * @param cerType Keystore type, such as PKCS12 or JKS
	 * @return SOAP response XML, a SOAP fault (HTTP 500) included
	 */
	public static String call(String soapRequest, String url, String cerPath, String cerPass, String cerType) throws Exception {
		KeyStore keyStore = KeyStore.getInstance(cerType);
		try (InputStream in = new FileInputStream(cerPath)) {
			keyStore.load(in, cerPass.toCharArray());
		}
		KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagerFactory.init(keyStore, cerPass.toCharArray());
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(keyManagerFactory.getKeyManagers(), null, null);

		HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
		connection.setSSLSocketFactory(sslContext.getSocketFactory());
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(soapRequest.getBytes(StandardCharsets.UTF_8));
		}
		//A SOAP fault comes with HTTP 500, its body is returned so the parser raises it
		boolean fault = connection.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR;
		try (InputStream in = fault ? connection.getErrorStream() : connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}

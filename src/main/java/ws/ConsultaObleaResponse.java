/*
 * Adds no members; the parser fills it through setters inherited from ObleaResponse.
 */
package ws;

public class ConsultaObleaResponse extends ObleaResponse {
}

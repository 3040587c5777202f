/*
 * Defines the remote operations on obleas (generate, query, cancel, rectify, single and batch,
 * list by user) and the parameter lookups (cargos, act types, provinces, delegations, server
 * date). Every method declares throws Exception, so callers must handle any checked failure an
 * implementation raises.
 */
package service;

import java.util.Date;
import java.util.List;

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

public interface BNLWSServiceFacade {

	public GeneraObleaResponse generarOblea(GeneraObleaRequest request) throws Exception;
	public ConsultaObleaResponse consultarOblea(ConsultaObleaRequest request) throws Exception;
	/**
	 * Batch variants take a list of requests and return one list of results for the whole batch
	 * rather than one call per item.
	 */
	public List<GeneraObleaResponseBulk> generarObleaBulk(List<GeneraObleaRequestBulk> request) throws Exception;
	public StandardResponse anularOblea(AnulaObleaRequest request) throws Exception;
	public List<StandardResponse> anularObleaBulk(List<AnulaObleaRequest> request) throws Exception;
	public List<Cargo> listaCargos() throws Exception;
	public List<TipoActo> listaTiposActo() throws Exception;
	public List<Provincia> listaProvincias() throws Exception;
	public List<Delegacion> listaDelegaciones(ConsultaDelegRequest request) throws Exception;
	public List<ObleaResponse> listarObleaPorUsuario(ListaObleaRequest request) throws Exception;	
	public Date fechaServidor() throws Exception;
	public StandardResponse rectificarOblea(RectificaObleaRequest request) throws Exception;
	public List<StandardResponse> rectificarObleaBulk(List<RectificaObleaRequest> request) throws Exception;
}

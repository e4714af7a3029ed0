package app.network.model;

import java.io.Serializable;

/**
 * Plain serializable record of five string fields describing a network failure. It has no JSON
 * mapping and adds only a readable toString.
 */
public class NetworkError implements Serializable {

	private static final long serialVersionUID = 1L;
	public String nid;
	public String ntime;
	public String naction;
	public String ncode;
	public String nstatus;

	@Override
	public String toString() {
		return "NetworkError [nid=" + nid + ", ntime=" + ntime + ", naction="
				+ naction + ", ncode=" + ncode + ", nstatus=" + nstatus + "]";
	}
}

package app.quavirio.bean;

import java.io.Serializable;

/**
 * A photo taken of the car at hand-over, by its file name on the server.
 */
public class PictureInfo implements Serializable {
	private String name;

	public PictureInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

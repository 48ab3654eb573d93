/*
 * Groups the type, id, title and two further display texts of one chosen service, all set together
 * by the constructor. The fields are public and can be changed afterwards.
 */
package app.quavirio.bean;

import java.io.Serializable;

public class ServiceyType implements Serializable {
	/** 服务类型 */
	public String type;
	/** 服务单项id */
	public String id;
	/** 服务单项名称 */
	public String title;
	public String secondaryText;
	public String tertiaryText;

	public ServiceyType(String type, String id, String title, String secondaryText, String tertiaryText) {
		this.type = type;
		this.id = id;
		this.title = title;
		this.secondaryText = secondaryText;
		this.tertiaryText = tertiaryText;
	}
}

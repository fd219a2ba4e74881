/*
 * Makes an Apache HttpClient Cookie serializable by writing its properties by hand, since both
 * cookie fields are transient. writeObject streams eight properties taken from getCookie.
 * readObject reads them back in the same order into a new BasicClientCookie. After deserialization
 * the final cookie field stays null, so getCookie then returns the rebuilt clientCookie.
 */
package com.android.app.entity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class SerializableCookie implements Serializable {
	private static final long serialVersionUID = 6374381828722046732L;

	private transient final Cookie cookie;
	private transient BasicClientCookie clientCookie;

	public SerializableCookie(Cookie cookie) {
		this.cookie = cookie;
	}

	public Cookie getCookie() {
		// Prefers clientCookie, which only readObject assigns, so a deserialized instance yields
		// the rebuilt cookie rather than the null original.
		Cookie bestCookie = cookie;
		if (clientCookie != null) {
			bestCookie = clientCookie;
		}
		return bestCookie;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		Cookie cookie = getCookie();
		out.writeObject(cookie.getName());
		out.writeObject(cookie.getValue());
		out.writeObject(cookie.getComment());
		out.writeObject(cookie.getDomain());
		out.writeObject(cookie.getExpiryDate());
		out.writeObject(cookie.getPath());
		out.writeInt(cookie.getVersion());
		out.writeBoolean(cookie.isSecure());
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		// Reads must match writeObject's order and types exactly: six objects, then an int, then a
		// boolean. Reordering either side corrupts every later property.
		String name = (String) in.readObject();
		String value = (String) in.readObject();
		clientCookie = new BasicClientCookie(name, value);
		clientCookie.setComment((String) in.readObject());
		clientCookie.setDomain((String) in.readObject());
		clientCookie.setExpiryDate((Date) in.readObject());
		clientCookie.setPath((String) in.readObject());
		clientCookie.setVersion(in.readInt());
		clientCookie.setSecure(in.readBoolean());
	}
}

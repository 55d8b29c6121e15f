package com.peltara.network.gson;

import com.d.c.c;
import com.google.a.k;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Converts between byte arrays or output streams and objects of the one type given at
 * construction, through the supplied k.
 */
public class GsonConverter implements c {

	private final k gson;
	private final Class type;

	public GsonConverter(k gson, Class type) {
		this.gson = gson;
		this.type = type;
	}

	@Override
	public Object from(byte[] body) {
		// No charset is passed, so the bytes are read with the platform default charset.
		InputStreamReader r = new InputStreamReader(new ByteArrayInputStream(body));
		return gson.a(r, type);
	}

	@Override
	public void toStream(Object object, OutputStream os) throws IOException {
		Writer writer = new OutputStreamWriter(os);
		gson.a(object, writer);
		// Closing the writer flushes buffered characters and also closes os.
		writer.close();
	}
}

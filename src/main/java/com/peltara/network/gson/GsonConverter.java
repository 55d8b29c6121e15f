package com.peltara.network.gson;

import com.google.gson.Gson;
import com.squareup.tape.FileObjectQueue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Converts between byte arrays or output streams and objects of the one type given at
 * construction, through the supplied Gson.
 */
public class GsonConverter implements FileObjectQueue.Converter {

	private final Gson gson;
	private final Class type;

	public GsonConverter(Gson gson, Class type) {
		this.gson = gson;
		this.type = type;
	}

	@Override
	public Object from(byte[] body) {
		// No charset is passed, so the bytes are read with the platform default charset.
		InputStreamReader r = new InputStreamReader(new ByteArrayInputStream(body));
		return gson.fromJson(r, type);
	}

	@Override
	public void toStream(Object object, OutputStream os) throws IOException {
		Writer writer = new OutputStreamWriter(os);
		gson.toJson(object, writer);
		// Closing the writer flushes buffered characters and also closes os.
		writer.close();
	}
}

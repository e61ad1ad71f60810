/*
 * Builds a multipart/form-data upload for Volley. getBody() writes each text field from
 * getParams() as a text part, then each file from getByteData() as a file part, and closes with
 * the final boundary. Subclasses supply the content by overriding getParams() and getByteData();
 * the default getByteData() returns null, so then only text fields are sent. One boundary string
 * is fixed per request object and shared by getBodyContentType() and every part, so the header and
 * the body agree. The listener receives the raw NetworkResponse.
 */
package com.allarix.app.helper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * A Volley request that posts a multipart/form-data body: the text fields of getParams()
 * and the files of getByteData(). The response is handed over as it came.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private final String twoHyphens = "--";
    private final String lineEnd = "\r\n";
    /**
     * Made from the clock when the request object is built and never changed afterwards, so the
     * content-type header and every delimiter in the body use the same string.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            Map<String, String> params = getParams();
            // Text parts are written before file parts. getParamsEncoding() names the charset in
            // each text part's header and is also used to encode each value.
            if (params != null && params.size() > 0) {
                textParse(dos, params, getParamsEncoding());
            }
            Map<String, DataPart> data = getByteData();
            if (data != null && data.size() > 0) {
                dataParse(dos, data);
            }
            // The closing delimiter is the boundary with two hyphens on both sides, as in --B--,
            // followed by CRLF. It is written even when no part was written.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            return bos.toByteArray();
        } catch (IOException e) {
            // An IOException only prints its stack trace and falls through to the null return
            // below, instead of returning a partial body.
            e.printStackTrace();
        }
        return null;
    }

    /** The files to upload, by form field name. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // With no override there are no files. An override maps form field name to DataPart, e.g.
        // "image" to a DataPart named "photo.jpg".
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is passed through unparsed; only the cache headers are read, and any
            // exception there becomes a ParseError for the error listener.
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    private void textParse(DataOutputStream dataOutputStream, Map<String, String> params, String encoding) throws IOException {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A field without a value is left out of the body.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            buildTextPart(dataOutputStream, entry.getKey(), entry.getValue(), encoding);
        }
    }

    private void dataParse(DataOutputStream dataOutputStream, Map<String, DataPart> data) throws IOException {
        for (Map.Entry<String, DataPart> entry : data.entrySet()) {
            // Entries with no DataPart or no bytes are skipped, so no empty file part is written.
            if (entry.getValue() == null || entry.getValue().getContent() == null) {
                continue;
            }
            buildDataPart(dataOutputStream, entry.getValue(), entry.getKey());
        }
    }

    private void buildTextPart(DataOutputStream dataOutputStream, String parameterName, String parameterValue, String encoding) throws IOException {
        // Each text part is the delimiter line, a Content-Disposition line naming the field, a
        // text/plain line with the charset, a blank line, the value bytes, then CRLF. writeBytes
        // keeps only the low byte of each char, so names in headers come out intact only for
        // single-byte characters, while the value goes through getBytes(encoding).
        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + parameterName + "\"" + lineEnd);
        dataOutputStream.writeBytes("Content-Type: text/plain; charset=" + encoding + lineEnd);
        dataOutputStream.writeBytes(lineEnd);
        dataOutputStream.write(parameterValue.getBytes(encoding));
        dataOutputStream.writeBytes(lineEnd);
    }

    private void buildDataPart(DataOutputStream dataOutputStream, DataPart dataFile, String inputName) throws IOException {
        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
        // A file part differs from a text part by the filename in its disposition and by the
        // DataPart's own content type; the bytes are written as they are.
        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" +
                inputName + "\"; filename=\"" + dataFile.getFileName() + "\"" + lineEnd);
        dataOutputStream.writeBytes("Content-Type: " + dataFile.getType() + lineEnd);
        dataOutputStream.writeBytes(lineEnd);
        dataOutputStream.write(dataFile.getContent());
        dataOutputStream.writeBytes(lineEnd);
    }

    /** One file of the body: its name, bytes and content type. */
    public static class DataPart {
        private String fileName;
        private byte[] content;
        private String type;

        public DataPart(String name, byte[] data) {
            fileName = name;
            content = data;
            // The type comes from the file name's ending, ignoring case: "a.PNG" gives image/png,
            // "a.jpg" or "a.jpeg" give image/jpeg, and any other or null name gives
            // application/octet-stream.
            type = name != null && name.toLowerCase().endsWith(".png") ? "image/png"
                    : name != null && (name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".jpeg")) ? "image/jpeg"
                    : "application/octet-stream";
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}

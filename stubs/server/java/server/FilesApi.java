/*
 * Stand-in backend (see StubServer): uploaded files served back, and a small placeholder PNG for
 * an image that only the seed data names.
 */
package server;

import java.util.Base64;

final class FilesApi {
    /** A 1x1 grey PNG. */
    static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC");

    private FilesApi() {
    }

    static void register(StubServer s) {
        s.route("/uploads/", call -> {
            Upload upload = s.store.upload(call.arg(0));
            return upload == null ? Reply.error(404, "no such file")
                    : Reply.bytes(upload.contentType, upload.data);
        });
        s.route("/images/", call -> Reply.bytes("image/png", PLACEHOLDER));
    }
}

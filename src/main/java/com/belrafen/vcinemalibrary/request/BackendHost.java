package com.belrafen.vcinemalibrary.request;

/**
 * The cinema.backend setting: a Java system property, or else the CINEMA_BACKEND environment
 * variable, such as http://127.0.0.1:18080/. When it is set, every server host of the app is
 * replaced by its scheme, host and port, and the path after the host is kept. A service name puts
 * a host whose path is only "/" under a path of its own there, so that hosts the app tells apart
 * by their address stay apart. When the setting is unset, the app keeps its own hosts.
 */
public final class BackendHost {

    private BackendHost() {
    }

    public static String of(String url) {
        return of(url, "");
    }

    public static String of(String url, String service) {
        String origin = origin();
        if (origin == null || url == null) {
            return url;
        }
        String path = url.replaceFirst("^\\w+://[^/]+", "");
        return service.isEmpty() ? origin + path : origin + "/" + service + (path.isEmpty() ? "/" : path);
    }

    /** The setting's scheme, host and port, such as http://127.0.0.1:18080, or null when it is unset. */
    public static String origin() {
        String backend = System.getProperty("cinema.backend", System.getenv("CINEMA_BACKEND"));
        return backend == null || backend.isEmpty() ? null : backend.replaceFirst("^(\\w+://[^/]+).*$", "$1");
    }
}

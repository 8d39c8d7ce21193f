package mx.sydavio.jornada;

/**
 * Where the services find their hosts. Unset, each URL stays as the code names it. With the system
 * property "news.server" set to a server's root (e.g. http://127.0.0.1:8080/), every URL goes to
 * that server, under a folder named after its own host: https://host/path becomes
 * http://127.0.0.1:8080/host/path. It is read when a service is built.
 */
public final class ApiHosts {

    public static final String PROPERTY = "news.server";

    private ApiHosts() {
    }

    public static String of(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty())
            return url;
        return server + url.replaceFirst("^https?://", "");
    }
}

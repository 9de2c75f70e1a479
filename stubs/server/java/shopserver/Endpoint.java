// Stands in for the shop's server (which cannot be had): one request path's handler.
package shopserver;

@FunctionalInterface
public interface Endpoint {
    Reply handle(Request request) throws Exception;
}

// Stand-in for the app's remote backends: one route handler of the stand-in server.
package standin;

@FunctionalInterface
public interface Handler {
    void handle(Exchange ex) throws Exception;
}

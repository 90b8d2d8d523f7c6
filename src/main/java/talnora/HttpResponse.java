/*
 * Result of a request: a text body on success, or an ErrorInfo on failure.
 */
package talnora;

public class HttpResponse {
    public String body;
    public ErrorInfo error;
}

/*
 * Exposes a parsed response's body as an untyped Object.
 */
package data.request;

public interface HttpResponse
{
    Object getBody();
}

/*
 * Stand-in for the Avazu native ad SDK (not available here): its init callback, success ᵔʻ() or
 * failure ᵔʻ(String).
 */
package nativesdk.ad.common;

public interface b_2 {
    void ᵔʻ();
    void ᵔʻ(String error);
}

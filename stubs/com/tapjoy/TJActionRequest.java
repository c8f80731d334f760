// Stand-in for Tapjoy's TJActionRequest (ad service, not rebuilt): a type only; no purchase or reward
// requests are made.
package com.tapjoy;

/**
 * Declares none of Tapjoy's methods.
 */
public interface TJActionRequest {
}
